package com.meltatec.client.android.sdk.core.configuration

import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/**
 * The configuration the WUP server sent: keys are ConfigKeys names and feature settings such as
 * "accelerometerEventsBufferSize".
 */
class ConfigurationRepository {
    private val values = ConcurrentHashMap<String, Any>()

    fun update(configuration: JSONObject) {
        configuration.keys().forEach { key -> values[key] = configuration.get(key) }
    }

    fun containsKey(key: String): Boolean = values.containsKey(key)

    fun getBoolean(key: String): Boolean = values[key].let { it == true || it == "true" }

    fun getInt(key: String, defaultValue: Int): Int = (values[key] as? Number)?.toInt() ?: defaultValue

    fun getDouble(key: String, defaultValue: Double): Double = (values[key] as? Number)?.toDouble() ?: defaultValue
}
