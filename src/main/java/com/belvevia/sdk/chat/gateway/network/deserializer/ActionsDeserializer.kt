/*
 * Reads the object's "type" field as an ActionType and lets Gson fill the matching ActionModel
 * subtype from that same object.
 */
package com.belvevia.sdk.chat.gateway.network.deserializer

import com.belvevia.sdk.chat.gateway.model.input.actions.ActionModel
import com.belvevia.sdk.chat.gateway.model.input.actions.ActionType
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import javax.inject.Inject

internal class ActionsDeserializer @Inject constructor() : JsonDeserializer<ActionModel> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ActionModel {
        with(json.asJsonObject) {
            // The whole object, type field included, is deserialized again as the chosen subtype.
            // That subtype must not be routed back to this deserializer, or the call would
            // recurse. Any type other than PHONE, EMAIL or APP_VIEW, including a missing one,
            // yields UnknownAction rather than an error.
            return context.deserialize(
                json,
                when (context.deserialize<ActionType>(get("type"), ActionType::class.java)) {
                    ActionType.PHONE -> ActionModel.PhoneAction::class.java
                    ActionType.EMAIL -> ActionModel.EmailAction::class.java
                    ActionType.APP_VIEW -> ActionModel.AppViewAction::class.java
                    else -> ActionModel.UnknownAction::class.java
                }
            )
        }
    }
}
