/*
 * Sends what the ask-a-clinician input gives as a text-and-files chat action.
 */
package com.belvevia.sdk.chat.chatapi.input.askclinicianinput

import com.belvevia.sdk.chat.system.ChatActions
import com.jakewharton.rxrelay2.PublishRelay
import javax.inject.Inject

internal class AskClinicianInputSenderImpl @Inject constructor(
    private val actionRelay: PublishRelay<ChatActions>
) : AskClinicianInputSender {

    /**
     * A null image list is sent as an empty list.
     */
    override fun sendMessage(message: String, imageUriList: List<String>?) {
        actionRelay.accept(ChatActions.Send.TextAndFiles(message, imageUriList.orEmpty()))
    }
}
