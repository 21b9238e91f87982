/*
 * Turns the current chat choices into option data for a multi-option callback. It then binds that
 * data together with the sender that posts the user's selection back.
 */
package com.belvevia.sdk.chat.chatapi.input.optionsinput.multioptioninput

import com.belvevia.domainmodule.logging.BabyLog
import com.belvevia.sdk.chat.chatapi.input.optionsinput.OptionData
import com.belvevia.sdk.chat.chatapi.input.textinput.InputBinder
import com.belvevia.sdk.chat.chatapi.status.InputWidgetType
import com.belvevia.sdk.chat.chatapi.toPresentation
import com.belvevia.sdk.chat.chatapi.toPresentationInput
import com.belvevia.sdk.chat.entity.Input
import com.belvevia.sdk.chat.system.ChatState
import javax.inject.Inject

internal class MultiOptionInputBinder @Inject constructor(
    private val multiOptionInputSender: MultiOptionInputSender,
    private val babyLog: BabyLog
) : InputBinder<MultiOptionInputCallback> {

    override fun bind(inputCallback: MultiOptionInputCallback, chatState: ChatState) {
        // A non-choices input gets a debug log and an empty option list, so the callback is still
        // bound but has nothing to pick.
        val optionsDataList: List<OptionData> =
            if (chatState.input !is Input.Choices) {
                babyLog.d("Wrong input bound! Expected ${InputWidgetType.SINGLE_OPTION_INPUT} but was ${chatState.input.toPresentationInput(true)}")
                emptyList()
            } else {
                // Options that convert to null are dropped, so three options with one that cannot
                // be converted yield a list of two.
                chatState.input.options
                    .mapNotNull { option ->
                        option.toPresentation()
                    }
            }
        inputCallback.bind(MultiOptionInputData(optionsDataList), multiOptionInputSender)
    }
}
