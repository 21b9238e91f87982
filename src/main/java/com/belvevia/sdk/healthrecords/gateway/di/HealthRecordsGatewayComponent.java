package com.belvevia.sdk.healthrecords.gateway.di;

@dagger.Component(dependencies = {com.belvevia.sdk.core.di.CoreSdkComponent.class}, modules = {com.belvevia.sdk.healthrecords.gateway.di.HealthRecordsGatewayModule.class})
@kotlin.Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, k = 1, d1 = {"\u0000\"\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\bg\u0018\u00002\u00020\u0001J\b\u0010\u0002\u001a\u00020\u0003H&J\b\u0010\u0004\u001a\u00020\u0005H&J\b\u0010\u0006\u001a\u00020\u0007H&J\b\u0010\b\u001a\u00020\tH&\u00a8\u0006\n"}, d2 = {"Lcom/belvevia/sdk/healthrecords/gateway/di/HealthRecordsGatewayComponent;", "", "babylon", "Lcom/belvevia/domainmodule/logging/BabyLog;", "outputErrorDispatcher", "Lcom/belvevia/domainmodule/usecase/errors/OutputErrorDispatcher;", "rxJava2Schedulers", "Lcom/belvevia/domainmodule/rx/RxJava2Schedulers;", "triageGateway", "Lcom/belvevia/sdk/healthrecords/domain/triage/gateway/TriageGateway;", "healthrecords-gateway_release"})
abstract public interface HealthRecordsGatewayComponent {
    
    @org.jetbrains.annotations.NotNull()
    abstract public com.belvevia.domainmodule.logging.BabyLog babylon();
    
    @org.jetbrains.annotations.NotNull()
    abstract public com.belvevia.sdk.healthrecords.domain.triage.gateway.TriageGateway triageGateway();
    
    @org.jetbrains.annotations.NotNull()
    abstract public com.belvevia.domainmodule.usecase.errors.OutputErrorDispatcher outputErrorDispatcher();
    
    @org.jetbrains.annotations.NotNull()
    abstract public com.belvevia.domainmodule.rx.RxJava2Schedulers rxJava2Schedulers();
}
