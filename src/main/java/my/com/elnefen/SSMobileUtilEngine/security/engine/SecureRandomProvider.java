/*
 * Holds one SecureRandom, created at class initialisation and returned to every caller;
 * seedSecureRandom feeds extra bytes into that same instance through setSeed, which adds to its
 * existing seed rather than resetting it.
 */
package my.com.elnefen.SSMobileUtilEngine.security.engine;

import java.security.SecureRandom;

/**
 * One SecureRandom shared by the SDK's engines.
 */
public final class SecureRandomProvider {

    private static final SecureRandom SHARED = new SecureRandom();

    private SecureRandomProvider() {
    }

    public static final void seedSecureRandom(byte[] seed) {
        SHARED.setSeed(seed);
    }

    public static final SecureRandom sharedSecureRandom() {
        return SHARED;
    }
}
