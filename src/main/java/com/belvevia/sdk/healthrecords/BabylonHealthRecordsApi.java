package com.belvevia.sdk.healthrecords;

@kotlin.Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, k = 1, d1 = {"\u0000\u001c\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\bf\u0018\u00002\u00020\u0001J\u0018\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u00052\u0006\u0010\u0006\u001a\u00020\u0007H&\u00a8\u0006\b"}, d2 = {"Lcom/belvevia/sdk/healthrecords/BabylonHealthRecordsApi;", "", "getTriageReport", "Lio/reactivex/disposables/Disposable;", "request", "Lcom/belvevia/sdk/healthrecords/interactors/triage/GetTriageReportRequest;", "output", "Lcom/belvevia/sdk/healthrecords/interactors/triage/GetTriageReportOutput;", "healthrecords_release"})
public abstract interface BabylonHealthRecordsApi {
    
    @org.jetbrains.annotations.NotNull()
    public abstract io.reactivex.disposables.Disposable getTriageReport(@org.jetbrains.annotations.NotNull()
    com.belvevia.sdk.healthrecords.interactors.triage.GetTriageReportRequest request, @org.jetbrains.annotations.NotNull()
    com.belvevia.sdk.healthrecords.interactors.triage.GetTriageReportOutput output);
}
