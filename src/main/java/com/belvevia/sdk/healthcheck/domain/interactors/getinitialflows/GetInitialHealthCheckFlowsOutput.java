package com.belvevia.sdk.healthcheck.domain.interactors.getinitialflows;

import com.belvevia.domainmodule.usecase.OutputWithAuthenticationError;
import com.belvevia.domainmodule.usecase.OutputWithNetworkError;
import com.belvevia.sdk.healthcheck.domain.model.HealthCheckFlow;

import java.util.List;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 2}, d1 = "\0\u001e\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u00012\u00020\u0002J\u0016\u0010\u0003\u001a\u00020\u00042\f\u0010\u0005\u001a\b\u0012\u0004\u0012\u00020\u00070\u0006H&\u00a8\u0006\b", d2 = {"Lcom/belvevia/sdk/healthcheck/domain/interactors/getinitialflows/GetInitialHealthCheckFlowsOutput;", "Lcom/belvevia/domainmodule/usecase/OutputWithNetworkError;", "Lcom/belvevia/domainmodule/usecase/OutputWithAuthenticationError;", "onInitialHealthCheckFlowsReceived", "", "healthCheckFlows", "", "Lcom/belvevia/sdk/healthcheck/domain/model/HealthCheckFlow;", "healthcheck-domain"}, k = 1, mv = {1, 1, 11})
public abstract interface GetInitialHealthCheckFlowsOutput extends OutputWithNetworkError, OutputWithAuthenticationError
{

    public abstract void onInitialHealthCheckFlowsReceived(@NotNull List<HealthCheckFlow> healthCheckFlows);

}
