/*
 * Finds and parses the fallback_handling object inside chat message JSON. The companion's
 * getFallBackPayload uses Gson to turn that object into a FallbackNodePayload. Its check methods
 * call that parse again each time. Instances implement MimeTypeProtocol with a fixed mime type and
 * replace a failed parse with an empty payload.
 */
package com.quadevel.madura.chat.messagetypes.fallback

import android.content.Context
import com.google.gson.Gson
import com.quadevel.madura.chat.messagetypes.MimeTypePayload
import com.quadevel.madura.chat.messagetypes.MimeTypeProtocol
import org.json.JSONObject
import timber.log.Timber

val KEY_FALLBACK_HANDLING = "fallback_handling"
val FALLBACK_MIME_TYPE = "application/hd.consultation.fallback"

open class FallbackMimeType : MimeTypeProtocol {

    companion object INSTANCE {

        val mimeType: String
            get() = FALLBACK_MIME_TYPE

        fun getFallBackPayload(jsonObject: JSONObject): FallbackNodePayload? {
            // If the key is missing, is not an object or does not bind, the result is null, and a
            // thrown exception is logged.
            val jsonFallbackObject = jsonObject.optJSONObject(KEY_FALLBACK_HANDLING)
            return try {
                val jsonStr = jsonFallbackObject.toString()
                Gson().fromJson(jsonStr, FallbackNodePayload::class.java)
            } catch (e: Exception) {
                Timber.e(e.message)
                null
            }
        }

        fun hasFallBackPayload(js: JSONObject): Boolean {
            return getFallBackPayload(js) != null
        }

        fun isFallBackViewType(viewType: Int, js: JSONObject): Boolean {
            // Both the exact view type 2518 and a parseable payload are required.
            return (viewType == 2518) && hasFallBackPayload(js)
        }
    }

    /**
     * The setter drops assigned values, so reads always give the fallback constant.
     */
    override var mimeType: String
        get() = FALLBACK_MIME_TYPE
        set(value) {}


    override fun parsePayload(js: JSONObject): MimeTypePayload {
        // Returns an empty payload instead of null.
        return getFallBackPayload(js) ?: return FallbackNodePayload()
    }

    override fun composePayload(customMimeType: MimeTypePayload): JSONObject {
        return JSONObject()
    }

    override fun composeIOSPayload(customMimeType: MimeTypePayload, context: Context?): JSONObject {
        return JSONObject()
    }
}
