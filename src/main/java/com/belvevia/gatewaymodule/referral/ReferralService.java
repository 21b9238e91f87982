package com.belvevia.gatewaymodule.referral;

/** Retrofit service of the referral endpoints. */
public interface ReferralService {
}
