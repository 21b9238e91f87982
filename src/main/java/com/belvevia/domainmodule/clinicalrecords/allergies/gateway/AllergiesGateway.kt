package com.belvevia.domainmodule.clinicalrecords.allergies.gateway

/** The patient's recorded allergies. */
interface AllergiesGateway
