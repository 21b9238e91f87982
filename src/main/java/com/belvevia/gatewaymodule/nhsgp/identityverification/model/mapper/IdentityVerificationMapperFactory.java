/*
 * Makes a new IdentityVerificationMapper per get; the mapper holds no fields, so separate
 * instances behave identically.
 */
package com.belvevia.gatewaymodule.nhsgp.identityverification.model.mapper;

import dagger.internal.Factory;

/** Supplies the IdentityVerificationMapper that the hand-written core component asks for. */
public final class IdentityVerificationMapperFactory implements Factory<IdentityVerificationMapper> {
    public IdentityVerificationMapperFactory() {
    }

    @Override
    public IdentityVerificationMapper get() {
        return new IdentityVerificationMapper();
    }

    public static IdentityVerificationMapperFactory create() {
        return new IdentityVerificationMapperFactory();
    }
}
