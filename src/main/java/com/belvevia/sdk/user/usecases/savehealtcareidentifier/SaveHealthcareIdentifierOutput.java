package com.belvevia.sdk.user.usecases.savehealtcareidentifier;

import com.belvevia.domainmodule.usecase.OutputWithAuthenticationError;
import com.belvevia.domainmodule.usecase.OutputWithNetworkError;

import kotlin.Metadata;

@Metadata(bv = {1, 0, 2}, d1 = "\0\u0016\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\bf\u0018\u00002\u00020\u00012\u00020\u0002J\b\u0010\u0003\u001a\u00020\u0004H&J\b\u0010\u0005\u001a\u00020\u0004H&\u00a8\u0006\u0006", d2 = {
        "Lcom/belvevia/sdk/user/usecases/savehealtcareidentifier/SaveHealthcareIdentifierOutput;", "Lcom/belvevia/domainmodule/usecase/OutputWithNetworkError;", "Lcom/belvevia/domainmodule/usecase/OutputWithAuthenticationError;", "onInvalidHealthcareIdentifier", "", "onSaveHealthcareIdentifierSaved", "sdk-user_release"}, k = 1, mv = {1, 1, 11})
public interface SaveHealthcareIdentifierOutput extends OutputWithAuthenticationError, OutputWithNetworkError {
    void onInvalidHealthcareIdentifier();

    void onSaveHealthcareIdentifierSaved();
}
