/*
 * Declares the reactive side of the health check SDK: each getter hands back a UseCase typed by
 * its request and status classes instead of taking an output callback and returning a Disposable
 * as BabylonHealthCheckApi does.
 */
package com.belvevia.sdk.healthcheck;

import com.belvevia.domainmodule.base.UseCase;
import com.belvevia.sdk.healthcheck.domain.usecases.gethealthcheckcategories.GetHealthCheckCategoriesRequest;
import com.belvevia.sdk.healthcheck.domain.usecases.gethealthcheckcategories.GetHealthCheckCategoriesStatus;
import com.belvevia.sdk.healthcheck.domain.usecases.gethealthcheckcategory.GetHealthCheckCategoryRequest;
import com.belvevia.sdk.healthcheck.domain.usecases.gethealthcheckcategory.GetHealthCheckCategoryStatus;
import com.belvevia.sdk.healthcheck.domain.usecases.gethealthsummary.GetHealthSummaryRequest;
import com.belvevia.sdk.healthcheck.domain.usecases.gethealthsummary.GetHealthSummaryStatus;
import com.belvevia.usecases.gethealthcheckconversationstatus.GetHealthCheckConversationStatus;
import com.belvevia.usecases.gethealthcheckconversationstatus.GetHealthCheckConversationStatusRequest;

import org.jetbrains.annotations.NotNull;

public interface BabylonRxHealthCheckApi {

    @NotNull
    UseCase<GetHealthCheckCategoriesRequest, GetHealthCheckCategoriesStatus> getHealthCategories();

    /**
     * Single-category counterpart of getHealthCategories; the shown component builds it on its own
     * category repository rather than the categories one.
     */
    @NotNull
    UseCase<GetHealthCheckCategoryRequest, GetHealthCheckCategoryStatus> getHealthCategory();

    /**
     * The request and status types here come from com.belvevia.usecases, not from the healthcheck
     * domain packages.
     */
    @NotNull
    UseCase<GetHealthCheckConversationStatusRequest, GetHealthCheckConversationStatus> getHealthCheckConversationStatus();

    /**
     * In the shown component this use case is built from the same categories repository that backs
     * getHealthCategories, not from a separate summary source.
     */
    @NotNull
    UseCase<GetHealthSummaryRequest, GetHealthSummaryStatus> getHealthSummary();
}
