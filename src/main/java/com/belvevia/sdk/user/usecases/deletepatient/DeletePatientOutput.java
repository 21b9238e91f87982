package com.belvevia.sdk.user.usecases.deletepatient;

import com.belvevia.domainmodule.usecase.OutputWithNetworkError;

import kotlin.Metadata;

@Metadata(bv = {1, 0, 2}, d1 = "\0\u0012\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\bf\u0018\u00002\u00020\u0001J\b\u0010\u0002\u001a\u00020\u0003H&J\b\u0010\u0004\u001a\u00020\u0003H&\u00a8\u0006\u0005", d2 = {
        "Lcom/belvevia/sdk/user/usecases/deletepatient/DeletePatientOutput;", "Lcom/belvevia/domainmodule/usecase/OutputWithNetworkError;", "onPatientDeleteUnauthorised", "", "onPatientDeleted", "sdk-user_release"}, k = 1, mv = {1, 1, 11})
public interface DeletePatientOutput extends OutputWithNetworkError {
    void onPatientDeleteUnauthorised();

    void onPatientDeleted();
}
