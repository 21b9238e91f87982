/*
 * Static builder for RetrofitReferralGateway that forwards all seven arguments to the constructor
 * in the same order.
 */
package com.belvevia.gatewaymodule.referral;

import android.content.Context;
import android.content.SharedPreferences;
import com.belvevia.domainmodule.appointments.referral.gateway.ReferralGateway;
import com.belvevia.gatewaymodule.networking.AndroidNetworkChecker;
import com.belvevia.gatewaymodule.referral.model.mapper.ReferralMapper;
import com.belvevia.sdk.core.EnvironmentConfig;

/** Builds the ReferralGateway the core component asks for. */
public final class RetrofitReferralGatewayFactory {
    /**
     * Private so the class cannot be instantiated.
     */
    private RetrofitReferralGatewayFactory() {
    }

    /**
     * Both ReferralMapper parameters keep their positions, so the first becomes referralMapper and
     * the second referralMapper2.
     */
    public static RetrofitReferralGateway newRetrofitReferralGateway(SharedPreferences sharedPreferences, EnvironmentConfig environmentConfig, ReferralService referralService, ReferralMapper referralMapper, ReferralMapper referralMapper2, AndroidNetworkChecker androidNetworkChecker, Context context) {
        return new RetrofitReferralGateway(sharedPreferences, environmentConfig, referralService, referralMapper, referralMapper2, androidNetworkChecker, context);
    }
}
