/*
 * Builds one static, session-scoped value naming the device from its manufacturer and model, and
 * hands it to the builder as a JSONArray. The finally block switches isEnabled off after every
 * attempt, whether it succeeds or fails, so later calls return null until the feature is enabled
 * again.
 */
package com.meltatec.client.android.sdk.features.collectors

import com.meltatec.client.android.sdk.core.logging.Log
import com.meltatec.client.android.sdk.features.ConfigKeys
import com.meltatec.client.android.sdk.features.Feature
import com.meltatec.client.android.sdk.features.FeatureDataBuilder
import com.meltatec.client.android.sdk.wrappers.BuildInfo
import org.json.JSONArray

internal class ClientPlatformCollector(
        private val buildInfo: BuildInfo,
        builder: FeatureDataBuilder
) : Feature(Scope.SESSION, builder = builder) {

    override val configKey: ConfigKeys
        get() = ConfigKeys.enablePlatformFeature

    override val name: String
        get() = "client_platform"

    override val group: String
        get() = "static_fields"

    override fun collect(): JSONArray? {
        if (!isEnabled)
            return null

        Log.logger.debug("collecting ${this.name}")
        try {
            val manufacturer: String = buildInfo.manufacturer
            val model: String = buildInfo.model

            // Avoid repeating the manufacturer when the model name already contains it
            val clientPlatform = if (model.contains(manufacturer)) model else "$manufacturer $model"

            // Example: manufacturer "Foo" with model "Foo 7" gives "Foo 7", and with model "7" it
            // gives "Foo 7". The contains check is case-sensitive.
            return builder.buildStatic(this.name, clientPlatform)
        } catch (e: Throwable) {
            // Errors are only logged, so a failed read falls through to return null.
            Log.logger.error("Error collecting feature $e")
        } finally {
            isEnabled = false
        }
        return null
    }
}
