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
import com.quadevel.madura.core.chat.utils.getExtraPayload

import org.json.JSONObject

object MimeTypeMessageHelper {

    /**
     * Every message composed on this device gets the same ANDROID_ID value.
     */
    private fun getUniqueIdForMessage(context: Context): String {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    fun composeCallEndMessage(context: Context, data: CallAckData, chatUser: ChatUser): ChatMessage {
        val clientData = data.clientData
        // Long.valueOf below throws NumberFormatException if this entry is missing or not numeric.
        val chatRoomId = clientData[KEY_CONVERSATION_ID]
        // Any call type other than VIDEO is sent as voice.
        val callType = if (data.callType == CallType.VIDEO) CALL_TYPE_VIDEO else CALL_TYPE_VOICE
        val callPayload = CallPayload().apply {
            consultationId = data.groupId
            conversationId = chatRoomId
            avRoomId = data.roomId
            this.callType = callType
            disconnectReason = data.disconnectReason
            this.userId = clientData[KEY_CALL_INIT_USER]
            callDuration = data.callDuration
            firstResponseDuration = data.waitDuration
        }
        // Call-end messages carry empty text, so all details are in the payload.
        val generateCustomMessage = ChatMessageHelper.generateCustomMessage(
            java.lang.Long.valueOf(chatRoomId), "",
            CallEndMimeType.mimeType,
            getMimeTypeImpl(CallEndMimeType.mimeType).composePayload(callPayload),
            getUniqueIdForMessage(context),
            chatUser
        )
        // extras is replaced by the composeIOSPayload result for the same CallPayload.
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
        // Only the exact string "video" selects the video text. Anything else, including null,
        // uses the audio text.
        val message = if (callInfo.callType == "video") {
            context.getString(R.string.madura_video_call_message)
        } else {
            messageText
        }
        val payload =
            getMimeTypeImpl(CallStartMimeType.mimeType).composePayload(callInfo)
        // Uses the application context for the device id, unlike the other compose methods.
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
        val extraPayload = getExtraPayload(message)
        // The payload is always parsed as call-start, whatever the message's own type. Malformed
        // JSON throws JSONException, and the cast throws ClassCastException if another payload
        // type comes back.
        return getMimeTypeImpl(CallStartMimeType.mimeType).parsePayload(JSONObject(extraPayload)) as CallPayload
    }

    fun composeConsultationCompleteMessage(
        context: Context,
        consultationPayload: ConsultationPayload,
        chatRoomId: Long,
        chatUser: ChatUser
    ): ChatMessage {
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
        // Plain text messages get no mime type payload and no extras.
        return ChatMessageHelper.generateMessage(
            chatRoomId, content, getUniqueIdForMessage(context), chatUser
        )
    }
}
