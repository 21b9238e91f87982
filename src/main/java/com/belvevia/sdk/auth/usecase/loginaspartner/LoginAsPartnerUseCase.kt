/*
 * Opens a patient session from a partner's JWT through the onboarding gateway, either by logging
 * in directly or by registering the user first. Both paths run the gateway call on the io
 * scheduler and deliver results on the main scheduler. The patient id passes unchanged through
 * PartnerLoginResultMapper and reaches an output callback. Only registration routes its failures
 * through PartnerLoginErrorMapper, which turns field-level exceptions into exceptions that list
 * the affected fields. Any other failure falls through to OutputErrorDispatcher. Each method
 * returns the subscription's Disposable, which the caller disposes to stop further callbacks.
 */
package com.belvevia.sdk.auth.usecase.loginaspartner

import com.belvevia.domainmodule.api.model.ListThrowable
import com.belvevia.domainmodule.onboarding.gateway.OnboardingGateway
import com.belvevia.domainmodule.onboarding.gateway.PartnerLoginGatewayRequest
import com.belvevia.domainmodule.onboarding.gateway.PartnerRegistrationGatewayRequest
import com.belvevia.domainmodule.onboarding.model.exception.InvalidCredentialsException
import com.belvevia.domainmodule.onboarding.model.exception.InvalidPhoneNumberException
import com.belvevia.domainmodule.onboarding.model.exception.JwtRegistrationField
import com.belvevia.domainmodule.onboarding.model.exception.JwtRegistrationInvalidFieldsException
import com.belvevia.domainmodule.onboarding.model.exception.JwtRegistrationMissingFieldsException
import com.belvevia.domainmodule.onboarding.model.exception.MandatoryFieldsMissingException
import com.belvevia.domainmodule.patients.model.exception.InvalidPhoneCountryCodeException
import com.belvevia.domainmodule.rx.RxJava2Schedulers
import com.belvevia.domainmodule.usecase.errors.OutputErrorDispatcher
import com.belvevia.usecases.getidentityverificationstatus.GetIdentityVerificationStatusUseCase
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Keys the partner-login use case in the auth API's map. */
object LoginAsPartnerUseCaseKey

/** The patient id a partner session was opened for. */
class PartnerLoginResultMapper {
    /**
     * An identity mapping: the id from the gateway reaches the output exactly as received.
     */
    fun map(patientId: String): String = patientId
}

/** Turns the errors of a partner sign-in or sign-up into the fields they are about. */
class PartnerLoginErrorMapper {
    /**
     * Cases are checked in order. A missing-mandatory-fields error always reports FIRST_NAME and
     * LAST_NAME together, whatever was actually missing. A ListThrowable becomes an invalid-fields
     * error. Any other throwable is returned as is, so the dispatcher still sees it.
     */
    fun map(throwable: Throwable): Throwable = when (throwable) {
        is MandatoryFieldsMissingException ->
            JwtRegistrationMissingFieldsException(listOf(JwtRegistrationField.FIRST_NAME, JwtRegistrationField.LAST_NAME))
        is ListThrowable -> JwtRegistrationInvalidFieldsException(throwable.throwables.mapNotNull {
            // Only phone-number and phone-country-code errors are kept and other entries are
            // dropped. A list with neither kind yields an invalid-fields error with an empty field
            // list.
            when (it) {
                is InvalidPhoneNumberException -> JwtRegistrationField.PHONE_NUMBER
                is InvalidPhoneCountryCodeException -> JwtRegistrationField.PHONE_COUNTRY_CODE
                else -> null
            }
        })
        else -> throwable
    }
}

/** Opens a session with a partner's JWT, signing the partner's user up first where asked. */
class LoginAsPartnerUseCase(
    private val onboardingGateway: OnboardingGateway,
    private val getIdentityVerificationStatusUseCase: GetIdentityVerificationStatusUseCase,
    private val schedulers: RxJava2Schedulers,
    private val resultMapper: PartnerLoginResultMapper,
    private val errorMapper: PartnerLoginErrorMapper,
    private val outputErrorDispatcher: OutputErrorDispatcher
) {
    /**
     * Invalid credentials get their own callback. Every other failure goes to the shared
     * dispatcher without passing through the error mapper.
     */
    fun loginWithJwt(request: LoginWithJwtRequest, output: LoginWithJwtOutput): Disposable =
        onboardingGateway.loginAsPartner(PartnerLoginGatewayRequest(request.jwtToken))
            .map { resultMapper.map(it) }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .subscribe({ output.onLoginSuccess(it) }, { error ->
                if (error is InvalidCredentialsException) output.onInvalidCredentials()
                else outputErrorDispatcher.dispatch(error, output)
            })

    /**
     * A null token is sent as an empty string, while the other null fields stay null. Gender is
     * sent as its enum name lower-cased with Locale.US, so the device locale cannot change the
     * letters. The last two gateway fields are always null here.
     */
    fun registerWithJwt(request: RegisterWithJwtRequest, output: RegisterWithJwtOutput): Disposable =
        onboardingGateway.registerAsPartner(
            PartnerRegistrationGatewayRequest(
                request.jwtToken.orEmpty(),
                request.firstName,
                request.lastName,
                request.regionId,
                request.gender?.name?.toLowerCase(Locale.US),
                request.dateOfBirth?.let { formatDate(it) },
                null,
                null
            )
        )
            .map { resultMapper.map(it) }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .subscribe({ output.onRegistrationSuccess(it) }, { error ->
                when (val mapped = errorMapper.map(error)) {
                    is InvalidCredentialsException -> output.onInvalidCredentials()
                    is JwtRegistrationMissingFieldsException -> output.onMissingFields(mapped.fields)
                    is JwtRegistrationInvalidFieldsException -> output.onInvalidFields(mapped.fields)
                    else -> outputErrorDispatcher.dispatch(mapped, output)
                }
            })

    /**
     * Builds a fresh SimpleDateFormat on each call, so no formatter is shared between threads.
     * Formatting uses the device's default zone: 0L gives 1970-01-01 in UTC but 1969-12-31 in a
     * zone behind UTC.
     */
    private fun formatDate(epochMillis: Long): String =
        SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = TimeZone.getDefault() }.format(Date(epochMillis))
}
