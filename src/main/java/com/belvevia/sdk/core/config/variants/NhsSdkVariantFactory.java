package com.belvevia.sdk.core.config.variants;

import com.belvevia.domainmodule.variants.SdkVariantConfig;
import dagger.internal.Factory;

/** Supplies the SdkVariantConfig that the hand-written core component asks for. */
public final class NhsSdkVariantFactory implements Factory<SdkVariantConfig> {
    public NhsSdkVariantFactory() {
    }

    @Override
    public SdkVariantConfig get() {
        return new NhsSdkVariant();
    }

    public static NhsSdkVariantFactory create() {
        return new NhsSdkVariantFactory();
    }
}
