package com.belvevia.domainmodule.platform

/** Gives the id this installation is known by. */
interface DeviceIdProvider {
    fun get(): String
}
