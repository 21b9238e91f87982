/*
 * Reports the source string given at construction as a static_fields value named device_source,
 * built through FeatureDataBuilder.buildStatic.
 */
package com.meltatec.client.android.sdk.features.collectors

import com.meltatec.client.android.sdk.core.logging.Log
import com.meltatec.client.android.sdk.features.ConfigKeys
import com.meltatec.client.android.sdk.features.Feature
import com.meltatec.client.android.sdk.features.FeatureDataBuilder

import org.json.JSONArray

internal class SourceCollector(val source: String, builder: FeatureDataBuilder) :
	Feature(Scope.SESSION, builder = builder) {

	override val group: String
		get() = "static_fields"

	override val name: String
		get() = "device_source"

	override val configKey: ConfigKeys
		get() = ConfigKeys.enableSourceFeature

	override fun collect(): JSONArray? {
		if (!isEnabled) {
			return null
		}
		Log.logger.debug("collecting " + name)
		var data: JSONArray? = null
		try {
			data = builder.buildStatic(name, source)
		} catch (e: Throwable) {
			Log.logger.error("Error collecting feature $e")
		} finally {
			// Disabling in finally, even after an error, makes later calls return null, so the
			// source is sent at most once per enabling.
			isEnabled = false
		}
		return data
	}
}
