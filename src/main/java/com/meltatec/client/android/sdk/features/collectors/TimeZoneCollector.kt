/*
 * Reports the device's current offset from UTC, read through the TimeZone wrapper at the time
 * Utils supplies, as a static_fields value named time_zone. Like the other collectors, it returns
 * null when disabled and clears isEnabled after each attempt.
 */
package com.meltatec.client.android.sdk.features.collectors

import com.meltatec.client.android.sdk.core.Utils
import com.meltatec.client.android.sdk.core.logging.Log
import com.meltatec.client.android.sdk.features.ConfigKeys
import com.meltatec.client.android.sdk.features.Feature
import com.meltatec.client.android.sdk.features.FeatureDataBuilder
import com.meltatec.client.android.sdk.wrappers.TimeZone

import org.json.JSONArray

internal class TimeZoneCollector(
	builder: FeatureDataBuilder,
	private val timeZone: TimeZone,
	private val utils: Utils
) : Feature(Scope.SESSION, builder = builder) {

	override val name: String
		get() = "time_zone"

	override val group: String
		get() = "static_fields"

	override val configKey: ConfigKeys
		get() = ConfigKeys.enableTimeZoneFeature

	override fun collect(): JSONArray? {
		if (!isEnabled) {
			return null
		}
		var data: JSONArray? = null
		try {
			Log.logger.debug("collecting " + name)
			// Offset from UTC in minutes
			val offset = timeZone.getOffset(utils.currentTimeMillis()) / 60000
			data = builder.buildStatic(name, offset)
		} catch (e: Throwable) {
			Log.logger.error("error collecting time zone", e)
		} finally {
			isEnabled = false
		}
		return data
	}
}
