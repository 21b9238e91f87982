/*
 * Unchecked exception whose errorMessage is also its message, and may be null.
 */
package com.belvevia.domainmodule.onboarding.model.exception

class InvitationEmailSkippedException(val errorMessage: String?) : RuntimeException(errorMessage)
