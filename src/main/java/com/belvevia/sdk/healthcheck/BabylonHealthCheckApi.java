package com.belvevia.sdk.healthcheck;

import com.belvevia.sdk.healthcheck.domain.interactors.getconditiondetails.GetConditionDetailsOutput;
import com.belvevia.sdk.healthcheck.domain.interactors.getconditiondetails.GetConditionDetailsRequest;
import com.belvevia.sdk.healthcheck.domain.interactors.gethealthcategories.GetHealthCategoriesOutput;
import com.belvevia.sdk.healthcheck.domain.interactors.gethealthcategories.GetHealthCategoriesRequest;
import com.belvevia.sdk.healthcheck.domain.interactors.gethealthcategory.GetHealthCategoryOutput;
import com.belvevia.sdk.healthcheck.domain.interactors.gethealthcategory.GetHealthCategoryRequest;
import com.belvevia.sdk.healthcheck.domain.interactors.gethealthcheckconversationstatus.GetHealthCheckConversationStatusOutput;
import com.belvevia.sdk.healthcheck.domain.interactors.gethealthcheckconversationstatus.GetHealthCheckConversationStatusRequest;
import com.belvevia.sdk.healthcheck.domain.interactors.gethealthsummary.GetHealthSummaryOutput;
import com.belvevia.sdk.healthcheck.domain.interactors.getinitialflows.GetInitialHealthCheckFlowsOutput;
import com.belvevia.sdk.healthcheck.domain.interactors.ratehealthcheck.RateHealthCheckOutput;
import com.belvevia.sdk.healthcheck.domain.interactors.ratehealthcheck.RateHealthCheckRequest;

import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;

public interface BabylonHealthCheckApi {

    /**
     * Gets the health categories.
     *
     * @param request request parameters
     * @param output  receives the result callbacks
     * @return a Disposable that cancels the request
     */
    @NotNull
    Disposable getHealthCategories(@NotNull GetHealthCategoriesRequest request, @NotNull GetHealthCategoriesOutput output);

    /**
     * Gets a single health category.
     *
     * @param request request parameters
     * @param output  receives the result callbacks
     * @return a Disposable that cancels the request
     */
    @NotNull
    Disposable getHealthCategory(
            @NotNull GetHealthCategoryRequest request, @NotNull GetHealthCategoryOutput output);

    /**
     * Gets the health summary.
     *
     * @param output receives the result callbacks
     * @return a Disposable that cancels the request
     */
    @NotNull
    Disposable getHealthSummary(
            @NotNull GetHealthSummaryOutput output);

    /**
     * Requests the details of a condition.
     *
     * @param request request parameters
     * @param output  receives the result callbacks
     * @return a Disposable that cancels the request
     */
    @NotNull
    Disposable getConditionDetails(@NotNull GetConditionDetailsRequest request, @NotNull GetConditionDetailsOutput output);

    /**
     * Rates a health check.
     *
     * @param request request parameters
     * @param output  receives the result callbacks
     * @return a Disposable that cancels the request
     */
    @NotNull
    Disposable rateHealthCheck(@NotNull RateHealthCheckRequest request, @NotNull RateHealthCheckOutput output);

    /**
     * Gets the status of a health check conversation.
     *
     * @param request request parameters
     * @param output  receives the result callbacks
     * @return a Disposable that cancels the request
     */
    @NotNull
    Disposable getHealthCheckConversationStatus(
            @NotNull GetHealthCheckConversationStatusRequest request,
            @NotNull GetHealthCheckConversationStatusOutput output);

    /**
     * Loads the initial health check flows. Like getHealthSummary, it takes no request parameters,
     * only the output that receives the result callbacks. The returned Disposable cancels the
     * request.
     */
    @NotNull
    Disposable getInitialHealthCheckFlows(@NotNull GetInitialHealthCheckFlowsOutput output);
}
