package com.quadevel.qchat.utils

import com.peldavik.sdk.chat.core.data.model.PeldavikComment
import rx.functions.Func1

class UntilMessageCommentsFilter(
    private val peldavikComment: PeldavikComment
) : Func1<List<PeldavikComment>, List<PeldavikComment>> {
    // Yields an empty list when the target comment is not among the loaded ones
    override fun call(peldavikComments: List<PeldavikComment>): List<PeldavikComment> =
        if (!peldavikComments.contains(peldavikComment)) {
            // The containment check relies on PeldavikComment equality; a fresh empty list is
            // returned instead of the input.
            mutableListOf<PeldavikComment>()
        } else {
            peldavikComments
        }
}
