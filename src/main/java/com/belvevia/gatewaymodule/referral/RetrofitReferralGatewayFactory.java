package com.belvevia.gatewaymodule.referral;

import android.content.Context;
import android.content.SharedPreferences;
import com.belvevia.domainmodule.appointments.referral.gateway.ReferralGateway;
import com.belvevia.gatewaymodule.networking.AndroidNetworkChecker;
import com.belvevia.gatewaymodule.referral.model.mapper.ReferralMapper;
import com.belvevia.sdk.core.EnvironmentConfig;

/** Builds the ReferralGateway the core component asks for. */
public final class RetrofitReferralGatewayFactory {
    private RetrofitReferralGatewayFactory() {
    }

    public static RetrofitReferralGateway newRetrofitReferralGateway(SharedPreferences sharedPreferences0, EnvironmentConfig environmentConfig1, ReferralService referralService2, ReferralMapper referralMapper3, ReferralMapper referralMapper4, AndroidNetworkChecker androidNetworkChecker5, Context context6) {
        return new RetrofitReferralGateway(sharedPreferences0, environmentConfig1, referralService2, referralMapper3, referralMapper4, androidNetworkChecker5, context6);
    }
}
