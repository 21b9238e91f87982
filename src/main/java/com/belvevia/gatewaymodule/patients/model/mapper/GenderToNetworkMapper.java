/*
 * Converts a Gender to the lowercase string sent over the network.
 */
package com.belvevia.gatewaymodule.patients.model.mapper;

import com.belvevia.domainmodule.api.model.Mapper;
import com.belvevia.domainmodule.patients.model.Gender;

import javax.annotation.Nullable;

import javax.inject.Inject;

public class GenderToNetworkMapper implements Mapper<Gender, String> {

    @Inject
    public GenderToNetworkMapper() {
        // Required for dagger.
    }

    @Override
    @Nullable
    public String map(@Nullable Gender gender) {
        if (gender == null) {
            return null;
        } else if (gender == Gender.MALE) {
            return "male";
        } else if (gender == Gender.FEMALE) {
            return "female";
        }
        // Any Gender other than MALE or FEMALE yields null, the same result as a null input.
        return null;
    }
}
