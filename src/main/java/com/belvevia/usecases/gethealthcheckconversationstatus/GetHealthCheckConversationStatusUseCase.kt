/*
 * Turns each health-check status request into a stream of Loading followed by Ready or Error.
 * switchMap makes a newer request drop the fetch of the previous one, so only the latest request's
 * statuses reach the subscriber.
 */
package com.belvevia.usecases.gethealthcheckconversationstatus

import com.belvevia.domainmodule.base.UseCase
import com.belvevia.domainmodule.monitor.repository.HealthCheckStatusRepository
import io.reactivex.Observable
import io.reactivex.ObservableSource
import javax.inject.Inject

/** Loading, then the status of the patient's health-check conversation (or the error). */
class GetHealthCheckConversationStatusUseCase @Inject constructor(
    private val healthCheckStatusRepository: HealthCheckStatusRepository
) : UseCase<GetHealthCheckConversationStatusRequest, GetHealthCheckConversationStatus> {

    /**
     * onErrorReturn emits Error instead of ending the stream, so later requests still run.
     * request.cached is passed straight to the repository.
     */
    override fun apply(
        upstream: Observable<GetHealthCheckConversationStatusRequest>
    ): ObservableSource<GetHealthCheckConversationStatus> =
        upstream.switchMap { request ->
            healthCheckStatusRepository.getHealthCheckFlowsStatus(request.cached)
                .map<GetHealthCheckConversationStatus> { GetHealthCheckConversationStatus.Ready(it) }
                .onErrorReturn { GetHealthCheckConversationStatus.Error(it) }
                .toObservable()
                .startWith(GetHealthCheckConversationStatus.Loading)
        }
}
