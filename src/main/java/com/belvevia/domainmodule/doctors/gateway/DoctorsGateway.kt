package com.belvevia.domainmodule.doctors.gateway

/** Clinicians the patient can book. */
interface DoctorsGateway
