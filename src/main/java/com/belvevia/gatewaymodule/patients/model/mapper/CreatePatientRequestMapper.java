/*
 * Holds DateUtils, a Base64Encoder and a GenderToNetworkMapper from construction.
 * NetworkToGenderMapper and the new account, member and patient mappers also take the
 * GenderToNetworkMapper type.
 */
package com.belvevia.gatewaymodule.patients.model.mapper;

import com.belvevia.common.util.date.DateUtils;
import com.belvevia.gatewaymodule.utils.Base64Encoder;

/** Create patient request mapper. */
public class CreatePatientRequestMapper {
    private final DateUtils dateUtils;
    private final Base64Encoder base64Encoder;
    private final GenderToNetworkMapper genderToNetworkMapper;

    public CreatePatientRequestMapper(DateUtils dateUtils, Base64Encoder base64Encoder, GenderToNetworkMapper genderToNetworkMapper) {
        this.dateUtils = dateUtils;
        this.base64Encoder = base64Encoder;
        this.genderToNetworkMapper = genderToNetworkMapper;
    }
}
