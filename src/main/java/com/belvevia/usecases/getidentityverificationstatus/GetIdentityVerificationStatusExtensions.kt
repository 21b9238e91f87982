/*
 * Reduces a stream of verification states to one ApplicantStatusCheck: both functions drop some
 * Loading states, take the first state left, and map it to a check or, for Error, a failed Single.
 * If the stream completes before a state passes the filter, firstOrError fails with
 * NoSuchElementException.
 */
package com.belvevia.usecases.getidentityverificationstatus

import com.belvevia.domainmodule.idverification.model.ApplicantStatusCheck
import io.reactivex.Observable
import io.reactivex.Single

// Emits the first available status check, including one carried by a Loading state.
fun Observable<GetIdentityVerificationStatus>.toFirstData(): Single<ApplicantStatusCheck> = this
    .filter { it !is GetIdentityVerificationStatus.Loading || it.statusCheck != null }
    .firstOrError()
    .flatMap {
        // Any Loading that reaches here passed the filter only because its statusCheck is
        // non-null.
        when (it) {
            is GetIdentityVerificationStatus.Ready -> Single.just(it.statusCheck)
            is GetIdentityVerificationStatus.Loading -> Single.just(it.statusCheck!!)
            is GetIdentityVerificationStatus.Error -> Single.error(it.throwable)
        }
    }

// Waits for the first non-loading state.
fun Observable<GetIdentityVerificationStatus>.toReadyData(): Single<ApplicantStatusCheck> = this
    .filter { it !is GetIdentityVerificationStatus.Loading }
    .firstOrError()
    .flatMap {
        // An Error also ends the wait and fails the Single with its throwable.
        when (it) {
            is GetIdentityVerificationStatus.Ready -> Single.just(it.statusCheck)
            is GetIdentityVerificationStatus.Loading -> Single.just(it.statusCheck!!)
            is GetIdentityVerificationStatus.Error -> Single.error(it.throwable)
        }
    }
