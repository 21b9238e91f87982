/*
 * Message type whose parsing ignores its input and yields an empty UnknownPayload, and whose
 * compose methods both return an empty JSON object. The instance property and the companion both
 * report UNKNOWN_MIME_TYPE, and assignments to the instance property are discarded.
 */
package com.quadevel.madura.chat.messagetypes.emptysystemevent

import android.content.Context
import com.quadevel.madura.chat.messagetypes.MimeTypePayload
import com.quadevel.madura.chat.messagetypes.MimeTypeProtocol
import org.json.JSONObject

open class UnknownMimeType : MimeTypeProtocol {

    override var mimeType: String
        get() = UNKNOWN_MIME_TYPE
        set(value) {}

    override fun composePayload(customMimeType: MimeTypePayload): JSONObject {
        /** Not used here **/
        return JSONObject()
    }

    override fun parsePayload(jsonObject: JSONObject): MimeTypePayload {
        // Nothing is read from jsonObject.
        return UnknownPayload()
    }

    override fun composeIOSPayload(customMimeType: MimeTypePayload, context: Context?): JSONObject {
        /** Not used here **/
        return JSONObject()
    }

    companion object {

        /**
         * Read without an instance, as the lookup map needs.
         */
        val mimeType: String get() = UNKNOWN_MIME_TYPE
    }

}
