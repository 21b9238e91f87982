package com.belvevia.sdk.core.config

/** One environment an application may use: its name and the config class that serves it. */
data class EnvironmentEntry(val name: String, val configClass: Class<*>)
