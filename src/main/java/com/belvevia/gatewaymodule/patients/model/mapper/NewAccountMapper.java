/*
 * Takes a GenderToNetworkMapper and a DateUtils, in that order. RetrofitOnboardingGatewayFactory
 * passes one of these to each onboarding gateway it builds.
 */
package com.belvevia.gatewaymodule.patients.model.mapper;

import com.belvevia.common.util.date.DateUtils;

/** New account mapper. */
public class NewAccountMapper {
    private final GenderToNetworkMapper genderToNetworkMapper;
    private final DateUtils dateUtils;

    public NewAccountMapper(GenderToNetworkMapper genderToNetworkMapper, DateUtils dateUtils) {
        this.genderToNetworkMapper = genderToNetworkMapper;
        this.dateUtils = dateUtils;
    }
}
