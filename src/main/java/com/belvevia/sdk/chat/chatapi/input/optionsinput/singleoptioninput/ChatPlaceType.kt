package com.belvevia.sdk.chat.chatapi.input.optionsinput.singleoptioninput

/** The kinds of place the chat can ask the app to find. */
enum class ChatPlaceType {
    FIND_HOSPITAL,
    FIND_PHARMACY,
    FIND_EYE_HOSPITAL,
    FIND_STD_CLINIC
}
