/*
 * Records screen orientation events into a JsonBuffer. Construction registers the object for
 * Application configuration callbacks and appends the starting orientation. After that, a new
 * event is appended only for enabled changes whose orientation differs from the last recorded one.
 * Each event holds currentEventId, a Utils timestamp and the orientation.
 */
package com.meltatec.client.android.sdk.features.collectors

import android.app.Application
import android.content.ComponentCallbacks
import android.content.res.Configuration
import com.meltatec.client.android.sdk.core.Utils
import com.meltatec.client.android.sdk.core.logging.Log
import com.meltatec.client.android.sdk.data.JsonBuffer
import com.meltatec.client.android.sdk.features.ConfigKeys
import com.meltatec.client.android.sdk.features.EventFeature
import com.meltatec.client.android.sdk.features.FeatureDataBuilder

internal class ScreenOrientationCollector(
    application: Application,
    builder: FeatureDataBuilder,
    private val utils: Utils,
    buffer: JsonBuffer) : EventFeature(buffer, builder), ComponentCallbacks {

    /**
     * Holds the last recorded orientation, so configuration changes that keep the same orientation
     * add no event.
     */
    private var currentOrientation = 0

    override val group: String get() = "screen_orientation"
    override val name: String get() = "screenOrientationEvents"
    override val configKey: ConfigKeys get() = ConfigKeys.isScreenOrientationEvents

    init {
        application.registerComponentCallbacks(this)
        // This first event is appended whatever isEnabled holds.
        onOrientationChanged(application.resources.configuration.orientation)
    }

    private fun onOrientationChanged(orientation: Int) {
        try {
            currentOrientation = orientation
            val timestamp = utils.currentTimeMillis()
            appendDataToBuffer(builder.buildScreenOrientation(currentEventId, timestamp, currentOrientation))
        } catch (t: Throwable) {
            // Errors are logged and swallowed, so a failed append neither breaks construction nor
            // escapes the callback.
            Log.logger.error("error collecting screen orientation", t)
        }
    }

    override fun onConfigurationChanged(configuration: Configuration) {
        if (isEnabled && currentOrientation != configuration.orientation)
            onOrientationChanged(configuration.orientation)
    }

    override fun onLowMemory() {
    }
}
