/*
 * Builds one JSON payload from every registered feature, keyed by each feature's group, and skips
 * features that return null or throw. If anything was collected, it adds the request ID under
 * "static_fields". take() returns that object, or null when no feature produced data.
 */
package com.meltatec.client.android.sdk.backend

import com.meltatec.client.android.sdk.core.logging.Log
import com.meltatec.client.android.sdk.features.Feature
import com.meltatec.client.android.sdk.features.FeatureService
import com.meltatec.client.android.sdk.features.collectors.RequestIdCollector
import com.meltatec.client.android.sdk.wrappers.JsonFactory
import org.json.JSONObject

internal class DataAggregator(
    featureService: FeatureService,
    jsonFactory: JsonFactory,
    requestIdCollector: RequestIdCollector
) : IAggregator<JSONObject?> {
    private val featureService: FeatureService = featureService
    private val jsonFactory: JsonFactory = jsonFactory
    private val requestIdCollector: RequestIdCollector = requestIdCollector

    /**
     * The static group is first created as an empty array, so accumulate appends the request ID to
     * that array. Without this, accumulate would store the ID as a bare value when the key is new.
     */
    private fun appendRequestId(payload: JSONObject) {
        appendStaticGroup(payload)
        payload.accumulate("static_fields", requestIdCollector.collect())
    }

    private fun appendStaticGroup(payload: JSONObject) {
        if (!payload.has("static_fields")) {
            payload.put("static_fields", jsonFactory.createJArray())
        }
    }

    override fun take(): JSONObject? {
        Log.getLogger().debug("Retrieving buffer data...")
        val featuresData = jsonFactory.createJson()
        for (feature: Feature in featureService.features) {
            try {
                val data = feature.collect()
                if (data != null) {
                    val group = feature.group
                    if ("static_fields" == group) {
                        appendStaticGroup(featuresData)
                    }
                    // For groups other than "static_fields", accumulate stores the first value
                    // bare; a second value for the same group turns it into an array of both.
                    featuresData.accumulate(group, data)
                }
            } catch (e: Exception) {
                // A failing feature is logged and skipped, and the remaining features are still
                // collected.
                Log.getLogger()
                    .error(
                        "An error has occurred while collecting " + feature.name + ". Feature data was not collected",
                        e
                    )
            }
        }

        try {
            // Abort attaching request ID if no data has been collected
            if (featuresData.length() != 0) {
                appendRequestId(featuresData)
            }
        } catch (e: Exception) {
            Log.getLogger().error("Failed appending request ID", e)
        }

        return if (featuresData.length() > 0) featuresData else null
    }
}
