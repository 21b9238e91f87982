/*
 * Serves the callback API by two routes. Categories, a single category, the summary and the
 * conversation status each wrap their request in a one-item Observable, pass it through the
 * matching transformer of the Rx API and subscribe with subscribeAsLegacyApi, turning Ready into
 * the output's success call and Error into the error dispatcher. Condition details, rating and
 * initial flows look up an interactor by its class in the injected provider maps and let it
 * execute against the output. Every method returns a Disposable.
 */
package com.belvevia.sdk.healthcheck

import com.belvevia.domainmodule.logging.BabyLog
import com.belvevia.domainmodule.monitor.model.HealthCheckFlowsStatus
import com.belvevia.domainmodule.rx.RxJava2Schedulers
import com.belvevia.domainmodule.usecase.Interactor
import com.belvevia.domainmodule.usecase.NoArgInteractor
import com.belvevia.domainmodule.usecase.Output
import com.belvevia.domainmodule.usecase.errors.OutputErrorDispatcher
import com.belvevia.domainmodule.usecase.subscribeAsLegacyApi
import com.belvevia.sdk.healthcheck.domain.interactors.getconditiondetails.GetConditionDetailsInteractor
import com.belvevia.sdk.healthcheck.domain.interactors.getconditiondetails.GetConditionDetailsOutput
import com.belvevia.sdk.healthcheck.domain.interactors.getconditiondetails.GetConditionDetailsRequest
import com.belvevia.sdk.healthcheck.domain.interactors.gethealthcategories.GetHealthCategoriesOutput
import com.belvevia.sdk.healthcheck.domain.interactors.gethealthcategories.GetHealthCategoriesRequest
import com.belvevia.sdk.healthcheck.domain.interactors.gethealthcategories.toUseCaseRequest
import com.belvevia.sdk.healthcheck.domain.interactors.gethealthcategory.GetHealthCategoryOutput
import com.belvevia.sdk.healthcheck.domain.interactors.gethealthcategory.GetHealthCategoryRequest
import com.belvevia.sdk.healthcheck.domain.interactors.gethealthcategory.toUseCaseRequest
import com.belvevia.sdk.healthcheck.domain.interactors.gethealthcheckconversationstatus.GetHealthCheckConversationStatusOutput
import com.belvevia.sdk.healthcheck.domain.interactors.gethealthcheckconversationstatus.GetHealthCheckConversationStatusRequest
import com.belvevia.sdk.healthcheck.domain.interactors.gethealthsummary.GetHealthSummaryOutput
import com.belvevia.sdk.healthcheck.domain.interactors.getinitialflows.GetInitialHealthCheckFlowsInteractor
import com.belvevia.sdk.healthcheck.domain.interactors.getinitialflows.GetInitialHealthCheckFlowsOutput
import com.belvevia.sdk.healthcheck.domain.interactors.ratehealthcheck.RateHealthCheckInteractor
import com.belvevia.sdk.healthcheck.domain.interactors.ratehealthcheck.RateHealthCheckOutput
import com.belvevia.sdk.healthcheck.domain.interactors.ratehealthcheck.RateHealthCheckRequest
import com.belvevia.sdk.healthcheck.domain.usecases.gethealthcheckcategories.GetHealthCheckCategoriesStatus
import com.belvevia.sdk.healthcheck.domain.usecases.gethealthcheckcategory.GetHealthCheckCategoryStatus
import com.belvevia.sdk.healthcheck.domain.usecases.gethealthsummary.GetHealthSummaryRequest
import com.belvevia.sdk.healthcheck.domain.usecases.gethealthsummary.GetHealthSummaryStatus
import com.belvevia.usecases.gethealthcheckconversationstatus.GetHealthCheckConversationStatus
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import javax.inject.Provider
import com.belvevia.usecases.gethealthcheckconversationstatus.GetHealthCheckConversationStatusRequest as StatusUseCaseRequest

/**
 * The callback form of the health-check SDK: condition details, rating and initial flows run
 * through their interactors; categories, summary and conversation status through the Rx use
 * cases, delivered once they are no longer loading.
 */
class HealthCheckApiImpl(
    private val interactors: Map<Class<*>, @JvmSuppressWildcards Provider<*>>,
    private val noArgInteractors: Map<Class<*>, @JvmSuppressWildcards Provider<*>>,
    private val babyLog: BabyLog,
    private val rxApi: BabylonRxHealthCheckApi,
    private val outputErrorDispatcher: OutputErrorDispatcher,
    private val schedulers: RxJava2Schedulers
) : BabylonHealthCheckApi {

    /**
     * Asks the provider registered for the class for an instance on each call; getValue throws
     * NoSuchElementException when no provider is registered, and the cast checks only that the
     * result is an Interactor, not its request or output types.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <R : com.belvevia.domainmodule.usecase.Request, O : Output> interactor(type: Class<*>) =
        interactors.getValue(type).get() as Interactor<R, O>

    /**
     * Same lookup over the separate no-argument map, so a class registered only in interactors is
     * not found here.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <O : Output> noArgInteractor(type: Class<*>) = noArgInteractors.getValue(type).get() as NoArgInteractor<O>

    /**
     * Each call builds a new one-item stream, so every call runs the categories pipeline on its
     * own subscription instead of sharing an earlier one.
     */
    override fun getHealthCategories(request: GetHealthCategoriesRequest, output: GetHealthCategoriesOutput): Disposable =
        Observable.just(request.toUseCaseRequest())
            .compose(rxApi.healthCategories)
            .subscribeAsLegacyApi<GetHealthCheckCategoriesStatus, GetHealthCheckCategoriesStatus.Loading>(schedulers, {
                // Error statuses that arrive as values go to the same dispatcher as stream errors
                // in the last lambda, so the output sees one error path either way.
                when (it) {
                    is GetHealthCheckCategoriesStatus.Ready -> output.onHealthCategoriesFetched(it.healthCategories)
                    is GetHealthCheckCategoriesStatus.Error -> outputErrorDispatcher.dispatch(it.throwable, output)
                    // Loading produces no callback to the output.
                    GetHealthCheckCategoriesStatus.Loading -> Unit
                }
            }, { outputErrorDispatcher.dispatch(it, output) })

    override fun getHealthCategory(request: GetHealthCategoryRequest, output: GetHealthCategoryOutput): Disposable =
        Observable.just(request.toUseCaseRequest())
            .compose(rxApi.healthCategory)
            .subscribeAsLegacyApi<GetHealthCheckCategoryStatus, GetHealthCheckCategoryStatus.Loading>(schedulers, {
                // Same status handling as getHealthCategories, for a single category.
                when (it) {
                    is GetHealthCheckCategoryStatus.Ready -> output.onHealthCategoryFetched(it.healthCategory)
                    is GetHealthCheckCategoryStatus.Error -> outputErrorDispatcher.dispatch(it.throwable, output)
                    GetHealthCheckCategoryStatus.Loading -> Unit
                }
            }, { outputErrorDispatcher.dispatch(it, output) })

    /**
     * Takes no request from the caller: the summary always asks with the shared
     * GetHealthSummaryRequest.INSTANCE.
     */
    override fun getHealthSummary(output: GetHealthSummaryOutput): Disposable =
        Observable.just(GetHealthSummaryRequest.INSTANCE)
            .compose(rxApi.healthSummary)
            .subscribeAsLegacyApi<GetHealthSummaryStatus, GetHealthSummaryStatus.Loading>(schedulers, {
                when (it) {
                    is GetHealthSummaryStatus.Ready -> output.onHealthSummaryFetched(it.healthSummary)
                    is GetHealthSummaryStatus.Error -> outputErrorDispatcher.dispatch(it.throwable, output)
                    GetHealthSummaryStatus.Loading -> Unit
                }
            }, { outputErrorDispatcher.dispatch(it, output) })

    /**
     * Asks the provider for the interactor on every call, then hands it the caller's request and
     * output unchanged; the Disposable is whatever execute returns.
     */
    override fun getConditionDetails(request: GetConditionDetailsRequest, output: GetConditionDetailsOutput): Disposable =
        interactor<GetConditionDetailsRequest, GetConditionDetailsOutput>(GetConditionDetailsInteractor::class.java)
            .execute(request, output)

    /**
     * Same route as getConditionDetails, keyed by RateHealthCheckInteractor's class.
     */
    override fun rateHealthCheck(request: RateHealthCheckRequest, output: RateHealthCheckOutput): Disposable =
        interactor<RateHealthCheckRequest, RateHealthCheckOutput>(RateHealthCheckInteractor::class.java)
            .execute(request, output)

    /**
     * Only the cached flag of the caller's request carries into the use case request, which is
     * imported as StatusUseCaseRequest because both request classes share a simple name.
     */
    override fun getHealthCheckConversationStatus(
        request: GetHealthCheckConversationStatusRequest,
        output: GetHealthCheckConversationStatusOutput
    ): Disposable =
        Observable.just(StatusUseCaseRequest(request.cached))
            .compose(rxApi.healthCheckConversationStatus)
            .subscribeAsLegacyApi<GetHealthCheckConversationStatus, GetHealthCheckConversationStatus.Loading>(schedulers, {
                // A Ready status maps to exactly one output call: NotStarted and InProgress pass
                // their conversationId, while NotSent and Completed use argument-free callbacks.
                when (it) {
                    is GetHealthCheckConversationStatus.Ready -> when (val status = it.status) {
                        is HealthCheckFlowsStatus.NotStarted -> output.onNotStarted(status.conversationId)
                        is HealthCheckFlowsStatus.InProgress -> output.onProgress(status.conversationId)
                        HealthCheckFlowsStatus.NotSent -> output.onNotSent()
                        HealthCheckFlowsStatus.Completed -> output.onCompleted()
                    }
                    is GetHealthCheckConversationStatus.Error -> outputErrorDispatcher.dispatch(it.throwable, output)
                    GetHealthCheckConversationStatus.Loading -> Unit
                }
            }, { outputErrorDispatcher.dispatch(it, output) })

    /**
     * Logs before resolving, so the message appears even when the interactor lookup then throws.
     */
    override fun getInitialHealthCheckFlows(output: GetInitialHealthCheckFlowsOutput): Disposable {
        babyLog.d("Getting the initial health-check flows")
        return noArgInteractor<GetInitialHealthCheckFlowsOutput>(GetInitialHealthCheckFlowsInteractor::class.java)
            .execute(output)
    }
}
