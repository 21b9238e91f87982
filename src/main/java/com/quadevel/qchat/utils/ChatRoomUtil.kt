/*
 * Fetches chat rooms by id through the SDK's Rx executor and forwards the result or error to the
 * caller's callbacks. A null or empty id list makes no request and reports an empty list.
 */
package com.quadevel.qchat.utils

import com.peldavik.sdk.chat.core.data.model.PeldavikChatRoom
import com.peldavik.sdk.chat.core.data.remote.PeldavikApi
import com.peldavik.sdk.chat.core.util.PeldavikRxExecutor

object ChatRoomUtil {
    interface Callback<T> {
        fun call(t: T)
    }

    fun getChatRooms(roomIds: List<Long>?, onSuccess: Callback<List<PeldavikChatRoom>>, onError: Callback<Throwable>) {
        // True only for a non-null, non-empty list, because a null list yields null, which is not
        // false.
        if (roomIds?.isEmpty() == false) {
            PeldavikRxExecutor.execute(PeldavikApi.getInstance().getChatRooms(roomIds, ArrayList(), false)
                .map { it }, object: PeldavikRxExecutor.Listener<List<PeldavikChatRoom>> {
                    override fun onSuccess(chatRooms: List<PeldavikChatRoom>) {
                        onSuccess.call(chatRooms)
                    }

                    override fun onError(throwable: Throwable) {
                        onError.call(throwable)
                    }
                })
        } else {
            onSuccess.call(ArrayList<PeldavikChatRoom>())
        }
    }
}
