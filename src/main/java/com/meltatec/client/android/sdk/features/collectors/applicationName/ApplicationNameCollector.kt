/*
 * Reports the application's display name and package name once per instance as a session-scoped
 * feature in the static_fields group. collect gets the ApplicationInfo from applicationCache,
 * passes it to getApplicationName for the label, and hands both strings to builder.buildAppName.
 * Whatever the outcome, collect clears isEnabled, so each later call returns null without querying
 * the platform again.
 */
package com.meltatec.client.android.sdk.features.collectors.applicationName

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

import com.meltatec.client.android.sdk.core.ApplicationCache
import com.meltatec.client.android.sdk.core.logging.Log
import com.meltatec.client.android.sdk.features.ConfigKeys
import com.meltatec.client.android.sdk.features.Feature
import com.meltatec.client.android.sdk.features.FeatureDataBuilder

import org.json.JSONArray

class ApplicationNameCollector(private val applicationCache: ApplicationCache, builder: FeatureDataBuilder, private val packageManager: PackageManager )
    : Feature(Feature.Scope.SESSION, null, builder) {

    /**
     * Tries three label sources in order: the string resource id labelRes when it is nonzero, then
     * nonLocalizedLabel, then the PackageManager label. Any exception is logged and leaves the
     * result null, and that null is passed on to the builder.
     */
    private fun getApplicationName(applicationInfo: ApplicationInfo): String? {
        var applicationName: String? = null
        try {
            val stringId = applicationInfo.labelRes
            if (stringId != 0) {
                applicationName = applicationCache.get().getString(stringId)
            } else if (applicationInfo.nonLocalizedLabel != null) {
                applicationName = applicationInfo.nonLocalizedLabel.toString()
            } else {
                applicationName = packageManager.getApplicationLabel(applicationInfo) as String
            }
        } catch (e: Exception) {
            Log.logger.error("error getting application name", e)
        }
        return applicationName
    }

    override fun collect(): JSONArray? {
        if (!isEnabled)
            return null

        try {
            Log.logger.debug("collecting $name")
            // A null ApplicationInfo disables the feature and returns null; the finally block
            // would also clear the flag.
            val applicationInfo = applicationCache.get().applicationInfo 
                ?: return null.also { isEnabled = false } 

            val applicationName = getApplicationName(applicationInfo)
            return builder.buildAppName(name, applicationName, applicationInfo.packageName)
        } catch (t: Throwable) {
            Log.logger.error("error collecting application name", t)
        } finally {
            isEnabled = false
        }

        return null
    }

    override val configKey: ConfigKeys
        get() = ConfigKeys.enableApplicationNameFeature

    override val group: String
        get() = "static_fields"

    override val name: String
        get() = "application_name"
}
