/*
 * Holds no state, and its only constructor takes no arguments.
 */
package com.belvevia.gatewaymodule.referral.model.mapper;

/** Specialism mapper. */
public class SpecialismMapper {
    public SpecialismMapper() {
    }
}
