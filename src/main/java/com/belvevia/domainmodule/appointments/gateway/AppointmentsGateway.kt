package com.belvevia.domainmodule.appointments.gateway

/** The patient's appointments on the servers. */
interface AppointmentsGateway
