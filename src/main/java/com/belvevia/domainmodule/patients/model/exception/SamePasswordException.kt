/*
 * Unchecked exception carrying no message or cause; its type alone tells callers.
 */
package com.belvevia.domainmodule.patients.model.exception

class SamePasswordException : RuntimeException()
