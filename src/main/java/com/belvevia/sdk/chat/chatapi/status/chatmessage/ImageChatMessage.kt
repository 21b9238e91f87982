package com.belvevia.sdk.chat.chatapi.status.chatmessage

/**
 * An image, of type [ChatMessageType.IMAGE]; [authToken] authorises loading [imageUri].
 */
class ImageChatMessage(
    override val id: String,
    override val owner: Owner,
    override val networkStatus: NetworkStatus = NetworkStatus.Pending,
    override val isTopOfChatMessageGroup: Boolean = false,
    override val isEndOfChatMessageGroup: Boolean = false,
    override val canUndo: Boolean = false,
    override val undoStatus: UndoStatus = UndoStatus.NOT_AVAILABLE,
    val imageUri: String,
    val authToken: String
) : ChatMessage(
    id = id,
    owner = owner,
    networkStatus = networkStatus,
    isTopOfChatMessageGroup = isTopOfChatMessageGroup,
    isEndOfChatMessageGroup = isEndOfChatMessageGroup,
    canUndo = canUndo,
    undoStatus = undoStatus,
    type = ChatMessageType.IMAGE
)
