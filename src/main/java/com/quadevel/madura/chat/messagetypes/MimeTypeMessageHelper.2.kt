package com.quadevel.madura.chat.messagetypes

import com.quadevel.madura.chat.messagetypes.call.CallEndMimeType
import com.quadevel.madura.chat.messagetypes.call.CallPayload
import com.quadevel.madura.chat.messagetypes.consultationcomplete.ConsultationCompleteMimeType
import com.quadevel.madura.chat.messagetypes.consultationcomplete.ConsultationPayload
import com.quadevel.madura.chat.messagetypes.doctornotes.DoctorNotesMimeType
import com.quadevel.madura.chat.messagetypes.doctornotes.DoctorNotesPayload
import com.quadevel.madura.chat.messagetypes.fallback.FallbackMimeType
import com.quadevel.madura.chat.messagetypes.fallback.FallbackNodePayload
import com.quadevel.madura.chat.messagetypes.followup.FollowUpMimeType
import com.quadevel.madura.chat.messagetypes.followup.FollowUpPayload
import com.quadevel.madura.chat.messagetypes.prescription.PrescriptionMimeType
import com.quadevel.madura.chat.messagetypes.prescription.PrescriptionPayload
import com.quadevel.madura.chat.messagetypes.referral.DoctorReferralMimeType
import com.quadevel.madura.chat.messagetypes.referral.DoctorReferralPayload
import com.quadevel.madura.chat.messagetypes.system.GenericSystemMessageInfo
import com.quadevel.madura.chat.messagetypes.system.GenericSystemMessageMimeType
import com.quadevel.madura.chat.messagetypes.welcome.WelcomeMimeType
import com.quadevel.madura.chat.messagetypes.welcome.WelcomePayload
import com.quadevel.madura.core.chat.data.models.ChatMessage
import com.quadevel.madura.core.chat.utils.extraPayload
import org.json.JSONObject

/**
 * The parser is chosen by this helper's fixed mime type, never by the message's own type, so
 * calling the wrong helper parses the message with the wrong parser. Invalid JSON in extraPayload
 * makes the JSONObject constructor throw a JSONException here, uncaught. If the registered parser
 * returns another type, the cast throws a ClassCastException.
 */
fun ChatMessage.toCallPayload() =
    MimeTypeManager.getMimeTypeImpl(CallEndMimeType.mimeType)
        .parsePayload(JSONObject(extraPayload)) as CallPayload

fun ChatMessage.toConsultationPayload() =
    MimeTypeManager.getMimeTypeImpl(ConsultationCompleteMimeType.mimeType)
        .parsePayload(JSONObject(extraPayload)) as ConsultationPayload

fun ChatMessage.toDoctorNotesPayload() =
    MimeTypeManager.getMimeTypeImpl(DoctorNotesMimeType.mimeType)
        .parsePayload(JSONObject(extraPayload)) as DoctorNotesPayload

fun ChatMessage.toDoctorReferralPayload() =
    MimeTypeManager.getMimeTypeImpl(DoctorReferralMimeType.mimeType)
        .parsePayload(JSONObject(extraPayload)) as DoctorReferralPayload

fun ChatMessage.toFallbackNodePayload() =
    MimeTypeManager.getMimeTypeImpl(FallbackMimeType.mimeType)
        .parsePayload(JSONObject(extraPayload)) as FallbackNodePayload

fun ChatMessage.toFollowUpPayload() =
    MimeTypeManager.getMimeTypeImpl(FollowUpMimeType.mimeType)
        .parsePayload(JSONObject(extraPayload)) as FollowUpPayload

/**
 * The result type is GenericSystemMessageInfo, not a Payload class; the cast must match what that
 * parser returns.
 */
fun ChatMessage.toGenericSystemMessageInfo() =
    MimeTypeManager.getMimeTypeImpl(GenericSystemMessageMimeType.mimeType)
        .parsePayload(JSONObject(extraPayload)) as GenericSystemMessageInfo

fun ChatMessage.toPrescriptionPayload() =
    MimeTypeManager.getMimeTypeImpl(PrescriptionMimeType.mimeType)
        .parsePayload(JSONObject(extraPayload)) as PrescriptionPayload

fun ChatMessage.toWelcomePayload() =
    MimeTypeManager.getMimeTypeImpl(WelcomeMimeType.mimeType)
        .parsePayload(JSONObject(extraPayload)) as WelcomePayload
