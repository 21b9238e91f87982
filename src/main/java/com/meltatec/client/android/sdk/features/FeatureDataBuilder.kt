package com.meltatec.client.android.sdk.features

import com.meltatec.client.android.sdk.core.Enums
import com.meltatec.client.android.sdk.core.context.ContextIDCache
import com.meltatec.client.android.sdk.features.collectors.ApplicationEventsCollector
import com.meltatec.client.android.sdk.features.collectors.ClipBoardCollector
import com.meltatec.client.android.sdk.features.collectors.KeyEventsCollector
import com.meltatec.client.android.sdk.features.collectors.elements.ElementEventsCollector
import kotlin.jvm.JvmOverloads
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Every builder here emits a positional array whose element order is the wire format. Inserting,
 * removing or reordering a put shifts every later index. Most event arrays start with the context
 * ID read from the cache at build time.
 */
class FeatureDataBuilder(private val contextIDCache: ContextIDCache) {
    /**
     * Used where a field must never be JSON null. A null becomes "" so the slot is still present
     * as a string.
     */
    private fun clearNull(input: String?): String {
        return input ?: ""
    }

    fun buildSignificant(eventSequence: Int, timeStamp: Long): JSONArray {
        val featureData = JSONArray()
        featureData.put(contextIDCache.get())
        featureData.put(eventSequence)
        featureData.put(timeStamp)
        return featureData
    }

    @Throws(JSONException::class)
    fun buildPinch(
        eventSequence: Long,
        relativeTime: Long,
        focusX: Float,
        focusY: Float,
        scaleFactor: Float
    ): JSONArray {
        val featureData = JSONArray()
        featureData.put(contextIDCache.get())
        featureData.put(eventSequence)
        featureData.put(relativeTime)
        featureData.put(focusX)
        featureData.put(focusY)
        featureData.put(scaleFactor)
        return featureData
    }

    @Throws(JSONException::class)
    fun buildPan(
        eventSequence: Long, relativeTime: Long, triggerX: Float, triggerY: Float,
        distanceX: Double, distanceY: Double
    ): JSONArray {
        val featureData = JSONArray()
        featureData.put(contextIDCache.get())
        featureData.put(eventSequence)
        featureData.put(relativeTime)
        featureData.put(triggerX)
        featureData.put(triggerY)
        featureData.put(distanceX)
        featureData.put(distanceY)
        return featureData
    }

    /**
     * The layout is identical to buildTap: [context, sequence, time, x, y]. Nothing in the array
     * itself marks it as a long press.
     */
    @Throws(JSONException::class)
    fun buildLongPress(eventSequence: Long, relativeTime: Long, x: Float, y: Float): JSONArray {
        return buildTap(eventSequence, relativeTime, x, y)
    }

    @Throws(JSONException::class)
    fun buildFling(
        eventSequence: Long,
        relativeTime: Long,
        startX: Float,
        startY: Float,
        velocityX: Float,
        velocityY: Float
    ): JSONArray {
        val featureData = JSONArray()
        featureData.put(contextIDCache.get())
        featureData.put(eventSequence)
        featureData.put(relativeTime)
        featureData.put(startX)
        featureData.put(startY)
        featureData.put(velocityX)
        featureData.put(velocityY)
        return featureData
    }

    @Throws(JSONException::class)
    fun buildTap(eventSequence: Long, relativeTime: Long, x: Float, y: Float): JSONArray {
        val featureData = JSONArray()
        featureData.put(contextIDCache.get())
        featureData.put(eventSequence)
        featureData.put(relativeTime)
        featureData.put(x)
        featureData.put(y)
        return featureData
    }

    /**
     * Produces 17 elements. The constants fill fixed slots so that touchIndex stays at index 8 and
     * touchPressure at index 16.
     */
    @Throws(JSONException::class)
    fun buildTouch(
        eventSequence: Int,
        timeStamp: Long,
        eventType: Int,
        hash: Int,
        x: Int,
        y: Int,
        touchIndex: Int,
        majorAxis: Double,
        minorAxis: Double,
        touchPressure: Float
    ): JSONArray {
        val featureData = JSONArray()
        featureData.put(contextIDCache.get())
        featureData.put(eventSequence)
        featureData.put(timeStamp)
        featureData.put(eventType)
        featureData.put(2)
        featureData.put(hash)
        featureData.put(x)
        featureData.put(y)
        featureData.put(touchIndex)
        featureData.put(majorAxis)
        featureData.put(minorAxis)
        featureData.put(-1)
        featureData.put(-1)
        featureData.put(-1)
        featureData.put(-1)
        featureData.put(0)
        featureData.put(touchPressure)
        return featureData
    }

    @JvmOverloads
    fun buildContextChange(
        className: String?,
        title: String?,
        time: Long,
        referrer: String? = "",
        hLength: Int = -1
    ): JSONArray {
        val featureData = JSONArray()
        featureData.put(contextIDCache.get())
        featureData.put(className)
        featureData.put(title)
        featureData.put(time)
        featureData.put(referrer)
        featureData.put(hLength)
        return featureData
    }

    /**
     * org.json's put(double) throws JSONException for NaN or infinite values, so non-finite sensor
     * readings fail here.
     */
    @Throws(JSONException::class)
    fun buildAccelerometer(
        eventSequence: Int,
        timeStamp: Long,
        x: Double,
        y: Double,
        z: Double
    ): JSONArray {
        val featureData = JSONArray()
        featureData.put(contextIDCache.get())
        featureData.put(eventSequence)
        featureData.put(timeStamp)
        featureData.put(x)
        featureData.put(y)
        featureData.put(z)
        return featureData
    }

    @Throws(JSONException::class)
    fun buildGyroscope(
        eventSequence: Int,
        timeStamp: Long,
        x: Double,
        y: Double,
        z: Double
    ): JSONArray {
        // The extra true at index 3 pushes x to index 4, one place later than in
        // buildAccelerometer. Keep that in mind when comparing the two layouts.
        val featureData = JSONArray()
        featureData.put(contextIDCache.get())
        featureData.put(eventSequence)
        featureData.put(timeStamp)
        featureData.put(true)
        featureData.put(x)
        featureData.put(y)
        featureData.put(z)
        return featureData
    }

    @Throws(JSONException::class)
    fun buildOrientation(
        eventSequence: Int,
        timeStamp: Long,
        alpha: Double,
        beta: Double,
        gamma: Double
    ): JSONArray {
        val featureData = JSONArray()
        featureData.put(contextIDCache.get())
        featureData.put(eventSequence)
        featureData.put(timeStamp)
        featureData.put(true)
        featureData.put(alpha)
        featureData.put(beta)
        featureData.put(gamma)
        return featureData
    }

    @Throws(JSONException::class)
    fun buildProximity(eventSequence: Int, timeStamp: Long, proximity: Double): JSONArray {
        val featureData = JSONArray()
        featureData.put(contextIDCache.get())
        featureData.put(eventSequence)
        featureData.put(timeStamp)
        featureData.put(proximity)
        return featureData
    }

    @Throws(JSONException::class)
    fun buildLight(eventSequence: Int, timeStamp: Long, luminance: Double): JSONArray {
        val featureData = JSONArray()
        featureData.put(contextIDCache.get())
        featureData.put(eventSequence)
        featureData.put(timeStamp)
        featureData.put(luminance)
        return featureData
    }

    @Throws(JSONException::class)
    fun buildBatteryStatus(eventId: Int, timestamp: Long, status: Float): JSONArray {
        val featureData = JSONArray()
        featureData.put(contextIDCache.get())
        featureData.put(eventId)
        featureData.put(timestamp)
        featureData.put(status)
        return featureData
    }

    @Throws(JSONException::class)
    fun buildLocation(
        eventSequence: Int,
        timeStamp: Long,
        longitude: Double,
        latitude: Double,
        accuracy: Double,
        speed: Float,
        provider: String?
    ): JSONArray {
        val featureData = JSONArray()
        featureData.put(contextIDCache.get())
        featureData.put(eventSequence)
        featureData.put(timeStamp)
        featureData.put(longitude)
        featureData.put(latitude)
        featureData.put(accuracy)
        featureData.put(speed)
        // The provider is the only string here and goes through clearNull, so a missing provider
        // is sent as "".
        featureData.put(clearNull(provider))
        return featureData
    }

    /**
     * The ssid, bssid and ip are put as given without clearNull, unlike the location provider.
     */
    fun buildWifiInfo(
        sequence: Int,
        timestamp: Long,
        ssid: String?,
        bssid: String?,
        ip: String?
    ): JSONArray {
        val featureData = JSONArray()
        featureData.put(contextIDCache.get())
        featureData.put(sequence)
        featureData.put(timestamp)
        featureData.put(ssid)
        featureData.put(bssid)
        featureData.put(ip)
        return featureData
    }

    /**
     * Returns an object, not a positional array, and carries no context ID. With org.json, putting
     * a null value removes the key, so a null name leaves "name" absent.
     */
    @Throws(JSONException::class)
    fun buildBluetooth(name: String?, deviceType: String?): JSONObject {
        val featureData = JSONObject()
        featureData.put("name", name)
        featureData.put("deviceType", deviceType)
        return featureData
    }

    fun buildScreenOrientation(sequence: Int, timestamp: Long, orientation: Int): JSONArray {
        val featureData = JSONArray()
        featureData.put(contextIDCache.get())
        featureData.put(sequence)
        featureData.put(timestamp)
        featureData.put(orientation)
        return featureData
    }

    @Throws(JSONException::class)
    fun buildApplication(name: String?, packageName: String?, permissions: List<String?>?): JSONObject {
        val appJson = JSONObject()
        appJson.put("name", name)
        appJson.put("packageName", packageName)
        // The org.json collection constructor copies the list. A null list yields an empty array.
        appJson.put("permissions", JSONArray(permissions))
        return appJson
    }

    /**
     * Static features carry no context ID or timestamp. The result is ["display", [colorDepth,
     * width, height, -1, -1, xdpi, ydpi]].
     */
    @Throws(JSONException::class)
    fun buildDisplay(
        colorDepth: Int,
        width: Int,
        height: Int,
        xdpi: Float,
        ydpi: Float
    ): JSONArray {
        val featureData = JSONArray()
        featureData.put(colorDepth)
        featureData.put(width)
        featureData.put(height)
        featureData.put(-1)
        featureData.put(-1)
        featureData.put(xdpi)
        featureData.put(ydpi)
        // The -1 constants above keep xdpi and ydpi at indices 5 and 6 of the inner array.
        return buildStatic("display", featureData)
    }

    /**
     * Example result: ["sim_data", [operator or "", mcc, mnc, iso or "", -1]].
     */
    fun buildSimData(
        operatorName: String?,
        mcc: Int,
        mnc: Int,
        iso: String?
    ): JSONArray {
        val simData = JSONArray()
        simData.put(clearNull(operatorName))
        simData.put(mcc)
        simData.put(mnc)
        simData.put(clearNull(iso))
        simData.put(-1)
        return buildStatic("sim_data", simData)
    }

    fun buildAppName(featureName: String?, appName: String?, packageName: String?): JSONArray {
        val data = JSONArray()
        data.put(clearNull(appName))
        data.put(clearNull(packageName))
        return buildStatic(featureName, data)
    }

    /**
     * Kotlin picks this overload for any List because it is more specific than Any?. The list is
     * wrapped in a JSONArray, while other values, including an existing JSONArray, go to the next
     * overload unchanged.
     */
    fun <T> buildStatic(featureName: String?, data: List<T?>): JSONArray {
        return buildStatic(featureName, JSONArray(data))
    }

    /**
     * The shape is always [featureName, data], and a null featureName becomes "".
     */
    fun buildStatic(featureName: String?, data: Any?): JSONArray {
        val result = JSONArray()
        result.put(clearNull(featureName))
        result.put(data)
        return result
    }

    fun buildCallInfo(
        eventId: Long,
        timestamp: Long,
        state: Int
    ): JSONArray {
        val array = JSONArray()
        array.put(contextIDCache.get())
        array.put(eventId)
        array.put(timestamp)
        array.put(state)
        return array
    }

    /**
     * Uses the contextId argument instead of the cache, so the caller controls which context the
     * element belongs to. The trailing comments give each field's index.
     */
    fun buildElement(
        contextId: Int,
        hash: Int,
        tagName: String?,
        id: String?,
        name: String?,
        type: String?,
        left: Int,
        top: Int,
        width: Int,
        height: Int,
        href: String?,
        style: String?,
        tooltip: String?,
        accessibility: String?,
        selectedValues: String?,
        elementValue: String?,
        timestamp: Long
    ): JSONArray {
        val array = JSONArray()
        array.put(contextId) //0
        array.put(hash) //1
        array.put(clearNull(tagName)) //2
        array.put(clearNull(id)) //3
        array.put(clearNull(name)) //4
        array.put(clearNull(type)) //5
        array.put(left) //6
        array.put(top) //7
        array.put(width) //8
        array.put(height) //9
        array.put(clearNull(href)) //10
        array.put(clearNull(style)) //11
        array.put(clearNull(tooltip)) //12
        array.put(clearNull(accessibility)) //13
        array.put(clearNull(selectedValues)) //14
        array.put(clearNull(elementValue)) //15
        array.put(-1) //16
        array.put(timestamp) //17
        return array
    }

    fun buildApplicationEvent(
        sequence: Int,
        timestamp: Long,
        eventType: ApplicationEventsCollector.Type
    ): JSONArray {
        val array = JSONArray()
        array.put(contextIDCache.get()) //0
        array.put(sequence) //1
        array.put(timestamp) //2
        // Enum ordinals are sent, not names. Reordering or inserting constants in
        // ApplicationEventsCollector.Type changes the numbers emitted for existing types.
        array.put(eventType.ordinal)
        return array
    }

    fun buildKeyEvent(
        type: KeyEventsCollector.KeyEventType,
        eventSequence: Long,
        timeStamp: Long,
        charCode: Int,
        character: String?,
        hash: Int,
        isTrusted: Enums.IsTrusted,
        location: KeyEventsCollector.KeyLocationType
    ): JSONArray {
        val array = JSONArray()
        array.put(contextIDCache.get()) //0
        array.put(eventSequence) //1
        array.put(timeStamp) //2
        // Both values here are ordinals, so reordering KeyEventType or Enums.IsTrusted constants
        // changes what is sent.
        array.put(type.ordinal) //3
        array.put(isTrusted.ordinal) //4
        array.put(hash) //5
        array.put(charCode) //6
        array.put(clearNull(character)) //7
        // Indices 8 to 12 are fixed constants. They keep location.ordinal at index 13.
        array.put(-1) //8
        array.put(false) //9
        array.put(false) //10
        array.put(false) //11
        array.put(false) //12
        array.put(location.ordinal)
        return array
    }

    fun buildElementEvent(
        eventSequence: Long,
        timeStamp: Long,
        type: ElementEventsCollector.ElementEventType,
        hash: Int,
        isTrusted: Enums.IsTrusted,
        length: Int,
        elementValue: String?
    ): JSONArray {
        val array = JSONArray()
        array.put(contextIDCache.get()) //0
        array.put(eventSequence) //1
        array.put(timeStamp) //2
        array.put(type.ordinal) //3
        array.put(isTrusted.ordinal) //4
        array.put(hash) //5
        array.put(length) //6
        // Unlike the other string fields, elementValue is not passed through clearNull, so a null
        // is put as given instead of "".
        array.put(elementValue) //7
        array.put(-1)
        return array
    }

    /**
     * Like buildElement, this takes contextID from the caller. Both string fields are put without
     * clearNull.
     */
    fun buildElementHierarchy(
        contextID: Int,
        activityComponentName: String?,
        hashCode: Int,
        parentHashcode: Int,
        className: String?,
        traversalIndex: Int,
        timestamp: Long
    ): JSONArray {
        val array = JSONArray()
        array.put(contextID)
        array.put(activityComponentName)
        array.put(hashCode)
        array.put(parentHashcode)
        array.put(className)
        array.put(traversalIndex)
        array.put(timestamp)
        return array
    }

    fun buildClipboard(
        eventSequence: Long,
        relativeTime: Long,
        eventType: ClipBoardCollector.ClipEventType,
        hash: Int,
        text: String?
    ): JSONArray {
        val array = JSONArray()
        array.put(contextIDCache.get()) //0
        array.put(eventSequence) //1
        array.put(relativeTime) //2
        // The ordinal depends on the declaration order of ClipEventType.
        array.put(eventType.ordinal) //3
        array.put(hash) //4
        // Null text is sent as "", so an empty text and a missing text produce the same array.
        array.put(clearNull(text)) //5
        return array
    }
}
