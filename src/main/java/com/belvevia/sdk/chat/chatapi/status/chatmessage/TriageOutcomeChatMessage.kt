package com.belvevia.sdk.chat.chatapi.status.chatmessage

/**
 * A triage outcome (the conversation's report), of type [ChatMessageType.TRIAGE_OUTCOME]; it is
 * synced and offers no undo.
 */
class TriageOutcomeChatMessage(
    override val id: String,
    override val owner: Owner,
    override val isEndOfChatMessageGroup: Boolean = false,
    val triageOutcomeId: String,
    val title: String,
    val summary: String
) : ChatMessage(
    id = id,
    owner = owner,
    networkStatus = NetworkStatus.Synced,
    isTopOfChatMessageGroup = false,
    isEndOfChatMessageGroup = isEndOfChatMessageGroup,
    type = ChatMessageType.TRIAGE_OUTCOME
)
