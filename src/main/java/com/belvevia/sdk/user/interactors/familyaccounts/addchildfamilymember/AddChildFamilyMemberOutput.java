package com.belvevia.sdk.user.interactors.familyaccounts.addchildfamilymember;

import com.belvevia.domainmodule.usecase.OutputWithAuthenticationError;
import com.belvevia.domainmodule.usecase.OutputWithNetworkError;

/** Callback for adding a child family member. */
public interface AddChildFamilyMemberOutput extends OutputWithAuthenticationError, OutputWithNetworkError {

    /**
     * Identifies that adding the child family member has been successful.
     */
    void onChildAdded();
}
