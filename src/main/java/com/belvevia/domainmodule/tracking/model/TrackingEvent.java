package com.belvevia.domainmodule.tracking.model;

/**
 * This is a marker interface for all the different events that will be tracked by various vendors.
 */
public interface TrackingEvent {
}
