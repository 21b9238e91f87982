/*
 * Serves one patient as a status stream: Loading with the cached value, then Ready once the
 * gateway answers, or Error carrying the same cached value. Only successes refresh the map, and
 * clearCacheNoRefresh empties it without fetching.
 */
package com.belvevia.gatewaymodule.patients

import com.belvevia.baltic.domain.datalayer.ResourceStatus
import com.belvevia.domainmodule.patients.gateway.PatientsGateway
import com.belvevia.domainmodule.patients.model.Patient
import com.belvevia.domainmodule.patients.repository.PatientRepository
import com.belvevia.domainmodule.patients.repository.PatientsRepository
import io.reactivex.Observable
import java.util.concurrent.ConcurrentHashMap

/** The patients fetched through the patients gateway, kept by patient id until cleared. */
class PatientsCachingRepository(private val patientsGateway: PatientsGateway) :
    PatientRepository, PatientsRepository {

    private val patients = ConcurrentHashMap<String, Patient>()

    override fun executeAndSubscribe(patientId: String): Observable<ResourceStatus<Patient>> {
        // This is read when the method is called, not on subscribe, so a late subscriber still
        // sees this snapshot. It is null for an id not yet fetched.
        val cached = patients[patientId]
        val fetch = patientsGateway.getPatient(patientId)
            .doOnSuccess { patients[patientId] = it }
            .map<ResourceStatus<Patient>> { ResourceStatus.Ready(it) }
            .onErrorReturn { ResourceStatus.Error(it, cached) }
            .toObservable()
        return fetch.startWith(ResourceStatus.Loading(cached))
    }

    override fun clearCacheNoRefresh() {
        patients.clear()
    }
}
