package com.belvevia.gatewaymodule.familyaccounts.network;

/** Retrofit service of the family accounts endpoints. */
public interface FamilyAccountsService {
}
