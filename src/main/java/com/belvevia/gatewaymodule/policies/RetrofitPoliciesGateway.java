/*
 * Implements the domain PoliciesGateway around a Retrofit PoliciesService, which the constructor
 * stores in a final field.
 */
package com.belvevia.gatewaymodule.policies;

import com.belvevia.domainmodule.policy.gateway.PoliciesGateway;
import com.belvevia.gatewaymodule.policies.network.PoliciesService;

/** Retrofit policies gateway. */
public class RetrofitPoliciesGateway implements PoliciesGateway {
    private final PoliciesService policiesService;

    public RetrofitPoliciesGateway(PoliciesService policiesService) {
        this.policiesService = policiesService;
    }
}
