package com.belvevia.gatewaymodule.onboarding

import com.belvevia.gatewaymodule.onboarding.model.LoginAsPartnerResponseModel
import com.belvevia.gatewaymodule.utils.ApiErrorParser
import retrofit2.Response

/** The error a refused login or sign-up stands for, read from the servers' error body. */
class LoginErrorMapper(apiErrorParser: ApiErrorParser) {
    private val responseMapper = LoginAsPartnerErrorResponseMapper(apiErrorParser)

    fun map(response: Response<LoginAsPartnerResponseModel>): Throwable = responseMapper.map(response)
}
