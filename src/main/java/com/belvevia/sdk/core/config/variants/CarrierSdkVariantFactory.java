/*
 * Supplies an SdkVariantConfig with no dependencies. Each get() builds a new instance of the
 * variant class it names, and create only calls the empty constructor.
 */
package com.belvevia.sdk.core.config.variants;

import com.belvevia.domainmodule.variants.SdkVariantConfig;
import dagger.internal.Factory;

/** Supplies the SdkVariantConfig that the hand-written core component asks for. */
public final class CarrierSdkVariantFactory implements Factory<SdkVariantConfig> {
    public CarrierSdkVariantFactory() {
    }

    @Override
    public SdkVariantConfig get() {
        return new TelusSdkVariant();
    }

    public static CarrierSdkVariantFactory create() {
        return new CarrierSdkVariantFactory();
    }
}
