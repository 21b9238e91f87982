/*
 * Reports the OS version from BuildInfo as a session-scoped static field, one time only. collect
 * returns null while disabled. Otherwise it builds a JSON array through the shared builder and
 * disables itself in the finally block. Later calls therefore return null until isEnabled is set
 * again.
 */
package com.meltatec.client.android.sdk.features.collectors

import com.meltatec.client.android.sdk.core.logging.Log
import com.meltatec.client.android.sdk.features.ConfigKeys
import com.meltatec.client.android.sdk.features.Feature
import com.meltatec.client.android.sdk.features.FeatureDataBuilder
import com.meltatec.client.android.sdk.wrappers.BuildInfo
import org.json.JSONArray

internal class OSCollector(
    private val buildInfo: BuildInfo,
	builder: FeatureDataBuilder
) : Feature(Scope.SESSION, null, builder) {

    override fun collect(): JSONArray? {
        if (!isEnabled)
            return null

        Log.logger.debug("collecting $name")

        return try {
            return builder
                .buildStatic(name, buildInfo.version)
        } catch (t: Throwable) {
            // A failed build is logged and yields null instead of propagating.
            Log.logger.error("Error collecting feature $t")
            null
        } finally {
            // This runs after success and after failure, so a build that throws is not retried.
            isEnabled = false
        }
    }

    override val group: String get() = "static_fields"
    override val name: String get() = "os"
    override val configKey: ConfigKeys get() = ConfigKeys.enableOSVersionFeature
}
