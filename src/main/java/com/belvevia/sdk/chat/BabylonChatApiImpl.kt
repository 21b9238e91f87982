/*
 * Implements the chat API over two kinds of work. The conversation methods each pick a
 * StartConversationStrategy (create, healthcheck flow, or open by id) and build a
 * ConversationManager from the shared subcomponent builder under a lock. The symptom-suggestion,
 * history and archive methods wrap a single request in an Observable and compose it with the
 * matching use case from ConversationUseCases. They then map each status to the output: Ready
 * calls the success callback and Loading is ignored. Each of these methods returns the
 * subscription's Disposable for the caller to dispose.
 */
package com.belvevia.sdk.chat

import com.belvevia.domainmodule.rx.RxJava2Schedulers
import com.belvevia.domainmodule.usecase.errors.OutputErrorDispatcher
import com.belvevia.domainmodule.usecase.subscribeAsLegacyApi
import com.belvevia.sdk.chat.chatapi.ActionsCallback
import com.belvevia.sdk.chat.chatapi.BabylonChatApi
import com.belvevia.sdk.chat.chatapi.ConversationManager
import com.belvevia.sdk.chat.chatapi.history.Conversation
import com.belvevia.sdk.chat.chatapi.interactors.archiveconversation.ArchiveConversationOutput
import com.belvevia.sdk.chat.chatapi.interactors.archiveconversation.ArchiveConversationRequest
import com.belvevia.sdk.chat.chatapi.interactors.getconversationhistory.GetConversationHistoryOutput
import com.belvevia.sdk.chat.chatapi.interactors.symptomsuggestion.SymptomOutput
import com.belvevia.sdk.chat.chatapi.interactors.symptomsuggestion.SymptomSuggestionsRequest
import com.belvevia.sdk.chat.chatapi.interactors.symptomsuggestion.SymptomSuggestionsResult
import com.belvevia.sdk.chat.di.component.ConversationSubcomponent
import com.belvevia.sdk.chat.entity.StartConversationStrategy
import com.belvevia.sdk.chat.entity.error.ChatError
import com.belvevia.sdk.chat.usecase.conversation.archive.ArchiveConversationStatus
import com.belvevia.sdk.chat.usecase.conversation.gethistory.GetConversationHistoryRequest
import com.belvevia.sdk.chat.usecase.conversation.gethistory.GetConversationHistoryStatus
import com.belvevia.sdk.chat.usecase.getsymptomsuggestion.GetSymptomSuggestionRequest
import com.belvevia.sdk.chat.usecase.getsymptomsuggestion.GetSymptomSuggestionStatus
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * Each conversation gets its own subcomponent (its own flow); the one-off requests run their use
 * case once and hand the first settled status to the output. A failed use case reaches the output
 * through the SDK's error dispatcher, with the cause the chat error wraps.
 */
internal class BabylonChatApiImpl(
    private val conversationBuilder: ConversationSubcomponent.Builder,
    private val useCases: ConversationUseCases,
    private val schedulers: RxJava2Schedulers,
    private val outputErrorDispatcher: OutputErrorDispatcher
) : BabylonChatApi {

    /**
     * The builder is one shared instance that keeps whatever was last set on it. Setting the
     * callback, setting the strategy and building must therefore happen as one step. Without the
     * lock, two threads could interleave, and one conversation could get the other's callback or
     * strategy.
     */
    private fun conversation(strategy: StartConversationStrategy, actionsCallback: ActionsCallback): ConversationManager =
        synchronized(conversationBuilder) {
            conversationBuilder
                .actionsCallback(actionsCallback)
                .startConversationStrategy(strategy)
                .build()
                .conversationManager()
        }

    /**
     * Starts with the Create strategy, which takes no id or flow.
     */
    override fun createNewConversation(actionsCallback: ActionsCallback): ConversationManager =
        conversation(StartConversationStrategy.Create, actionsCallback)

    /**
     * flowId and skipPreviouslyAnswered are passed unchanged into the Healthcheck strategy;
     * nothing here checks them.
     */
    override fun startHealthcheckConversation(
        flowId: String,
        skipPreviouslyAnswered: Boolean,
        actionsCallback: ActionsCallback
    ): ConversationManager =
        conversation(StartConversationStrategy.Healthcheck(flowId, skipPreviouslyAnswered), actionsCallback)

    /**
     * Uses the Open strategy with the given id, and each call builds a new subcomponent.
     */
    override fun openConversation(conversationId: String, actionsCallback: ActionsCallback): ConversationManager =
        conversation(StartConversationStrategy.Open(conversationId), actionsCallback)

    /**
     * A null conversationId is sent as an empty string, while the partial symptom is passed as
     * given.
     */
    override fun getSymptomSuggestion(request: SymptomSuggestionsRequest, output: SymptomOutput): Disposable =
        Observable.just(GetSymptomSuggestionRequest(request.conversationId ?: "", request.partialSymptom))
            .compose(useCases.getSymptomSuggestionUseCase)
            .subscribeAsLegacyApi<GetSymptomSuggestionStatus, GetSymptomSuggestionStatus.Loading>(schedulers, {
                // Error statuses carry the failure as a value, so they are dispatched here. The
                // second lambda handles a stream that terminates with an error and dispatches that
                // throwable without unwrapping it.
                when (it) {
                    is GetSymptomSuggestionStatus.Ready ->
                        output.onSymptomSuggestionFetched(SymptomSuggestionsResult(it.suggestion))
                    is GetSymptomSuggestionStatus.Error -> outputErrorDispatcher.dispatch(it.throwable.unwrapped(), output)
                    // Loading is ignored, so only Ready or Error reaches the output.
                    GetSymptomSuggestionStatus.Loading -> Unit
                }
            }, { outputErrorDispatcher.dispatch(it, output) })

    /**
     * The history request takes no parameters, so one shared INSTANCE is used.
     */
    override fun getConversationHistory(output: GetConversationHistoryOutput): Disposable =
        Observable.just(GetConversationHistoryRequest.INSTANCE)
            .compose(useCases.getConversationHistoryUseCase)
            .subscribeAsLegacyApi<GetConversationHistoryStatus, GetConversationHistoryStatus.Loading>(schedulers, {
                when (it) {
                    is GetConversationHistoryStatus.Ready -> output.onConversationHistoryFetched(
                        it.conversations.map { conversation ->
                            val metadata = conversation.conversationMetadata
                            // Each conversation becomes an API Conversation holding only its
                            // metadata's id, summary and creation time. Other fields are dropped,
                            // and the list order is kept.
                            Conversation(metadata.id, metadata.summary, metadata.createdAt)
                        }
                    )
                    is GetConversationHistoryStatus.Error -> outputErrorDispatcher.dispatch(it.throwable.unwrapped(), output)
                    GetConversationHistoryStatus.Loading -> Unit
                }
            }, { outputErrorDispatcher.dispatch(it, output) })

    /**
     * The API request object is passed to the use case as is, with no conversion.
     */
    override fun archiveConversation(request: ArchiveConversationRequest, output: ArchiveConversationOutput): Disposable =
        Observable.just(request)
            .compose(useCases.archiveConversationUseCase)
            .subscribeAsLegacyApi<ArchiveConversationStatus, ArchiveConversationStatus.Loading>(schedulers, {
                when (it) {
                    // Ready is a single object with no payload, so it is matched by equality
                    // rather than by type.
                    ArchiveConversationStatus.Ready -> output.onSuccessfullyArchived()
                    is ArchiveConversationStatus.Error -> outputErrorDispatcher.dispatch(it.throwable.unwrapped(), output)
                    ArchiveConversationStatus.Loading -> Unit
                }
            }, { outputErrorDispatcher.dispatch(it, output) })

    /** The failure a chat error stands for, so the dispatcher can tell network from auth errors. */
    private fun Throwable.unwrapped(): Throwable = (this as? ChatError)?.throwable ?: this
}
