/*
 * Reports the wrapped locale's dafault value, converted with toString, as the main language static
 * field. It returns a result at most once while enabled: the finally block clears isEnabled
 * whether building succeeds or throws. A throw is logged and ends in null.
 */
package com.meltatec.client.android.sdk.features.collectors

import com.meltatec.client.android.sdk.core.logging.Log
import com.meltatec.client.android.sdk.features.ConfigKeys
import com.meltatec.client.android.sdk.features.Feature
import com.meltatec.client.android.sdk.features.FeatureDataBuilder
import com.meltatec.client.android.sdk.wrappers.Locale
import org.json.JSONArray

class MainLanguageCollector(private val locale: Locale, builder: FeatureDataBuilder) : Feature(Feature.Scope.SESSION, null, builder) {

    override fun collect(): JSONArray? {
        if (!isEnabled) return null
        Log.logger.debug("collecting $name")
        try {
            return builder.buildStatic(name, locale.dafault.toString())
        } catch (t: Throwable) {
            Log.logger.error("Error collecting feature $t")
        } finally {
            isEnabled = false
        }

        return null
    }

    override val name: String
        get() = "main_lang"
    override val group: String
        get() = "static_fields"
    override val configKey: ConfigKeys
        get() = ConfigKeys.enableMainLanguageFeature
}
