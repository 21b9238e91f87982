/*
 * Reads the keyboard languages enabled on the device and hands them to the builder as a static
 * field. The input method manager is fetched at construction. Collect walks each enabled input
 * method's enabled subtypes and keeps only keyboard-mode ones. It disables the feature after any
 * attempt that gets past the enabled and null-list checks.
 */
package com.meltatec.client.android.sdk.features.collectors

import android.app.Application
import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.meltatec.client.android.sdk.core.Utils
import com.meltatec.client.android.sdk.core.logging.Log
import com.meltatec.client.android.sdk.features.ConfigKeys
import com.meltatec.client.android.sdk.features.Feature
import com.meltatec.client.android.sdk.features.FeatureDataBuilder
import org.json.JSONArray

class LanguageCollector(application: Application, builder: FeatureDataBuilder, private val utils: Utils) : Feature(Feature.Scope.SESSION, null, builder) {
    private val inputManager = application.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    override fun collect(): JSONArray? {
        if (!isEnabled) return null
        Log.logger.debug("collecting $name")

        // A null list returns early without clearing isEnabled, so a later call can try again.
        if (inputManager.enabledInputMethodList == null) {
            return null
        }

        try {
            val keyboards = mutableListOf<String>()
            for (methods in inputManager.enabledInputMethodList) {
                // Passing true also includes implicitly selected subtypes, and duplicate tags from
                // different input methods are all kept.
                for (keyboard in inputManager.getEnabledInputMethodSubtypeList(methods, true)) {
                    if (keyboard.mode == "keyboard") {
                        // From version 24 the subtype's language tag is read, below that its
                        // locale string, and null values are skipped.
                        val languageTag = if (utils.isVersionGreaterOrEqualTo(24)) keyboard.languageTag else keyboard.locale
                        if (languageTag != null) {
                            keyboards.add(languageTag)
                        }
                    }
                }

            }
            // An empty list yields null rather than an empty static field.
            return when (keyboards.size) {
                in 1..Int.MAX_VALUE -> builder.buildStatic(name, keyboards)
                else -> null
            }

        } catch (t: Throwable) {
            Log.logger.error("Error collecting feature $t")
        } finally {
            isEnabled = false
        }

        return null
    }

    override val name: String
        get() = "languages"
    override val group: String
        get() = "static_fields"
    override val configKey: ConfigKeys
        get() = ConfigKeys.enableLanguagesFeature
}
