package com.belvevia.sdk.auth.usecase.loginaspartner

import com.belvevia.domainmodule.base.UseCaseRequest
import com.belvevia.domainmodule.usecase.Request

/**
 * Request to sign in with already created Jwt Token.
 */
data class LoginWithJwtRequest(val jwtToken: String) : UseCaseRequest, Request
