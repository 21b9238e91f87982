/*
 * Maps each ISO code request to Loading(null), then Ready with the region or Error with the
 * failure. An empty repository result is turned into RegionNotFoundException, so it also arrives
 * as Error.
 */
package com.belvevia.sdk.common.usecase.regions.getregion

import com.belvevia.domainmodule.base.UseCase
import com.belvevia.domainmodule.base.UseCaseRequest
import com.belvevia.domainmodule.regions.repository.GetRegionByIsoCodeRepository
import com.belvevia.domainmodule.usecase.Request
import io.reactivex.Observable

/** A region by its ISO code. */
data class GetRegionByIsoCodeRequest(val isoCode: String) : UseCaseRequest, Request

/** The region with no such ISO code. */
class RegionNotFoundException(val isoCode: String) : RuntimeException("No region with ISO code $isoCode")

class GetRegionByIsoCodeUseCase(private val repository: GetRegionByIsoCodeRepository) :
    UseCase<GetRegionByIsoCodeRequest, GetRegionByIsoCodeStatus> {
    /**
     * switchMap abandons the lookup for an earlier code when a new one arrives. Requesting a code
     * the repository has no region for yields Loading(null), then Error holding
     * RegionNotFoundException with that code; errors are caught per request, so the stream keeps
     * serving later codes.
     */
    override fun apply(upstream: Observable<GetRegionByIsoCodeRequest>): Observable<GetRegionByIsoCodeStatus> =
        upstream.switchMap { request ->
            repository.getRegionByIsoCode(request.isoCode)
                .switchIfEmpty(io.reactivex.Single.error(RegionNotFoundException(request.isoCode)))
                .map<GetRegionByIsoCodeStatus> { GetRegionByIsoCodeStatus.Ready(it) }
                .onErrorReturn { GetRegionByIsoCodeStatus.Error(it) }
                .toObservable()
                .startWith(GetRegionByIsoCodeStatus.Loading(null))
        }
}
