package com.belvevia.sdk.chat.system

import com.belvevia.sdk.chat.chatapi.status.GeneralError
import com.belvevia.sdk.chat.entity.Input
import com.belvevia.sdk.chat.entity.Message
import com.belvevia.sdk.chat.entity.OutgoingMessage
import com.belvevia.sdk.chat.entity.Paging
import com.belvevia.sdk.chat.entity.StartConversationStrategy
import com.belvevia.sdk.chat.entity.error.ChatError

/**
 * The state of one conversation. conversationId is empty until the conversation has started.
 * message is the answer in flight (kept after a failed send so that a Retry resends it). The
 * start strategy defaults to opening the conversation held, or creating one when none is.
 */
data class ChatState(
    val conversationId: String = "",
    val messages: List<Message> = emptyList(),
    val paging: Paging = Paging.NoPaging,
    val input: Input = Input.Text(false),
    val inputEnabled: Boolean = false,
    val progress: Int = 0,
    val navigation: Navigation? = null,
    val message: OutgoingMessage? = null,
    val startConversationStrategy: StartConversationStrategy =
        if (conversationId.isEmpty()) StartConversationStrategy.Create else StartConversationStrategy.Open(conversationId),
    val conversationLoadingState: LoadingState = LoadingState.Ready,
    val sendMessageLoadingState: LoadingState = LoadingState.Ready,
    val undoLoadingState: LoadingState = LoadingState.Ready
) {
    /** The answer shown as sending (or failed) below the conversation. */
    val pendingMessage: OutgoingMessage?
        get() = message

    val sendMessageState: LoadingState
        get() = sendMessageLoadingState

    val startConversationState: LoadingState
        get() = conversationLoadingState

    /** Whether an input widget is offered: not while busy, and not for a hidden text input. */
    val inputVisible: Boolean
        get() = inputEnabled && (input as? Input.Text)?.visible != false

    val loadingState: CombinedLoadingState
        get() {
            val states = listOf(conversationLoadingState, sendMessageLoadingState, undoLoadingState)
            return when {
                states.any { it is LoadingState.Loading } -> CombinedLoadingState.LOADING
                states.any { it is LoadingState.Error } -> CombinedLoadingState.ERROR
                else -> CombinedLoadingState.READY
            }
        }

    /**
     * The error of the conversation as a whole: a refused sign-in, a conversation that could not be
     * started or brought back in step after an undo, or an answer that could not be sent.
     */
    val reducedError: GeneralError?
        get() {
            val errors = listOf(conversationLoadingState, undoLoadingState, sendMessageLoadingState)
                .filterIsInstance<LoadingState.Error>()
            return when {
                errors.any { it.chatError is ChatError.AuthError } -> GeneralError.AUTH_ERROR
                conversationLoadingState is LoadingState.Error || undoLoadingState is LoadingState.Error -> GeneralError.SYNC_ERROR
                sendMessageLoadingState is LoadingState.Error -> GeneralError.MESSAGE_ERROR
                else -> null
            }
        }
}
