package com.belvevia.sdk.core.di;

import com.belvevia.gatewaymodule.allergies.mapper.AllergySeverityMapper;

/** Supplies the AllergySeverityMapper that the hand-written core component asks for. */
public final class ProvideAllergySeverityMapperFactory {
    private ProvideAllergySeverityMapperFactory() {
    }

    public static AllergySeverityMapper provideAllergySeverityMapper(AllergySeverityMapper allergySeverityMapper) {
        return allergySeverityMapper;
    }
}
