/*
 * Turns a stream of logged-in patient statuses into a single patient result. Each function takes
 * the first status its filter lets through, then maps Ready to its patient, Loading to its patient
 * asserted non-null, and Error to a failed Single with the same throwable.
 */
package com.belvevia.usecases.getloggedinpatient

import com.belvevia.domainmodule.patients.model.Patient
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Resolves early: a Loading that already carries a patient counts as data, so only a Loading with
 * no patient is skipped.
 */
fun Observable<GetLoggedInPatientStatus>.toFirstData(): Single<Patient> {
    return this
            .filter { !(it is GetLoggedInPatientStatus.Loading && it.patient == null) }
            .firstOrError()
            .flatMap {
                when (it) {
                    is GetLoggedInPatientStatus.Ready -> Single.just(it.patient)
                    is GetLoggedInPatientStatus.Loading -> Single.just(it.patient!!)
                    is GetLoggedInPatientStatus.Error -> Single.error<Patient>(it.throwable)
                }
            }
}

/**
 * Skips every Loading, even one with a patient, so only Ready or Error decides the result; if the
 * stream completes first, firstOrError fails with NoSuchElementException.
 */
fun Observable<GetLoggedInPatientStatus>.toReadyData(): Single<Patient> {
    return this
            .filter { it !is GetLoggedInPatientStatus.Loading }
            .firstOrError()
            .flatMap {
                when (it) {
                    is GetLoggedInPatientStatus.Ready -> Single.just(it.patient)
                    is GetLoggedInPatientStatus.Loading -> Single.just(it.patient!!)
                    is GetLoggedInPatientStatus.Error -> Single.error<Patient>(it.throwable)
                }
            }
}
