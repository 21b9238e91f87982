/*
 * Shared helpers for the library: Base64 encoding of files, dp/px conversion, navigation bar
 * height, tagged Logcat logging, content Uri metadata, and recursive conversion of org.json values
 * into React Native WritableMap and WritableArray. The two JSON converters call each other for
 * nested values. The plain top-level wrappers at the end delegate to the extension forms, and
 * JvmName keeps their Java signatures from clashing with them.
 */
@file:JvmName("NeoCommonExtKt")

package com.neo.common.nativelib.util

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Base64
import android.util.Log
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import java.io.FileInputStream
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Reads the whole file into memory and encodes it without line breaks; an empty path or any
 * exception returns an empty string, so callers cannot tell a failure from an empty file.
 */
internal fun String.fileToBase64(): String {
    if (isEmpty()) {
        "fileToBase64 path empty".logDebug()
        return ""
    }
    return try {
        FileInputStream(this).use { inputStream ->
            val bytes = ByteArray(inputStream.available())
            inputStream.read(bytes)
            Base64.encodeToString(bytes, Base64.NO_WRAP)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        "fileToBase64 error : $e".logError()
        ""
    }
}


/**
 * Multiplies by screen density and truncates, e.g. 3 dp at density 2.75 gives 8.25, returned as 8;
 * a null context returns the value unchanged.
 */
internal fun Int.dpToPx(context: Context?): Int {
    if (context == null) return this
    val density = context.resources.displayMetrics.density
    return (this * density).toInt()
}

/**
 * Convert bytes to base64 String
 */
internal fun ByteArray.encodeBase64(flags: Int = Base64.NO_WRAP): String {
    return Base64.encodeToString(this, flags)
}

/**
 * Returns block's value, or onError's value for any Throwable that block throws.
 */
internal inline fun <T : Any> runCatchingOr(
    block: () -> T,
    onError: (Throwable) -> T
): T? = kotlin.runCatching { block() }.getOrElse { onError(it) }


/**
 * Uses the system Resources density rather than a Context's, e.g. 84 px at density 2.0 gives 42.0
 * dp.
 */
internal val Int.pxToDp: Float get() = this / Resources.getSystem().displayMetrics.density


internal val Context.getNavigationBarHeightPx: Int
    get() {
        // getIdentifier returns 0 when the platform has no such dimension, so the height then
        // falls back to 0.
        val resourceId = resources.getIdentifier(
            "navigation_bar_height",
            "dimen",
            "android"
        )

        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
    }

internal val Context.getNavigationBarHeightDp: Float
    get() = getNavigationBarHeightPx.pxToDp


@JvmOverloads
internal fun String.logDebug(tag: String = "Neo-Common-SDK", message: String = this) {
    Log.d(tag, message)
}


@JvmOverloads
internal fun String.logError(tag: String = "Neo-Common-SDK", message: String = this) {
    Log.e(tag, message)
}

@JvmOverloads
internal fun String.logWarning(tag: String = "Neo-Common-SDK", message: String = this) {
    Log.w(tag, message)
}

/**
 * Reads DISPLAY_NAME from the first row; a null cursor yields an empty string, and use closes the
 * cursor even on the early return.
 */
internal fun Uri.getDisplayName(context: Context): String {
    val cursor = context.contentResolver.query(this, null, null, null, null)
    cursor?.use {
        it.moveToFirst()
        return it.getString(it.getColumnIndex(OpenableColumns.DISPLAY_NAME))
    }
    return ""
}

internal fun Uri.getMimeType(context: Context): String {
    return context.contentResolver.getType(this) ?: ""
}

/**
 * Returns the text after the last slash, e.g. image/png gives png; a missing type or one without a
 * slash gives an empty string.
 */
internal fun Uri.getMimeSubtype(context: Context): String {
    val mimeType = getMimeType(context)
    if (mimeType.isNullOrEmpty()) return ""
    val index = mimeType.lastIndexOf("/")
    if (index == -1) return ""
    return mimeType.substring(index + 1)
}

/**
 * Same first-row query as getDisplayName but reads SIZE; a null cursor yields 0.
 */
internal fun Uri.getFileSize(context: Context): Long {
    val cursor = context.contentResolver.query(this, null, null, null, null)
    cursor?.use {
        it.moveToFirst()
        return it.getLong(it.getColumnIndex(OpenableColumns.SIZE))
    }
    return 0
}

@JvmOverloads
@Throws(JSONException::class)
internal fun JSONObject.jsonObjectToWritableMap(jsonObject: JSONObject = this): WritableMap {
    val map = Arguments.createMap()
    val iterator: Iterator<String> = jsonObject.keys()
    while (iterator.hasNext()) {
        val key = iterator.next()
        // Float, Double and Long must be matched before Number, or decimals and long integers would
        // be written through getInt.
        when (jsonObject[key]) {
            is Float -> {
                map.putDouble(key, jsonObject.getDouble(key))
            }

            is Double, is Long -> map.putDouble(key, jsonObject.getDouble(key))
            is Boolean -> map.putBoolean(key, jsonObject.getBoolean(key))
            is Number -> map.putInt(key, jsonObject.getInt(key))
            is String -> map.putString(key, jsonObject.getString(key))
            is JSONObject -> map.putMap(
                key,
                jsonObjectToWritableMap(jsonObject.getJSONObject(key))
            )

            is JSONArray -> map.putArray(
                key,
                jsonArrayToWritableArray(
                    jsonObject.getJSONArray(key)
                )
            )
            // NULL is matched by equality, not by type, so explicit JSON nulls become map nulls.
            JSONObject.NULL -> map.putNull(key)
        }
    }
    return map
}

@Throws(JSONException::class)
internal fun JSONObject.jsonArrayToWritableArray(jsonArray: JSONArray): WritableArray {
    val array = Arguments.createArray()
    for (i in 0 until jsonArray.length()) {
        when (jsonArray[i]) {
            is Float, is Double, is Long -> array.pushDouble(jsonArray.getDouble(i))
            is Boolean -> array.pushBoolean(jsonArray.getBoolean(i))
            is Number -> array.pushInt(jsonArray.getInt(i))
            is String -> array.pushString(jsonArray.getString(i))
            is JSONObject -> array.pushMap(jsonObjectToWritableMap(jsonArray.getJSONObject(i)))
            is JSONArray -> array.pushArray(jsonArrayToWritableArray(jsonArray.getJSONArray(i)))
            JSONObject.NULL -> array.pushNull()
        }
    }
    return array
}

/**
 * JvmName keeps Java from seeing two fileToBase64(String) methods, this one and the extension.
 */
@JvmName("fileToBase64OfPath")
internal fun fileToBase64(path: String): String = path.fileToBase64()

internal fun getNavigationBarHeightDp(context: Context): Float = context.getNavigationBarHeightDp

/**
 * The message comes first and the tag second; JvmName avoids a clash with the extension's
 * generated overloads.
 */
@JvmName("logDebugMessage")
@JvmOverloads
internal fun logDebug(message: String, tag: String = "Neo-Common-SDK") = message.logDebug(tag)

@JvmOverloads
internal fun logInfo(message: String, tag: String = "Neo-Common-SDK") {
    Log.i(tag, message)
}

@JvmName("logErrorMessageTag")
@JvmOverloads
internal fun logError(message: String, tag: String = "Neo-Common-SDK") = message.logError(tag)

internal fun logErrorMessage(message: String) = message.logError()

internal fun logFailure(message: String, tag: String) = message.logError(tag)

@JvmName("logWarningMessage")
internal fun logWarning(message: String) = message.logWarning()

/**
 * Converts the receiver itself through jsonObjectToWritableMap's default argument.
 */
internal fun JSONObject.toWritableMap(): WritableMap = jsonObjectToWritableMap()

@JvmName("jsonObjectToWritableMapOf")
internal fun jsonObjectToWritableMap(jsonObject: JSONObject): WritableMap = jsonObject.jsonObjectToWritableMap()
