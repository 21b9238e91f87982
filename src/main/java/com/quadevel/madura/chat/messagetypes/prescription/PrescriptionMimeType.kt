/*
 * Turns an incoming prescription message's JSON into a PrescriptionPayload by handing all field
 * reading to ChatPrescriptionDetail.fromJson. The companion exposes the MIME type string so
 * callers can match messages without an instance, and the instance mimeType property forwards to
 * it. The KEY_ constants are top-level internal strings in this package.
 */
package com.quadevel.madura.chat.messagetypes.prescription

import android.content.Context
import com.quadevel.madura.chat.messagetypes.MimeTypePayload
import com.quadevel.madura.chat.messagetypes.MimeTypeProtocol
import org.json.JSONObject

/**
 * Same-named constants in the referral and system packages do not clash, because each is top-level
 * in its own package.
 */
internal val MIME_TYPE  = "application/hd.consultation.epres";
internal val KEY_CONSULTATION_ID = "consultation_id";
internal val KEY_MEDICINE_RECOMMENDATION = "medicine_recomm";
internal val KEY_VERSION = "version";
internal val KEY_CONTAINS_ALL_NON_TIMOR = "contains_all_non_timor";
internal val KEY_CONVERSATION_ID = "conversation_id"
internal val KEY_EPRES_PROD = "epres_products"
internal val KEY_EPRES_PROD_NAME = "product_name"
internal val KEY_EPRES_PROD_QUANTITY = "quantity"
internal val KEY_EPRES_PROD_SELLING_UNIT = "selling_unit"
internal val KEY_EPRES_PROD_PRODUCT_ID = "product_id"
open class PrescriptionMimeType: MimeTypeProtocol {


    companion object INSTANCE {
        val mimeType: String
            get() = MIME_TYPE
    }



    override fun parsePayload(jsonObject: JSONObject): MimeTypePayload {
        // Each call builds a new payload, so parsed messages never share detail objects.
        val prescription = PrescriptionPayload()
        prescription.chatPrescriptionDetail = ChatPrescriptionDetail.fromJson(jsonObject)
        return  prescription
    }

    override fun composePayload(customMimeType: MimeTypePayload): JSONObject {
        return JSONObject()
    }

    override fun composeIOSPayload(customMimeType: MimeTypePayload, context: Context?): JSONObject {
        return JSONObject()
    }


    /**
     * The setter discards any value, so mimeType always reads the companion's constant.
     */
    override var mimeType: String
        get() = PrescriptionMimeType.mimeType
        set(value) {}
}
