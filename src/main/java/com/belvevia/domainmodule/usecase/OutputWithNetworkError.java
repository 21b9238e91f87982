/*
 * Output that adds a callback receiving the non-null NetworkException when a use case fails on the
 * network.
 */
package com.belvevia.domainmodule.usecase;

import com.belvevia.domainmodule.gateway.exceptions.NetworkException;

import org.jetbrains.annotations.NotNull;

public interface OutputWithNetworkError extends Output {

    void onNetworkError(@NotNull NetworkException networkException);
}
