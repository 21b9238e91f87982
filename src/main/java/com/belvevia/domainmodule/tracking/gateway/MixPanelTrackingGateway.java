/*
 * Contract for sending a single MixPanelTrackingEvent, which the annotation requires to be
 * non-null.
 */
package com.belvevia.domainmodule.tracking.gateway;

import com.belvevia.domainmodule.tracking.model.MixPanelTrackingEvent;

import org.jetbrains.annotations.NotNull;

public interface MixPanelTrackingGateway {

    void trackData(@NotNull MixPanelTrackingEvent trackingEvent);
}
