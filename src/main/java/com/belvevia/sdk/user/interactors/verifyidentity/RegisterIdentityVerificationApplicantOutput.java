package com.belvevia.sdk.user.interactors.verifyidentity;

import com.belvevia.domainmodule.usecase.OutputWithNetworkError;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 2}, d1 = "\0\u0016\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000e\n\0\b`\u0018\u00002\u00020\u0001J\u0010\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u0005H&\u00a8\u0006\u0006", d2 = {
    "Lcom/belvevia/sdk/user/interactors/verifyidentity/RegisterIdentityVerificationApplicantOutput;", "Lcom/belvevia/domainmodule/usecase/OutputWithNetworkError;", "onNewApplicantIdCreated", "", "applicantId", "", "sdk-user_release"}, k = 1, mv = {1, 1, 11})
public interface RegisterIdentityVerificationApplicantOutput extends OutputWithNetworkError {
    void onNewApplicantIdCreated(@NotNull String applicantId);
}
