/*
 * Reports the device model from BuildInfo as a session-scoped static feature entry built by
 * FeatureDataBuilder, and returns null while the feature is disabled.
 */
package com.meltatec.client.android.sdk.features.collectors.device

import com.meltatec.client.android.sdk.core.logging.Log
import com.meltatec.client.android.sdk.features.ConfigKeys
import com.meltatec.client.android.sdk.features.Feature
import com.meltatec.client.android.sdk.features.FeatureDataBuilder
import com.meltatec.client.android.sdk.wrappers.BuildInfo
import org.json.JSONArray

class DeviceModelCollector(
    private val buildInfo: BuildInfo,
    builder: FeatureDataBuilder
) : Feature(Feature.Scope.SESSION, null, builder) {

    override fun collect(): JSONArray? {
        if (!isEnabled) {
            return null
        }

        Log.logger.debug("collecting $name")
        // A thrown error is logged and becomes the null at the end, while finally still disables
        // the feature, so both success and failure leave later calls returning null.
        try {
            return builder.buildStatic(name, buildInfo.model)
        } catch (t: Throwable) {
            Log.logger.error("Failed to collect the $name", t)
        } finally {
            // Collect only once per session
            setEnabled(false)
        }

        return null
    }

    override val name: String
        get() = "device_model"
    /**
     * This collector shares the static_fields group with the manufacturer and product collectors.
     */
    override val group: String
        get() = "static_fields"
    override val configKey: ConfigKeys
        get() = ConfigKeys.enableDeviceModelFeature
}
