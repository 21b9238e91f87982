/*
 * Reports device RAM as a static field, rounded up to a power of two and scaled to megabytes.
 * Collect runs once while enabled, and the finally block disables the feature after success or
 * failure.
 */
package com.meltatec.client.android.sdk.features.collectors

import com.meltatec.client.android.sdk.core.logging.Log
import com.meltatec.client.android.sdk.core.os.HardwareService
import com.meltatec.client.android.sdk.features.ConfigKeys
import com.meltatec.client.android.sdk.features.Feature
import com.meltatec.client.android.sdk.features.FeatureDataBuilder
import org.json.JSONArray

class MemoryCollector(private val hardwareService: HardwareService, builder: FeatureDataBuilder) : Feature(Feature.Scope.SESSION, null, builder) {

    override fun collect(): JSONArray? {
        Log.logger.trace()
        if (!isEnabled) return null
        Log.logger.debug("collecting $name")

        // Stays 0.0 when RAM is negative, and 0.0 is still sent.
        var value = 0.0
        try {
            val ram = hardwareService.RAM
            if (ram >= 0) {
                // round up to the next power of two, expressed in MB
                val exp = Math.log(ram.toDouble()) / Math.log(2.0)
                // Treating RAM as bytes, 3,000,000,000 gives log2 of about 31.48, a ceiling of 32,
                // and 2^32 / 1,048,576 = 4096.0. A RAM of 0 gives a log of negative infinity, so
                // the result is 0.0.
                value = Math.pow(2.0, Math.ceil(exp)) / Math.pow(1024.0, 2.0)
            }
            return builder.buildStatic(name, value)
        } catch (t: Throwable) {
            Log.logger.error("error collecting memory", t)
        } finally {
            isEnabled = false
        }
        return null
    }

    override val name: String
        get() = "device_memory"
    override val group: String
        get() = "static_fields"
    override val configKey: ConfigKeys
        get() = ConfigKeys.enableMemoryFeature
}
