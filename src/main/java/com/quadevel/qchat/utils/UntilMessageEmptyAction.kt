/*
 * Reports an error to the callback when the loaded comment list is empty, and does nothing for a
 * non-empty list.
 */
package com.quadevel.qchat.utils

import com.quadevel.madura.core.chat.data.models.ChatMessage
import com.quadevel.madura.core.chat.protocols.ChatServiceProtocol
import com.peldavik.sdk.chat.core.data.model.PeldavikComment
import com.peldavik.sdk.chat.core.util.PeldavikAndroidUtil
import rx.functions.Action1
import timber.log.Timber

class UntilMessageEmptyAction(
    private val callback: ChatServiceProtocol.Callback<List<ChatMessage>>
) : Action1<List<PeldavikComment>> {
    override fun call(peldavikComments: List<PeldavikComment>) {
        if (peldavikComments.isEmpty()) {
            // The onError call is posted to the UI thread and receives a bare Throwable with no
            // message or cause.
            PeldavikAndroidUtil.runOnUiThread(Runnable {
                Timber.d("Message is too far to load")
                callback.onError(Throwable())
            })
        }
    }
}
