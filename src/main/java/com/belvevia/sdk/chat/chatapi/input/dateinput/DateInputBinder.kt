/*
 * Gives a date-input callback its display data and the sender that turns a picked date into a chat
 * action. It writes a debug log line when the current chat input is not a date.
 */
package com.belvevia.sdk.chat.chatapi.input.dateinput

import com.belvevia.domainmodule.logging.BabyLog
import com.belvevia.sdk.chat.chatapi.input.textinput.InputBinder
import com.belvevia.sdk.chat.chatapi.status.InputWidgetType
import com.belvevia.sdk.chat.chatapi.toPresentationInput
import com.belvevia.sdk.chat.entity.Input
import com.belvevia.sdk.chat.system.ChatState
import javax.inject.Inject

internal class DateInputBinder @Inject constructor(
    private val dateInputSender: DateInputSender,
    private val babyLog: BabyLog
) : InputBinder<DateInputCallback> {

    override fun bind(inputCallback: DateInputCallback, chatState: ChatState) {
        if (chatState.input !is Input.Date) {
            babyLog.d("Wrong input bound! Expected ${InputWidgetType.DATE_INPUT} but was ${chatState.input.toPresentationInput(true)}")
        }
        // The callback is bound even when the input type does not match, and the date data is
        // always null here.
        inputCallback.bind(DateInputData(null), dateInputSender)
    }
}
