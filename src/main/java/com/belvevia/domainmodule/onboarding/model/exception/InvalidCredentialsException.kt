/*
 * Unchecked exception with no message or cause, so only its type informs.
 */
package com.belvevia.domainmodule.onboarding.model.exception

class InvalidCredentialsException : RuntimeException()
