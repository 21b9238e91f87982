package com.belvevia.gatewaymodule.referral.model.mapper;


/** Builds the SpecialismMapper the core component asks for. */
public final class SpecialismMapperFactory {
    private SpecialismMapperFactory() {
    }

    public static SpecialismMapper newSpecialismMapper() {
        return new SpecialismMapper();
    }
}
