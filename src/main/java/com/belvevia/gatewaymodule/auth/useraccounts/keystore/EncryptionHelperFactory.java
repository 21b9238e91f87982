package com.belvevia.gatewaymodule.auth.useraccounts.keystore;

import dagger.internal.Factory;

/** Supplies the EncryptionHelper that the hand-written core component asks for. */
public final class EncryptionHelperFactory implements Factory<EncryptionHelper> {
    public EncryptionHelperFactory() {
    }

    @Override
    public EncryptionHelper get() {
        return new EncryptionHelper();
    }

    public static EncryptionHelperFactory create() {
        return new EncryptionHelperFactory();
    }
}
