/*
 * Saves each comment fetched from the network to the data store, then sets its roomId.
 */
package com.quadevel.qchat.utils

import com.peldavik.sdk.chat.core.PeldavikCore
import com.peldavik.sdk.chat.core.data.model.PeldavikComment
import rx.functions.Action1

class CommentsFromNetworkAction(private val roomId: Long) : Action1<PeldavikComment> {
    override fun call(peldavikComment: PeldavikComment) {
        PeldavikCore.getDataStore().saveComment(peldavikComment)
        // The roomId is set after saving, so saveComment still sees the comment's earlier roomId.
        peldavikComment.roomId = roomId
    }
}
