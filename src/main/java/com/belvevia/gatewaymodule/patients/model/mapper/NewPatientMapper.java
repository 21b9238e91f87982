/*
 * Holds a GenderToNetworkMapper and a DateUtils in that order, like the account and member
 * mappers. RetrofitOnboardingGatewayFactory hands one to each gateway it builds.
 */
package com.belvevia.gatewaymodule.patients.model.mapper;

import com.belvevia.common.util.date.DateUtils;

/** New patient mapper. */
public class NewPatientMapper {
    private final GenderToNetworkMapper genderToNetworkMapper;
    private final DateUtils dateUtils;

    public NewPatientMapper(GenderToNetworkMapper genderToNetworkMapper, DateUtils dateUtils) {
        this.genderToNetworkMapper = genderToNetworkMapper;
        this.dateUtils = dateUtils;
    }
}
