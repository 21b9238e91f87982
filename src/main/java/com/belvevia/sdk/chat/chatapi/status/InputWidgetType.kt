package com.belvevia.sdk.chat.chatapi.status

/** The input the conversation expects next; each has a binder in the input binder. */
enum class InputWidgetType {
    NO_INPUT,
    TEXT_INPUT,
    DATE_INPUT,
    SINGLE_OPTION_INPUT,
    MULTI_OPTION_INPUT,
    ASK_CLINICIAN_INPUT,
    SYMPTOM_SUGGESTION_INPUT
}
