/*
 * Serves as both the domain PrivacyGateway and PrivacyRepository, so one object can be bound to
 * either interface. It holds the Retrofit PrivacyService in a final field.
 */
package com.belvevia.gatewaymodule.privacy;

import com.belvevia.domainmodule.privacy.repository.PrivacyRepository;
import com.belvevia.domainmodule.privacy.PrivacyGateway;

/** Retrofit privacy gateway. */
public class RetrofitPrivacyGateway implements PrivacyGateway, PrivacyRepository {
    private final PrivacyService privacyService;

    public RetrofitPrivacyGateway(PrivacyService privacyService) {
        this.privacyService = privacyService;
    }
}
