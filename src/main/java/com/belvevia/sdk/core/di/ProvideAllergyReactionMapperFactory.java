package com.belvevia.sdk.core.di;

import com.belvevia.gatewaymodule.allergies.mapper.AllergyReactionMapper;

/** Supplies the AllergyReactionMapper that the hand-written core component asks for. */
public final class ProvideAllergyReactionMapperFactory {
    private ProvideAllergyReactionMapperFactory() {
    }

    public static AllergyReactionMapper provideAllergyReactionMapper(AllergyReactionMapper allergyReactionMapper) {
        return allergyReactionMapper;
    }
}
