package com.belvevia.sdk.core.di;

import com.belvevia.gatewaymodule.referral.model.mapper.ReferralMapper;

/** Supplies the ReferralMapper that the hand-written core component asks for. */
public final class ProvideReferralMapperFactory {
    private ProvideReferralMapperFactory() {
    }

    public static ReferralMapper provideReferralMapper(ReferralMapper referralMapper) {
        return referralMapper;
    }
}
