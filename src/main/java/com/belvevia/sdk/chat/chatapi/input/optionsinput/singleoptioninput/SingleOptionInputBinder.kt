/*
 * Turns the current chat state into single-option data for the callback. Choices are mapped to
 * presentation options and handed over together with the sender that later reports the option the
 * user picks.
 */
package com.belvevia.sdk.chat.chatapi.input.optionsinput.singleoptioninput

import com.belvevia.domainmodule.logging.BabyLog
import com.belvevia.sdk.chat.chatapi.input.optionsinput.OptionData
import com.belvevia.sdk.chat.chatapi.input.textinput.InputBinder
import com.belvevia.sdk.chat.chatapi.status.InputWidgetType
import com.belvevia.sdk.chat.chatapi.toPresentation
import com.belvevia.sdk.chat.chatapi.toPresentationInput
import com.belvevia.sdk.chat.entity.Input
import com.belvevia.sdk.chat.system.ChatState
import javax.inject.Inject

internal class SingleOptionInputBinder @Inject constructor(
    private val singleOptionInputSender: SingleOptionInputSender,
    private val babyLog: BabyLog
) : InputBinder<SingleOptionInputCallback> {

    override fun bind(inputCallback: SingleOptionInputCallback, chatState: ChatState) {
        // Choices that toPresentation maps to null are dropped, so three choices with one
        // unmappable become two options.
        val options = when (chatState.input) {
            is Input.Choices -> chatState.input.options
                .mapNotNull { choice -> choice.toPresentation() }
            else -> {
                babyLog.d("Wrong input bound! Expected ${InputWidgetType.SINGLE_OPTION_INPUT} but was ${chatState.input.toPresentationInput(true)}")
                // On a mismatched input the callback is still bound, just with an empty option
                // list.
                emptyList<OptionData>()
            }
        }
        inputCallback.bind(SingleOptionInputData(options), singleOptionInputSender)
    }
}
