package com.belvevia.domainmodule.gateway.exceptions

/** The server could not be reached, or answered with an error the SDK does not map further. */
open class NetworkException @JvmOverloads constructor(
    message: String? = null,
    cause: Throwable? = null
) : RuntimeException(message, cause)
