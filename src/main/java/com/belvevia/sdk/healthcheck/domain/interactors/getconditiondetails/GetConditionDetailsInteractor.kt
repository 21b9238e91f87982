/*
 * Fetches the details of one condition from the health-check gateway by its id. The gateway call
 * runs on the IO scheduler, and the result comes back on the main scheduler. Success goes straight
 * to the output, while any error is passed to the shared error dispatcher together with that
 * output.
 */
package com.belvevia.sdk.healthcheck.domain.interactors.getconditiondetails

import com.belvevia.domainmodule.rx.RxJava2Schedulers
import com.belvevia.domainmodule.usecase.Interactor
import com.belvevia.domainmodule.usecase.errors.OutputErrorDispatcher
import com.belvevia.sdk.healthcheck.domain.gateway.HealthCheckGateway
import io.reactivex.disposables.Disposable
import javax.inject.Inject

class GetConditionDetailsInteractor @Inject constructor(
    private val healthCheckGateway: HealthCheckGateway,
    private val rxJava2Schedulers: RxJava2Schedulers,
    private val outputErrorDispatcher: OutputErrorDispatcher
) : Interactor<GetConditionDetailsRequest, GetConditionDetailsOutput> {
    override fun execute(
        request: GetConditionDetailsRequest,
        output: GetConditionDetailsOutput
    ): Disposable {
        // Subscribing starts as soon as execute is called, so callers keep the returned Disposable
        // to stop later callbacks from reaching the output.
        return healthCheckGateway.getConditionDetails(request.conditionId)
            .subscribeOn(rxJava2Schedulers.io())
            .observeOn(rxJava2Schedulers.main())
            .subscribe(
                output::onConditionDetailsReceived,
                { errorThrowable ->
                    outputErrorDispatcher.dispatch(errorThrowable, output)
                }
            )
    }
}
