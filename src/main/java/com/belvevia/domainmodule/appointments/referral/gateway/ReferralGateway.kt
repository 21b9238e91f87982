package com.belvevia.domainmodule.appointments.referral.gateway

/** Referrals made after appointments. */
interface ReferralGateway
