package com.belvevia.domainmodule.clinicalrecords.prescriptions.gateway

/** The patient's prescriptions. */
interface PrescriptionsGateway
