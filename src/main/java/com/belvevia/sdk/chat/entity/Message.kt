package com.belvevia.sdk.chat.entity

/**
 * A message of the conversation. messageId is the id the app shows (a local id once a sent
 * message is answered); externalId is the server's id, used for rating and undo.
 */
data class Message(
    val messageId: String,
    val externalId: String?,
    val sender: Sender,
    val content: MessageContent,
    val undoable: Boolean,
    val rateable: Boolean,
    val reportable: Boolean,
    val rating: Rating?,
    val input: Input?
) {
    val internalId: String
        get() = messageId
}

enum class Sender { USER, BABYLON }

/** A rating the user gave a message. */
data class Rating(val value: Float, val comment: String?)

/** What a message shows. */
sealed class MessageContent {
    data class Text(val text: String, val hintText: String?) : MessageContent()
    data class Notice(val id: String, val text: String) : MessageContent()
    data class Image(val url: String) : MessageContent()
    data class Location(val text: String, val latitude: Double, val longitude: Double) : MessageContent()
    data class Leaflet(val title: String, val summary: String, val source: String, val url: String) : MessageContent()
    data class Diagnosis(val id: String, val text: String, val version: DiagnosisReportVersion) : MessageContent()
    data class DoctorResponse(val text: String) : MessageContent()
}
