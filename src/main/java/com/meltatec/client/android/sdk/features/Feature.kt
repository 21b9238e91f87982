/*
 * Base type for data collectors that gather JSON arrays into an optional JsonBuffer, which callers
 * drain through collect. It holds an enabled flag that FeatureService sets from configuration, and
 * an isStarted flag that only subclasses change. configure reads a per-feature buffer limit using
 * keys built by getKey from the feature's name. start and stop do nothing here; subclasses
 * override them to begin and end collection.
 */
package com.meltatec.client.android.sdk.features

import com.meltatec.client.android.sdk.core.FeatureFlow
import com.meltatec.client.android.sdk.core.configuration.ConfigurationRepository
import com.meltatec.client.android.sdk.data.JsonBuffer
import org.json.JSONArray
import java.util.concurrent.atomic.AtomicBoolean

abstract class Feature(val scope: Scope, protected var buffer: JsonBuffer? = null, protected var builder: FeatureDataBuilder) :
    FeatureFlow {
    /**
     * Kept in an AtomicBoolean so that a write through setEnabled is seen by later isEnabled reads
     * on other threads.
     */
    private val enabledState = AtomicBoolean(false)
    /**
     * FeatureService skips starting a feature while this is true, so subclasses must set it in
     * start and clear it in stop.
     */
    var isStarted: Boolean = false
        protected set
    open val isSupported: Boolean = true

    abstract val name: String
    abstract val group: String
    abstract val configKey: ConfigKeys

    /**
     * Needs a non-null buffer; with a null buffer the !! throws NullPointerException.
     */
    fun appendDataToBuffer(data: JSONArray) {
        buffer!!.add(data)
    }

    /**
     * Returns null rather than an empty array when nothing is buffered, so callers can tell that
     * there is no data.
     */
    open fun collect(): JSONArray? {
        return if (buffer!!.isEmpty()) null else buffer!!.get()
    }

    /**
     * The key is the name followed by "BufferSize", so a feature named "Battery" reads
     * "BatteryBufferSize". The -1 default means an absent key leaves the buffer limit unchanged.
     */
    open fun configure(configurationRepository: ConfigurationRepository) {
        if (buffer != null) {
            val bufferSizeKey = getKey("BufferSize")
            val maxBufferSize = configurationRepository.getInt(bufferSizeKey, -1)
            if (maxBufferSize != -1) {
                buffer!!.setMaxSize(maxBufferSize)
            }
        }
    }

    var isEnabled: Boolean
        get() = enabledState.get()
        /**
         * The JVM name keeps this setter from clashing with setEnabled(Boolean). The setter calls
         * setEnabled, so overrides of it also run on property writes.
         */
        @JvmName("setEnabledState")
        set(value) = setEnabled(value)

    /**
     * Joins the two strings with no separator.
     */
    fun getKey(key: String): String {
        return String.format("%s%s", this.name, key)
    }

    open fun setEnabled(enabled: Boolean) {
        enabledState.set(enabled)
    }

    override fun start() {
    }

    override fun stop() {
    }

    enum class Scope {
        SESSION,
        CONTEXT,
        EVENT
    }

    /**
     * FeatureService uses these strings as map keys, except STATIC, whose features are keyed by
     * name.
     */
    object Group {
        const val APPLICATIONEVENTS = "application_events"
        const val ELEMENTSHIERARCHY = "elements_hierarchy"
        const val SIGNIFICANT_MOTION = "significant_motion"
        const val CLIPBOARDEVENTS = "clipboard_events"
        const val SCREENORIENTATION = "screen_orientation"
        const val BATTERYSTATUS = "battery_status"
        const val ELEMENTEVENTS = "element_events"
        const val ELEMENTS = "elements"
        const val KEYS = "key_events"
        const val LIGHTNEVENTS = "light_events"
        const val MOUSEREVENTS = "mouse_events"
        const val ORIENTATION = "orientation_events"
        const val GYROSCOPE = "gyro_events"
        const val ACCELEROMETER = "accelerometer_events"
        const val PROXIMITYEVENTS = "proximity_events"
        const val TAPEVENTS = "tap_events"
        const val FLINGEVENTS = "fling_events"
        const val LONGPRESSEVENTS = "longpress_events"
        const val LOCATIONEVENTS = "location_events"
        const val CALLINFO = "call_info"
        const val CONTEXTCHANGE = "contextChange"
        const val PANEVENTS = "pan_events"
        const val PINCHEVENTS = "pinch_events"
        const val STATIC = "static_fields"
        const val TOUCH = "touch_events"
        const val WIFIINFO = "wifi_info"
    }
}
