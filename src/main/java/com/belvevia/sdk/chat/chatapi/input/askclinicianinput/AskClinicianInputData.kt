package com.belvevia.sdk.chat.chatapi.input.askclinicianinput

/** What the ask-a-clinician input starts from: an optional message. */
data class AskClinicianInputData(val message: String?)
