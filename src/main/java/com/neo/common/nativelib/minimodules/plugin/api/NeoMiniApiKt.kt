/*
 * Reads a handler class's NeoMiniApiConfig name, trimmed, or returns an empty string when it is
 * absent.
 */
@file:JvmName("NeoMiniApiKt")

package com.neo.common.nativelib.minimodules.plugin.api

fun Class<out NeoMiniApi>.getApiName(): String {
    return try {
        getAnnotation(NeoMiniApiConfig::class.java)?.value?.trim() ?: ""
    } catch (ignore: Exception) {
        ignore.printStackTrace()
        ""
    }
}
