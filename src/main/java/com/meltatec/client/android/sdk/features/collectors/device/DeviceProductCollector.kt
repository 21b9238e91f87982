/*
 * Emits the device product value from BuildInfo as one session-scoped static feature entry through
 * FeatureDataBuilder, or null if the feature is disabled.
 */
package com.meltatec.client.android.sdk.features.collectors.device

import com.meltatec.client.android.sdk.core.logging.Log
import com.meltatec.client.android.sdk.features.ConfigKeys
import com.meltatec.client.android.sdk.features.Feature
import com.meltatec.client.android.sdk.features.FeatureDataBuilder
import com.meltatec.client.android.sdk.wrappers.BuildInfo
import org.json.JSONArray

class DeviceProductCollector(
    private val buildInfo: BuildInfo,
    builder: FeatureDataBuilder
) : Feature(Feature.Scope.SESSION, null, builder) {

    /**
     * This check must come first: after the first attempt, finally has cleared the flag, and this
     * guard is what stops repeated collection.
     */
    override fun collect(): JSONArray? {
        if (!isEnabled) {
            return null
        }

        Log.logger.debug("collecting $name")
        try {
            return builder.buildStatic(name, buildInfo.product)
        } catch (t: Throwable) {
            Log.logger.error("Failed to collect the $name", t)
        } finally {
            // Collect only once per session
            setEnabled(false)
        }

        return null
    }

    override val name: String
        get() = "device_product"
    override val group: String
        get() = "static_fields"
    /**
     * The configKey names this collector's own ConfigKeys entry, separate from the entries used by
     * the model and manufacturer collectors.
     */
    override val configKey: ConfigKeys
        get() = ConfigKeys.enableDeviceProductFeature
}
