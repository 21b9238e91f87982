/*
 * Backs the Rx auth API with use cases and mappers injected directly, instead of looking them up
 * in a map.
 */
package com.belvevia.sdk.auth.usecase

import com.belvevia.domainmodule.base.UseCase
import com.belvevia.sdk.auth.BabylonRxAuthApi
import com.belvevia.sdk.auth.usecase.loginaspartner.LoginWithJwtRequest
import com.belvevia.sdk.auth.usecase.loginaspartner.PartnerLoginRequestMapper
import com.belvevia.sdk.auth.usecase.loginaspartner.PartnerLoginSessionMapper
import com.belvevia.usecases.loginwithbabylon.BabylonLoginRequest
import com.belvevia.usecases.loginwithbabylon.BabylonLoginStatus
import com.belvevia.usecases.loginwithbabylon.BabylonLoginUseCase
import io.reactivex.Single

/** The auth SDK's Rx API over its use cases. */
class AuthUseCases(
    private val babylonLoginUseCase: BabylonLoginUseCase,
    private val partnerLoginRequestMapper: PartnerLoginRequestMapper,
    private val partnerLoginSessionMapper: PartnerLoginSessionMapper
) : BabylonRxAuthApi {
    /**
     * Returns the same injected BabylonLoginUseCase on every call.
     */
    override fun login(): UseCase<BabylonLoginRequest, BabylonLoginStatus> = babylonLoginUseCase

    /**
     * The request is mapped as soon as loginWithJwt is called, so a mapping error is thrown to the
     * caller; only what open returns is inside the Single.
     */
    override fun loginWithJwt(request: LoginWithJwtRequest): Single<String> =
        partnerLoginSessionMapper.open(partnerLoginRequestMapper.map(request))
}
