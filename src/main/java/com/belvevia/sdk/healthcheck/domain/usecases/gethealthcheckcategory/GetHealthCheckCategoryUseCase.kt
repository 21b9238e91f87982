/*
 * Fetches one category for each request and reports Loading, then Ready with the category, or
 * Error.
 */
package com.belvevia.sdk.healthcheck.domain.usecases.gethealthcheckcategory

import com.belvevia.domainmodule.base.UseCase
import com.belvevia.sdk.healthcheck.domain.repository.HealthCheckCategoryRepository
import io.reactivex.Observable
import io.reactivex.ObservableSource
import javax.inject.Inject

class GetHealthCheckCategoryUseCase @Inject constructor(
    private val repository: HealthCheckCategoryRepository
) : UseCase<GetHealthCheckCategoryRequest, GetHealthCheckCategoryStatus> {

    /**
     * A new request cancels the previous fetch through switchMap; a failure becomes an Error
     * status, which leaves the stream open for later requests.
     */
    override fun apply(upstream: Observable<GetHealthCheckCategoryRequest>): ObservableSource<GetHealthCheckCategoryStatus> =
        upstream.switchMap { request ->
            repository.getHealthCategory(request.toGatewayRequest())
                .map<GetHealthCheckCategoryStatus> { GetHealthCheckCategoryStatus.Ready(it) }
                .onErrorReturn { GetHealthCheckCategoryStatus.Error(it) }
                .toObservable()
                .startWith(GetHealthCheckCategoryStatus.Loading)
        }
}
