package com.belvevia.domainmodule.regions.gateway

/** The regions the service runs in. */
interface RegionsGateway
