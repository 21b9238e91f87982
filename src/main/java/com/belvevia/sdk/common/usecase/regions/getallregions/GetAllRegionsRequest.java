package com.belvevia.sdk.common.usecase.regions.getallregions;

import com.belvevia.baltic.domain.datalayer.RepositoryCommand;
import com.belvevia.domainmodule.base.UseCaseRequest;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(
        bv = {1, 0, 2},
        d1 = {"\0\f\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002\u00a8\u0006\u0003"},
        d2 = {"Lcom/belvevia/sdk/common/usecase/regions/getallregions/GetAllRegionsRequest;", "Lcom/belvevia/domainmodule/base/UseCaseRequest;", "()V", "sdk-common_release"},
        k = 1,
        mv = {1, 1, 11}
)
public final class GetAllRegionsRequest implements UseCaseRequest {
    @Override
    @NotNull
    public final RepositoryCommand getRepositoryCommand() {
        return UseCaseRequest.DefaultImpls.getRepositoryCommand(this);
    }
}
