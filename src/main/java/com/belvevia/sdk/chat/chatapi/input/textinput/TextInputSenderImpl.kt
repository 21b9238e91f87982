/*
 * Sends the text input's message as a plain text chat action on the injected relay.
 */
package com.belvevia.sdk.chat.chatapi.input.textinput

import com.belvevia.sdk.chat.system.ChatActions
import com.jakewharton.rxrelay2.PublishRelay
import javax.inject.Inject

internal class TextInputSenderImpl @Inject constructor(
    private val actionRelay: PublishRelay<ChatActions>
) : TextInputSender {

    /**
     * The message is passed on unchanged, with no trimming and no empty check.
     */
    override fun sendMessage(message: String) {
        actionRelay.accept(ChatActions.Send.Text(message))
    }
}
