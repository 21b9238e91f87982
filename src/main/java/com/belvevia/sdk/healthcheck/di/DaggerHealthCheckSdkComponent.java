/*
 * Wires the health check SDK from one HealthCheckGatewayComponent, which the Builder must receive
 * before build. The constructor wraps that component in small Provider adapters and feeds them to
 * three interactor factories. healthCheckApi passes those factories to HealthCheckApiImpl in maps
 * keyed by interactor class, together with a new Rx API and values read straight from the gateway
 * component. Each call to healthCheckApi or rxHealthCheckApi constructs new API and use case
 * objects, and every value read from the gateway component is passed through checkNotNull.
 */
package com.belvevia.sdk.healthcheck.di;

import static dagger.internal.Preconditions.checkNotNull;

import com.belvevia.domainmodule.rating.RatingGateway;
import com.belvevia.domainmodule.rx.RxJava2Schedulers;
import com.belvevia.domainmodule.usecase.errors.OutputErrorDispatcher;
import com.belvevia.sdk.healthcheck.BabylonHealthCheckApi;
import com.belvevia.sdk.healthcheck.BabylonRxHealthCheckApi;
import com.belvevia.sdk.healthcheck.HealthCheckApiImpl;
import com.belvevia.sdk.healthcheck.RxHealthCheckApiImpl;
import com.belvevia.sdk.healthcheck.domain.gateway.HealthCheckGateway;
import com.belvevia.sdk.healthcheck.domain.interactors.getconditiondetails.GetConditionDetailsInteractor;
import com.belvevia.sdk.healthcheck.domain.interactors.getconditiondetails.GetConditionDetailsInteractorFactory;
import com.belvevia.sdk.healthcheck.domain.interactors.getinitialflows.GetInitialHealthCheckFlowsInteractor;
import com.belvevia.sdk.healthcheck.domain.interactors.getinitialflows.GetInitialHealthCheckFlowsInteractorFactory;
import com.belvevia.sdk.healthcheck.domain.interactors.ratehealthcheck.RateHealthCheckInteractor;
import com.belvevia.sdk.healthcheck.domain.interactors.ratehealthcheck.RateHealthCheckInteractorFactory;
import com.belvevia.sdk.healthcheck.domain.usecases.gethealthcheckcategories.GetHealthCheckCategoriesUseCase;
import com.belvevia.sdk.healthcheck.domain.usecases.gethealthcheckcategory.GetHealthCheckCategoryUseCase;
import com.belvevia.sdk.healthcheck.domain.usecases.gethealthsummary.GetHealthSummaryUseCase;
import com.belvevia.sdk.healthcheck.gateway.di.HealthCheckGatewayComponent;
import com.belvevia.usecases.gethealthcheckconversationstatus.GetHealthCheckConversationStatusUseCase;

import dagger.internal.MapBuilder;

import java.util.Collections;

import javax.inject.Provider;

public final class DaggerHealthCheckSdkComponent implements HealthCheckSdkComponent {
  /**
   * Shared by the condition-details and initial-flows factories; the rating factory uses
   * ratingGatewayProvider instead.
   */
  private HealthCheckGatewayProvider gatewayProvider;

  private RxJava2SchedulersProvider rxJava2SchedulersProvider;

  private OutputErrorDispatcherProvider outputErrorDispatcherProvider;

  /**
   * Holds a factory, not an interactor; HealthCheckApiImpl receives it as the Provider stored
   * under GetConditionDetailsInteractor.class.
   */
  private GetConditionDetailsInteractorFactory getConditionDetailsInteractor;

  private RatingGatewayProvider ratingGatewayProvider;

  private RateHealthCheckInteractorFactory rateHealthCheckInteractor;

  private GetInitialHealthCheckFlowsInteractorFactory getInitialHealthCheckFlowsInteractor;

  /**
   * Kept for the direct lookups in healthCheckApi and createRxHealthCheckApi, which bypass the
   * Provider adapters.
   */
  private HealthCheckGatewayComponent gatewayComponent;

  /**
   * Each provider is created before the factory that takes it, so no factory receives a null
   * provider; the scheduler and error dispatcher providers are shared by all three factories.
   */
  private DaggerHealthCheckSdkComponent(Builder builder) {
    this.gatewayProvider =
        new HealthCheckGatewayProvider(builder.healthCheckGatewayComponent);
    this.rxJava2SchedulersProvider =
        new RxJava2SchedulersProvider(builder.healthCheckGatewayComponent);
    this.outputErrorDispatcherProvider =
        new OutputErrorDispatcherProvider(builder.healthCheckGatewayComponent);
    this.getConditionDetailsInteractor =
        GetConditionDetailsInteractorFactory.create(
            gatewayProvider, rxJava2SchedulersProvider, outputErrorDispatcherProvider);
    this.ratingGatewayProvider =
        new RatingGatewayProvider(builder.healthCheckGatewayComponent);
    this.rateHealthCheckInteractor =
        RateHealthCheckInteractorFactory.create(
            ratingGatewayProvider, rxJava2SchedulersProvider, outputErrorDispatcherProvider);
    this.getInitialHealthCheckFlowsInteractor =
        GetInitialHealthCheckFlowsInteractorFactory.create(
            gatewayProvider, rxJava2SchedulersProvider, outputErrorDispatcherProvider);
    this.gatewayComponent = builder.healthCheckGatewayComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Repositories are fetched from the gateway component at each call, and the categories
   * repository is requested twice, once for the categories use case and once for the summary use
   * case.
   */
  private RxHealthCheckApiImpl createRxHealthCheckApi() {
    return new RxHealthCheckApiImpl(
        new GetHealthCheckConversationStatusUseCase(
            checkNotNull(
                gatewayComponent.healthCheckStatusRepository(),
                "Cannot return null from a non-@Nullable component method")),
        new GetHealthCheckCategoriesUseCase(
            checkNotNull(
                gatewayComponent.healthCheckCategoriesRepository(),
                "Cannot return null from a non-@Nullable component method")),
        new GetHealthCheckCategoryUseCase(
            checkNotNull(
                gatewayComponent.healthCheckCategoryRepository(),
                "Cannot return null from a non-@Nullable component method")),
        new GetHealthSummaryUseCase(
            checkNotNull(
                gatewayComponent.healthCheckCategoriesRepository(),
                "Cannot return null from a non-@Nullable component method")));
  }

  @Override
  public BabylonHealthCheckApi healthCheckApi() {
    // The first map is sized for its two entries, condition details and rating; initial flows go
    // in a separate singleton map. The embedded Rx API is its own instance, distinct from any
    // returned by rxHealthCheckApi.
    return new HealthCheckApiImpl(
        MapBuilder.<Class<?>, Provider<?>>newMapBuilder(2)
            .put(GetConditionDetailsInteractor.class, getConditionDetailsInteractor)
            .put(RateHealthCheckInteractor.class, rateHealthCheckInteractor)
            .build(),
        Collections.<Class<?>, Provider<?>>singletonMap(GetInitialHealthCheckFlowsInteractor.class, getInitialHealthCheckFlowsInteractor),
        checkNotNull(gatewayComponent.babyLog(), "Cannot return null from a non-@Nullable component method"),
        createRxHealthCheckApi(),
        checkNotNull(gatewayComponent.outputErrorDispatcher(), "Cannot return null from a non-@Nullable component method"),
        checkNotNull(gatewayComponent.rxJava2Schedulers(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Returns a fresh object on every call, so two callers never share use case instances through
   * this component.
   */
  @Override
  public BabylonRxHealthCheckApi rxHealthCheckApi() {
    return createRxHealthCheckApi();
  }

  public static final class Builder {
    private HealthCheckGatewayComponent healthCheckGatewayComponent;

    private Builder() {
    }

    /**
     * Fails with IllegalStateException naming the gateway component class when the setter was
     * never called.
     */
    public HealthCheckSdkComponent build() {
      if (healthCheckGatewayComponent == null) {
        throw new IllegalStateException(HealthCheckGatewayComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerHealthCheckSdkComponent(this);
    }

    public Builder healthCheckGatewayComponent(HealthCheckGatewayComponent healthCheckGatewayComponent) {
      // Rejects null immediately, so the check in build only catches a setter that was never
      // called.
      this.healthCheckGatewayComponent = checkNotNull(healthCheckGatewayComponent);
      return this;
    }
  }

  /**
   * Looks up the gateway on each get rather than caching it, so whether instances are shared is
   * left to the gateway component; a null result throws with the non-Nullable message.
   */
  private static final class HealthCheckGatewayProvider implements Provider<HealthCheckGateway> {
    private final HealthCheckGatewayComponent component;

    HealthCheckGatewayProvider(HealthCheckGatewayComponent component) {
      this.component = component;
    }

    @Override
    public HealthCheckGateway get() {
      return checkNotNull(component.healthCheckGateway(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static final class RxJava2SchedulersProvider implements Provider<RxJava2Schedulers> {
    private final HealthCheckGatewayComponent component;

    RxJava2SchedulersProvider(HealthCheckGatewayComponent component) {
      this.component = component;
    }

    @Override
    public RxJava2Schedulers get() {
      return checkNotNull(component.rxJava2Schedulers(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static final class OutputErrorDispatcherProvider implements Provider<OutputErrorDispatcher> {
    private final HealthCheckGatewayComponent component;

    OutputErrorDispatcherProvider(HealthCheckGatewayComponent component) {
      this.component = component;
    }

    @Override
    public OutputErrorDispatcher get() {
      return checkNotNull(component.outputErrorDispatcher(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feeds only the rating factory; like the other adapters it queries the component again on every
   * get.
   */
  private static final class RatingGatewayProvider implements Provider<RatingGateway> {
    private final HealthCheckGatewayComponent component;

    RatingGatewayProvider(HealthCheckGatewayComponent component) {
      this.component = component;
    }

    @Override
    public RatingGateway get() {
      return checkNotNull(component.ratingGateway(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
