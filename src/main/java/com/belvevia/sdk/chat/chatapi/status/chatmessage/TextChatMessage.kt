package com.belvevia.sdk.chat.chatapi.status.chatmessage

/**
 * A text shown in the chat, of type [ChatMessageType.TEXT].
 */
class TextChatMessage(
    override val id: String,
    override val owner: Owner,
    override val networkStatus: NetworkStatus = NetworkStatus.Pending,
    override val isTopOfChatMessageGroup: Boolean = false,
    override val isEndOfChatMessageGroup: Boolean = false,
    override val canUndo: Boolean = false,
    override val undoStatus: UndoStatus = UndoStatus.NOT_AVAILABLE,
    val message: String,
    val helpMessage: HelpMessage? = null
) : ChatMessage(
    id = id,
    owner = owner,
    networkStatus = networkStatus,
    isTopOfChatMessageGroup = isTopOfChatMessageGroup,
    isEndOfChatMessageGroup = isEndOfChatMessageGroup,
    canUndo = canUndo,
    undoStatus = undoStatus,
    type = ChatMessageType.TEXT
)
