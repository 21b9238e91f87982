package com.belvevia.domainmodule.policy.gateway

/** Insurance policies of the patient. */
interface PoliciesGateway
