package com.belvevia.sdk.auth

import com.belvevia.domainmodule.base.UseCase
import com.belvevia.sdk.auth.usecase.loginaspartner.LoginWithJwtRequest
import com.belvevia.usecases.loginwithbabylon.BabylonLoginRequest
import com.belvevia.usecases.loginwithbabylon.BabylonLoginStatus
import io.reactivex.Single

/** The auth SDK's Rx API. */
interface BabylonRxAuthApi {
    fun login(): UseCase<BabylonLoginRequest, BabylonLoginStatus>

    /** Opens the session a partner's JWT names; gives the patient's id. */
    fun loginWithJwt(request: LoginWithJwtRequest): Single<String>
}
