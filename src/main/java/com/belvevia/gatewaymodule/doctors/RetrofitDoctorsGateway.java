/*
 * Implements DoctorsGateway over DoctorsService, keeping that service, a DoctorMapper and a
 * DoctorsRequestMapper handed in at construction.
 */
package com.belvevia.gatewaymodule.doctors;

import com.belvevia.domainmodule.doctors.gateway.DoctorsGateway;
import com.belvevia.gatewaymodule.doctors.model.mapper.DoctorMapper;

/** Retrofit doctors gateway. */
public class RetrofitDoctorsGateway implements DoctorsGateway {
    private final DoctorsService doctorsService;
    private final DoctorMapper doctorMapper;
    private final DoctorsRequestMapper doctorsRequestMapper;

    /**
     * All three collaborators are set once here and stay fixed for the gateway's life, since the
     * fields are final.
     */
    public RetrofitDoctorsGateway(DoctorsService doctorsService, DoctorMapper doctorMapper, DoctorsRequestMapper doctorsRequestMapper) {
        this.doctorsService = doctorsService;
        this.doctorMapper = doctorMapper;
        this.doctorsRequestMapper = doctorsRequestMapper;
    }
}
