package com.quadevel.qchat.utils

import com.peldavik.sdk.chat.core.data.model.PeldavikComment
import rx.Observable
import rx.functions.Func1

object UntilMessageChainingSorter : Func1<List<PeldavikComment>, Observable<out List<PeldavikComment>>> {
    // Sorts the comments only when they form a valid chain, otherwise emits an empty list
    override fun call(peldavikComments: List<PeldavikComment>): Observable<out List<PeldavikComment>> =
        if (ChatMessageProvider.isValidChainingComments(peldavikComments)) {
            Observable.from<PeldavikComment>(peldavikComments)
                .toSortedList(ChatMessageProvider.commentComparator)
        } else {
            // An invalid chain is not treated as an error; it produces an empty list instead of
            // the sorted comments.
            Observable.just(mutableListOf<PeldavikComment>())
        }
}
