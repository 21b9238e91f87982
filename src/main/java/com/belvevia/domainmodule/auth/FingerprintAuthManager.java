package com.belvevia.domainmodule.auth;

import io.reactivex.Observable;

import javax.annotation.Nullable;

/**
 * Signs the user in with the device's fingerprint sensor and a key kept in the device's key store.
 */
public interface FingerprintAuthManager {

    Observable<FingerprintAuthResult> authenticate();

    String getPublicKey();

    boolean isFingerprintAuthAvailable();

    @Nullable String sign(String value);
}
