/*
 * Reports the version name given at construction as a static field. Collect returns the built
 * value on the first call while enabled. The finally block then disables the feature, so later
 * calls return null, including after a builder failure, which is logged.
 */
package com.meltatec.client.android.sdk.features.collectors

import com.meltatec.client.android.sdk.core.logging.Log
import com.meltatec.client.android.sdk.features.ConfigKeys
import com.meltatec.client.android.sdk.features.Feature
import com.meltatec.client.android.sdk.features.FeatureDataBuilder
import org.json.JSONArray

class LibraryVersionCollector(private val versionName: String, builder: FeatureDataBuilder) : Feature(Feature.Scope.SESSION, null, builder) {

    override fun collect(): JSONArray? {
        if (!isEnabled) return null
        Log.logger.debug("collecting $name")
        try {
            return builder.buildStatic(name, versionName)
        } catch (t: Throwable) {
            Log.logger.error("Error collecting version", t)
        } finally {
            isEnabled = false
        }
        return null
    }

    override val name: String
        get() = "version_client"
    override val group: String
        get() = "static_fields"
    override val configKey: ConfigKeys
        get() = ConfigKeys.enableVersionFeature
}
