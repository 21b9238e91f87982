/*
 * A registry that maps each chat message mime-type string to one shared handler instance. It is
 * filled once, the first time the object is used. getMimeTypeImpl resolves a type to a handler:
 * null gives the UnknownMimeType handler, a registered string gives its own handler, and any other
 * string gives the FallbackMimeType handler.
 */
package com.quadevel.madura.chat.messagetypes

import com.quadevel.madura.chat.messagetypes.call.CallEndMimeType
import com.quadevel.madura.chat.messagetypes.call.CallStartMimeType
import com.quadevel.madura.chat.messagetypes.consultationcomplete.ConsultationCompleteMimeType
import com.quadevel.madura.chat.messagetypes.doctornotes.DoctorNotesMimeType
import com.quadevel.madura.chat.messagetypes.emptysystemevent.UnknownMimeType
import com.quadevel.madura.chat.messagetypes.fallback.FallbackMimeType
import com.quadevel.madura.chat.messagetypes.followup.FollowUpMimeType
import com.quadevel.madura.chat.messagetypes.prescription.PrescriptionMimeType
import com.quadevel.madura.chat.messagetypes.referral.DoctorReferralMimeType
import com.quadevel.madura.chat.messagetypes.system.GenericSystemMessageMimeType
import com.quadevel.madura.chat.messagetypes.welcome.WelcomeMimeType

object MimeTypeManager {

    /**
     * Keyed by each handler's companion mimeType value; if two handlers shared a string, the later
     * put would replace the earlier one.
     */
    private val mimeTypeProtocolMap = mutableMapOf<String, MimeTypeProtocol>()

    /**
     * The FallbackMimeType and UnknownMimeType entries must stay, because getMimeTypeImpl relies
     * on both and uses !! on the unknown one.
     */
    init {
        mimeTypeProtocolMap[CallStartMimeType.mimeType] = CallStartMimeType()
        mimeTypeProtocolMap[CallEndMimeType.mimeType] = CallEndMimeType()
        mimeTypeProtocolMap[ConsultationCompleteMimeType.mimeType] = ConsultationCompleteMimeType()
        mimeTypeProtocolMap[WelcomeMimeType.mimeType] = WelcomeMimeType()
        mimeTypeProtocolMap[DoctorNotesMimeType.mimeType] = DoctorNotesMimeType()
        mimeTypeProtocolMap[DoctorReferralMimeType.mimeType] = DoctorReferralMimeType()
        mimeTypeProtocolMap[FollowUpMimeType.mimeType] = FollowUpMimeType()
        mimeTypeProtocolMap[PrescriptionMimeType.mimeType] = PrescriptionMimeType()
        mimeTypeProtocolMap[GenericSystemMessageMimeType.mimeType] = GenericSystemMessageMimeType()
        mimeTypeProtocolMap[UnknownMimeType.mimeType] = UnknownMimeType()
        mimeTypeProtocolMap[FallbackMimeType.mimeType] = FallbackMimeType()
    }

    /**
     * Example: "some/other" is not a key, so the fallback handler is returned; null skips the let
     * block and returns the unknown handler. The last line is reached with a non-null type only if
     * the map held no fallback entry.
     */
    fun getMimeTypeImpl(mimeType: String?): MimeTypeProtocol {
        mimeType?.let {
            val protocol = if (mimeTypeProtocolMap.containsKey(mimeType)) {
                mimeTypeProtocolMap[mimeType]
            } else {
                mimeTypeProtocolMap[FallbackMimeType.mimeType]
            }
            protocol?.run {
                return this
            }
        }

        return mimeTypeProtocolMap[UnknownMimeType.mimeType]!!
    }
}
