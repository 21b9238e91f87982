/*
 * Holds a GenderToNetworkMapper and a DateUtils, both set once by the constructor in final fields.
 * It is the only registration mapper shown that takes DateUtils.
 */
package com.belvevia.gatewaymodule.nhsgp.onboarding.registration.model.mapper;

import com.belvevia.common.util.date.DateUtils;
import com.belvevia.gatewaymodule.patients.model.mapper.GenderToNetworkMapper;

/** Registration request mapper. */
public class RegistrationRequestMapper {
    private final GenderToNetworkMapper genderToNetworkMapper;
    private final DateUtils dateUtils;

    public RegistrationRequestMapper(GenderToNetworkMapper genderToNetworkMapper, DateUtils dateUtils) {
        this.genderToNetworkMapper = genderToNetworkMapper;
        this.dateUtils = dateUtils;
    }
}
