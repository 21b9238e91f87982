package com.belvevia.sdk.chat.entity

import java.util.UUID

/**
 * A message the user sends. internalIds are the local ids of the bubbles it shows until the server
 * answers: one per choice, two for text with files, one otherwise.
 */
sealed class OutgoingMessage {
    abstract val internalIds: List<String>

    data class Text(
        val text: String,
        override val internalIds: List<String> = newIds(1)
    ) : OutgoingMessage()

    data class Choices(
        val choices: List<Choice>,
        override val internalIds: List<String> = newIds(choices.size)
    ) : OutgoingMessage()

    data class TextAndFiles(
        val text: String,
        val fileUrls: List<String>,
        override val internalIds: List<String> = newIds(2)
    ) : OutgoingMessage()

    data class Symptom(
        val symptomId: String,
        val text: String,
        override val internalIds: List<String> = newIds(1)
    ) : OutgoingMessage()

    data class Date(
        val date: java.util.Date,
        override val internalIds: List<String> = newIds(1)
    ) : OutgoingMessage()

    data class Phone(
        val phone: String,
        override val internalIds: List<String> = newIds(1)
    ) : OutgoingMessage()
}

private fun newIds(count: Int): List<String> = List(count) { UUID.randomUUID().toString() }
