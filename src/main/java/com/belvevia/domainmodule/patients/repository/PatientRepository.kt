package com.belvevia.domainmodule.patients.repository

import com.belvevia.baltic.domain.datalayer.ResourceStatus
import com.belvevia.domainmodule.patients.model.Patient
import io.reactivex.Observable

/** Cached patient records, by patient id. */
interface PatientRepository {
    fun executeAndSubscribe(patientId: String): Observable<ResourceStatus<Patient>>

    /** Forgets what is cached without fetching again. */
    fun clearCacheNoRefresh()
}
