/*
 * Binds the text-input callback to the injected sender on every call. A non-text input is only
 * logged and does not stop the binding.
 */
package com.belvevia.sdk.chat.chatapi.input.textinput

import com.belvevia.domainmodule.logging.BabyLog
import com.belvevia.sdk.chat.chatapi.status.InputWidgetType
import com.belvevia.sdk.chat.chatapi.toPresentationInput
import com.belvevia.sdk.chat.entity.Input
import com.belvevia.sdk.chat.system.ChatState
import javax.inject.Inject

internal class TextInputBinder @Inject constructor(
    private val textInputSender: TextInputSender,
    private val babyLog: BabyLog
) : InputBinder<TextInputCallback> {

    override fun bind(inputCallback: TextInputCallback, chatState: ChatState) {
        when (chatState.input) {
            is Input.Text -> {
                // do nothing
            }
            else -> {
                babyLog.d("Wrong input bound! Expected ${InputWidgetType.TEXT_INPUT} but was ${chatState.input.toPresentationInput(true)} ")
            }
        }
        // The data always carries null, whatever the input type, so nothing from the chat state
        // reaches the callback besides the sender.
        inputCallback.bind(TextInputData(null), textInputSender)
    }
}
