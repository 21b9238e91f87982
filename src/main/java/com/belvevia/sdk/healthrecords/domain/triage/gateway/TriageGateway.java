package com.belvevia.sdk.healthrecords.domain.triage.gateway;

@kotlin.Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, k = 1, d1 = {"\u0000\u001a\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0000\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\bf\u0018\u00002\u00020\u0001J\u0016\u0010\u0002\u001a\b\u0012\u0004\u0012\u00020\u00040\u00032\u0006\u0010\u0005\u001a\u00020\u0006H&\u00a8\u0006\u0007"}, d2 = {"Lcom/belvevia/sdk/healthrecords/domain/triage/gateway/TriageGateway;", "", "getTriageReport", "Lio/reactivex/Single;", "Lcom/belvevia/sdk/healthrecords/domain/triage/model/TriageReport;", "request", "Lcom/belvevia/sdk/healthrecords/domain/triage/gateway/GetTriageReportGatewayRequest;", "healthrecords-domain"})
public abstract interface TriageGateway {
    
    @org.jetbrains.annotations.NotNull()
    public abstract io.reactivex.Single<com.belvevia.sdk.healthrecords.domain.triage.model.TriageReport> getTriageReport(@org.jetbrains.annotations.NotNull()
    com.belvevia.sdk.healthrecords.domain.triage.gateway.GetTriageReportGatewayRequest request);
}
