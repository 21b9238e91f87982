package com.belvevia.sdk.healthrecords.domain.triage.model

data class Condition(
    val name: String,
    val leafletUrl: String?,
    val commonTreatmentDescription: String?,
    val overview: String?,
    val positiveRelatedSymptoms: List<String>,
    val extras: List<ConditionExtra>,
    val probability: Probability
) {
    /** How likely the condition is: a label to show and its level (higher is more likely). */
    data class Probability(val label: String, val level: Int)
}
