package com.belvevia.domainmodule.familyaccounts.gateway

/** Family members joined to the patient's account. */
interface FamilyAccountsGateway
