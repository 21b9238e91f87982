package com.belvevia.sdk.chat.usecase

import com.belvevia.sdk.chat.chatapi.pubnub.VisualFeedback
import com.belvevia.sdk.chat.gateway.ChatGateway
import com.belvevia.sdk.chat.gateway.WithFeedback
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import java.util.concurrent.TimeUnit

// Holds back the first emission until the timer has fired
fun <T : Any> Observable<T>.withMinimumInitialDelay(delay: Long, unit: TimeUnit): Observable<T> {
    // Items arriving before the timer fires collapse to the latest one. After it fires, each item
    // passes straight through. An empty source completes without emitting.
    return Observable.combineLatest(
        this,
        Observable.timer(delay, unit),
        BiFunction { t: T, _: Long -> t }
    )
}

// Loads the visual feedback when the value carries a feedback URL, otherwise passes null to the transformer
fun <T : Any, R : Any> Single<T>.withVisualFeedback(
    chatGateway: ChatGateway,
    transformer: (T, VisualFeedback?) -> R
): Single<R> {

    return this.flatMap {
        when (it) {
            is WithFeedback -> {
                val feedbackUrl = it.feedbackUrl

                if (feedbackUrl == null) {
                    // Null falls through to the fallback below, which calls the transformer with
                    // no feedback.
                    null
                } else {
                    chatGateway.getVisualFeedback(feedbackUrl)
                        .map { feedback -> transformer(it, feedback) }
                }
            }
            else -> null
        } ?: Single.just(it).map { transformer(it, null) }
    }
}
