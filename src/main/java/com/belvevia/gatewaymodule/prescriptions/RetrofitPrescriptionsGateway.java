/*
 * Implements the domain PrescriptionsGateway with the Retrofit PrescriptionsService, a
 * PrescriptionMapper, a PrescriptionStatusMapper and AndroidRxJava2Schedulers. All four arrive
 * through the constructor and are held in final fields. Each instance is therefore tied to one
 * service, one pair of mappers and one scheduler holder.
 */
package com.belvevia.gatewaymodule.prescriptions;

import com.belvevia.domainmodule.clinicalrecords.prescriptions.gateway.PrescriptionsGateway;
import com.belvevia.gatewaymodule.prescriptions.mapper.PrescriptionMapper;
import com.belvevia.gatewaymodule.prescriptions.mapper.PrescriptionStatusMapper;
import com.belvevia.gatewaymodule.prescriptions.network.PrescriptionsService;
import com.belvevia.sdk.core.rx.AndroidRxJava2Schedulers;

/** Retrofit prescriptions gateway. */
public class RetrofitPrescriptionsGateway implements PrescriptionsGateway {
    private final PrescriptionsService prescriptionsService;
    private final PrescriptionMapper prescriptionMapper;
    private final PrescriptionStatusMapper prescriptionStatusMapper;
    private final AndroidRxJava2Schedulers androidRxJava2Schedulers;

    /**
     * No argument is validated; nulls are stored as passed.
     */
    public RetrofitPrescriptionsGateway(PrescriptionsService prescriptionsService, PrescriptionMapper prescriptionMapper, PrescriptionStatusMapper prescriptionStatusMapper, AndroidRxJava2Schedulers androidRxJava2Schedulers) {
        this.prescriptionsService = prescriptionsService;
        this.prescriptionMapper = prescriptionMapper;
        this.prescriptionStatusMapper = prescriptionStatusMapper;
        this.androidRxJava2Schedulers = androidRxJava2Schedulers;
    }
}
