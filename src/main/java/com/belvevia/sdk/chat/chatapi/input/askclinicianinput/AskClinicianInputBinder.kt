/*
 * Binds the ask-clinician input widget by passing its callback the input data and the sender that
 * sends what the user enters.
 */
package com.belvevia.sdk.chat.chatapi.input.askclinicianinput

import com.belvevia.domainmodule.logging.BabyLog
import com.belvevia.sdk.chat.chatapi.input.textinput.InputBinder
import com.belvevia.sdk.chat.chatapi.status.InputWidgetType
import com.belvevia.sdk.chat.chatapi.toPresentationInput
import com.belvevia.sdk.chat.entity.Input
import com.belvevia.sdk.chat.system.ChatState
import javax.inject.Inject

class AskClinicianInputBinder @Inject constructor(
  private val askClinicianInputSender: AskClinicianInputSender,
  private val babyLog: BabyLog
) : InputBinder<AskClinicianInputCallback> {

  override fun bind(inputCallback: AskClinicianInputCallback, chatState: ChatState) {
    // A wrong input type is only logged at debug level; binding still goes ahead.
    if (chatState.input !is Input.TextAndFiles) {
      babyLog.d("Wrong input bound! Expected ${InputWidgetType.ASK_CLINICIAN_INPUT} but was ${chatState.input.toPresentationInput(true)}")
    }

    // The hint is always null, so the widget gets no hint text.
    val hint = null
    val inputData = AskClinicianInputData(hint)
    inputCallback.bind(inputData, askClinicianInputSender)
  }
}
