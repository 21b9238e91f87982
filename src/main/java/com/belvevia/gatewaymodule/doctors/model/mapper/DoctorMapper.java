/*
 * A stateless type built through its no-argument constructor.
 */
package com.belvevia.gatewaymodule.doctors.model.mapper;

/** Doctor mapper. */
public class DoctorMapper {
    public DoctorMapper() {
    }
}
