/*
 * Refetches every category for each request and condenses the result into counts. toHealthSummary
 * groups the list three ways: all categories by status, ORGAN categories by status with a
 * completeness flag, and every disease-risk item by the band its value falls in, which rangeStatus
 * picks. No state is kept between requests.
 */
package com.belvevia.sdk.healthcheck.domain.usecases.gethealthsummary

import com.belvevia.domainmodule.base.UseCase
import com.belvevia.sdk.healthcheck.domain.gateway.GetHealthCategoriesGatewayRequest
import com.belvevia.sdk.healthcheck.domain.model.HealthCategory
import com.belvevia.sdk.healthcheck.domain.model.HealthCategoryDataAvailability
import com.belvevia.sdk.healthcheck.domain.model.HealthCategoryType
import com.belvevia.sdk.healthcheck.domain.model.HealthMetricItem
import com.belvevia.sdk.healthcheck.domain.model.HealthSummary
import com.belvevia.sdk.healthcheck.domain.model.RangeStatus
import com.belvevia.sdk.healthcheck.domain.repository.HealthCheckCategoriesRepository
import io.reactivex.Observable
import io.reactivex.ObservableSource
import javax.inject.Inject

/**
 * The summary of all the patient's categories: how many categories stand at each status (score),
 * the same for the organs, and the disease risks rated by the band their value falls in.
 */
class GetHealthSummaryUseCase @Inject constructor(
    private val repository: HealthCheckCategoriesRepository
) : UseCase<GetHealthSummaryRequest, GetHealthSummaryStatus> {

    /**
     * The request's contents are not read, and the empty filter lists ask for every category.
     * switchMap drops an older fetch when a new request arrives.
     */
    override fun apply(upstream: Observable<GetHealthSummaryRequest>): ObservableSource<GetHealthSummaryStatus> =
        upstream.switchMap {
            repository.getHealthCategories(GetHealthCategoriesGatewayRequest(emptyList(), emptyList(), emptyList()))
                .map<GetHealthSummaryStatus> { GetHealthSummaryStatus.Ready(it.toHealthSummary()) }
                .onErrorReturn { GetHealthSummaryStatus.Error(it) }
                .toObservable()
                .startWith(GetHealthSummaryStatus.Loading)
        }

    private fun List<HealthCategory>.toHealthSummary(): HealthSummary {
        val organs = filter { it.type == HealthCategoryType.ORGAN }
        // Values 2.0, 7.5 and null against the bands [-,5) LOW and [5,-) HIGH give 3 risks,
        // incomplete, with LOW 1 and HIGH 1.
        val riskItems = flatMap { it.healthMetrics?.diseaseRisk?.items.orEmpty() }
        // eachCount lists only the statuses that occur, so an unused status is absent from the map
        // rather than counted as 0.
        return HealthSummary(
            diseaseRisks = if (riskItems.isEmpty()) null else HealthSummary.DiseaseRisks(
                numberOfDiseaseRisks = riskItems.size,
                incompleteAssessment = riskItems.any { it.value == null },
                summary = riskItems.mapNotNull { it.rangeStatus() }.groupingBy { it }.eachCount()
            ),
            organsHealth = if (organs.isEmpty()) null else HealthSummary.OrgansHealth(
                incompleteAssessment = organs.any { it.dataAvailability != HealthCategoryDataAvailability.AVAILABLE },
                summary = organs.groupingBy { it.status }.eachCount()
            ),
            score = if (isEmpty()) null else groupingBy { it.status }.eachCount()
        )
    }

    /**
     * The first matching band wins, with min inclusive, max exclusive and a null bound open, so
     * 5.0 falls in [5,-). A null value or no matching band gives null.
     */
    private fun HealthMetricItem.rangeStatus(): RangeStatus? {
        val itemValue = value ?: return null
        return ranges.firstOrNull { (it.min == null || itemValue >= it.min) && (it.max == null || itemValue < it.max) }
            ?.status
    }
}
