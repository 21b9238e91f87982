/*
 * Turns each start request into conversation status updates by routing on the strategy's subtype
 * to one of three conversation use cases. Requests are shared through publish, split by three
 * ofType filters, mapped into each use case's own request type and composed through that use case.
 * The three outputs merge into one status stream, and any failure ends that stream with an Error
 * status.
 */
package com.belvevia.sdk.chat.usecase.conversation.start

import com.belvevia.domainmodule.base.AuthenticatedUseCase
import com.belvevia.sdk.chat.entity.StartConversationStrategy
import com.belvevia.sdk.chat.entity.error.ChatError
import com.belvevia.sdk.chat.usecase.conversation.StartConversationStatus
import com.belvevia.sdk.chat.usecase.conversation.create.CreateConversationRequest
import com.belvevia.sdk.chat.usecase.conversation.create.CreateConversationUseCase
import com.belvevia.sdk.chat.usecase.conversation.healthcheck.StartHealthcheckConversationRequest
import com.belvevia.sdk.chat.usecase.conversation.healthcheck.StartHealthcheckConversationUseCase
import com.belvevia.sdk.chat.usecase.conversation.open.OpenConversationRequest
import com.belvevia.sdk.chat.usecase.conversation.open.OpenConversationUseCase
import io.reactivex.Observable
import javax.inject.Inject

internal class StartConversationUseCase @Inject constructor(
    private val createConversationUseCase: CreateConversationUseCase,
    private val openConversationUseCase: OpenConversationUseCase,
    private val startHealthcheckConversationUseCase: StartHealthcheckConversationUseCase
) : AuthenticatedUseCase<StartConversationRequest, StartConversationStatus>() {

    /**
     * publish subscribes upstream once and shares each request with all three filters, so no
     * branch resubscribes it. For example, Open with conversationId "abc" passes only the Open
     * filter and becomes OpenConversationRequest("abc"). A strategy matching none of the three
     * subtypes yields no status.
     */
    override fun applyUseCase(upstream: Observable<StartConversationRequest>): Observable<StartConversationStatus> =
        upstream
            .publish { requests ->
                val strategies = requests.map(StartConversationRequest::strategy)
                // merge passes statuses on as they arrive. Because onErrorReturn sits on the
                // merged stream, the first error from any branch emits one Error status and
                // completes the stream, so later requests get no status. A non-ChatError such as
                // an IOException is wrapped as NetworkError.
                Observable.merge(
                    strategies.ofType(StartConversationStrategy.Create::class.java)
                        .map { CreateConversationRequest }
                        .compose(createConversationUseCase),
                    strategies.ofType(StartConversationStrategy.Open::class.java)
                        .map { OpenConversationRequest(it.conversationId) }
                        .compose(openConversationUseCase),
                    strategies.ofType(StartConversationStrategy.Healthcheck::class.java)
                        .map { StartHealthcheckConversationRequest(it.flowId, it.skipPreviouslyAnswered) }
                        .compose(startHealthcheckConversationUseCase)
                )
                    .onErrorReturn { StartConversationStatus.Error(it as? ChatError ?: ChatError.NetworkError(it)) }
            }
}
