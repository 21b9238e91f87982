/*
 * Streams the identity-verification status for each request as Loading, then Ready or Error.
 * switchMap drops the previous request's fetch when a new request arrives, so statuses always
 * belong to the latest request.
 */
package com.belvevia.usecases.getidentityverificationstatus

import com.belvevia.baltic.domain.datalayer.RepositoryCommand
import com.belvevia.domainmodule.base.UseCase
import com.belvevia.domainmodule.featureswitches.repository.FeatureSwitchesRepository
import com.belvevia.domainmodule.idverification.model.ApplicantStatusCheck
import com.belvevia.domainmodule.idverification.repository.IdVerificationRepository
import com.belvevia.usecases.getloggedinpatient.GetLoggedInPatientUseCase
import io.reactivex.Observable
import javax.inject.Inject

/** Follows the identity check of the logged-in patient; GetFresh forgets the cached status first. */
class GetIdentityVerificationStatusUseCase @Inject constructor(
    private val getLoggedInPatientUseCase: GetLoggedInPatientUseCase,
    private val idVerificationRepository: IdVerificationRepository,
    private val featureSwitchesRepository: FeatureSwitchesRepository
) : UseCase<GetIdentityVerificationStatusRequest, GetIdentityVerificationStatus> {
    override fun apply(upstream: Observable<GetIdentityVerificationStatusRequest>): Observable<GetIdentityVerificationStatus> =
        upstream.switchMap { request ->
            if (request.repositoryCommand == RepositoryCommand.GetFresh) {
                // Runs when switchMap calls this lambda, before getStatus is called, so the
                // clearing always precedes this request's fetch; other commands leave the cache as
                // it is.
                idVerificationRepository.clearCacheNoRefresh()
            }
            // The raw status is wrapped in ApplicantStatusCheck, and a failure becomes an Error
            // status so the outer stream keeps running. Loading() is a new instance each time.
            idVerificationRepository.getStatus()
                .map<GetIdentityVerificationStatus> { GetIdentityVerificationStatus.Ready(ApplicantStatusCheck(it)) }
                .onErrorReturn { GetIdentityVerificationStatus.Error(it) }
                .toObservable()
                .startWith(GetIdentityVerificationStatus.Loading())
        }
}
