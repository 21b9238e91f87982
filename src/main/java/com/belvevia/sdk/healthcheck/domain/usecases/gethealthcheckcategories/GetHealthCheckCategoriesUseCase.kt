/*
 * Turns each incoming request into a fresh repository fetch and reports its progress as statuses.
 */
package com.belvevia.sdk.healthcheck.domain.usecases.gethealthcheckcategories

import com.belvevia.domainmodule.base.UseCase
import com.belvevia.sdk.healthcheck.domain.repository.HealthCheckCategoriesRepository
import io.reactivex.Observable
import io.reactivex.ObservableSource
import javax.inject.Inject

/** Loading, then the categories the request asks for (or the error). */
class GetHealthCheckCategoriesUseCase @Inject constructor(
    private val repository: HealthCheckCategoriesRepository
) : UseCase<GetHealthCheckCategoriesRequest, GetHealthCheckCategoriesStatus> {

    /**
     * switchMap drops an older request's fetch once a newer request arrives, so a stale list is
     * never emitted. onErrorReturn sits inside it, so a failed fetch becomes Error without ending
     * the outer stream. The explicit map type widens Ready to the sealed status so that Error
     * fits.
     */
    override fun apply(upstream: Observable<GetHealthCheckCategoriesRequest>): ObservableSource<GetHealthCheckCategoriesStatus> =
        upstream.switchMap { request ->
            repository.getHealthCategories(request.toGatewayRequest())
                .map<GetHealthCheckCategoriesStatus> { GetHealthCheckCategoriesStatus.Ready(it) }
                .onErrorReturn { GetHealthCheckCategoriesStatus.Error(it) }
                .toObservable()
                .startWith(GetHealthCheckCategoriesStatus.Loading)
        }
}
