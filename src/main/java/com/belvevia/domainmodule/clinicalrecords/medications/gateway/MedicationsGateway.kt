package com.belvevia.domainmodule.clinicalrecords.medications.gateway

/** The patient's recorded medications. */
interface MedicationsGateway
