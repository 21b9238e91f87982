/*
 * Runs the chat screen as a reactive middleware. Each transformer filters the shared action stream
 * for one action type, builds a request and hands it to a use case. The statuses that use cases
 * emit, plus a few actions handled directly, are folded into ChatState by stateReducer. Messages
 * are replaced when a conversation starts, appended after a send, filtered after an undo and
 * patched in place by a rating. Retry is handled by three transformers, and each one runs only
 * when its own loading state is an error.
 */
package com.belvevia.sdk.chat.system

import com.belvevia.domainmodule.logging.BabyLog
import com.belvevia.flow.FlowAction
import com.belvevia.flow.Middleware
import com.belvevia.sdk.chat.chatapi.toChatPlaceType
import com.belvevia.sdk.chat.entity.Action
import com.belvevia.sdk.chat.entity.AppViewTarget
import com.belvevia.sdk.chat.entity.Choice
import com.belvevia.sdk.chat.entity.Input
import com.belvevia.sdk.chat.entity.Message
import com.belvevia.sdk.chat.entity.OutgoingMessage
import com.belvevia.sdk.chat.usecase.conversation.StartConversationStatus
import com.belvevia.sdk.chat.usecase.conversation.start.StartConversationRequest
import com.belvevia.sdk.chat.usecase.conversation.start.StartConversationUseCase
import com.belvevia.sdk.chat.usecase.send.rating.SendRatingUseCase
import com.belvevia.sdk.chat.usecase.send.text.SendMessageRequest
import com.belvevia.sdk.chat.usecase.send.text.SendMessageStatus
import com.belvevia.sdk.chat.usecase.send.text.SendMessageUseCase
import com.belvevia.sdk.chat.usecase.send.undo.UndoUseCase
import com.belvevia.sdk.chat.usecase.send.undo.UndoUseCaseStatus
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.rxkotlin.cast
import javax.inject.Inject

/**
 * sendMessageUseCase and uploadedImageGateway are internal rather than private, so
 * SendMessageEffect, which receives this instance, can reach them from outside the class.
 */
internal class ChatMiddleware @Inject constructor(
    private val startConversationUseCase: StartConversationUseCase,
    internal val sendMessageUseCase: SendMessageUseCase,
    private val sendRatingUseCase: SendRatingUseCase,
    private val undoUseCase: UndoUseCase,
    internal val uploadedImageGateway: UploadedImageGateway,
    private val babylog: BabyLog
) : Middleware<ChatState>() {

    /**
     * Every other state comes from stateReducer applied on top of this default.
     */
    override val initialViewState = ChatState()

    /**
     * Every transformer sees every action. Three of them react to Retry, so one Retry can start
     * more than one request. If both conversationLoadingState and undoLoadingState are errors, two
     * StartConversationRequests go out.
     */
    override val actionTransformers: Array<Function1<Observable<FlowAction<ChatState, *>>, Observable<out Any>>> = arrayOf(
        startConversation(),
        sendMessage(),
        sendRating(),
        undoMessage(),
        retryStartConversation(),
        retrySendMessage(),
        retrySyncError()
    )

    /**
     * Use-case statuses and some actions arrive here alike, and a SendRating action is both
     * reduced here and sent by sendRating.
     */
    override fun stateReducer(currentState: ChatState, event: Any) = when (event) {
        is StartConversationStatus -> reduceStartConversationStatus(currentState, event)
        is ChatActions.StartConversation -> currentState.copy(startConversationStrategy = event.startConversationStrategy)
        is SendMessageStatus -> reduceSendMessageStatus(currentState, event)
        is UndoUseCaseStatus -> reduceUndoStatus(currentState, event)
        is ChatActions.SendRating -> reduceSendRatingAction(currentState, event)
        is ChatActions.Send.Choice -> reduceNavigation(currentState, event)
        is ChatActions.Navigated -> currentState.copy(navigation = null)
        else -> currentState.also {
            // Unknown events leave the state unchanged, and only a warning is logged.
            babylog.w("Event ignored! $event")
        }
    }

    @Suppress("ComplexMethod", "MagicNumber")
    private fun reduceStartConversationStatus(state: ChatState, status: StartConversationStatus) =
        when (status) {
            is StartConversationStatus.Ready -> {
                // The last message's input decides which input the user sees; an empty
                // conversation falls back to Input.Text(false).
                val lastMessage = status.conversation.messages.lastOrNull()
                // Builds a fresh ChatState instead of copying. Any field not set here goes back to
                // its default, including the send and undo loading states, and the
                // startConversationStrategy, which becomes opening this conversation.
                ChatState(
                    conversationId = status.conversation.conversationMetadata.id,
                    messages = status.conversation.messages,
                    paging = status.conversation.paging,
                    input = lastMessage?.input ?: Input.Text(false),
                    inputEnabled = true,
                    progress = status.conversation.progress,
                    navigation = status.conversation.visualFeedback?.let(Navigation::Feedback),
                    conversationLoadingState = LoadingState.Ready
                )
            }
            StartConversationStatus.Loading -> {
                // Messages and the other fields are kept while loading, so a reload does not blank
                // the screen.
                state.copy(conversationLoadingState = LoadingState.Loading)
            }
            is StartConversationStatus.Error -> {
                babylog.e(status.throwable)
                // The error is stored so that retryStartConversation can see it and resend the
                // request.
                state.copy(conversationLoadingState = LoadingState.Error(status.throwable))
            }
        }

    private fun reduceSendMessageStatus(state: ChatState, sendMessageStatus: SendMessageStatus) =
        when (sendMessageStatus) {
            is SendMessageStatus.Ready -> {
                // Returned messages are appended, never merged. They first get the pending
                // message's local ids by position. For example, 3 existing messages plus 2
                // returned gives 5. With internalIds [a], the first returned message takes id a
                // and the second keeps its own.
                val newMessages = state.messages.orEmpty() + sendMessageStatus
                    .conversation
                    .messages
                    ?.appendLocalIds(state)
                    .orEmpty()

                // navigation is replaced even when the response has no visual feedback, which
                // clears any earlier target. progress keeps the old value only when the response
                // has none.
                state.copy(
                    messages = newMessages,
                    message = null,
                    input = newMessages.lastOrNull()?.input ?: Input.Text(false),
                    inputEnabled = true,
                    progress = sendMessageStatus.conversation.progress ?: state.progress,
                    navigation = sendMessageStatus
                        .conversation
                        .visualFeedback
                        ?.let(Navigation::Feedback),
                    sendMessageLoadingState = LoadingState.Ready
                )
            }
            is SendMessageStatus.Loading -> {
                // The in-progress message is kept in state so that retrySendMessage can rebuild
                // the same request after an error.
                state.copy(
                    message = sendMessageStatus.inProgressMessage,
                    inputEnabled = false,
                    sendMessageLoadingState = LoadingState.Loading
                )
            }
            is SendMessageStatus.Error -> {
                babylog.e(sendMessageStatus.throwable)
                // message and the disabled input are left as they were, so the user cannot type
                // until a retry reaches Ready.
                state.copy(
                    sendMessageLoadingState = LoadingState.Error(sendMessageStatus.throwable)
                )
            }
        }

    /**
     * The rating is shown locally right away by matching internalId. If no message matches, the
     * list comes back unchanged.
     */
    private fun reduceSendRatingAction(state: ChatState, action: ChatActions.SendRating) =
        state
            .copy(
                messages = state
                    .messages
                    .orEmpty()
                    .map { message ->
                        message
                            .takeIf { it.internalId == action.messageId }
                            ?.copy(
                                rating = action.rating
                            )
                            ?: message
                    }
            )

    private fun reduceUndoStatus(
        state: ChatState,
        status: UndoUseCaseStatus
    ): ChatState =
        when (status) {
            is UndoUseCaseStatus.Ready -> {
                // Removes by externalId. Messages with externalIds 1, 2 and 3 and
                // deletedMessageIds [2, 3] leave only message 1. The input is then recomputed from
                // the new last message.
                val newMessages = state.messages
                    .orEmpty()
                    .filter { status.deletedMessageIds.contains(it.externalId).not() }
                state.copy(
                    messages = newMessages,
                    message = null,
                    input = newMessages.lastOrNull()?.input ?: Input.Text(false),
                    inputEnabled = true,
                    navigation = status.visualFeedback?.let(Navigation::Feedback),
                    undoLoadingState = LoadingState.Ready
                )
            }
            // Input stays disabled during undo so no new message can be sent against a list that
            // is about to change.
            UndoUseCaseStatus.Loading ->
                state.copy(
                    inputEnabled = false,
                    undoLoadingState = LoadingState.Loading
                )
            is UndoUseCaseStatus.Error -> {
                // Input stays disabled after an undo error. Only retrySyncError restarts the
                // conversation, and its Ready state rebuilds everything with input enabled.
                babylog.e(status.throwable)
                state.copy(
                    inputEnabled = false,
                    undoLoadingState = LoadingState.Error(status.throwable)
                )
            }
        }

    @Suppress("ComplexMethod")
    private fun reduceNavigation(
        state: ChatState,
        action: ChatActions.Send.Choice
    ): ChatState {
        // This requires the current input to be a choice list that holds action.choiceId.
        // Otherwise the cast or the !! throws inside the reducer.
        val input = state.input as Input.Choices
        val option = input.options.firstOrNull { it.id == action.choiceId }!!
        // Only four action kinds lead anywhere. Any other action, or a choice without one, sets
        // navigation to null.
        val navigation = when (val chosenAction = option.action) {
            is com.belvevia.sdk.chat.entity.Action.ChooseLocation -> {
                Navigation.PlaceFinder(chosenAction.target.toChatPlaceType())
            }
            is com.belvevia.sdk.chat.entity.Action.Phone -> {
                Navigation.Dialer(chosenAction.phoneNumber)
            }
            is com.belvevia.sdk.chat.entity.Action.Email -> {
                Navigation.Email(chosenAction.email)
            }
            is com.belvevia.sdk.chat.entity.Action.AppView -> {
                // Used as an expression, this when must cover every AppViewTarget value, so a new
                // target will not compile until it gets a branch here.
                when (chosenAction.target) {
                    AppViewTarget.BOOK_CONSULTATION -> Navigation.Consultation
                    AppViewTarget.START_NEW_CHAT -> Navigation.NewConversation
                    AppViewTarget.HEALTHCHECK -> Navigation.HealthCheck
                }
            }
            else -> null
        }
        // The target stays set until a ChatActions.Navigated action clears it.
        return state.copy(navigation = navigation)
    }

    /**
     * The use case is applied through compose as a stream transformer, and the statuses it emits
     * flow back into stateReducer.
     */
    private fun startConversation(): Function1<Observable<FlowAction<ChatState, *>>, Observable<out Any>> = { actions ->
        actions
            .filter { it.action is ChatActions.StartConversation }
            .cast<FlowAction<ChatState, ChatActions.StartConversation>>()
            .map(StartConversationRequestMapper)
            .compose(startConversationUseCase)
    }

    /**
     * Reuses the strategy that stateReducer stored when the StartConversation action came through.
     */
    private fun retryStartConversation(): Function1<Observable<FlowAction<ChatState, *>>, Observable<out Any>> = { actions ->
        actions
            .filter { it.action is ChatActions.Retry }
            .cast<FlowAction<ChatState, ChatActions.Retry>>()
            .filter { it.currentState.conversationLoadingState is LoadingState.Error }
            .map { StartConversationRequest(it.currentState.startConversationStrategy) }
            .compose(startConversationUseCase)
    }

    /**
     * A failed undo is not replayed. The whole conversation is reloaded with the stored strategy,
     * and the fresh ChatState resets undoLoadingState.
     */
    private fun retrySyncError(): Function1<Observable<FlowAction<ChatState, *>>, Observable<out Any>> = { actions ->
        actions
            .filter { it.action is ChatActions.Retry }
            .cast<FlowAction<ChatState, ChatActions.Retry>>()
            .filter { it.currentState.undoLoadingState is LoadingState.Error }
            .map { StartConversationRequest(it.currentState.startConversationStrategy) }
            .compose(startConversationUseCase)
    }

    /**
     * SendMessageEffect builds each request from the action and the current state, and drops the
     * uploaded images of a sent message from uploadedImageGateway.
     */
    private fun sendMessage(): Function1<Observable<FlowAction<ChatState, *>>, Observable<out Any>> =
        SendMessageEffect(this)

    /**
     * Depends on message set at Loading and left in place on Error. If message is null, the !!
     * throws.
     */
    private fun retrySendMessage(): Function1<Observable<FlowAction<ChatState, *>>, Observable<out Any>> = { actions ->
        actions
            .filter { it.action is ChatActions.Retry }
            .cast<FlowAction<ChatState, ChatActions.Retry>>()
            .filter { it.currentState.sendMessageLoadingState is LoadingState.Error }
            .map { SendMessageRequest(it.currentState.conversationId, it.currentState.message!!) }
            .compose(sendMessageUseCase)
    }

    /**
     * Only sends the rating; the local message update happens in reduceSendRatingAction.
     */
    private fun sendRating(): Function1<Observable<FlowAction<ChatState, *>>, Observable<out Any>> = { actions ->
        actions
            .filter { it.action is ChatActions.SendRating }
            .cast<FlowAction<ChatState, ChatActions.SendRating>>()
            .map(SendRatingRequestMapper)
            .compose(sendRatingUseCase)
    }

    /**
     * The resulting UndoUseCaseStatus values drive reduceUndoStatus.
     */
    private fun undoMessage(): Function1<Observable<FlowAction<ChatState, *>>, Observable<out Any>> = { actions ->
        actions
            .filter { it.action is ChatActions.Undo }
            .cast<FlowAction<ChatState, ChatActions.Undo>>()
            .map(UndoRequestMapper)
            .compose(undoUseCase)
    }
}

// Replaces message ids with the pending message's local ids, matched by position
internal fun List<Message>.appendLocalIds(state: ChatState): List<Message> =
    state.pendingMessage?.let { pendingMessage ->
        mapIndexed { index, message ->
            pendingMessage.internalIds.getOrNull(index)?.let { message.copy(messageId = it) } ?: message
        }
    } ?: this

/**
 * Maybe.fromCallable completes empty when the block returns null, so no request is built in that
 * case and nothing is sent.
 */
internal fun resolveSendMessageRequest(currentState: ChatState, action: ChatActions.Send): Maybe<SendMessageRequest> =
    Maybe
        .fromCallable {
            // Choice and LocationChoice throw when the current input is not a choice list or has
            // no matching option. Choices skips unknown ids silently and can send an empty list.
            // LocationChoice takes the first ChooseLocation option. Symptom falls back to plain
            // text when symptomId is null.
            when (action) {
                is ChatActions.Send.Text -> OutgoingMessage.Text(action.text)
                // An option that needs data before sending yields no message
                is ChatActions.Send.Choice -> (currentState.input as Input.Choices)
                    .options.find { it.id == action.choiceId }!!
                    .takeIf { choice -> choice.action?.needsDataBeforeSending != true }
                    ?.let { chosenChoice -> OutgoingMessage.Choices(listOf(Choice.Picked(chosenChoice.id, chosenChoice.label))) }
                is ChatActions.Send.Choices ->
                    action.choiceIds.asSequence().mapNotNull { choiceId ->
                        (currentState.input as Input.Choices)
                            .options
                            .find { choice -> choice.id == choiceId }
                    }.map { pickedChoice ->
                        Choice.Picked(pickedChoice.id, pickedChoice.label)
                    }.toList().let(OutgoingMessage::Choices)
                is ChatActions.Send.Date -> OutgoingMessage.Date(action.date)
                is ChatActions.Send.Symptom -> action.symptomId
                    ?.let { symptomId -> OutgoingMessage.Symptom(symptomId, action.text) }
                    ?:  OutgoingMessage.Text(action.text)
                is ChatActions.Send.TextAndFiles ->
                    OutgoingMessage.TextAndFiles(action.message, action.imageList)
                is ChatActions.Send.LocationChoice -> {
                    (currentState.input as Input.Choices).options
                        .first { option -> option.action is Action.ChooseLocation }
                        .let { chosenChoice ->
                            OutgoingMessage.Choices(listOf(Choice.Location(chosenChoice.id, action.name, action.latitude, action.longitude)))
                        }
                }
            }
        }.map { SendMessageRequest(currentState.conversationId, it) }
