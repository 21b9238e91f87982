/*
 * Keeps no state; building it takes no arguments and does nothing.
 */
package com.belvevia.gatewaymodule.allergies.mapper;

/** Allergy reaction mapper. */
public class AllergyReactionMapper {
    public AllergyReactionMapper() {
    }
}
