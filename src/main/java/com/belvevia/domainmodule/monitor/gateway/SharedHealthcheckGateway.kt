package com.belvevia.domainmodule.monitor.gateway

/** Health checks shared with the patient. */
interface SharedHealthcheckGateway
