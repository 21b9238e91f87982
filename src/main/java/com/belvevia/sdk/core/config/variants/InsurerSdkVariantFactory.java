/*
 * Supplies the SdkVariantConfig of InsurerSdkVariant with no dependencies. Each get() builds a new
 * instance, and create only calls the empty constructor.
 */
package com.belvevia.sdk.core.config.variants;

import com.belvevia.domainmodule.variants.SdkVariantConfig;
import dagger.internal.Factory;

/** Supplies the SdkVariantConfig that the hand-written core component asks for. */
public final class InsurerSdkVariantFactory implements Factory<SdkVariantConfig> {
    public InsurerSdkVariantFactory() {
    }

    @Override
    public SdkVariantConfig get() {
        return new InsurerSdkVariant();
    }

    public static InsurerSdkVariantFactory create() {
        return new InsurerSdkVariantFactory();
    }
}
