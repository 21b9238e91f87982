/*
 * Hands SDK callers the health-check use cases as stream transformers. Each getter returns an
 * injected use case whose apply turns an Observable of requests into a source of statuses:
 * Loading, then Ready or Error for each request. Callers push requests in, for example with
 * compose, and observe the statuses that come back. No state is kept beyond the four injected
 * instances, so every call to a getter returns the same object.
 */
package com.belvevia.sdk.healthcheck

import com.belvevia.domainmodule.base.UseCase
import com.belvevia.sdk.healthcheck.domain.usecases.gethealthcheckcategories.GetHealthCheckCategoriesRequest
import com.belvevia.sdk.healthcheck.domain.usecases.gethealthcheckcategories.GetHealthCheckCategoriesStatus
import com.belvevia.sdk.healthcheck.domain.usecases.gethealthcheckcategories.GetHealthCheckCategoriesUseCase
import com.belvevia.sdk.healthcheck.domain.usecases.gethealthcheckcategory.GetHealthCheckCategoryRequest
import com.belvevia.sdk.healthcheck.domain.usecases.gethealthcheckcategory.GetHealthCheckCategoryStatus
import com.belvevia.sdk.healthcheck.domain.usecases.gethealthcheckcategory.GetHealthCheckCategoryUseCase
import com.belvevia.sdk.healthcheck.domain.usecases.gethealthsummary.GetHealthSummaryRequest
import com.belvevia.sdk.healthcheck.domain.usecases.gethealthsummary.GetHealthSummaryStatus
import com.belvevia.sdk.healthcheck.domain.usecases.gethealthsummary.GetHealthSummaryUseCase
import com.belvevia.usecases.gethealthcheckconversationstatus.GetHealthCheckConversationStatus
import com.belvevia.usecases.gethealthcheckconversationstatus.GetHealthCheckConversationStatusRequest
import com.belvevia.usecases.gethealthcheckconversationstatus.GetHealthCheckConversationStatusUseCase

/**
 * The four use cases arrive through the constructor; this class builds none of them and only
 * forwards them.
 */
class RxHealthCheckApiImpl(
    private val getHealthCheckConversationStatusUseCase: GetHealthCheckConversationStatusUseCase,
    private val getHealthCheckCategoriesUseCase: GetHealthCheckCategoriesUseCase,
    private val getHealthCheckCategoryUseCase: GetHealthCheckCategoryUseCase,
    private val getHealthSummaryUseCase: GetHealthSummaryUseCase
) : BabylonRxHealthCheckApi {

    /**
     * Categories use case, filtered by the types and ids the request sets.
     */
    override fun getHealthCategories(): UseCase<GetHealthCheckCategoriesRequest, GetHealthCheckCategoriesStatus> =
        getHealthCheckCategoriesUseCase

    override fun getHealthCategory(): UseCase<GetHealthCheckCategoryRequest, GetHealthCheckCategoryStatus> =
        getHealthCheckCategoryUseCase

    override fun getHealthCheckConversationStatus():
        UseCase<GetHealthCheckConversationStatusRequest, GetHealthCheckConversationStatus> =
        getHealthCheckConversationStatusUseCase

    /**
     * Summary use case; each request emitted starts a fresh fetch of every category.
     */
    override fun getHealthSummary(): UseCase<GetHealthSummaryRequest, GetHealthSummaryStatus> = getHealthSummaryUseCase
}
