/*
 * Public request naming the triage outcome whose report is wanted.
 */
package com.belvevia.sdk.healthrecords.interactors.triage

import com.belvevia.domainmodule.usecase.Request

data class GetTriageReportRequest(val outcomeId: String) : Request
