/*
 * Reads Android system properties by reflection on a hidden platform class, looked up once at
 * construction; get then calls its static get(String) and returns null on any failure.
 */
package com.meltatec.client.android.sdk.wrappers

import com.meltatec.client.android.sdk.core.logging.Log

internal class SystemProperties {
    // android.os.SystemProperties is a hidden API, so it is reached through reflection
    private var systemProperties: Class<*>? = null

    init {
        try {
            // If this lookup fails, the field stays null and every later get returns null.
            systemProperties = Class.forName("android.os.SystemProperties")
        } catch (e: ClassNotFoundException) {
            Log.logger.warning(e.toString())
        }
    }

    operator fun get(key: String?): String? {
        var value: String? = null
        try {
            val method = systemProperties?.getMethod("get", String::class.java)
            if (method != null) {
                // get(String) is static, so the receiver passed here is ignored.
                value = method.invoke(systemProperties, key) as String
            }
        } catch (e: Exception) {
            Log.logger.warning(e.toString())
        }

        return value
    }
}
