package com.belvevia.usecases.firebase;

import com.belvevia.baltic.domain.datalayer.RepositoryCommand;
import com.belvevia.domainmodule.base.UseCaseRequest;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 2}, d1 = {"\u0000\f\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002\u00a8\u0006\u0003"}, d2 = {"Lcom/belvevia/usecases/firebase/RegisterFirebaseRequest;", "Lcom/belvevia/domainmodule/base/UseCaseRequest;", "()V", "shared-use-cases"}, k = 1, mv = {1, 1, 11})
public final class RegisterFirebaseRequest implements UseCaseRequest {
    public static final RegisterFirebaseRequest INSTANCE = new RegisterFirebaseRequest();

    private RegisterFirebaseRequest() {
    }

    @Override
    @NotNull
    public RepositoryCommand getRepositoryCommand() {
        return UseCaseRequest.DefaultImpls.getRepositoryCommand(this);
    }
}
