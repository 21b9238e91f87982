/*
 * Sends a health check rating to the rating gateway on the IO scheduler, then tells the output on
 * the main scheduler, passing failures to the error dispatcher.
 */
package com.belvevia.sdk.healthcheck.domain.interactors.ratehealthcheck

import com.belvevia.domainmodule.rating.RatingGateway
import com.belvevia.domainmodule.rx.RxJava2Schedulers
import com.belvevia.domainmodule.usecase.Interactor
import com.belvevia.domainmodule.usecase.errors.OutputErrorDispatcher
import io.reactivex.disposables.Disposable
import javax.inject.Inject

class RateHealthCheckInteractor @Inject constructor(
    private val ratingGateway: RatingGateway, private val rxJava2Schedulers: RxJava2Schedulers,
    private val outputErrorDispatcher: OutputErrorDispatcher
) : Interactor<RateHealthCheckRequest, RateHealthCheckOutput> {

    companion object {
        /**
         * Sent to the gateway as the service name, so every rating from this interactor carries
         * the same value.
         */
        const val MONITOR_SERVICE = "Healthcheck"
    }

    /**
     * The caller can cancel the call with the returned Disposable; the rating type is sent as its
     * name.
     */
    override fun execute(request: RateHealthCheckRequest, output: RateHealthCheckOutput): Disposable =
        ratingGateway.setRating(request.rating, MONITOR_SERVICE, request.comment, request.ratingType.name)
            .subscribeOn(rxJava2Schedulers.io())
            .observeOn(rxJava2Schedulers.main())
            .subscribe({
                output.onRateHealthCheckComplete()
            }, {
                outputErrorDispatcher.dispatch(it, output)
            })
}
