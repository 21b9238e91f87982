/*
 * Turns each login request into a stream of login statuses. Invalid input yields a single
 * InvalidRequest status and the gateway is never subscribed to. Otherwise Loading is emitted
 * first, then the gateway result is mapped to Ready or to an error status. switchMap drops the
 * in-flight login of an earlier request as soon as a newer request arrives.
 */
package com.belvevia.usecases.loginwithbabylon

import com.belvevia.domainmodule.base.UseCase
import com.belvevia.domainmodule.onboarding.gateway.LoginGatewayRequest
import com.belvevia.domainmodule.onboarding.gateway.OnboardingGateway
import com.belvevia.domainmodule.onboarding.model.exception.LoginWithAnotherEmailRequiredException
import com.belvevia.domainmodule.util.validator.EmailValidator
import io.reactivex.Observable
import javax.inject.Inject

class BabylonLoginUseCase @Inject constructor(
    private val onboardingGateway: OnboardingGateway,
    private val emailValidator: EmailValidator
) : UseCase<BabylonLoginRequest, BabylonLoginStatus> {

    override fun apply(upstream: Observable<BabylonLoginRequest>): Observable<BabylonLoginStatus> {
        // validateRequest emits either one status or nothing, and switchIfEmpty subscribes to the
        // gateway login only when it emits nothing. A patient whose queued flag is null is
        // reported as not queued.
        return upstream.switchMap { loginRequest ->
            validateRequest(loginRequest).switchIfEmpty(
                onboardingGateway.login(
                    LoginGatewayRequest(
                        mapOf(
                            EMAIL to loginRequest.email,
                            PASSWORD to loginRequest.password
                        )
                    )
                )
                    .toObservable()
                    .map { patient ->
                        BabylonLoginStatus.Ready(
                            patient.id!!,
                            patient.isUserQueued ?: false
                        )
                    }
                    .cast(BabylonLoginStatus::class.java)
                    .onErrorReturn { toStatus(it) }
                    .startWith(BabylonLoginStatus.Loading)
            )
        }
    }

    /**
     * Failures become statuses through onErrorReturn, so one failed login ends only that request's
     * stream and later requests still go through. Only LoginWithAnotherEmailRequiredException gets
     * a dedicated status; every other error is wrapped in UnknownError.
     */
    private fun toStatus(e: Throwable): BabylonLoginStatus {
        return when (e) {
            is LoginWithAnotherEmailRequiredException -> BabylonLoginStatus.EmailAlreadyUsedError
            else -> BabylonLoginStatus.UnknownError(e)
        }
    }

    /**
     * All three checks run before any decision, so the status reports every problem at once. For
     * example, a blank email with a blank password sets isEmptyEmail and isEmptyPassword, and also
     * isInvalidEmail if the validator rejects the blank email.
     */
    private fun validateRequest(request: BabylonLoginRequest): Observable<BabylonLoginStatus> {
        val isInvalidEmail = !emailValidator.isValid(request.email)
        val isEmptyEmail = request.email.isBlank()
        val isEmptyPassword = request.password.isBlank()

        return if (isInvalidEmail || isEmptyEmail || isEmptyPassword) {
            Observable.just(
                BabylonLoginStatus.InvalidRequest(
                    isInvalidEmail = isInvalidEmail,
                    isEmptyEmail = isEmptyEmail,
                    isEmptyPassword = isEmptyPassword
                )
            )
        } else {
            Observable.empty()
        }
    }

    companion object {
        /**
         * These are the keys of the credential map sent in LoginGatewayRequest.
         */
        private const val EMAIL = "email"
        private const val PASSWORD = "password"
    }
}
