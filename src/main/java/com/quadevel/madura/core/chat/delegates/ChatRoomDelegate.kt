package com.quadevel.madura.core.chat.delegates

import android.content.Context

import com.quadevel.madura.core.chat.data.models.ChatMessage

/**
 * Implementations must accept a null consultationId in handlePNPayload, since a message may have
 * no consultation attached.
 */
interface ChatRoomDelegate {
    /**
     * Delegate method to clear the stored notification(messages)
     */
    fun clearNotificationMessageItems(roomId: Long)

    /**
     * On ChatSDK authentication completed
     * @param isSuccess
     */
    fun onAuthenticationCompleted(isSuccess: Boolean)

    /**
     * @param context application context
     * @param chatMessage actual chat message object
     * @param consultationId filled only if attached(relevant) to a consultation
     */
    fun handlePNPayload(context: Context, chatMessage: ChatMessage, consultationId: String?)
}
