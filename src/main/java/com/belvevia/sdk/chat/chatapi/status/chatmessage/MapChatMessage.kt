package com.belvevia.sdk.chat.chatapi.status.chatmessage

/**
 * A place on a map, of type [ChatMessageType.MAP].
 */
class MapChatMessage(
    override val id: String,
    override val owner: Owner,
    override val networkStatus: NetworkStatus = NetworkStatus.Pending,
    override val isTopOfChatMessageGroup: Boolean = false,
    override val isEndOfChatMessageGroup: Boolean = false,
    override val canUndo: Boolean = false,
    override val undoStatus: UndoStatus = UndoStatus.NOT_AVAILABLE,
    val locationName: String,
    val latitude: Double,
    val longitude: Double
) : ChatMessage(
    id = id,
    owner = owner,
    networkStatus = networkStatus,
    isTopOfChatMessageGroup = isTopOfChatMessageGroup,
    isEndOfChatMessageGroup = isEndOfChatMessageGroup,
    canUndo = canUndo,
    undoStatus = undoStatus,
    type = ChatMessageType.MAP
)
