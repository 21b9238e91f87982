/*
 * Turns each incoming request into a status stream for the full region list: Loading first, then
 * Ready with the repository's list, or Error holding the failure.
 */
package com.belvevia.sdk.common.usecase.regions.getallregions

import com.belvevia.domainmodule.base.ErrorState
import com.belvevia.domainmodule.base.UseCase
import com.belvevia.domainmodule.base.UseCaseStatus
import com.belvevia.domainmodule.regions.model.Region
import com.belvevia.domainmodule.regions.repository.GetAllRegionsRepository
import io.reactivex.Observable

sealed class GetAllRegionsStatus : UseCaseStatus {
    object Loading : GetAllRegionsStatus()
    data class Ready(val regions: List<Region>) : GetAllRegionsStatus()
    data class Error(override val throwable: Throwable) : GetAllRegionsStatus(), ErrorState
}

class GetAllRegionsUseCase(private val repository: GetAllRegionsRepository) : UseCase<GetAllRegionsRequest, GetAllRegionsStatus> {
    /**
     * switchMap drops the lookup in flight when a new request arrives, so only the newest
     * request's statuses reach downstream; the request's contents are never read.
     */
    override fun apply(upstream: Observable<GetAllRegionsRequest>): Observable<GetAllRegionsStatus> =
        upstream.switchMap {
            // onErrorReturn keeps the outer stream alive after a failure, so a later request can
            // retry.
            repository.getAllRegions()
                .map<GetAllRegionsStatus> { GetAllRegionsStatus.Ready(it) }
                .onErrorReturn { GetAllRegionsStatus.Error(it) }
                .toObservable()
                .startWith(GetAllRegionsStatus.Loading)
        }
}
