/*
 * Reports the device's Settings.Secure ANDROID_ID once per instance as a session-scoped
 * static_fields feature through builder.buildStatic. The finally block in collect clears isEnabled
 * on success and on failure alike, so only the first enabled call can yield data.
 */
package com.meltatec.client.android.sdk.features.collectors.device

import android.app.Application
import android.provider.Settings

import com.meltatec.client.android.sdk.core.logging.Log
import com.meltatec.client.android.sdk.features.ConfigKeys
import com.meltatec.client.android.sdk.features.Feature
import com.meltatec.client.android.sdk.features.FeatureDataBuilder

import org.json.JSONArray

class AndroidIDCollector(private val application: Application, builder: FeatureDataBuilder)
    : Feature(Feature.Scope.SESSION, null, builder) {

    override fun collect(): JSONArray? {
        if (!isEnabled)
            return null

        try {
            Log.logger.debug("collecting $name")
            val context = application.applicationContext
            // When the settings provider returns null, an empty string is sent instead and the
            // feature is not skipped.
            return builder.buildStatic(name, Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "")
        } catch (e: Throwable) {
            Log.logger.error("Failed to retrieve Android ID")
        } finally {
            isEnabled = false
        }

        return null
    }

    override val configKey: ConfigKeys
        get() = ConfigKeys.enableAndroidIDFeature

    override val group: String
        get() = "static_fields"

    override val name: String
        get() = "android_id"
}
