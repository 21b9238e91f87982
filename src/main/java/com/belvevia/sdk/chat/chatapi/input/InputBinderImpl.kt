/*
 * Routes each bind call to the binder for that kind of input, handing it the callback together
 * with the flow container's currentState. That state is a snapshot taken at the call, not a
 * stream. A binder therefore sees the conversation only as it stood when the app asked to bind.
 * This class keeps no state of its own beyond the injected binders and container.
 */
package com.belvevia.sdk.chat.chatapi.input

import com.belvevia.flow.BaseFlowContainer
import com.belvevia.sdk.chat.chatapi.input.askclinicianinput.AskClinicianInputBinder
import com.belvevia.sdk.chat.chatapi.input.askclinicianinput.AskClinicianInputCallback
import com.belvevia.sdk.chat.chatapi.input.dateinput.DateInputBinder
import com.belvevia.sdk.chat.chatapi.input.dateinput.DateInputCallback
import com.belvevia.sdk.chat.chatapi.input.optionsinput.multioptioninput.MultiOptionInputBinder
import com.belvevia.sdk.chat.chatapi.input.optionsinput.multioptioninput.MultiOptionInputCallback
import com.belvevia.sdk.chat.chatapi.input.optionsinput.singleoptioninput.SingleOptionInputBinder
import com.belvevia.sdk.chat.chatapi.input.optionsinput.singleoptioninput.SingleOptionInputCallback
import com.belvevia.sdk.chat.chatapi.input.symptomsugestioninput.SymptomSuggestionInputBinder
import com.belvevia.sdk.chat.chatapi.input.symptomsugestioninput.SymptomSuggestionInputCallback
import com.belvevia.sdk.chat.chatapi.input.textinput.TextInputBinder
import com.belvevia.sdk.chat.chatapi.input.textinput.TextInputCallback
import com.belvevia.sdk.chat.system.ChatState
import javax.inject.Inject

/** Binds each input against the conversation's current state. */
internal class InputBinderImpl @Inject constructor(
    private val container: BaseFlowContainer<ChatState>,
    private val textInputBinder: TextInputBinder,
    private val dateInputBinder: DateInputBinder,
    private val singleOptionInputBinder: SingleOptionInputBinder,
    private val multiOptionInputBinder: MultiOptionInputBinder,
    private val askClinicianInputBinder: AskClinicianInputBinder,
    private val symptomSuggestionInputBinder: SymptomSuggestionInputBinder
) : InputBinder {

    /**
     * Every method here follows one pattern: the callback and the state read at that moment go to
     * one binder, and that binder's result is returned unchanged.
     */
    override fun bindTextInput(textInputCallback: TextInputCallback) =
        textInputBinder.bind(textInputCallback, container.currentState)

    override fun bindSingleOptionInput(singleOptionInputCallback: SingleOptionInputCallback) =
        singleOptionInputBinder.bind(singleOptionInputCallback, container.currentState)

    override fun bindMultiOptionInput(multiOptionInputCallback: MultiOptionInputCallback) =
        multiOptionInputBinder.bind(multiOptionInputCallback, container.currentState)

    override fun bindAskClinicianInput(askClinicianInputCallback: AskClinicianInputCallback) =
        askClinicianInputBinder.bind(askClinicianInputCallback, container.currentState)

    override fun bindDateInput(dateInputCallback: DateInputCallback) =
        dateInputBinder.bind(dateInputCallback, container.currentState)

    override fun bindSymptomSuggestionInput(symptomSuggestionInputCallback: SymptomSuggestionInputCallback) =
        symptomSuggestionInputBinder.bind(symptomSuggestionInputCallback, container.currentState)
}
