package com.belvevia.domainmodule.gateway.exceptions

/** The session's token was refused and could not be renewed: the user must log in again. */
class AuthTokenException @JvmOverloads constructor(cause: Throwable? = null) : RuntimeException(cause)
