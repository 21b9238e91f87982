/*
 * Loads the triage report for a request's outcome id and hands it to the caller's output. The
 * outcome id is wrapped in a gateway request, the gateway call runs on the io scheduler, and
 * results are delivered on the main scheduler, with errors going through the error dispatcher
 * rather than straight to the output.
 */
package com.belvevia.sdk.healthrecords.domain.triage.interactors

import com.belvevia.domainmodule.rx.RxJava2Schedulers
import com.belvevia.domainmodule.usecase.Interactor
import com.belvevia.domainmodule.usecase.errors.OutputErrorDispatcher
import com.belvevia.sdk.healthrecords.domain.triage.gateway.GetTriageReportGatewayRequest
import com.belvevia.sdk.healthrecords.domain.triage.gateway.TriageGateway
import com.belvevia.sdk.healthrecords.interactors.triage.GetTriageReportOutput
import com.belvevia.sdk.healthrecords.interactors.triage.GetTriageReportRequest
import io.reactivex.disposables.Disposable
import javax.inject.Inject

class GetTriageReportInteractor @Inject constructor(
    private val triageGateway: TriageGateway,
    private val schedulers: RxJava2Schedulers,
    private val outputErrorDispatcher: OutputErrorDispatcher
) : Interactor<GetTriageReportRequest, GetTriageReportOutput> {

    /**
     * Callers should keep the returned Disposable; disposing it cancels the load so neither
     * callback reaches the output.
     */
    override fun execute(
        request: GetTriageReportRequest,
        output: GetTriageReportOutput
    ): Disposable {
        return triageGateway.getTriageReport(
            GetTriageReportGatewayRequest(request.outcomeId)
        )
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .subscribe(
                { triageReport -> output.onTriageReportLoaded(triageReport) },
                { error -> outputErrorDispatcher.dispatch(error, output) }
            )
    }
}
