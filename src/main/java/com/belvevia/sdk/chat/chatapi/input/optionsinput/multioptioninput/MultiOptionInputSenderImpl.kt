/*
 * Posts a multi-option selection to the shared chat action relay as a single choices send action.
 */
package com.belvevia.sdk.chat.chatapi.input.optionsinput.multioptioninput

import com.belvevia.sdk.chat.chatapi.input.optionsinput.OptionData
import com.belvevia.sdk.chat.system.ChatActions
import com.jakewharton.rxrelay2.PublishRelay
import javax.inject.Inject

internal class MultiOptionInputSenderImpl @Inject constructor(
    private val actionRelay: PublishRelay<ChatActions>
) : MultiOptionInputSender {

    override fun sendMessage(optionDataList: List<OptionData>) {
        // Only the option ids are sent, in list order, and an empty selection sends an empty id
        // list.
        actionRelay.accept(ChatActions.Send.Choices(optionDataList.map { it.id }))
    }

}
