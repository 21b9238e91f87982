/*
 * Sends a password-reset request for an email address. The address is checked locally first, and
 * only a valid one reaches the onboarding gateway. The gateway's completion or failure is reported
 * to ResetPasswordOutput on the main scheduler.
 */
package com.belvevia.sdk.auth.usecase.resetpassword

import com.belvevia.domainmodule.onboarding.gateway.OnboardingGateway
import com.belvevia.domainmodule.rx.RxJava2Schedulers
import com.belvevia.domainmodule.usecase.Interactor
import com.belvevia.domainmodule.usecase.OutputWithNetworkError
import com.belvevia.domainmodule.usecase.errors.OutputErrorDispatcher
import com.belvevia.domainmodule.util.validator.EmailValidator
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

/** Keys the password-reset use case in the auth API's map. */
object ResetPasswordUseCaseKey

/** What comes of a password reset. */
interface ResetPasswordOutput : OutputWithNetworkError {
    fun onPasswordResetSent()
    /**
     * Reported synchronously, before any network work, when the email fails the validator.
     */
    fun onEmailInvalidError()
}

/** Mails the patient a password-reset link, for a valid email. */
class ResetPasswordUseCase(
    private val onboardingGateway: OnboardingGateway,
    private val emailValidator: EmailValidator,
    private val schedulers: RxJava2Schedulers,
    private val outputErrorDispatcher: OutputErrorDispatcher
) : Interactor<ResetPasswordRequest, ResetPasswordOutput> {
    override fun execute(request: ResetPasswordRequest, output: ResetPasswordOutput): Disposable {
        // An invalid email stops here with an already-disposed Disposable, so no request is sent
        // and the caller can still dispose it the same way as a real subscription.
        if (!emailValidator.isValid(request.email)) {
            output.onEmailInvalidError()
            return Disposables.disposed()
        }
        // Success carries no value, and failures of every kind go to the dispatcher.
        return onboardingGateway.resetPassword(request.email)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .subscribe({ output.onPasswordResetSent() }, { outputErrorDispatcher.dispatch(it, output) })
    }
}
