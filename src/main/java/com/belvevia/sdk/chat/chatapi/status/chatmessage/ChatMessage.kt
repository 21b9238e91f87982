package com.belvevia.sdk.chat.chatapi.status.chatmessage

/**
 * Base type of the messages shown in the chat. The status of a message can be derived from [ChatMessage].
 *
 * @param id unique message id
 * @param owner the owner of the message
 * @param networkStatus the status of the messages network call
 * @param isTopOfChatMessageGroup : True if message is the top message in a group of messages.
 * @param isEndOfChatMessageGroup : True if message is the end message in a group of messages.
 * @param canUndo : Whether the message can be undone
 * @param undoStatus : The status of the undo action of the message
 * @param type : The message type of the chat message each type can be found here [ChatMessageType].
 */
abstract class ChatMessage(
    open val id: String,
    open val owner: Owner,
    open val networkStatus: NetworkStatus,
    open val isTopOfChatMessageGroup: Boolean = false,
    open val isEndOfChatMessageGroup: Boolean = false,
    open val canUndo: Boolean = false,
    open val undoStatus: UndoStatus = UndoStatus.NOT_AVAILABLE,
    open val type: ChatMessageType
)
