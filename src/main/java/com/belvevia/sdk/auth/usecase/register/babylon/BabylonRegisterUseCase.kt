/*
 * Registers a patient with email, password and names. The request is validated first, then sent to
 * the onboarding gateway on the io scheduler, with results delivered on the main scheduler. An
 * email already in use has its own callback, and other failures go to the shared error dispatcher.
 */
package com.belvevia.sdk.auth.usecase.register.babylon

import com.belvevia.domainmodule.gateway.exceptions.ValidationException
import com.belvevia.domainmodule.onboarding.gateway.OnboardingGateway
import com.belvevia.domainmodule.onboarding.gateway.RegistrationGatewayRequest
import com.belvevia.domainmodule.rx.RxJava2Schedulers
import com.belvevia.domainmodule.usecase.Interactor
import com.belvevia.domainmodule.usecase.errors.OutputErrorDispatcher
import com.belvevia.usecases.register.CommonBabylonRegistrationRequest
import com.belvevia.usecases.register.CommonRegistrationRequestValidator
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

/** Keys the email sign-up use case in the auth API's map. */
object BabylonRegisterUseCaseKey

/** Signs a patient up with email and password, once the request passes the checks. */
class BabylonRegisterUseCase(
    private val onboardingGateway: OnboardingGateway,
    private val requestValidator: CommonRegistrationRequestValidator,
    private val schedulers: RxJava2Schedulers,
    private val outputErrorDispatcher: OutputErrorDispatcher
) : Interactor<CommonBabylonRegistrationRequest, RegisterWithBabylonOutput> {
    override fun execute(request: CommonBabylonRegistrationRequest, output: RegisterWithBabylonOutput): Disposable {
        // The output is handed to the validator. On a failed check this method reports nothing
        // itself and returns an already-disposed Disposable, so the caller can dispose it the same
        // way in every case.
        if (!requestValidator.isValid(request, output)) {
            return Disposables.disposed()
        }
        // The !! operators rely on the validator having rejected a null email, password or name. A
        // null here would throw before any gateway call.
        return onboardingGateway.register(
            RegistrationGatewayRequest(request.email!!, request.password!!, request.firstName!!, request.lastName!!)
        )
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .subscribe({ output.onRegistrationSuccess(it) }, { error ->
                if (error is ValidationException.EmailAlreadyUsedException) output.onEmailAlreadyExists()
                else outputErrorDispatcher.dispatch(error, output)
            })
    }
}
