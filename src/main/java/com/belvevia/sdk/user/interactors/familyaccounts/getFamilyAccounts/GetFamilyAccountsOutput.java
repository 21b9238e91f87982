package com.belvevia.sdk.user.interactors.familyaccounts.getFamilyAccounts;

import com.belvevia.domainmodule.familyaccounts.model.FamilyAccount;
import com.belvevia.domainmodule.usecase.OutputWithAuthenticationError;
import com.belvevia.domainmodule.usecase.OutputWithNetworkError;

import org.jetbrains.annotations.NotNull;

/** Output port for loading the family accounts. */
public interface GetFamilyAccountsOutput extends OutputWithAuthenticationError, OutputWithNetworkError {

    /**
     * This method is called to output [FamilyAccount] for the user.
     *
     * @param familyAccount - instance of fetched [FamilyAccount].
     */
    void onFamilyAccountsLoaded(@NotNull FamilyAccount familyAccount);
}
