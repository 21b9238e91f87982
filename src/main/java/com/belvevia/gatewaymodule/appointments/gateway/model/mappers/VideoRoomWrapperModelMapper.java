/*
 * Holds the environment config, the same type the authenticator reads the token server URL from.
 * The constructor only stores it.
 */
package com.belvevia.gatewaymodule.appointments.gateway.model.mappers;

import com.belvevia.sdk.core.EnvironmentConfig;

/** Video room wrapper model mapper. */
public class VideoRoomWrapperModelMapper {
    private final EnvironmentConfig environmentConfig;

    public VideoRoomWrapperModelMapper(EnvironmentConfig environmentConfig) {
        this.environmentConfig = environmentConfig;
    }
}
