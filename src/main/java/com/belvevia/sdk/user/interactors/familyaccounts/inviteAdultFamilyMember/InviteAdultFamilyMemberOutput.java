package com.belvevia.sdk.user.interactors.familyaccounts.inviteAdultFamilyMember;

import com.belvevia.domainmodule.usecase.OutputWithAuthenticationError;
import com.belvevia.domainmodule.usecase.OutputWithNetworkError;

import kotlin.Metadata;

@Metadata(bv = {1, 0, 2}, d1 = "\0\u0014\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\bf\u0018\u00002\u00020\u00012\u00020\u0002J\b\u0010\u0003\u001a\u00020\u0004H&\u00a8\u0006\u0005", d2 = {
    "Lcom/belvevia/sdk/user/interactors/familyaccounts/inviteAdultFamilyMember/InviteAdultFamilyMemberOutput;", "Lcom/belvevia/domainmodule/usecase/OutputWithAuthenticationError;", "Lcom/belvevia/domainmodule/usecase/OutputWithNetworkError;", "onInvitationSent", "", "sdk-user_release"}, k = 1, mv = {1, 1, 11})
public interface InviteAdultFamilyMemberOutput extends OutputWithAuthenticationError, OutputWithNetworkError {
    void onInvitationSent();
}
