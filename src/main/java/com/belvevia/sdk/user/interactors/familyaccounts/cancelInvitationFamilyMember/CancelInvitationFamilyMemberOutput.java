package com.belvevia.sdk.user.interactors.familyaccounts.cancelInvitationFamilyMember;

import com.belvevia.domainmodule.usecase.OutputWithAuthenticationError;
import com.belvevia.domainmodule.usecase.OutputWithNetworkError;

/** Callback for cancelling a family member invitation. */
public interface CancelInvitationFamilyMemberOutput extends
        OutputWithAuthenticationError, OutputWithNetworkError {

    /**
     * Identifies that an invitation for a family member has been successfully cancelled.
     */
    void onInvitationCancelled();
}
