/*
 * Turns each request from upstream into a scheduled Firebase registration job: the stored
 * registered flag is cleared, the job is queued, and Ready is emitted.
 */
package com.belvevia.usecases.firebase

import com.belvevia.domainmodule.base.UseCase
import com.belvevia.domainmodule.job.FirebaseJobScheduler
import com.belvevia.domainmodule.settings.gateway.SdkSettingsGateway
import io.reactivex.Observable
import javax.inject.Inject

class RegisterFirebaseUseCase @Inject constructor(
    private val settingsGateway: SdkSettingsGateway,
    private val firebaseJobScheduler: FirebaseJobScheduler
) : UseCase<RegisterFirebaseRequest, RegisterFirebaseStatus> {

    override fun apply(upstream: Observable<RegisterFirebaseRequest>): Observable<RegisterFirebaseStatus> {
        return upstream
            .switchMap {
                Observable.just(RegisterFirebaseRequest.INSTANCE)
                    // synchronous mapping to a single status
                    .map {
                        scheduleRegistrationJob()
                    }

                    // change the type of the observable
                    .cast(RegisterFirebaseStatus::class.java)
            }
    }

    private fun scheduleRegistrationJob(): RegisterFirebaseStatus {
        // The flag is cleared before scheduling, so settings read as not registered from the
        // moment a job is queued.
        settingsGateway.setFirebaseKeyRegistered(false)
        firebaseJobScheduler.scheduleFirebaseRegistrationJob()
        return RegisterFirebaseStatus.Ready
    }
}
