package com.belvevia.sdk.core.config.variants;

import com.belvevia.domainmodule.variants.SdkVariantConfig;
import dagger.internal.Factory;

/** Supplies the SdkVariantConfig that the hand-written core component asks for. */
public final class UkSdkVariantFactory implements Factory<SdkVariantConfig> {
    public UkSdkVariantFactory() {
    }

    @Override
    public SdkVariantConfig get() {
        return new UkSdkVariant();
    }

    public static UkSdkVariantFactory create() {
        return new UkSdkVariantFactory();
    }
}
