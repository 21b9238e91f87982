/*
 * Unchecked exception carrying no message or cause; its type alone tells callers.
 */
package com.belvevia.domainmodule.onboarding.model.exception

class MandatoryFieldsMissingException : RuntimeException()
