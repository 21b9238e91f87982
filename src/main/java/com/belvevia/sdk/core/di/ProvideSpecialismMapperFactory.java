package com.belvevia.sdk.core.di;

import com.belvevia.gatewaymodule.referral.model.mapper.SpecialismMapper;

/** Supplies the SpecialismMapper that the hand-written core component asks for. */
public final class ProvideSpecialismMapperFactory {
    private ProvideSpecialismMapperFactory() {
    }

    public static SpecialismMapper provideSpecialismMapper(SpecialismMapper specialismMapper) {
        return specialismMapper;
    }
}
