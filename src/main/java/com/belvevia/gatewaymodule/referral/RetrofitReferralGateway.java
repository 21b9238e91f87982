/*
 * Implements the domain ReferralGateway from seven collaborators supplied by the constructor:
 * SharedPreferences, EnvironmentConfig, the Retrofit ReferralService, two ReferralMapper
 * references, AndroidNetworkChecker and a Context. All are kept in final fields.
 */
package com.belvevia.gatewaymodule.referral;

import android.content.Context;
import android.content.SharedPreferences;
import com.belvevia.domainmodule.appointments.referral.gateway.ReferralGateway;
import com.belvevia.gatewaymodule.networking.AndroidNetworkChecker;
import com.belvevia.gatewaymodule.referral.model.mapper.ReferralMapper;
import com.belvevia.sdk.core.EnvironmentConfig;

/** Retrofit referral gateway. */
public class RetrofitReferralGateway implements ReferralGateway {
    private final SharedPreferences sharedPreferences;
    private final EnvironmentConfig environmentConfig;
    private final ReferralService referralService;
    private final ReferralMapper referralMapper;
    /**
     * Filled from a separate constructor argument, so it may be the same object as referralMapper
     * or a different one, depending on the caller.
     */
    private final ReferralMapper referralMapper2;
    private final AndroidNetworkChecker androidNetworkChecker;
    private final Context context;

    /**
     * The two mapper parameters share a type, so swapping them at a call site compiles without
     * error.
     */
    public RetrofitReferralGateway(SharedPreferences sharedPreferences, EnvironmentConfig environmentConfig, ReferralService referralService, ReferralMapper referralMapper, ReferralMapper referralMapper2, AndroidNetworkChecker androidNetworkChecker, Context context) {
        this.sharedPreferences = sharedPreferences;
        this.environmentConfig = environmentConfig;
        this.referralService = referralService;
        this.referralMapper = referralMapper;
        this.referralMapper2 = referralMapper2;
        this.androidNetworkChecker = androidNetworkChecker;
        this.context = context;
    }
}
