/*
 * Retrofit interface for reading one triage report by its outcome id.
 */
package com.belvevia.sdk.healthrecords.gateway.triage

import com.belvevia.sdk.healthrecords.gateway.triage.model.TriageReportModel
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

/** The AI server's triage reports. */
interface TriageService {

    /**
     * The outcome id fills the path segment, and Retrofit URL-encodes it by default.
     */
    @GET("api/v1/triage/reports/{outcomeId}")
    fun getTriageReport(@Path("outcomeId") outcomeId: String): Single<TriageReportModel>
}
