/*
 * Unchecked exception with no message or cause; only its type informs.
 */
package com.belvevia.domainmodule.onboarding.model.exception

class LoginWithAnotherEmailRequiredException : RuntimeException()
