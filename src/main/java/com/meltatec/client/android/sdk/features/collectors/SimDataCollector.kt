/*
 * Reads the SIM country ISO, operator code and operator name from the system TelephonyManager,
 * splits the operator code into country and network codes, and passes all four to the
 * FeatureDataBuilder as the session's SIM record. collect works only while isEnabled is set and
 * clears it in finally, so it produces data at most once until isEnabled is set again.
 */
package com.meltatec.client.android.sdk.features.collectors

import android.app.Application
import android.content.Context
import android.telephony.TelephonyManager

import com.meltatec.client.android.sdk.core.logging.Log
import com.meltatec.client.android.sdk.features.ConfigKeys
import com.meltatec.client.android.sdk.features.Feature
import com.meltatec.client.android.sdk.features.FeatureDataBuilder

import org.json.JSONArray

internal class SimDataCollector(application: Application, builder: FeatureDataBuilder) :
	Feature(Scope.SESSION, builder = builder) {

	override val group: String
		get() = "static_fields"

	override val name: String
		get() = "sim_data"

	override val configKey: ConfigKeys
		get() = ConfigKeys.enableSimDataFeature

	private val telephonyManager =
		application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

	// The first three digits of the operator code are the mobile country code
	private fun getMcc(operator: String?): Int {
		return if (operator != null && operator.isNotEmpty()) {
			// For operator "310260" this yields 310; null or empty input gives -1, while a string
			// under three characters or with non-digits throws, which collect catches and turns
			// into a null result.
			operator.substring(0, 3).toInt()
		} else {
			-1
		}
	}

	// The digits after the mobile country code are the mobile network code
	private fun getMnc(operator: String?): Int {
		return if (operator != null && operator.isNotEmpty()) {
			// For "310260" this yields 260.
			operator.substring(3).toInt()
		} else {
			-1
		}
	}

	override fun collect(): JSONArray? {
		if (!isEnabled) {
			return null
		}
		Log.logger.debug("collecting " + name)
		var data: JSONArray? = null
		try {
			val countryIso = telephonyManager.simCountryIso
			val networkOperator =
				telephonyManager.simOperator
			val networkOperatorName =
				telephonyManager.simOperatorName
			val mcc = getMcc(networkOperator)
			val mnc = getMnc(networkOperator)
			data = builder.buildSimData(networkOperatorName, mcc, mnc, countryIso)
		} catch (e: Throwable) {
			Log.logger.error("Error collecting feature $e")
		} finally {
			isEnabled = false
		}
		return data
	}
}
