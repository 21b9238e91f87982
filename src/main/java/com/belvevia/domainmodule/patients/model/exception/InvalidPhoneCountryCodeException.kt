/*
 * Unchecked exception with no message or cause, so only its type informs.
 */
package com.belvevia.domainmodule.patients.model.exception

class InvalidPhoneCountryCodeException : RuntimeException()
