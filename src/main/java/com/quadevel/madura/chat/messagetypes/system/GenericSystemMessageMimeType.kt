/*
 * Reads a system notification message into GenericSystemMessageInfo by turning the org.json tree
 * into text and letting Gson map it through the @SerializedName keys. On a Gson syntax or type
 * error the error is logged and an all-default instance is returned instead of throwing. The
 * companion and the instance property both return the same constant.
 */
package com.quadevel.madura.chat.messagetypes.system

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.quadevel.madura.chat.messagetypes.MimeTypePayload
import com.quadevel.madura.chat.messagetypes.MimeTypeProtocol
import org.json.JSONObject
import timber.log.Timber

internal val MIME_TYPE = "application/org.iproov.chat.notification"
open class GenericSystemMessageMimeType:MimeTypeProtocol {

    companion object INSTANCE {
        val mimeType: String
            get() = MIME_TYPE
    }


    override var mimeType: String
        get() = MIME_TYPE
        set(value) {}

    override fun parsePayload(jsonObject: JSONObject): MimeTypePayload {
        // This default instance is what gets returned when Gson fails.
        var genericSystemMessageInfo: GenericSystemMessageInfo = GenericSystemMessageInfo()
        try {
            // A type mismatch, such as "to" not being an array, raises JsonSyntaxException here.
            genericSystemMessageInfo =
                Gson().fromJson(jsonObject.toString(), GenericSystemMessageInfo::class.java)
        } catch (e: JsonSyntaxException) {
            // Only JsonSyntaxException is caught, so other Gson errors still propagate.
            Timber.e("genericSystemMessage  parse exception ${e.message}")
        }
        return genericSystemMessageInfo
    }

    override fun composePayload(customMimeType: MimeTypePayload): JSONObject {
        return JSONObject()
    }

    override fun composeIOSPayload(customMimeType: MimeTypePayload, context: Context?): JSONObject {
        return JSONObject()
    }
}
