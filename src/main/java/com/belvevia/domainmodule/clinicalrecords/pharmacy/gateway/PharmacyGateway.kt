package com.belvevia.domainmodule.clinicalrecords.pharmacy.gateway

/** Pharmacies a prescription can be sent to. */
interface PharmacyGateway
