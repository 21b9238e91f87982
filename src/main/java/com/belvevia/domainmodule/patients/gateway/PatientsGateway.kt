package com.belvevia.domainmodule.patients.gateway

/** Patient records on the servers. */
interface PatientsGateway
