/*
 * Builds a MessageModel by hand. The "type" field selects which MessageValue subtype the nested
 * "value" object is read as, and the other fields are copied one by one or delegated to Gson.
 * Sender, rating and input go through the context, so any deserializer registered for their types
 * is applied to them.
 */
package com.belvevia.sdk.chat.gateway.network.deserializer

import com.belvevia.sdk.chat.gateway.model.MessageModel
import com.belvevia.sdk.chat.gateway.model.MessageType
import com.belvevia.sdk.chat.gateway.model.MessageValue
import com.belvevia.sdk.chat.gateway.model.RatingModel
import com.belvevia.sdk.chat.gateway.model.SenderModel
import com.belvevia.sdk.chat.gateway.model.input.InputModel
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import javax.inject.Inject

internal class MessageDeserializer @Inject constructor() : JsonDeserializer<MessageModel> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): MessageModel {
        with(json.asJsonObject) {
            // The type is decoded first because it drives both the value subtype below and the
            // type stored on the model.
            val type = context.deserialize<MessageType>(get("type"), MessageType::class.java)
            val value = get("value")
            // Only the "value" sub-object is read as the subtype, unlike the sibling
            // deserializers, which re-read the whole object.
            val messageValue: MessageValue = context.deserialize(value, when (type) {
                MessageType.TEXT -> MessageValue.TextMessage::class.java
                MessageType.IMAGE -> MessageValue.ImageMessage::class.java
                MessageType.LOCATION -> MessageValue.LocationMessage::class.java
                MessageType.LEAFLET -> MessageValue.LeafletMessage::class.java
                MessageType.DIAGNOSIS -> MessageValue.DiagnosisMessage::class.java
                MessageType.DOCTOR_RESPONSE -> MessageValue.DoctorResponseMessage::class.java
                MessageType.NOTICE -> MessageValue.NoticeMessage::class.java
            })
            // JsonObject.get returns null for absent keys, so id, sent_at, undoable and rateable
            // must be present. Only reportable falls back to false when it is missing.
            return MessageModel(
                id = get("id").asString,
                sentAt = get("sent_at").asString,
                sender = context.deserialize(get("sender"), SenderModel::class.java),
                undoable = get("undoable").asBoolean,
                reportable = get("reportable")?.asBoolean ?: false,
                rateable = get("rateable").asBoolean,
                rating = context.deserialize(get("rating"), RatingModel::class.java),
                type = type,
                value = messageValue,
                input = context.deserialize(get("input"), InputModel::class.java)
            )
        }
    }
}
