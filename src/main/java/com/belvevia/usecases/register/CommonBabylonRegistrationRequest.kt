package com.belvevia.usecases.register

import com.belvevia.domainmodule.usecase.Request

/** A patient signing up with email and password. */
data class CommonBabylonRegistrationRequest(
    val email: String?,
    val password: String?,
    val firstName: String?,
    val lastName: String?
) : Request
