package com.belvevia.sdk.healthrecords.interactors.triage;

@kotlin.Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, k = 1, d1 = {"\u0000\u001a\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\bf\u0018\u00002\u00020\u00012\u00020\u0002J\u0010\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006H&\u00a8\u0006\u0007"}, d2 = {"Lcom/belvevia/sdk/healthrecords/interactors/triage/GetTriageReportOutput;", "Lcom/belvevia/domainmodule/usecase/OutputWithAuthenticationError;", "Lcom/belvevia/domainmodule/usecase/OutputWithNetworkError;", "onTriageReportLoaded", "", "report", "Lcom/belvevia/sdk/healthrecords/domain/triage/model/TriageReport;", "healthrecords-domain"})
public abstract interface GetTriageReportOutput extends com.belvevia.domainmodule.usecase.OutputWithAuthenticationError, com.belvevia.domainmodule.usecase.OutputWithNetworkError {
    
    public abstract void onTriageReportLoaded(@org.jetbrains.annotations.NotNull()
    com.belvevia.sdk.healthrecords.domain.triage.model.TriageReport report);
}
