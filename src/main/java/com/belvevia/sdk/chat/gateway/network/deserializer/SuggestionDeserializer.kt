/*
 * Maps a suggestion object's "type" field to TextSuggestion or SymptomSuggestion and lets Gson
 * populate that subtype from the same object.
 */
package com.belvevia.sdk.chat.gateway.network.deserializer

import com.belvevia.sdk.chat.gateway.model.suggestion.SuggestionModel
import com.belvevia.sdk.chat.gateway.model.suggestion.SuggestionType
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import javax.inject.Inject

internal class SuggestionDeserializer @Inject constructor() : JsonDeserializer<SuggestionModel> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): SuggestionModel {
        with(json.asJsonObject) {
            return context.deserialize(
                json,
                when (context.deserialize<SuggestionType>(get("type"), SuggestionType::class.java)) {
                    SuggestionType.Text -> SuggestionModel.TextSuggestion::class.java
                    SuggestionType.Symptom -> SuggestionModel.SymptomSuggestion::class.java
                }
            )
        }
    }
}
