/*
 * Turns a list of comments into an Observable that emits each comment in list order.
 */
package com.quadevel.qchat.utils

import com.peldavik.sdk.chat.core.data.model.PeldavikComment
import rx.Observable
import rx.functions.Func1

object UntilMessageFlattener : Func1<List<PeldavikComment>, Observable<PeldavikComment>> {
    override fun call(peldavikComments: List<PeldavikComment>): Observable<PeldavikComment> =
        Observable.from<PeldavikComment>(peldavikComments)
}
