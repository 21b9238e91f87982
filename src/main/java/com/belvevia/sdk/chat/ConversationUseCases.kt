package com.belvevia.sdk.chat

import com.belvevia.sdk.chat.usecase.conversation.archive.ArchiveConversationUseCase
import com.belvevia.sdk.chat.usecase.conversation.gethistory.GetConversationHistoryUseCase
import com.belvevia.sdk.chat.usecase.getsymptomsuggestion.GetSymptomSuggestionUseCase
import javax.inject.Inject

/** The use cases the chat API runs outside a conversation. */
internal class ConversationUseCases @Inject constructor(
    val getConversationHistoryUseCase: GetConversationHistoryUseCase,
    val archiveConversationUseCase: ArchiveConversationUseCase,
    val getSymptomSuggestionUseCase: GetSymptomSuggestionUseCase
)
