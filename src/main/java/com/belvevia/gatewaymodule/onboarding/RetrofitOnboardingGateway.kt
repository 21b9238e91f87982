/*
 * The four login and registration calls all pass the server's Response through startSession. On a
 * refusal it fails with the error LoginErrorMapper derives from the answer; otherwise it stores
 * the patient's tokens and yields the patient id. Email calls wrap that id in a Patient, while
 * JWT-based partner calls return the bare id, and password reset skips the session step entirely.
 */
package com.belvevia.gatewaymodule.onboarding

import com.belvevia.domainmodule.onboarding.gateway.LoginGatewayRequest
import com.belvevia.domainmodule.onboarding.gateway.OnboardingGateway
import com.belvevia.domainmodule.onboarding.gateway.PartnerLoginGatewayRequest
import com.belvevia.domainmodule.onboarding.gateway.PartnerRegistrationGatewayRequest
import com.belvevia.domainmodule.onboarding.gateway.RegistrationGatewayRequest
import com.belvevia.domainmodule.patients.model.Patient
import com.belvevia.domainmodule.session.gateway.SessionGateway
import com.belvevia.domainmodule.settings.gateway.SdkSettingsGateway
import com.belvevia.domainmodule.useraccounts.gateway.UserAccountsGateway
import com.belvevia.gatewaymodule.auth.AuthenticationService
import com.belvevia.gatewaymodule.auth.errors.AuthErrorMapper
import com.belvevia.gatewaymodule.onboarding.model.LoginAsPartnerBody
import com.belvevia.gatewaymodule.onboarding.model.LoginAsPartnerResponseModel
import com.belvevia.gatewaymodule.onboarding.model.LoginBody
import com.belvevia.gatewaymodule.onboarding.model.RegisterAsPartnerBody
import com.belvevia.gatewaymodule.onboarding.model.RegisterBody
import com.belvevia.gatewaymodule.onboarding.model.ResetPasswordBody
import com.belvevia.gatewaymodule.patients.model.mapper.NewAccountMapper
import com.belvevia.gatewaymodule.patients.model.mapper.NewMemberMapper
import com.belvevia.gatewaymodule.patients.model.mapper.NewPatientMapper
import com.belvevia.gatewaymodule.patients.model.mapper.PatientSubscriptionMapper
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Response

/**
 * Logs patients in and signs them up. A successful login or registration opens the patient's
 * session on the device (the account with its tokens); a refused one fails with the error the
 * servers' answer maps to.
 */
class RetrofitOnboardingGateway(
    private val onboardingService: OnboardingService,
    private val userAccountsGateway: UserAccountsGateway,
    private val sessionGateway: SessionGateway,
    private val patientSubscriptionMapper: PatientSubscriptionMapper,
    private val newPatientMapper: NewPatientMapper,
    private val newMemberMapper: NewMemberMapper,
    private val newAccountMapper: NewAccountMapper,
    private val signUpErrorMapper: SignUpErrorMapper,
    private val loginErrorMapper: LoginErrorMapper,
    private val authErrorMapper: AuthErrorMapper,
    private val onboardingPatientMapper: OnboardingPatientMapper,
    private val sdkSettingsGateway: SdkSettingsGateway,
    private val authenticationService: AuthenticationService
) : OnboardingGateway {

    /**
     * Email and password are looked up in request.fields under FIELD_EMAIL and FIELD_PASSWORD, and
     * the resulting Patient carries only the id.
     */
    override fun login(request: LoginGatewayRequest): Single<Patient> =
        onboardingService.login(LoginBody(request.fields[FIELD_EMAIL], request.fields[FIELD_PASSWORD]))
            .flatMap { startSession(it) }
            .map { Patient(id = it) }

    override fun loginAsPartner(request: PartnerLoginGatewayRequest): Single<String> =
        onboardingService.loginAsPartner(LoginAsPartnerBody(request.jwtToken)).flatMap { startSession(it) }

    /**
     * The request values go into the body positionally, so their order must match the
     * RegisterAsPartnerBody constructor.
     */
    override fun registerAsPartner(request: PartnerRegistrationGatewayRequest): Single<String> =
        onboardingService.registerAsPartner(
            RegisterAsPartnerBody(
                request.jwtToken,
                request.firstName,
                request.lastName,
                request.regionId,
                request.gender,
                request.dateOfBirth,
                request.phoneNumber,
                request.phoneCountryCode
            )
        ).flatMap { startSession(it) }

    /**
     * The returned Patient also carries the email from the request, because the session step
     * yields only the id.
     */
    override fun register(request: RegistrationGatewayRequest): Single<Patient> =
        onboardingService.register(RegisterBody(request.email, request.password, request.firstName, request.lastName))
            .flatMap { startSession(it) }
            .map { Patient(id = it, email = request.email) }

    /**
     * No session is started here, and the Completable errors on a non-2xx status without going
     * through loginErrorMapper.
     */
    override fun resetPassword(email: String): Completable = onboardingService.resetPassword(ResetPasswordBody(email))

    /**
     * Shared by every session-opening call, so registration failures are mapped by
     * loginErrorMapper as well.
     */
    private fun startSession(response: Response<LoginAsPartnerResponseModel>): Single<String> {
        val session = response.body()
        // Retrofit leaves body null for non-2xx answers, and a successful answer whose body is
        // null is refused the same way, before any token is stored.
        if (!response.isSuccessful || session == null) {
            return Single.error(loginErrorMapper.map(response))
        }
        // The access token is stored with a prefix, so a token abc becomes "Bearer abc". The
        // patient id is emitted only after startUserSession completes, and any error from it fails
        // the Single instead.
        return userAccountsGateway
            .startUserSession(session.patientId, "Bearer ${session.accessToken}", session.refreshToken)
            .toSingleDefault(session.patientId)
    }

    /**
     * These strings are the keys that login looks up in request.fields.
     */
    companion object {
        const val FIELD_EMAIL = "email"
        const val FIELD_PASSWORD = "password"
    }
}
