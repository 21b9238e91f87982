/*
 * Stateless: its sole constructor takes no arguments and does nothing.
 */
package com.belvevia.gatewaymodule.pharmacy.mapper;

/** Pharmacy mapper. */
public class PharmacyMapper {
    public PharmacyMapper() {
    }
}
