/*
 * Parses welcome-message JSON into a WelcomePayload and fills a default wherever the title,
 * message or rich message comes out empty. Both compose methods return an empty JSONObject. The
 * mime type is read through the instance property or the companion object, and both return
 * MIME_TYPE.
 */
package com.quadevel.madura.chat.messagetypes.welcome

import android.content.Context
import android.text.TextUtils

import com.quadevel.madura.chat.messagetypes.MimeTypePayload
import com.quadevel.madura.chat.messagetypes.MimeTypeProtocol

import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

val MIME_TYPE = "application/hd.consultation.welcome"
val KEY_TITLE = "title"
val KEY_MESSAGE = "message"
val KEY_RICH_MESSAGE = "rich_message"

class WelcomeMimeType : MimeTypeProtocol {
    override fun composePayload(customMimeType: MimeTypePayload): JSONObject {
        return JSONObject()
    }

    override fun parsePayload(jsonObject: JSONObject): MimeTypePayload {
        val welcomePayload = WelcomePayload()
        try {
            welcomePayload.setTitle(jsonObject.optString(KEY_TITLE))
            welcomePayload.setMessage(jsonObject.optString(KEY_MESSAGE))
            welcomePayload.setRichMessage(jsonObject.optString(KEY_RICH_MESSAGE))
            Timber.d("Welcome Info:-> title:->${welcomePayload.getTitle()} msg:-> ${welcomePayload.getMessage()} richMsg:-> ${welcomePayload.getRichMessage()}")
            // optString gives an empty string for a missing key, so these checks cover both absent
            // and blank fields.
            if (TextUtils.isEmpty(welcomePayload.getTitle())) {
                welcomePayload.setTitle("Welcome to Medica!")
            }
            if (TextUtils.isEmpty(welcomePayload.getMessage())) {
                welcomePayload.setMessage("Welcome")
            }
            // This runs after the message default, so JSON holding only message "Hi" yields rich
            // message "Hi", and JSON with neither field yields "Welcome".
            if (TextUtils.isEmpty(welcomePayload.getRichMessage())) {
                welcomePayload.setRichMessage(welcomePayload.getMessage())
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return welcomePayload
    }

    override fun composeIOSPayload(
        customMimeType: MimeTypePayload,
        context: Context?
    ): JSONObject {
        return JSONObject()
    }

    override var mimeType: String
        get() = MIME_TYPE
        set(value) {}


    /**
     * Lets callers read the mime type without creating an instance.
     */
    companion object INSTANCE {
        val mimeType: String
            get() = MIME_TYPE
    }
}
