/*
 * Input for the appointments use case: the patient whose appointments to fetch.
 */
package com.belvevia.usecases.getappointments

import com.belvevia.domainmodule.base.UseCaseRequest

data class GetAppointmentsRequest(val patientId: String) : UseCaseRequest
