/*
 * Builds outgoing chat messages for call start, call end, consultation complete and plain text,
 * and parses typed payloads back out of received messages. Each custom compose method fills a
 * payload and serialises it with the handler from MimeTypeManager. It then passes that to
 * ChatMessageHelper with the device's ANDROID_ID and finally sets extras to the handler's
 * iOS-format payload. The top-level extensions go the other way: each parses a message's
 * extraPayload as JSON with a fixed handler and casts the result to that handler's payload class.
 */
package com.quadevel.madura.chat.messagetypes

import android.content.Context
import android.provider.Settings
import com.quadevel.madura.R
import com.quadevel.madura.chat.messagetypes.MimeTypeManager.getMimeTypeImpl
import com.quadevel.madura.chat.messagetypes.call.CallEndMimeType
import com.quadevel.madura.chat.messagetypes.call.CallPayload
import com.quadevel.madura.chat.messagetypes.call.CallStartMimeType
import com.quadevel.madura.chat.messagetypes.call.CALL_TYPE_VIDEO
import com.quadevel.madura.chat.messagetypes.call.CALL_TYPE_VOICE
import com.quadevel.madura.chat.messagetypes.call.KEY_CALL_INIT_USER
import com.quadevel.madura.chat.messagetypes.call.KEY_CONVERSATION_ID
import com.quadevel.madura.chat.messagetypes.consultationcomplete.ConsultationCompleteMimeType
import com.quadevel.madura.chat.messagetypes.consultationcomplete.ConsultationPayload
import com.quadevel.madura.core.call.models.CallAckData
import com.quadevel.madura.core.call.models.CallType
import com.quadevel.madura.core.chat.data.models.ChatMessage
import com.quadevel.madura.core.chat.data.models.ChatUser
import com.quadevel.madura.core.chat.utils.ChatMessageHelper
import org.json.JSONObject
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
import com.quadevel.madura.core.chat.utils.extraPayload

object MimeTypeMessageHelper {

    /**
     * Returns Settings.Secure.ANDROID_ID, which stays the same from one message to the next on a
     * device, so it is not unique per message.
     */
    private fun getUniqueIdForMessage(context: Context): String {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    /**
     * chatRoomId comes from clientData[KEY_CONVERSATION_ID]; Long.valueOf throws
     * NumberFormatException if that entry is missing or not numeric.
     */
    fun composeCallEndMessage(context: Context, data: CallAckData, chatUser: ChatUser): ChatMessage {
        val clientData = data.clientData
        val chatRoomId = clientData[KEY_CONVERSATION_ID]
        // Any call type other than VIDEO is sent as CALL_TYPE_VOICE.
        val callType = if (data.callType == CallType.VIDEO) CALL_TYPE_VIDEO else CALL_TYPE_VOICE
        val callPayload = CallPayload().apply {
            consultationId = data.groupId
            conversationId = chatRoomId
            avRoomId = data.roomId
            // The explicit this is required because the local callType val would otherwise shadow
            // the payload's property inside apply.
            this.callType = callType
            disconnectReason = data.disconnectReason
            this.userId = clientData[KEY_CALL_INIT_USER]
            callDuration = data.callDuration
            // The acknowledgement's waitDuration is stored as firstResponseDuration.
            firstResponseDuration = data.waitDuration
        }
        // The message text is empty; the call details travel only in the payload and in extras.
        val generateCustomMessage = ChatMessageHelper.generateCustomMessage(
            java.lang.Long.valueOf(chatRoomId), "",
            CallEndMimeType.mimeType,
            getMimeTypeImpl(CallEndMimeType.mimeType).composePayload(callPayload),
            getUniqueIdForMessage(context),
            chatUser
        )
        // Extras are set only when a message was produced, and they carry the same CallPayload in
        // the form that composeIOSPayload returns.
        generateCustomMessage?.apply {
            extras = getMimeTypeImpl(CallEndMimeType.mimeType).composeIOSPayload(callPayload,context)
        }
        return generateCustomMessage
    }

    fun composeCallStartMessage(
        context: Context,
        callInfo: CallPayload,
        chatRoomId: Long,
        chatUser: ChatUser
    ): ChatMessage {
        val messageText = context.getString(R.string.madura_audio_call_message)
        // Only the exact string "video" selects the video text; any other value, including null,
        // gets the audio text.
        val message = if (callInfo.callType == "video") {
            context.getString(R.string.madura_video_call_message)
        } else {
            messageText
        }
        val payload =
            getMimeTypeImpl(CallStartMimeType.mimeType).composePayload(callInfo)
        // Unlike the call-end message, this one carries localised text alongside the payload.
        val generatedMessage = ChatMessageHelper.generateCustomMessage(
            chatRoomId, message, CallStartMimeType.mimeType, payload, getUniqueIdForMessage(context.applicationContext), chatUser
        )
        generatedMessage?.apply {
            extras = getMimeTypeImpl(CallStartMimeType.mimeType).composeIOSPayload(
                callInfo,
                context
            )
        }
        return generatedMessage
    }

    fun parseCallStartMessage(
        message: ChatMessage
    ) : CallPayload {
        // JSONObject throws JSONException if extraPayload is not a JSON object, and the cast
        // throws ClassCastException if the handler returns another type.
        val extraPayload = message.extraPayload
        return getMimeTypeImpl(CallStartMimeType.mimeType).parsePayload(JSONObject(extraPayload)) as CallPayload
    }

    fun composeConsultationCompleteMessage(
        context: Context,
        consultationPayload: ConsultationPayload,
        chatRoomId: Long,
        chatUser: ChatUser
    ): ChatMessage {
        // Follows the same steps as the call-end message, with empty text and the
        // consultation-complete handler.
        val generatedMessage = ChatMessageHelper.generateCustomMessage(
            chatRoomId, "", ConsultationCompleteMimeType.mimeType,
            getMimeTypeImpl(ConsultationCompleteMimeType.mimeType).composePayload(
                consultationPayload
            ), getUniqueIdForMessage(context),chatUser
        )
        generatedMessage?.apply {
            extras = getMimeTypeImpl(ConsultationCompleteMimeType.mimeType).composeIOSPayload(
                consultationPayload,
                context
            )
        }
        return generatedMessage
    }

    fun composeTextMessage(
        context: Context, content: String, chatRoomId: Long, chatUser: ChatUser
    ): ChatMessage {
        // Plain text goes through generateMessage, so no mime type, payload or extras are
        // attached.
        return ChatMessageHelper.generateMessage(
            chatRoomId, content, getUniqueIdForMessage(context), chatUser
        )
    }
}

/**
 * Like every extension below, this parses with a fixed handler and never checks the message's own
 * mime type; non-JSON extraPayload throws JSONException, and a result of another class throws
 * ClassCastException.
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

/**
 * FallbackMimeType.mimeType is itself a registered key, so this gets the fallback handler directly
 * rather than through the unknown-type branch.
 */
fun ChatMessage.toFallbackNodePayload() =
    MimeTypeManager.getMimeTypeImpl(FallbackMimeType.mimeType)
        .parsePayload(JSONObject(extraPayload)) as FallbackNodePayload

fun ChatMessage.toFollowUpPayload() =
    MimeTypeManager.getMimeTypeImpl(FollowUpMimeType.mimeType)
        .parsePayload(JSONObject(extraPayload)) as FollowUpPayload

/**
 * The handler for generic system messages returns GenericSystemMessageInfo, so the result is cast
 * to that type rather than to a payload class.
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
