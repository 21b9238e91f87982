/*
 * Implements the domain PharmacyGateway with a Retrofit PharmacyService and a PharmacyMapper, both
 * passed to the constructor and kept in final fields.
 */
package com.belvevia.gatewaymodule.pharmacy;

import com.belvevia.domainmodule.clinicalrecords.pharmacy.gateway.PharmacyGateway;
import com.belvevia.gatewaymodule.pharmacy.mapper.PharmacyMapper;
import com.belvevia.gatewaymodule.pharmacy.network.PharmacyService;

/** Retrofit pharmacy gateway. */
public class RetrofitPharmacyGateway implements PharmacyGateway {
    private final PharmacyService pharmacyService;
    private final PharmacyMapper pharmacyMapper;

    /**
     * Arguments are stored as given, with no null checks.
     */
    public RetrofitPharmacyGateway(PharmacyService pharmacyService, PharmacyMapper pharmacyMapper) {
        this.pharmacyService = pharmacyService;
        this.pharmacyMapper = pharmacyMapper;
    }
}
