/*
 * Fetches one patient by id from the patients service and turns the network PatientModel into a
 * domain Patient with PatientMapper, working on the io scheduler from RxJava2Schedulers.
 * PatientsCachingRepository uses it through the PatientsGateway interface, caching successes and
 * wrapping failures as ResourceStatus.Error.
 */
package com.belvevia.gatewaymodule.patients

import com.belvevia.domainmodule.patients.gateway.PatientsGateway
import com.belvevia.domainmodule.patients.model.Patient
import com.belvevia.domainmodule.rx.RxJava2Schedulers
import com.belvevia.gatewaymodule.auth.AuthenticationService
import com.belvevia.gatewaymodule.patients.model.mapper.CreatePatientRequestMapper
import com.belvevia.gatewaymodule.patients.model.mapper.NetworkToGenderMapper
import com.belvevia.gatewaymodule.patients.model.mapper.PatientErrorMapper
import com.belvevia.gatewaymodule.patients.model.mapper.PatientMapper
import com.belvevia.gatewaymodule.patients.model.mapper.PatientRequestMapper
import com.belvevia.gatewaymodule.patients.model.mapper.PatientSubscriptionMapper
import com.belvevia.gatewaymodule.patients.model.mapper.UpdatePatientErrorMapper
import com.belvevia.gatewaymodule.patients.model.mapper.UpdatePatientRequestMapper
import com.belvevia.gatewaymodule.patients.network.PatientsService
import io.reactivex.Single

/** Patient records from the patients service. */
class RetrofitPatientsGateway(
    private val patientsService: PatientsService,
    private val authenticationService: AuthenticationService,
    private val patientRequestMapper: PatientRequestMapper,
    private val patientSubscriptionMapper: PatientSubscriptionMapper,
    private val updatePatientRequestMapper: UpdatePatientRequestMapper,
    private val patientMapper: PatientMapper,
    private val networkToGenderMapper: NetworkToGenderMapper,
    private val patientErrorMapper: PatientErrorMapper,
    private val updatePatientErrorMapper: UpdatePatientErrorMapper,
    private val createPatientRequestMapper: CreatePatientRequestMapper,
    private val patientsErrorHandler: PatientsErrorHandler,
    private val patientsCache: PatientsCache,
    private val schedulers: RxJava2Schedulers
) : PatientsGateway {
    /**
     * Service errors pass through unchanged because nothing here maps them. subscribeOn affects
     * the whole chain above it wherever it sits. So for a subscriber on the main thread, the
     * request and the mapping run on an io thread, and results arrive there unless the caller adds
     * observeOn.
     */
    override fun getPatient(patientId: String): Single<Patient> =
        patientsService.getPatient(patientId)
            .map { patientMapper.map(it) }
            .subscribeOn(schedulers.io())
}
