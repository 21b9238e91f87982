/*
 * A titled group of text lines shown with a possible condition.
 */
package com.belvevia.sdk.healthrecords.domain.triage.model

data class ConditionExtra(val title: String, val items: List<String>)
