package com.belvevia.gatewaymodule.appointments

/** Retrofit service of the appointments endpoints (on the Ruby server's Retrofit). */
interface AppointmentsService
