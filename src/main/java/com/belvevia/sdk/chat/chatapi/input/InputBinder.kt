package com.belvevia.sdk.chat.chatapi.input

import com.belvevia.sdk.chat.chatapi.input.askclinicianinput.AskClinicianInputCallback
import com.belvevia.sdk.chat.chatapi.input.dateinput.DateInputCallback
import com.belvevia.sdk.chat.chatapi.input.optionsinput.multioptioninput.MultiOptionInputCallback
import com.belvevia.sdk.chat.chatapi.input.optionsinput.singleoptioninput.SingleOptionInputCallback
import com.belvevia.sdk.chat.chatapi.input.symptomsugestioninput.SymptomSuggestionInputCallback
import com.belvevia.sdk.chat.chatapi.input.textinput.TextInputCallback

/**
 * Gives each kind of input its data, read from the conversation as it stands, and the sender that
 * answers the conversation with it.
 */
interface InputBinder {
    fun bindTextInput(textInputCallback: TextInputCallback)

    fun bindSingleOptionInput(singleOptionInputCallback: SingleOptionInputCallback)

    fun bindMultiOptionInput(multiOptionInputCallback: MultiOptionInputCallback)

    fun bindAskClinicianInput(askClinicianInputCallback: AskClinicianInputCallback)

    fun bindDateInput(dateInputCallback: DateInputCallback)

    fun bindSymptomSuggestionInput(symptomSuggestionInputCallback: SymptomSuggestionInputCallback)
}
