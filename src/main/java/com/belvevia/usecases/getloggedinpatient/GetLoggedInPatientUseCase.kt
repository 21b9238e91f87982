package com.belvevia.usecases.getloggedinpatient

import com.belvevia.domainmodule.base.UseCase
import com.belvevia.domainmodule.patients.repository.PatientRepository
import com.belvevia.domainmodule.useraccounts.gateway.UserAccountsGateway
import io.reactivex.Observable
import javax.inject.Inject

/**
 * For each request, follows the record of the patient whose account is signed in. No signed-in
 * account, or a failed fetch, becomes an Error status.
 */
class GetLoggedInPatientUseCase @Inject constructor(
    private val patientRepository: PatientRepository,
    private val userAccountsGateway: UserAccountsGateway
) : UseCase<GetLoggedInPatientRequest, GetLoggedInPatientStatus> {

    override fun apply(upstream: Observable<GetLoggedInPatientRequest>): Observable<GetLoggedInPatientStatus> =
        upstream.switchMap {
            userAccountsGateway.getLoggedInUser()
                .flatMapObservable { account -> patientRepository.executeAndSubscribe(account.patientId) }
                .map { GetLoggedInPatientUseCaseKt.toStatus(it) }
                .onErrorReturn { GetLoggedInPatientStatus.Error(it) }
        }
}
