/*
 * Fetches the initial health-check flows from the gateway without any input. The work runs on the
 * IO scheduler and results are delivered on the main scheduler. A successful result goes to the
 * output's receive callback, and any error goes through the error dispatcher together with that
 * same output.
 */
package com.belvevia.sdk.healthcheck.domain.interactors.getinitialflows

import com.belvevia.domainmodule.rx.RxJava2Schedulers
import com.belvevia.domainmodule.usecase.NoArgInteractor
import com.belvevia.domainmodule.usecase.errors.OutputErrorDispatcher
import com.belvevia.sdk.healthcheck.domain.gateway.HealthCheckGateway
import io.reactivex.disposables.Disposable
import javax.inject.Inject

class GetInitialHealthCheckFlowsInteractor @Inject constructor(
    private val healthCheckGateway: HealthCheckGateway,
    private val rxJava2Schedulers: RxJava2Schedulers,
    private val outputErrorDispatcher: OutputErrorDispatcher
) : NoArgInteractor<GetInitialHealthCheckFlowsOutput> {
    /**
     * The caller owns the returned Disposable and disposes it to stop delivery to the output.
     */
    override fun execute(output: GetInitialHealthCheckFlowsOutput): Disposable {
        return healthCheckGateway.getInitialHealthCheckFlows()
            .subscribeOn(rxJava2Schedulers.io())
            .observeOn(rxJava2Schedulers.main())
            .subscribe(output::onInitialHealthCheckFlowsReceived) {
                outputErrorDispatcher.dispatch(it, output)
            }
    }
}
