/*
 * Assembles the health-records SDK's public API out of a HealthRecordsGatewayComponent. The
 * builder takes that component, and the constructor wraps three of its accessors in small
 * providers that it passes to GetTriageReportInteractorFactory. babylonHealthRecordsApi() then
 * packs that factory into an API implementation along with the component's babylon() value. The
 * providers call the gateway component only when their get() runs, not while this component is
 * built. Calls must go builder(), healthRecordsGatewayComponent(...), then build().
 */
package com.belvevia.sdk.healthrecords.di;

public final class DaggerHealthRecordsSdkComponent implements com.belvevia.sdk.healthrecords.di.HealthRecordsSdkComponent {
  /**
   * Each of the three providers holds the same gateway component and asks it for a fresh value on
   * every get(), with no caching at this level.
   */
  private javax.inject.Provider<com.belvevia.sdk.healthrecords.domain.triage.gateway.TriageGateway> triageGatewayProvider;
  
  private javax.inject.Provider<com.belvevia.domainmodule.rx.RxJava2Schedulers> rxJava2SchedulersProvider;
  
  private javax.inject.Provider<com.belvevia.domainmodule.usecase.errors.OutputErrorDispatcher> outputErrorDispatcherProvider;
  
  /**
   * Built once per component and shared by every API object that babylonHealthRecordsApi()
   * returns.
   */
  private com.belvevia.sdk.healthrecords.domain.triage.interactors.GetTriageReportInteractorFactory getTriageReportInteractor;
  
  /**
   * Kept so that babylon() can be read again on each babylonHealthRecordsApi() call.
   */
  private com.belvevia.sdk.healthrecords.gateway.di.HealthRecordsGatewayComponent healthRecordsGatewayComponent;
  
  private DaggerHealthRecordsSdkComponent(com.belvevia.sdk.healthrecords.di.DaggerHealthRecordsSdkComponent.Builder builder) {
    super();
    this.triageGatewayProvider = new com.belvevia.sdk.healthrecords.di.DaggerHealthRecordsSdkComponent.TriageGatewayProvider(builder.healthRecordsGatewayComponent);
    this.rxJava2SchedulersProvider = new com.belvevia.sdk.healthrecords.di.DaggerHealthRecordsSdkComponent.RxJava2SchedulersProvider(builder.healthRecordsGatewayComponent);
    this.outputErrorDispatcherProvider = new com.belvevia.sdk.healthrecords.di.DaggerHealthRecordsSdkComponent.OutputErrorDispatcherProvider(builder.healthRecordsGatewayComponent);
    // Must run after the three providers are assigned, because the factory receives those
    // references and would otherwise get nulls.
    this.getTriageReportInteractor = com.belvevia.sdk.healthrecords.domain.triage.interactors.GetTriageReportInteractorFactory.create(this.triageGatewayProvider, this.rxJava2SchedulersProvider, this.outputErrorDispatcherProvider);
    this.healthRecordsGatewayComponent = builder.healthRecordsGatewayComponent;
  }
  
  public static com.belvevia.sdk.healthrecords.di.DaggerHealthRecordsSdkComponent.Builder builder() {
    return new com.belvevia.sdk.healthrecords.di.DaggerHealthRecordsSdkComponent.Builder();
  }
  
  @java.lang.Override()
  public com.belvevia.sdk.healthrecords.BabylonHealthRecordsApi babylonHealthRecordsApi() {
    // Returns a new implementation on each call, whose map has exactly one entry keyed by
    // GetTriageReportInteractor.class. A null from babylon() ends in a NullPointerException
    // carrying the given message.
    return new com.belvevia.sdk.healthrecords.BabylonHealthRecordsApiImpl(java.util.Collections.singletonMap(com.belvevia.sdk.healthrecords.domain.triage.interactors.GetTriageReportInteractor.class, this.getTriageReportInteractor), dagger.internal.Preconditions.checkNotNull(this.healthRecordsGatewayComponent.babylon(), "Cannot return null from a non-@Nullable component method"));
  }
  
  /**
   * Defers the outputErrorDispatcher() lookup until get() is called. A null result raises a
   * NullPointerException instead of being passed on.
   */
  private static final class OutputErrorDispatcherProvider implements javax.inject.Provider<com.belvevia.domainmodule.usecase.errors.OutputErrorDispatcher> {
    private final com.belvevia.sdk.healthrecords.gateway.di.HealthRecordsGatewayComponent healthRecordsGatewayComponent;
    
    OutputErrorDispatcherProvider(com.belvevia.sdk.healthrecords.gateway.di.HealthRecordsGatewayComponent healthRecordsGatewayComponent) {
      super();
      this.healthRecordsGatewayComponent = healthRecordsGatewayComponent;
    }
    
    @java.lang.Override()
    public com.belvevia.domainmodule.usecase.errors.OutputErrorDispatcher get() {
      return dagger.internal.Preconditions.checkNotNull(healthRecordsGatewayComponent.outputErrorDispatcher(), "Cannot return null from a non-@Nullable component method");
    }
  }
  
  private static final class RxJava2SchedulersProvider implements javax.inject.Provider<com.belvevia.domainmodule.rx.RxJava2Schedulers> {
    private final com.belvevia.sdk.healthrecords.gateway.di.HealthRecordsGatewayComponent healthRecordsGatewayComponent;
    
    RxJava2SchedulersProvider(com.belvevia.sdk.healthrecords.gateway.di.HealthRecordsGatewayComponent healthRecordsGatewayComponent) {
      super();
      this.healthRecordsGatewayComponent = healthRecordsGatewayComponent;
    }
    
    @java.lang.Override()
    public com.belvevia.domainmodule.rx.RxJava2Schedulers get() {
      return dagger.internal.Preconditions.checkNotNull(healthRecordsGatewayComponent.rxJava2Schedulers(), "Cannot return null from a non-@Nullable component method");
    }
  }
  
  /**
   * Asks the gateway component again on each get(), and that component builds a new TriageGateway
   * on every call.
   */
  private static final class TriageGatewayProvider implements javax.inject.Provider<com.belvevia.sdk.healthrecords.domain.triage.gateway.TriageGateway> {
    private final com.belvevia.sdk.healthrecords.gateway.di.HealthRecordsGatewayComponent healthRecordsGatewayComponent;
    
    TriageGatewayProvider(com.belvevia.sdk.healthrecords.gateway.di.HealthRecordsGatewayComponent healthRecordsGatewayComponent) {
      super();
      this.healthRecordsGatewayComponent = healthRecordsGatewayComponent;
    }
    
    @java.lang.Override()
    public com.belvevia.sdk.healthrecords.domain.triage.gateway.TriageGateway get() {
      return dagger.internal.Preconditions.checkNotNull(healthRecordsGatewayComponent.triageGateway(), "Cannot return null from a non-@Nullable component method");
    }
  }
  
  public static final class Builder {
    private com.belvevia.sdk.healthrecords.gateway.di.HealthRecordsGatewayComponent healthRecordsGatewayComponent;
    
    private Builder() {
      super();
    }
    
    public com.belvevia.sdk.healthrecords.di.DaggerHealthRecordsSdkComponent.Builder healthRecordsGatewayComponent(com.belvevia.sdk.healthrecords.gateway.di.HealthRecordsGatewayComponent healthRecordsGatewayComponent) {
      // A null argument is rejected here with a NullPointerException, so an unset field can only
      // mean the setter was never called.
      this.healthRecordsGatewayComponent = dagger.internal.Preconditions.checkNotNull(healthRecordsGatewayComponent);
      return this;
    }
    
    public com.belvevia.sdk.healthrecords.di.HealthRecordsSdkComponent build() {
      // Fails the build when healthRecordsGatewayComponent(...) was skipped, and names the missing
      // type in the message.
      if (healthRecordsGatewayComponent == null) {
        throw new java.lang.IllegalStateException(com.belvevia.sdk.healthrecords.gateway.di.HealthRecordsGatewayComponent.class.getCanonicalName() + " must be set");
      }
      return new com.belvevia.sdk.healthrecords.di.DaggerHealthRecordsSdkComponent(this);
    }
  }
}
