package com.belvevia.gatewaymodule.patients.model.mapper

import com.belvevia.common.util.date.DateUtils
import com.belvevia.domainmodule.api.model.Mapper
import com.belvevia.domainmodule.patients.model.Patient
import com.belvevia.gatewaymodule.patients.model.PatientModel

/** A patient of the patients service as the domain knows it. */
class PatientMapper(private val dateUtils: DateUtils) : Mapper<PatientModel, Patient> {
    override fun map(from: PatientModel) = Patient(from.id, from.email, from.regionId, from.isUserQueued)
}
