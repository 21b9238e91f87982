package com.belvevia.sdk.auth.usecase.loginaspartner;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Builds a PartnerLoginResultMapper for each get(), from the providers it was created with. */
public final class PartnerLoginResultMapper_Factory implements Factory<PartnerLoginResultMapper> {
    public PartnerLoginResultMapper_Factory() {
    }

    @Override
    public PartnerLoginResultMapper get() {
        return new PartnerLoginResultMapper();
    }

    public static PartnerLoginResultMapper_Factory create() {
        return new PartnerLoginResultMapper_Factory();
    }
}
