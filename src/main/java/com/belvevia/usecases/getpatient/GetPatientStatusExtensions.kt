package com.belvevia.usecases.getpatient

import com.belvevia.domainmodule.patients.model.Patient
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Creates a [Single] from the first [GetPatientStatus] emitted by this [Observable] that is either a
 * [GetPatientStatus.Ready], a [GetPatientStatus.Error] or a [GetPatientStatus.Loading] with a patient present.
 *
 * A [GetPatientStatus.Error] makes the [Single] fail with its throwable.
 */
fun Observable<GetPatientStatus>.toFirstData(): Single<Patient> =
        filter {
            // A Loading without a patient is dropped here, so the Loading branch below only sees
            // one that carries a patient. If the stream completes first, firstOrError fails with
            // NoSuchElementException.
            it !is GetPatientStatus.Loading || it.patient != null
        }
                .firstOrError()
                .flatMap {
                    when (it) {
                        is GetPatientStatus.Ready -> Single.just(it.patient)
                        is GetPatientStatus.Loading -> Single.just(it.patient!!)
                        is GetPatientStatus.Error -> Single.error(it.throwable)
                    }
                }

/**
 * Creates a [Single] from the first [GetPatientStatus] emitted by this [Observable] that is not a
 * [GetPatientStatus.Loading].
 *
 * A [GetPatientStatus.Error] makes the [Single] fail with its throwable.
 */
fun Observable<GetPatientStatus>.toReadyData(): Single<Patient> =
        filter {
            // Every Loading is skipped, even one with a patient, so this waits for Ready or Error.
            // Completion before either fails with NoSuchElementException.
            it !is GetPatientStatus.Loading
        }
                .firstOrError()
                .flatMap {
                    when (it) {
                        is GetPatientStatus.Ready -> Single.just(it.patient)
                        is GetPatientStatus.Loading -> Single.just(it.patient!!)
                        is GetPatientStatus.Error -> Single.error(it.throwable)
                    }
                }
