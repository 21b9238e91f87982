/*
 * Implements FamilyAccountsGateway over FamilyAccountsService, keeping the service and a Gson
 * instance given at construction.
 */
package com.belvevia.gatewaymodule.familyaccounts;

import com.belvevia.domainmodule.familyaccounts.gateway.FamilyAccountsGateway;
import com.belvevia.gatewaymodule.familyaccounts.network.FamilyAccountsService;
import com.google.gson.Gson;

/** Retrofit family accounts gateway. */
public class RetrofitFamilyAccountsGateway implements FamilyAccountsGateway {
    private final FamilyAccountsService familyAccountsService;
    private final Gson gson;

    /**
     * Both are set once and stay fixed for the gateway's life.
     */
    public RetrofitFamilyAccountsGateway(FamilyAccountsService familyAccountsService, Gson gson) {
        this.familyAccountsService = familyAccountsService;
        this.gson = gson;
    }
}
