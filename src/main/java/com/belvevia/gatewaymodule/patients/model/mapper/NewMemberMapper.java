/*
 * Same shape as NewAccountMapper: a GenderToNetworkMapper, then a DateUtils. The onboarding
 * gateway factory supplies one to every gateway it builds.
 */
package com.belvevia.gatewaymodule.patients.model.mapper;

import com.belvevia.common.util.date.DateUtils;

/** New member mapper. */
public class NewMemberMapper {
    private final GenderToNetworkMapper genderToNetworkMapper;
    private final DateUtils dateUtils;

    public NewMemberMapper(GenderToNetworkMapper genderToNetworkMapper, DateUtils dateUtils) {
        this.genderToNetworkMapper = genderToNetworkMapper;
        this.dateUtils = dateUtils;
    }
}
