package com.belvevia.sdk.auth.usecase.createpassword

import com.belvevia.domainmodule.patients.model.Patient
import com.belvevia.domainmodule.patients.repository.PatientRepository
import com.belvevia.domainmodule.rx.RxJava2Schedulers
import com.belvevia.domainmodule.session.gateway.SessionGateway
import com.belvevia.domainmodule.usecase.Interactor
import com.belvevia.domainmodule.usecase.OutputWithNetworkError
import com.belvevia.domainmodule.usecase.Request
import com.belvevia.domainmodule.usecase.errors.OutputErrorDispatcher
import com.belvevia.sdk.auth.usecase.createpassword.validation.CreatePasswordValidator
import io.reactivex.disposables.Disposable

/** Keys the create-password use case in the auth API's map. */
object CreatePasswordUseCaseKey

/** A new password, with the token of the mail that asked for it. */
data class CreatePasswordRequest(val confirmationToken: String, val password: String) : Request

/** What comes of setting a new password. */
interface CreatePasswordOutput : OutputWithNetworkError {
    fun onPasswordCreated(patient: Patient)
}

/** Sets a new password that passes the checks, then forgets the patient's cached record. */
internal class CreatePasswordUseCase(
    private val sessionGateway: SessionGateway,
    private val patientRepository: PatientRepository,
    private val schedulers: RxJava2Schedulers,
    private val createPasswordValidator: CreatePasswordValidator,
    private val outputErrorDispatcher: OutputErrorDispatcher
) : Interactor<CreatePasswordRequest, CreatePasswordOutput> {
    override fun execute(request: CreatePasswordRequest, output: CreatePasswordOutput): Disposable =
        createPasswordValidator.validate(request)
            .flatMap { sessionGateway.createPassword(it.confirmationToken, it.password) }
            .doOnSuccess { patientRepository.clearCacheNoRefresh() }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .subscribe({ output.onPasswordCreated(it.patient) }, { outputErrorDispatcher.dispatch(it, output) })
}
