/*
 * Output that adds a callback for an authentication failure, which carries no details.
 */
package com.belvevia.domainmodule.usecase;

public interface OutputWithAuthenticationError extends Output {

    void onAuthenticationError();
}
