package com.belvevia.gatewaymodule.addresses.model.mapper;

/** Address mapper. */
public class AddressMapper {
    public AddressMapper() {
    }
}
