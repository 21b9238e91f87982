/*
 * Fetches a country's states through the addresses gateway and emits them as statuses: Loading,
 * then Ready with the list or Error with the cause.
 */
package com.belvevia.sdk.common.usecase.states

import com.belvevia.domainmodule.addresses.gateway.AddressesGateway
import com.belvevia.domainmodule.addresses.model.State
import com.belvevia.domainmodule.base.ErrorState
import com.belvevia.domainmodule.base.UseCase
import com.belvevia.domainmodule.base.UseCaseRequest
import com.belvevia.domainmodule.base.UseCaseStatus
import com.belvevia.domainmodule.usecase.Request
import io.reactivex.Observable

/** The states of a country. */
data class GetStatesRequest(val countryCode: String) : UseCaseRequest, Request

/**
 * Error also implements ErrorState, so code that handles ErrorState can read its throwable without
 * knowing this type.
 */
sealed class GetStatesStatus : UseCaseStatus {
    object Loading : GetStatesStatus()
    data class Ready(val states: List<State>) : GetStatesStatus()
    data class Error(override val throwable: Throwable) : GetStatesStatus(), ErrorState
}

class GetStatesUseCase(private val addressesGateway: AddressesGateway) : UseCase<GetStatesRequest, GetStatesStatus> {
    /**
     * switchMap keeps only the newest country's lookup: with requests for two countries in quick
     * succession, the first one's statuses stop once the second arrives. Failures become Error
     * inside the inner stream, so the outer stream survives them.
     */
    override fun apply(upstream: Observable<GetStatesRequest>): Observable<GetStatesStatus> =
        upstream.switchMap { request ->
            addressesGateway.getStates(request.countryCode)
                .map<GetStatesStatus> { GetStatesStatus.Ready(it) }
                .onErrorReturn { GetStatesStatus.Error(it) }
                .toObservable()
                .startWith(GetStatesStatus.Loading)
        }
}
