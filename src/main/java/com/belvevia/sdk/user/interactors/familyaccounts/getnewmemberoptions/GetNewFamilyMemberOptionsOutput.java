package com.belvevia.sdk.user.interactors.familyaccounts.getnewmemberoptions;

import com.belvevia.domainmodule.familyaccounts.model.NewMemberOption;
import com.belvevia.domainmodule.usecase.OutputWithAuthenticationError;
import com.belvevia.domainmodule.usecase.OutputWithNetworkError;

import java.util.List;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 2}, d1 = "\0\u001e\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u00012\u00020\u0002J\u0016\u0010\u0003\u001a\u00020\u00042\f\u0010\u0005\u001a\b\u0012\u0004\u0012\u00020\u00070\u0006H&\u00a8\u0006\b", d2 = {
    "Lcom/belvevia/sdk/user/interactors/familyaccounts/getnewmemberoptions/GetNewFamilyMemberOptionsOutput;", "Lcom/belvevia/domainmodule/usecase/OutputWithAuthenticationError;", "Lcom/belvevia/domainmodule/usecase/OutputWithNetworkError;", "onMemberOptionsRetrieved", "", "memberOptions", "", "Lcom/belvevia/domainmodule/familyaccounts/model/NewMemberOption;", "sdk-user_release"}, k = 1, mv = {1, 1, 11})
public interface GetNewFamilyMemberOptionsOutput extends OutputWithAuthenticationError, OutputWithNetworkError {
    void onMemberOptionsRetrieved(@NotNull List<NewMemberOption> memberOptions);
}
