/*
 * Pushes a chosen date into the shared chat action relay as a send-date action for any subscriber
 * to handle.
 */
package com.belvevia.sdk.chat.chatapi.input.dateinput

import com.belvevia.sdk.chat.system.ChatActions
import com.jakewharton.rxrelay2.PublishRelay
import java.util.Date
import javax.inject.Inject

internal class DateInputSenderImpl @Inject constructor(private val actionRelay: PublishRelay<ChatActions>) :
    DateInputSender {

    override fun sendMessage(date: Date) {
        actionRelay.accept(ChatActions.Send.Date(date))
    }
}
