/*
 * Sends a custom event payload to a chat room through PeldavikPusherApi. It returns false and logs
 * with Timber when roomId is empty or not numeric.
 */
package com.quadevel.qchat.utils

import android.text.TextUtils
import com.quadevel.madura.core.chat.data.models.ChatRoomCustomEvent
import com.peldavik.sdk.chat.core.data.remote.PeldavikPusherApi
import timber.log.Timber

object PeldavikCustomEventSender {

    private const val ERROR_ROOM_ID_EMPTY = "roomId empty, NOT sending custom event "
    private const val ERROR_MESSAGE = "%s , NOT sending custom event "

    fun send(eventData: ChatRoomCustomEvent, roomId: String): Boolean {
        if (TextUtils.isEmpty(roomId)) {
            Timber.d(ERROR_ROOM_ID_EMPTY)
            return false
        }
        return try {
            // toLong() throws NumberFormatException for text like "abc" or for values outside the
            // Long range. Only that exception is caught, and true means only that setEvent
            // returned without it.
            PeldavikPusherApi.getInstance().setEvent(roomId.toLong(), eventData.payload)
            true
        } catch (e: NumberFormatException) {
            Timber.d(ERROR_MESSAGE, e.message)
            false
        }
    }
}
