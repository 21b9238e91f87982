/*
 * Builds the health-records gateway layer on top of a CoreSdkComponent. Three accessors forward to
 * that core component and reject null results. triageGateway() instead assembles a
 * TriageGatewayImpl from the shared TriageService and a freshly wrapped DateUtils. Retrofit is
 * reached only through RetrofitProvider, which the service factory calls when the service is first
 * needed. The builder must receive the core component before build() is called.
 */
package com.belvevia.sdk.healthrecords.gateway.di;

public final class DaggerHealthRecordsGatewayComponent implements com.belvevia.sdk.healthrecords.gateway.di.HealthRecordsGatewayComponent {
  private javax.inject.Provider<retrofit2.Retrofit> retrofitProvider;
  
  private javax.inject.Provider<com.belvevia.sdk.healthrecords.gateway.triage.TriageService> triageServiceProvider;
  
  private com.belvevia.sdk.core.di.CoreSdkComponent coreSdkComponent;
  
  private DaggerHealthRecordsGatewayComponent(com.belvevia.sdk.healthrecords.gateway.di.DaggerHealthRecordsGatewayComponent.Builder builder) {
    super();
    // Wraps aiRetrofit() so the core component is not asked for Retrofit while this component is
    // being constructed.
    this.retrofitProvider = new com.belvevia.sdk.healthrecords.gateway.di.DaggerHealthRecordsGatewayComponent.RetrofitProvider(builder.coreSdkComponent);
    // The service is created once and then reused
    this.triageServiceProvider = dagger.internal.DoubleCheck.provider(com.belvevia.sdk.healthrecords.gateway.di.TriageServiceFactory.create(this.retrofitProvider));
    // Stored for the forwarding accessors, which query the core component on every call.
    this.coreSdkComponent = builder.coreSdkComponent;
  }
  
  public static com.belvevia.sdk.healthrecords.gateway.di.DaggerHealthRecordsGatewayComponent.Builder builder() {
    return new com.belvevia.sdk.healthrecords.gateway.di.DaggerHealthRecordsGatewayComponent.Builder();
  }
  
  @java.lang.Override()
  public com.belvevia.domainmodule.logging.BabyLog babylon() {
    // Passes the core component's babyLog() through under the name babylon(). A null raises a
    // NullPointerException with the given message.
    return dagger.internal.Preconditions.checkNotNull(this.coreSdkComponent.babyLog(), "Cannot return null from a non-@Nullable component method");
  }
  
  @java.lang.Override()
  public com.belvevia.sdk.healthrecords.domain.triage.gateway.TriageGateway triageGateway() {
    // Each call makes a new TriageGatewayImpl, DateUtilsWrapper and DateUtils, while the
    // TriageService inside is the same instance every time.
    return new com.belvevia.sdk.healthrecords.gateway.triage.TriageGatewayImpl(this.triageServiceProvider.get(), new com.belvevia.sdk.healthrecords.gateway.triage.DateUtilsWrapper(new com.belvevia.common.util.date.DateUtils()));
  }
  
  @java.lang.Override()
  public com.belvevia.domainmodule.usecase.errors.OutputErrorDispatcher outputErrorDispatcher() {
    return dagger.internal.Preconditions.checkNotNull(this.coreSdkComponent.outputErrorDispatcher(), "Cannot return null from a non-@Nullable component method");
  }
  
  @java.lang.Override()
  public com.belvevia.domainmodule.rx.RxJava2Schedulers rxJava2Schedulers() {
    return dagger.internal.Preconditions.checkNotNull(this.coreSdkComponent.rxJava2Schedulers(), "Cannot return null from a non-@Nullable component method");
  }
  
  private static final class RetrofitProvider implements javax.inject.Provider<retrofit2.Retrofit> {
    private final com.belvevia.sdk.core.di.CoreSdkComponent coreSdkComponent;
    
    RetrofitProvider(com.belvevia.sdk.core.di.CoreSdkComponent coreSdkComponent) {
      super();
      this.coreSdkComponent = coreSdkComponent;
    }
    
    @java.lang.Override()
    public retrofit2.Retrofit get() {
      // A null from aiRetrofit() fails here, when the service is first requested, not when the
      // component is built.
      return dagger.internal.Preconditions.checkNotNull(coreSdkComponent.aiRetrofit(), "Cannot return null from a non-@Nullable component method");
    }
  }
  
  public static final class Builder {
    private com.belvevia.sdk.core.di.CoreSdkComponent coreSdkComponent;
    
    private Builder() {
      super();
    }
    
    public com.belvevia.sdk.healthrecords.gateway.di.DaggerHealthRecordsGatewayComponent.Builder coreSdkComponent(com.belvevia.sdk.core.di.CoreSdkComponent coreSdkComponent) {
      // Null is rejected at once with a NullPointerException, so build() only sees null when this
      // setter was never called.
      this.coreSdkComponent = dagger.internal.Preconditions.checkNotNull(coreSdkComponent);
      return this;
    }
    
    public com.belvevia.sdk.healthrecords.gateway.di.HealthRecordsGatewayComponent build() {
      // Stops construction without a core component, because RetrofitProvider and the forwarding
      // accessors all depend on it.
      if (coreSdkComponent == null) {
        throw new java.lang.IllegalStateException(com.belvevia.sdk.core.di.CoreSdkComponent.class.getCanonicalName() + " must be set");
      }
      return new com.belvevia.sdk.healthrecords.gateway.di.DaggerHealthRecordsGatewayComponent(this);
    }
  }
}
