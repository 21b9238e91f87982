/*
 * Contract for asking whether a network connection is currently available.
 */
package com.belvevia.gatewaymodule.networking;

public interface NetworkChecker {

    boolean isNetworkAvailable();
    boolean isNetworkUnavailable();

}
