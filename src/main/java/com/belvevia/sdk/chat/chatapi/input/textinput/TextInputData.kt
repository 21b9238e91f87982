package com.belvevia.sdk.chat.chatapi.input.textinput

/** What a text input shows before the user types: an optional prefilled text. */
data class TextInputData(val text: String?)
