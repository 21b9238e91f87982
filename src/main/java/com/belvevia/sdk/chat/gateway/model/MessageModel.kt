package com.belvevia.sdk.chat.gateway.model

import com.belvevia.sdk.chat.gateway.model.input.InputModel
import com.google.gson.annotations.SerializedName

/** A message as the chat server sends it (MessageDeserializer reads it). */
data class MessageModel(
    val id: String,
    val sentAt: String,
    val sender: SenderModel?,
    val undoable: Boolean,
    val reportable: Boolean,
    val rateable: Boolean,
    val rating: RatingModel?,
    val type: MessageType,
    val value: MessageValue,
    val input: InputModel?
)

enum class MessageType {
    @SerializedName("text") TEXT,
    @SerializedName("image") IMAGE,
    @SerializedName("location") LOCATION,
    @SerializedName("leaflet") LEAFLET,
    @SerializedName("diagnosis") DIAGNOSIS,
    @SerializedName("doctor_response") DOCTOR_RESPONSE,
    @SerializedName("notice") NOTICE
}

enum class SenderModel {
    @SerializedName("user") USER,
    @SerializedName("bot") BABYLON
}

data class RatingModel(val value: Float, val comment: String?)

/** The type-specific part of a message ("value"). */
sealed class MessageValue {
    data class TextMessage(val text: String, @SerializedName("hint_text") val hintText: String?) : MessageValue()
    data class ImageMessage(val url: String) : MessageValue()
    data class LocationMessage(val text: String, val latitude: Double, val longitude: Double) : MessageValue()
    data class LeafletMessage(val title: String, val summary: String?, val source: String?, val url: String) : MessageValue()
    /** A report with a url is a legacy web report; without one it is shown natively by its id. */
    data class DiagnosisMessage(val id: String, val text: String, val url: String?) : MessageValue()
    data class DoctorResponseMessage(val text: String) : MessageValue()
    data class NoticeMessage(val id: String, val text: String) : MessageValue()
}
