package com.belvevia.sdk.chat.entity

/**
 * The answer the conversation waits for after its last message.
 */
sealed class Input {
    /** Free text; a text input that is not visible stands for "no input". */
    data class Text(val visible: Boolean) : Input()
    object Phone : Input()
    object Date : Input()
    object TextAndFiles : Input()
    data class Symptoms(val suggestionsAvailable: Boolean) : Input()
    data class Choices(val options: List<Option>) : Input()
}

/** One option of a Choices input. */
data class Option(
    val id: String,
    val label: String,
    val multiSelectable: Boolean,
    val preselected: Boolean,
    val action: Action?
)
