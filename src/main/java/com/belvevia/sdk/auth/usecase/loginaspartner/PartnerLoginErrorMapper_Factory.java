package com.belvevia.sdk.auth.usecase.loginaspartner;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Builds a PartnerLoginErrorMapper for each get(), from the providers it was created with. */
public final class PartnerLoginErrorMapper_Factory implements Factory<PartnerLoginErrorMapper> {
    public PartnerLoginErrorMapper_Factory() {
    }

    @Override
    public PartnerLoginErrorMapper get() {
        return new PartnerLoginErrorMapper();
    }

    public static PartnerLoginErrorMapper_Factory create() {
        return new PartnerLoginErrorMapper_Factory();
    }
}
