/*
 * Stores a DateUtils, a Base64Encoder and a GenderToNetworkMapper in final fields, set once by the
 * constructor, so they cannot change afterwards.
 */
package com.belvevia.gatewaymodule.patients.model.mapper;

import com.belvevia.common.util.date.DateUtils;
import com.belvevia.gatewaymodule.utils.Base64Encoder;

/** Update patient request mapper. */
public class UpdatePatientRequestMapper {
    private final DateUtils dateUtils;
    private final Base64Encoder base64Encoder;
    private final GenderToNetworkMapper genderToNetworkMapper;

    public UpdatePatientRequestMapper(DateUtils dateUtils, Base64Encoder base64Encoder, GenderToNetworkMapper genderToNetworkMapper) {
        this.dateUtils = dateUtils;
        this.base64Encoder = base64Encoder;
        this.genderToNetworkMapper = genderToNetworkMapper;
    }
}
