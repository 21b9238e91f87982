/*
 * Turns a stream of flow actions into send-message statuses. Each matching action is narrowed to a
 * Send action, resolved into a request, and sent by the middleware's send use case. Each emitted
 * status is then passed to a consumer built with the same middleware.
 */
package com.belvevia.sdk.chat.system

import com.belvevia.flow.FlowAction
import com.belvevia.sdk.chat.usecase.send.text.SendMessageStatus
import io.reactivex.Observable

/**
 * Implements Function1, so an instance can be called directly on an Observable of flow actions.
 */
internal class SendMessageEffect(private val middleware: ChatMiddleware) : Function1<Observable<FlowAction<ChatState, *>>, Observable<SendMessageStatus>> {

    override fun invoke(actions: Observable<FlowAction<ChatState, *>>): Observable<SendMessageStatus> {
        // Only messages passing SendMessageActionFilter reach the resolver; if the resolver's Maybe
        // completes empty, that action sends nothing.
        return actions
                .filter(SendMessageActionFilter)
                .map { @Suppress("UNCHECKED_CAST") (it as FlowAction<ChatState, ChatActions.Send>) }
                .flatMapMaybe(SendMessageRequestResolver)
                .compose(middleware.sendMessageUseCase)
                .doOnNext(SendMessageStatusConsumer(middleware))
    }
}
