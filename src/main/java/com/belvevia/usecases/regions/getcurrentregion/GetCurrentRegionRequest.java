package com.belvevia.usecases.regions.getcurrentregion;

import com.belvevia.baltic.domain.datalayer.RepositoryCommand;
import com.belvevia.domainmodule.base.UseCaseRequest;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(
        mv = {1, 1, 11},
        bv = {1, 0, 2},
        k = 1,
        d1 = {"\u0000\f\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002¢\u0006\u0002\u0010\u0002¨\u0006\u0003"},
        d2 = {"Lcom/belvevia/usecases/regions/getcurrentregion/GetCurrentRegionRequest;", "Lcom/belvevia/domainmodule/base/UseCaseRequest;", "()V", "shared-use-cases"}
)
public final class GetCurrentRegionRequest implements UseCaseRequest {
    public static final GetCurrentRegionRequest INSTANCE;

    static {
        GetCurrentRegionRequest instance = new GetCurrentRegionRequest();
        INSTANCE = instance;
    }

    private GetCurrentRegionRequest() {}

    @Override
    @NotNull
    public RepositoryCommand getRepositoryCommand() {
        return UseCaseRequest.DefaultImpls.getRepositoryCommand(this);
    }
}
