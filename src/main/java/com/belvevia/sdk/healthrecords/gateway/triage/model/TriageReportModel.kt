/*
 * Gson wire model of a triage report, with @SerializedName mapping the server's snake_case keys
 * onto Kotlin properties. Nullable fields are those the gateway replaces with defaults or passes
 * on. Non-null ones are read directly. Gson fills the fields by reflection without Kotlin's null
 * checks, so the non-null types state what the server is expected to send rather than something
 * checked when parsing.
 */
package com.belvevia.sdk.healthrecords.gateway.triage.model

import com.google.gson.annotations.SerializedName

/** The triage report as the server sends it. */
data class TriageReportModel(
    @SerializedName("date_of_birth") val dateOfBirth: String?,
    @SerializedName("gender") val gender: String?,
    @SerializedName("present_symptoms") val presentSymptoms: List<String>?,
    @SerializedName("absent_symptoms") val absentSymptoms: List<String>?,
    @SerializedName("might_cause_distress_text") val mightCauseDistressText: String?,
    @SerializedName("possible_conditions") val possibleConditions: List<ConditionModel>?,
    @SerializedName("decision") val decision: DecisionModel
) {
    /**
     * One possible condition; its null lists become empty lists in the domain Condition.
     */
    data class ConditionModel(
        @SerializedName("name") val name: String,
        @SerializedName("leaflet_url") val leafletUrl: String?,
        @SerializedName("common_treatment_description") val commonTreatmentDescription: String?,
        @SerializedName("overview") val overview: String?,
        @SerializedName("positive_related_symptoms") val positiveRelatedSymptoms: List<String>?,
        @SerializedName("extras") val extras: List<ExtraModel>?,
        @SerializedName("probability") val probability: ProbabilityModel
    )

    /**
     * A titled list of lines within a condition; null items become an empty list.
     */
    data class ExtraModel(
        @SerializedName("title") val title: String,
        @SerializedName("items") val items: List<String>?
    )

    /**
     * Label and numeric level, copied unchanged into the domain Probability.
     */
    data class ProbabilityModel(
        @SerializedName("label") val label: String,
        @SerializedName("level") val level: Int
    )

    /**
     * The icon is matched to a Decision.Icon name in any letter case, and a null call_to_action
     * maps to NoAction.
     */
    data class DecisionModel(
        @SerializedName("title") val title: String,
        @SerializedName("explanation") val explanation: String,
        @SerializedName("disclaimer") val disclaimer: String,
        @SerializedName("icon") val icon: String,
        @SerializedName("call_to_action") val callToAction: CallToActionModel?
    )

    /** type is one of phone, location, app_view; anything else (or none) means no action. */
    data class CallToActionModel(
        @SerializedName("type") val type: String?,
        @SerializedName("label") val label: String?,
        @SerializedName("number") val number: String?,
        @SerializedName("place_type") val placeType: String?,
        @SerializedName("view") val view: String?
    )
}
