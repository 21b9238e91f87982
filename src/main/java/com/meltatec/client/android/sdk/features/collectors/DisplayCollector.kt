/*
 * Reports the default display's pixel width, pixel height and x/y dots per inch as static fields.
 * collect reads fresh metrics through displayMetrics, which fills a factory-created DisplayMetrics
 * from the window manager's default display. It then passes those values to the builder, with -1
 * as the first argument. After the first attempt, whether it succeeds or fails, the collector
 * disables itself, so further calls return null. statusBarHeight is a separate, lazily cached
 * lookup that collect does not use.
 */
package com.meltatec.client.android.sdk.features.collectors

import android.app.Application
import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import com.meltatec.client.android.sdk.core.Utils
import com.meltatec.client.android.sdk.core.logging.Log
import com.meltatec.client.android.sdk.features.ConfigKeys
import com.meltatec.client.android.sdk.features.Feature
import com.meltatec.client.android.sdk.features.FeatureDataBuilder
import com.meltatec.client.android.sdk.wrappers.DisplayMetricsFactory
import org.json.JSONArray

internal class DisplayCollector(
        application: Application,
        builder: FeatureDataBuilder,
        private val utils: Utils,
        private val metricsFactory: DisplayMetricsFactory)
    : Feature(Feature.Scope.SESSION, null, builder) {

    override val name: String
        get() = "display"

    override val configKey: ConfigKeys
        get() = ConfigKeys.enableDisplayFeature
    override val group : String
        get() = "static_fields"

    private val windowManager: WindowManager = application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private val resources = application.resources
    private var realMetrics : DisplayMetrics? = null

    // Looked up once from the system dimension resource and cached.
    var statusBarHeight = 0
        private set
        get() {
            // Zero means not yet resolved. If the resource id is 0 or the dimension is 0 px, the
            // lookup is repeated on every read.
            if (field == 0) {
                val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
                if (resourceId > 0) {
                    field = resources.getDimensionPixelSize(resourceId)
                }
            }
            return field
        }

    override fun collect(): JSONArray? {
        var displayInfo : JSONArray? = null
        if (!isEnabled)
            return null
        try {
            Log.logger.debug("collecting $name")
            val metrics = displayMetrics

            displayInfo = builder.buildDisplay(-1, metrics.widthPixels, metrics.heightPixels, metrics.xdpi, metrics.ydpi)
        } catch (e: Exception) {
            Log.logger.error("display feature error", e)
        } finally {
            // Runs after success or a caught exception, so a later call returns null instead of
            // collecting again.
            this.isEnabled = false
        }

        return displayInfo
    }

    val displayMetrics : DisplayMetrics
         get () {
             val display = windowManager.defaultDisplay
             val dm = metricsFactory.createMetrics()
             display.getMetrics(dm)
             return dm
         }
}
