/*
 * Serves the allergies gateway over the allergies Retrofit service and keeps a severity mapper and
 * a reaction mapper beside it.
 */
package com.belvevia.gatewaymodule.allergies;

import com.belvevia.domainmodule.clinicalrecords.allergies.gateway.AllergiesGateway;
import com.belvevia.gatewaymodule.allergies.mapper.AllergyReactionMapper;
import com.belvevia.gatewaymodule.allergies.mapper.AllergySeverityMapper;
import com.belvevia.gatewaymodule.allergies.network.AllergiesService;

/** Retrofit allergies gateway. */
public class RetrofitAllergiesGateway implements AllergiesGateway {
    private final AllergiesService allergiesService;
    private final AllergySeverityMapper allergySeverityMapper;
    private final AllergyReactionMapper allergyReactionMapper;

    /**
     * Stores the three collaborators as given, for the gateway's lifetime, with no null checks.
     */
    public RetrofitAllergiesGateway(AllergiesService allergiesService, AllergySeverityMapper allergySeverityMapper, AllergyReactionMapper allergyReactionMapper) {
        this.allergiesService = allergiesService;
        this.allergySeverityMapper = allergySeverityMapper;
        this.allergyReactionMapper = allergyReactionMapper;
    }
}
