package com.belvevia.sdk.chat.usecase.send.text

import com.belvevia.domainmodule.base.ErrorState
import com.belvevia.domainmodule.base.UseCaseStatus
import com.belvevia.sdk.chat.entity.ConversationUpdate
import com.belvevia.sdk.chat.entity.OutgoingMessage
import com.belvevia.sdk.chat.entity.error.ChatError

/** Per send: Loading with the message in flight, then Ready with what the server added, or Error. */
sealed class SendMessageStatus : UseCaseStatus {
    data class Loading(val inProgressMessage: OutgoingMessage) : SendMessageStatus()
    data class Ready(val conversation: ConversationUpdate, val outgoingMessage: OutgoingMessage) : SendMessageStatus()
    data class Error(override val throwable: ChatError) : SendMessageStatus(), ErrorState
}
