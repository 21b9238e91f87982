/*
 * Binds symptom-suggestion data to its callback only when the chat state holds a Symptoms input.
 * Any other input is logged and leaves the callback unbound.
 */
package com.belvevia.sdk.chat.chatapi.input.symptomsugestioninput

import com.belvevia.domainmodule.logging.BabyLog
import com.belvevia.sdk.chat.chatapi.input.textinput.InputBinder
import com.belvevia.sdk.chat.chatapi.status.InputWidgetType
import com.belvevia.sdk.chat.chatapi.toPresentationInput
import com.belvevia.sdk.chat.entity.Input
import com.belvevia.sdk.chat.system.ChatState
import javax.inject.Inject

internal class SymptomSuggestionInputBinder @Inject constructor(
    private val symptomSuggestionInputSender: SymptomSuggestionInputSender,
    private val babyLog: BabyLog
) : InputBinder<SymptomSuggestionInputCallback> {

    override fun bind(inputCallback: SymptomSuggestionInputCallback, chatState: ChatState) {
        // This check logs a mismatched input type and returns early, so the binding
        // below only runs for a Symptoms input.
        when (chatState.input) {
            is Input.Symptoms -> {
                // do nothing
            }
            else -> {
                babyLog.d("Wrong input bound! Expected ${InputWidgetType.SYMPTOM_SUGGESTION_INPUT} but was ${chatState.input.toPresentationInput(true)}")
                return
            }
        }
        // suggestionsAvailable is read straight from chatState.input because the earlier when
        // returned for every input that is not Symptoms.
        val inputData = SymptomSuggestionInputData(chatState.input.suggestionsAvailable)
        // The callback gets the injected sender alongside the data, so the callback's later input
        // goes out through that sender.
        inputCallback.bind(inputData, symptomSuggestionInputSender)
    }
}
