package com.belvevia.sdk.healthrecords.domain.triage.model

import com.belvevia.domainmodule.patients.model.Gender

/** The report of a chat's triage outcome: who it is for, the symptoms, the possible conditions and the advice. */
data class TriageReport(
    val age: String,
    val gender: Gender,
    val presentSymptoms: List<String>,
    val absentSymptoms: List<String>,
    val mightCauseDistressText: String?,
    val possibleConditions: List<Condition>,
    val decision: Decision
)
