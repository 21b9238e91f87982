package com.quadevel.qchat.utils

import com.peldavik.sdk.chat.core.data.model.PeldavikComment
import rx.functions.Func2

/**
 * Compares the second argument against the first, so sorting puts later times first: 9, 5, 3.
 */
internal class CommentComparator : Func2<PeldavikComment, PeldavikComment, Int> {
    override fun call(peldavikComment: PeldavikComment, peldavikComment2: PeldavikComment) = peldavikComment2.time.compareTo(peldavikComment.time)
}
