/*
 * Turns a choices object into TextChoices or LocationChoices according to its "type" field,
 * deserializing the same object as the chosen subtype.
 */
package com.belvevia.sdk.chat.gateway.network.deserializer

import com.belvevia.sdk.chat.gateway.model.input.ChoicesModel
import com.belvevia.sdk.chat.gateway.model.input.ChoicesType
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import javax.inject.Inject

internal class ChoicesDeserializer @Inject constructor() : JsonDeserializer<ChoicesModel> {

    override fun deserialize(element: JsonElement, type: Type, context: JsonDeserializationContext): ChoicesModel {
        with(element.asJsonObject) {
            return context.deserialize(
                element,
                when (context.deserialize<ChoicesType>(get("type"), ChoicesType::class.java)) {
                    // Gson returns a null type for an absent field or for an enum value it does
                    // not recognise. That null is treated like TEXT, so only LOCATION needs its
                    // own branch.
                    ChoicesType.TEXT, null -> ChoicesModel.TextChoices::class.java
                    ChoicesType.LOCATION -> ChoicesModel.LocationChoices::class.java
                }
            )
        }
    }
}
