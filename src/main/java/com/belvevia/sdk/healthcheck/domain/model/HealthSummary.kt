/*
 * Counts built by GetHealthSummaryUseCase; a section is null when nothing fed it.
 */
package com.belvevia.sdk.healthcheck.domain.model

data class HealthSummary(
    val diseaseRisks: DiseaseRisks?,
    val organsHealth: OrgansHealth?,
    val score: Map<HealthCategoryStatus, Int>?
) {
    /**
     * The summary counts only rated items, so its total can fall short of numberOfDiseaseRisks.
     */
    data class DiseaseRisks(
        val numberOfDiseaseRisks: Int,
        val incompleteAssessment: Boolean,
        val summary: Map<RangeStatus, Int>
    )

    data class OrgansHealth(val incompleteAssessment: Boolean, val summary: Map<HealthCategoryStatus, Int>)
}
