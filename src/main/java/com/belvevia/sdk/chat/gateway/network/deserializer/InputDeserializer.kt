/*
 * Resolves an input object to one of six InputModel subtypes from its "type" field, then has Gson
 * read the whole object as that subtype. MessageDeserializer asks the context for an InputModel
 * from its "input" field, and that request lands here when this class is registered for
 * InputModel.
 */
package com.belvevia.sdk.chat.gateway.network.deserializer

import com.belvevia.sdk.chat.gateway.model.input.InputModel
import com.belvevia.sdk.chat.gateway.model.input.InputType
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import javax.inject.Inject

internal class InputDeserializer @Inject constructor() : JsonDeserializer<InputModel> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): InputModel {
        with(json.asJsonObject) {
            // The when lists every InputType with no else or null branch. Adding an enum constant
            // therefore needs a new mapping here before the code compiles.
            val inputModelClass = when (context.deserialize<InputType>(get("type"), InputType::class.java)) {
                InputType.TEXT -> InputModel.TextInput::class.java
                InputType.DATE -> InputModel.DateInput::class.java
                InputType.PHONE -> InputModel.PhoneInput::class.java
                InputType.SYMPTOM -> InputModel.SymptomInput::class.java
                InputType.TEXT_AND_FILES -> InputModel.TextAndFilesInput::class.java
                InputType.CHOICES -> InputModel.ChoicesInput::class.java
            }
            return context.deserialize(json, inputModelClass)
        }
    }
}
