package com.belvevia.sdk.auth.usecase.loginclinicalrecords

import com.belvevia.domainmodule.auth.FingerprintAuthManager
import com.belvevia.domainmodule.auth.FingerprintAuthResult
import io.reactivex.Observable

/** Keys the clinical-records login use case in the auth API's map. */
object ClinicalRecordsLoginUseCaseKey

/** Unlocks the clinical records with the patient's fingerprint: emits each step of the reader. */
class ClinicalRecordsLoginUseCase(private val fingerprintAuthManager: FingerprintAuthManager) {
    fun authenticate(): Observable<FingerprintAuthResult> = fingerprintAuthManager.authenticate()
}
