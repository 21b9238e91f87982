package com.belvevia.gatewaymodule.auth

/** Retrofit service of the token server (on the AI server's Retrofit). */
interface KongAuthenticationService
