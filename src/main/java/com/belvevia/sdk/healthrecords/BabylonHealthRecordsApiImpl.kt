/*
 * Routes each public health-records call to an interactor looked up by class in a map of
 * providers, logging the request before the lookup.
 */
package com.belvevia.sdk.healthrecords

import com.belvevia.domainmodule.logging.BabyLog
import com.belvevia.sdk.healthrecords.domain.triage.interactors.GetTriageReportInteractor
import com.belvevia.sdk.healthrecords.interactors.triage.GetTriageReportOutput
import com.belvevia.sdk.healthrecords.interactors.triage.GetTriageReportRequest
import io.reactivex.disposables.Disposable
import javax.inject.Provider

/** Runs each call through the interactor the component put under its class. */
class BabylonHealthRecordsApiImpl(
    private val interactors: Map<Class<*>, @JvmSuppressWildcards Provider<*>>,
    private val babyLog: BabyLog
) : BabylonHealthRecordsApi {

    override fun getTriageReport(request: GetTriageReportRequest, output: GetTriageReportOutput): Disposable {
        babyLog.d("Getting the triage report of outcome %s", request.outcomeId)
        // getValue throws NoSuchElementException if no provider is registered for the class; get()
        // runs on every call, and the cast throws ClassCastException if that provider yields
        // another type.
        val interactor = interactors.getValue(GetTriageReportInteractor::class.java).get() as GetTriageReportInteractor
        // Returns the interactor's Disposable unchanged, so disposing it is up to the caller.
        return interactor.execute(request, output)
    }
}
