/*
 * Reports a picked option back to the chat by pushing a send-choice action onto the shared action
 * relay. The action carries only the option's id.
 */
package com.belvevia.sdk.chat.chatapi.input.optionsinput.singleoptioninput

import com.belvevia.sdk.chat.chatapi.input.optionsinput.OptionData
import com.belvevia.sdk.chat.system.ChatActions
import com.jakewharton.rxrelay2.PublishRelay
import javax.inject.Inject

internal class SingleOptionInputSenderImpl @Inject constructor(
    private val actionRelay: PublishRelay<ChatActions>
) : SingleOptionInputSender {

    override fun sendMessage(optionData: OptionData) {
        actionRelay.accept(ChatActions.Send.Choice(optionData.id))
    }
}
