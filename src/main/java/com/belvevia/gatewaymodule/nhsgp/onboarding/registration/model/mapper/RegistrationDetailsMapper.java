/*
 * Keeps the GenderToNetworkMapper it is built with, the same collaborator type
 * RegistrationRequestMapper takes alongside DateUtils.
 */
package com.belvevia.gatewaymodule.nhsgp.onboarding.registration.model.mapper;

import com.belvevia.gatewaymodule.patients.model.mapper.GenderToNetworkMapper;

/** Registration details mapper. */
public class RegistrationDetailsMapper {
    private final GenderToNetworkMapper genderToNetworkMapper;

    public RegistrationDetailsMapper(GenderToNetworkMapper genderToNetworkMapper) {
        this.genderToNetworkMapper = genderToNetworkMapper;
    }
}
