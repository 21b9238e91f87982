package com.belvevia.domainmodule.chat.model

import com.google.gson.annotations.SerializedName

/** A symptom the chat can take as an answer. */
data class Symptom(
    @SerializedName("id") val symptomId: String,
    @SerializedName("name") val symptom: String,
    @SerializedName("description") val symptomDescription: String?
)
