/*
 * Extends Throwable directly and carries only the message passed to its constructor.
 */
package com.belvevia.domainmodule.nhsgp.onboarding.eligibilitycheck.model.exception

class CountryIneligibleException(message: String) : Throwable(message)
