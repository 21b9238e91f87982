/*
 * Turns a typed symptom into a chat action on the shared action relay.
 */
package com.belvevia.sdk.chat.chatapi.input.symptomsugestioninput

import com.belvevia.sdk.chat.system.ChatActions
import com.jakewharton.rxrelay2.PublishRelay
import javax.inject.Inject

internal class SymptomSuggestionInputSenderImpl @Inject constructor(
    private val actionRelay: PublishRelay<ChatActions>
) : SymptomSuggestionInputSender {

    /**
     * suggestionId stays null when no suggestion was picked, and it is passed through as given.
     */
    override fun sendMessage(symptom: String, suggestionId: String?) {
        actionRelay.accept(ChatActions.Send.Symptom(symptom, suggestionId))
    }
}
