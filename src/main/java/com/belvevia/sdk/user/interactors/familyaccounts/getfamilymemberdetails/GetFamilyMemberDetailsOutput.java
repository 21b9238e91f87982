package com.belvevia.sdk.user.interactors.familyaccounts.getfamilymemberdetails;

import com.belvevia.domainmodule.familyaccounts.model.FamilyMember;
import com.belvevia.domainmodule.usecase.OutputWithAuthenticationError;
import com.belvevia.domainmodule.usecase.OutputWithNetworkError;

import org.jetbrains.annotations.NotNull;

/** Output port for loading the family member details. */
public interface GetFamilyMemberDetailsOutput extends OutputWithAuthenticationError, OutputWithNetworkError {
    /**
     * This method is called to output [FamilyMember] details.
     *
     * @param familyMember - instance of fetched [FamilyMember].
     */
    void onFamilyMember(@NotNull FamilyMember familyMember);
}
