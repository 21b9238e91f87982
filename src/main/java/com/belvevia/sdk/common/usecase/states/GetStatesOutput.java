package com.belvevia.sdk.common.usecase.states;

import com.belvevia.domainmodule.addresses.model.State;
import com.belvevia.domainmodule.usecase.OutputWithNetworkError;

import java.util.List;

import kotlin.Metadata;
import kotlin.jvm.JvmSuppressWildcards;

import org.jetbrains.annotations.NotNull;

@Metadata(
        mv = { 1, 1, 11 },
        bv = { 1, 0, 2 },
        k = 1,
        d1 = { "\u0000\u001a\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u0002\n\u0000\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0000\bf\u0018\u00002\u00020\u0001J\u0016\u0010\u0002\u001a\u00020\u00032\f\u0010\u0004\u001a\b\u0012\u0004\u0012\u00020\u00060\u0005H'\u00a8\u0006\u0007" },
        d2 = { "Lcom/belvevia/sdk/common/usecase/states/GetStatesOutput;", "Lcom/belvevia/domainmodule/usecase/OutputWithNetworkError;", "onStatesRetrieved", "", "states", "", "Lcom/belvevia/domainmodule/addresses/model/State;", "sdk-common_release" }
)
public abstract interface GetStatesOutput extends OutputWithNetworkError
{
    @JvmSuppressWildcards
    public abstract void onStatesRetrieved(@NotNull final List<State> p0);
}
