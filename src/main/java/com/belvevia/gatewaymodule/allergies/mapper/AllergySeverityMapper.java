/*
 * Keeps no state; building it takes no arguments and does nothing.
 */
package com.belvevia.gatewaymodule.allergies.mapper;

/** Allergy severity mapper. */
public class AllergySeverityMapper {
    public AllergySeverityMapper() {
    }
}
