/*
 * Closed set of two singleton errors, so a when over Error needs no else branch.
 */
package com.belvevia.domainmodule.auth

sealed class Error {

    object ForceUpdate : Error()

    object ForceLogout : Error()
}
