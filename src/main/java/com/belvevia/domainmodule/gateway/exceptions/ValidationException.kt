package com.belvevia.domainmodule.gateway.exceptions

/** The server refused a value the user gave. */
sealed class ValidationException : RuntimeException() {
    object EmailAlreadyUsedException : ValidationException()
    object InValidEmailException : ValidationException()
}
