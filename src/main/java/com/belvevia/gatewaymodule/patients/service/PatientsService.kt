package com.belvevia.gatewaymodule.patients.service

/** Retrofit service of the patients endpoints (on the Ruby server's Retrofit). */
interface PatientsService
