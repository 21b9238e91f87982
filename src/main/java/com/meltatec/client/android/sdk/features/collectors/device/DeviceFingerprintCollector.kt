/*
 * Reports the build fingerprint from the BuildInfo wrapper once per instance as a session-scoped
 * static_fields feature. collect passes the value to builder.buildStatic and, through its finally
 * block, clears isEnabled whether or not that succeeds.
 */
package com.meltatec.client.android.sdk.features.collectors.device

import com.meltatec.client.android.sdk.core.logging.Log
import com.meltatec.client.android.sdk.features.ConfigKeys
import com.meltatec.client.android.sdk.features.Feature
import com.meltatec.client.android.sdk.features.FeatureDataBuilder
import com.meltatec.client.android.sdk.wrappers.BuildInfo

import org.json.JSONArray

class DeviceFingerprintCollector(private val buildInfo: BuildInfo, builder: FeatureDataBuilder)
    : Feature(Feature.Scope.SESSION, null, builder) {


    override fun collect(): JSONArray? {
        if (!isEnabled)
            return null

        Log.logger.debug("collecting $name")
        try {
            return builder.buildStatic(name, buildInfo.fingerprint)
        } catch (e: Throwable) {
            Log.logger.error("Failed to collect the build fingerprint", e)
        } finally {
            // This runs after the return value is computed, so the array is still returned, but
            // any later collect call gets null.
            isEnabled = false
        }

        return null
    }

    override val configKey: ConfigKeys
        get() = ConfigKeys.enableDeviceFingerprintFeature

    override val group: String
        get() = "static_fields"

    override val name: String
        get() = "device_fingerprint"
}
