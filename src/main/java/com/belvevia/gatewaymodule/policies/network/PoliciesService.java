package com.belvevia.gatewaymodule.policies.network;

/** Retrofit service of the policies endpoints. */
public interface PoliciesService {
}
