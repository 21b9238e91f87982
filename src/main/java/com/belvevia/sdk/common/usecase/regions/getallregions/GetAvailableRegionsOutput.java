package com.belvevia.sdk.common.usecase.regions.getallregions;

import com.belvevia.domainmodule.regions.model.Region;
import com.belvevia.domainmodule.usecase.OutputWithNetworkError;

import java.util.List;

import kotlin.Metadata;
import kotlin.jvm.JvmSuppressWildcards;

import org.jetbrains.annotations.NotNull;

@Metadata(
        bv = {1, 0, 2},
        d1 = {"\0\u001a\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001J\u0016\u0010\u0002\u001a\u00020\u00032\f\u0010\u0004\u001a\b\u0012\u0004\u0012\u00020\u00060\u0005H'\u00a8\u0006\u0007"},
        d2 = {"Lcom/belvevia/sdk/common/usecase/regions/getallregions/GetAvailableRegionsOutput;", "Lcom/belvevia/domainmodule/usecase/OutputWithNetworkError;", "onAvailableRegionsRetrieved", "", "regions", "", "Lcom/belvevia/domainmodule/regions/model/Region;", "sdk-common_release"},
        k = 1,
        mv = {1, 1, 11}
)
public interface GetAvailableRegionsOutput extends OutputWithNetworkError {
    @JvmSuppressWildcards
    void onAvailableRegionsRetrieved(@NotNull List<Region> regions);
}
