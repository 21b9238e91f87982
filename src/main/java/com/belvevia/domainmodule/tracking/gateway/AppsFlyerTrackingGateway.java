/*
 * Contract for sending a single AppsFlyerTrackingEvent, which the annotation requires to be
 * non-null.
 */
package com.belvevia.domainmodule.tracking.gateway;

import com.belvevia.domainmodule.tracking.model.AppsFlyerTrackingEvent;

import org.jetbrains.annotations.NotNull;

public interface AppsFlyerTrackingGateway {

    void trackData(@NotNull AppsFlyerTrackingEvent trackingEvent);
}
