/*
 * Emits a per-instance counter as the session-scoped requestId static field on every collect call,
 * without checking isEnabled.
 */
package com.meltatec.client.android.sdk.features.collectors

import com.meltatec.client.android.sdk.core.logging.Log
import com.meltatec.client.android.sdk.features.ConfigKeys
import com.meltatec.client.android.sdk.features.Feature
import com.meltatec.client.android.sdk.features.FeatureDataBuilder
import org.json.JSONArray

internal class RequestIdCollector(builder: FeatureDataBuilder) : Feature(Scope.SESSION, null, builder) {

    private var currentRequestNumber = 0

    override fun collect(): JSONArray? {
        Log.logger.debug("collecting $name")

        // The post-increment reports the old value before advancing, so the first call sends 0,
        // the second 1, and so on.
        return builder.buildStatic(name, currentRequestNumber++)
    }

    override val configKey: ConfigKeys get() = ConfigKeys.enableRequestIDFeature
    override val group: String get() = "static_fields"
    override val name: String get() = "requestId"
}
