/*
 * @JvmOverloads gives Java callers both a no-argument and a message constructor.
 */
package com.belvevia.domainmodule.patients.model.exception

class InvalidPasswordException @JvmOverloads constructor(message: String? = null) : RuntimeException(message)
