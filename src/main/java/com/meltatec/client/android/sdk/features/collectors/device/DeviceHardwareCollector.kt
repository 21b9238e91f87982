/*
 * Reports the hardware name from the BuildInfo wrapper once per instance as a session-scoped
 * static_fields feature. collect hands the value to builder.buildStatic; if that throws, the error
 * is logged and null is returned.
 */
package com.meltatec.client.android.sdk.features.collectors.device

import com.meltatec.client.android.sdk.core.logging.Log
import com.meltatec.client.android.sdk.features.ConfigKeys
import com.meltatec.client.android.sdk.features.Feature
import com.meltatec.client.android.sdk.features.FeatureDataBuilder
import com.meltatec.client.android.sdk.wrappers.BuildInfo

import org.json.JSONArray

class DeviceHardwareCollector(private val buildInfo: BuildInfo, builder: FeatureDataBuilder)
    : Feature(Feature.Scope.SESSION, null, builder) {


    override fun collect(): JSONArray? {
        if (!isEnabled)
            return null

        Log.logger.debug("collecting $name")
        try {
            return builder.buildStatic(name, buildInfo.hardware)
        } catch (e: Throwable) {
            Log.logger.error("Failed to collect the build hardware", e)
        } finally {
            // The flag is cleared even on failure, so a collector that throws is not retried on
            // later calls.
            isEnabled = false
        }

        return null
    }

    override val configKey: ConfigKeys
        get() = ConfigKeys.enableDeviceHardwareFeature

    override val group: String
        get() = "static_fields"

    override val name: String
        get() = "device_hardware"
}
