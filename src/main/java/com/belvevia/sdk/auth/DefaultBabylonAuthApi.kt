/*
 * Implements the callback auth API by looking up use-case providers in two maps keyed by Class.
 * loginWithJwt and registerWithJwt both draw LoginAsPartnerUseCase from useCases, while the
 * logged-in check and logout come from interactors. Each call builds an instance, runs it and
 * returns that run's Disposable. A missing entry fails only when its call is made.
 */
package com.belvevia.sdk.auth

import com.belvevia.domainmodule.logging.BabyLog
import com.belvevia.domainmodule.rx.RxJava2Schedulers
import com.belvevia.domainmodule.usecase.errors.OutputErrorDispatcher
import com.belvevia.sdk.auth.usecase.AuthUseCases
import com.belvevia.sdk.auth.usecase.checkloggedinstatus.CheckLoggedInStatusUseCase
import com.belvevia.sdk.auth.usecase.checkloggedinstatus.CheckLoggedInStatusUseCaseKey
import com.belvevia.sdk.auth.usecase.checkloggedinstatus.CheckUserLoggedInStatusOutput
import com.belvevia.sdk.auth.usecase.loginaspartner.LoginAsPartnerUseCase
import com.belvevia.sdk.auth.usecase.loginaspartner.LoginAsPartnerUseCaseKey
import com.belvevia.sdk.auth.usecase.loginaspartner.LoginWithJwtOutput
import com.belvevia.sdk.auth.usecase.loginaspartner.LoginWithJwtRequest
import com.belvevia.sdk.auth.usecase.loginaspartner.RegisterWithJwtOutput
import com.belvevia.sdk.auth.usecase.loginaspartner.RegisterWithJwtRequest
import com.belvevia.usecases.auth.SdkLogoutInteractor
import com.belvevia.usecases.auth.SdkLogoutOutput
import io.reactivex.disposables.Disposable
import javax.inject.Provider

/**
 * The auth API over the use cases and interactors the auth component provides, keyed by class;
 * each call builds the use case it needs.
 */
class DefaultBabylonAuthApi(
    private val useCases: Map<Class<*>, Any>,
    private val interactors: Map<Class<*>, Any>,
    private val authUseCases: AuthUseCases,
    private val schedulers: RxJava2Schedulers,
    private val outputErrorDispatcher: OutputErrorDispatcher,
    private val babyLog: BabyLog
) : BabylonAuthApi {

    override fun loginWithJwt(request: LoginWithJwtRequest, output: LoginWithJwtOutput): Disposable =
        useCase<LoginAsPartnerUseCase>(useCases, LoginAsPartnerUseCaseKey::class.java).loginWithJwt(request, output)

    override fun registerWithJwt(request: RegisterWithJwtRequest, output: RegisterWithJwtOutput): Disposable =
        useCase<LoginAsPartnerUseCase>(useCases, LoginAsPartnerUseCaseKey::class.java).registerWithJwt(request, output)

    /**
     * The key is the class of the CheckLoggedInStatusUseCaseKey object, and it is looked up in
     * interactors, not in useCases.
     */
    override fun checkUserLoggedInStatus(output: CheckUserLoggedInStatusOutput): Disposable =
        useCase<CheckLoggedInStatusUseCase>(interactors, CheckLoggedInStatusUseCaseKey::class.java).execute(output)

    override fun logout(output: SdkLogoutOutput): Disposable {
        babyLog.d("Logging out")
        // The log line comes before the lookup. With no SdkLogoutInteractor entry, the log still
        // shows "Logging out", and then IllegalStateException "No use case for
        // SdkLogoutInteractor" is thrown to the caller.
        return useCase<SdkLogoutInteractor>(interactors, SdkLogoutInteractor::class.java).execute(output)
    }

    /**
     * Because T is erased, as? checks only that the value is a Provider. A Provider of some other
     * type passes here and then fails with ClassCastException where the caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> useCase(map: Map<Class<*>, Any>, key: Class<*>): T =
        (map[key] as? Provider<T> ?: throw IllegalStateException("No use case for ${key.simpleName}")).get()
}
