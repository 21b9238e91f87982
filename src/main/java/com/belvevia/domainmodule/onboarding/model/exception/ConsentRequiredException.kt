/*
 * Unchecked exception that carries an optional message and a list of consumer network strings.
 */
package com.belvevia.domainmodule.onboarding.model.exception

class ConsentRequiredException(message: String?,
                              val consumerNetworks: List<String>) : RuntimeException(message)
