/*
 * Turns the manufacturer string from BuildInfo into a session-scoped static feature entry through
 * the shared FeatureDataBuilder, and returns null when the feature is disabled.
 */
package com.meltatec.client.android.sdk.features.collectors.device

import com.meltatec.client.android.sdk.core.logging.Log
import com.meltatec.client.android.sdk.features.ConfigKeys
import com.meltatec.client.android.sdk.features.Feature
import com.meltatec.client.android.sdk.features.FeatureDataBuilder
import com.meltatec.client.android.sdk.wrappers.BuildInfo
import org.json.JSONArray

class DeviceManufacturerCollector(
    private val buildInfo: BuildInfo,
    builder: FeatureDataBuilder
) : Feature(Feature.Scope.SESSION, null, builder) {

    override fun collect(): JSONArray? {
        if (!isEnabled) {
            return null
        }

        Log.logger.debug("collecting $name")
        // The finally block disables the feature even when buildStatic throws, so a failing build
        // is not retried and later calls return null.
        try {
            return builder.buildStatic(name, buildInfo.manufacturer)
        } catch (t: Throwable) {
            Log.logger.error("Failed to collect the $name", t)
        } finally {
            // Collect only once per session
            setEnabled(false)
        }

        return null
    }

    /**
     * The name is both the key passed to buildStatic and the label in the log messages.
     */
    override val name: String
        get() = "device_manufacturer"
    override val group: String
        get() = "static_fields"
    override val configKey: ConfigKeys
        get() = ConfigKeys.enableDeviceManufacturerFeature
}
