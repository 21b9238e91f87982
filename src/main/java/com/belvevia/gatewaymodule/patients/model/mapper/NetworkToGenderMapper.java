/*
 * Wraps the GenderToNetworkMapper given at construction; CreatePatientRequestMapper and the
 * new-record mappers take that same type.
 */
package com.belvevia.gatewaymodule.patients.model.mapper;

/** Network to gender mapper. */
public class NetworkToGenderMapper {
    private final GenderToNetworkMapper genderToNetworkMapper;

    public NetworkToGenderMapper(GenderToNetworkMapper genderToNetworkMapper) {
        this.genderToNetworkMapper = genderToNetworkMapper;
    }
}
