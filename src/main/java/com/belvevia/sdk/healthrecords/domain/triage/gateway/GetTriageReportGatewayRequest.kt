/*
 * Carries the triage outcome id from the domain layer to the gateway.
 */
package com.belvevia.sdk.healthrecords.domain.triage.gateway

data class GetTriageReportGatewayRequest(val outcomeId: String)
