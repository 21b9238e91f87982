/*
 * Wires the health-check gateway objects from a CoreSdkComponent given to the Builder. The
 * constructor builds its providers once. A Retrofit provider feeds a memoized HealthCheckApi
 * provider, and that API plus a user-accounts provider form one HealthCheckRemoteSource, which
 * both category repository providers share. The repository accessors return memoized instances,
 * healthCheckGateway builds a new object per call, and the other accessors pass straight through
 * to the core component. Call coreSdkComponent(...) before build().
 */
package com.belvevia.sdk.healthcheck.gateway.di;

import com.belvevia.domainmodule.logging.BabyLog;
import com.belvevia.domainmodule.monitor.gateway.SharedHealthcheckGateway;
import com.belvevia.domainmodule.monitor.repository.HealthCheckStatusRepository;
import com.belvevia.domainmodule.rating.RatingGateway;
import com.belvevia.domainmodule.rx.RxJava2Schedulers;
import com.belvevia.domainmodule.usecase.errors.OutputErrorDispatcher;
import com.belvevia.domainmodule.useraccounts.gateway.UserAccountsGateway;
import com.belvevia.sdk.core.di.CoreSdkComponent;
import com.belvevia.sdk.healthcheck.domain.gateway.HealthCheckGateway;
import com.belvevia.sdk.healthcheck.domain.repository.HealthCheckCategoriesRepository;
import com.belvevia.sdk.healthcheck.domain.repository.HealthCheckCategoryRepository;
import com.belvevia.sdk.healthcheck.gateway.HealthCheckApi;
import com.belvevia.sdk.healthcheck.gateway.HealthCheckGatewayImpl;
import com.belvevia.sdk.healthcheck.gateway.HealthCheckRemoteSource;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerHealthCheckGatewayComponent implements HealthCheckGatewayComponent {
    private Provider<HealthCheckCategoriesRepository> categoriesRepositoryProvider;

    private Provider<HealthCheckCategoryRepository> categoryRepositoryProvider;

    private CoreSdkComponent coreSdkComponent;

    private Provider<HealthCheckApi> gatewayProvider;

    private HealthCheckRemoteSource healthCheckRemoteSource;

    private RetrofitProvider retrofitProvider;

    private UserAccountsGatewayProvider userAccountsGatewayProvider;

    /**
     * The order here matters: gatewayProvider must exist before the remote source is created from
     * it, and the remote source must exist before the repository providers wrap it.
     * InstanceFactory wraps that one remote source, so both repositories get the same object.
     */
    private DaggerHealthCheckGatewayComponent(Builder builder) {
        this.coreSdkComponent = builder.coreSdkComponent;
        RetrofitProvider retrofitProvider = new RetrofitProvider(builder.coreSdkComponent);
        this.retrofitProvider = retrofitProvider;
        // DoubleCheck makes the API lazy and single: the first get() asks RetrofitProvider for
        // Retrofit and creates the API, and later calls return that same API.
        this.gatewayProvider = DoubleCheck.provider(HealthCheckApiService.create(retrofitProvider));
        UserAccountsGatewayProvider userAccountsGatewayProvider = new UserAccountsGatewayProvider(builder.coreSdkComponent);
        this.userAccountsGatewayProvider = userAccountsGatewayProvider;
        HealthCheckRemoteSource remoteSource = HealthCheckRemoteSource.create(userAccountsGatewayProvider, this.gatewayProvider);
        this.healthCheckRemoteSource = remoteSource;
        // The repository is created on the first healthCheckCategoriesRepository() call and reused
        // after that.
        this.categoriesRepositoryProvider = DoubleCheck.provider(HealthCheckCategoriesRepositoryModule.create(InstanceFactory.create(remoteSource)));
        this.categoryRepositoryProvider = DoubleCheck.provider(HealthCheckCategoryRepositoryModule.create(InstanceFactory.create(this.healthCheckRemoteSource)));
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public final BabyLog babyLog() {
        // Passes the core component's value through; if it returns null, checkNotNull throws a
        // NullPointerException with this message instead of handing out null.
        return Preconditions.checkNotNull(this.coreSdkComponent.babyLog(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public final HealthCheckCategoriesRepository healthCheckCategoriesRepository() {
        return this.categoriesRepositoryProvider.get();
    }

    @Override
    public final HealthCheckCategoryRepository healthCheckCategoryRepository() {
        return this.categoryRepositoryProvider.get();
    }

    /**
     * This result is not cached, so each call builds a new HealthCheckGatewayImpl. It pairs the
     * memoized API with a user-accounts gateway fetched from the core component at call time.
     */
    @Override
    public final HealthCheckGateway healthCheckGateway() {
        return new HealthCheckGatewayImpl(Preconditions.checkNotNull(this.coreSdkComponent.userAccountsGateway(), "Cannot return null from a non-@Nullable component method"), this.gatewayProvider.get());
    }

    @Override
    public final HealthCheckStatusRepository healthCheckStatusRepository() {
        return Preconditions.checkNotNull(this.coreSdkComponent.healthCheckStatusRepository(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public final OutputErrorDispatcher outputErrorDispatcher() {
        return Preconditions.checkNotNull(this.coreSdkComponent.outputErrorDispatcher(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public final RatingGateway ratingGateway() {
        return Preconditions.checkNotNull(this.coreSdkComponent.ratingGateway(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public final RxJava2Schedulers rxJava2Schedulers() {
        return Preconditions.checkNotNull(this.coreSdkComponent.rxJava2Schedulers(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public final SharedHealthcheckGateway sharedHealthCheckGateway() {
        return Preconditions.checkNotNull(this.coreSdkComponent.sharedHealthcheckGateway(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Adapts the core component's aiRetrofit() into a Provider so the API factory can take it. It
     * reads the core component on each get(), not at construction.
     */
    private static final class RetrofitProvider implements Provider<Retrofit> {
        private final CoreSdkComponent coreSdkComponent;

        RetrofitProvider(CoreSdkComponent coreSdkComponent) {
            this.coreSdkComponent = coreSdkComponent;
        }

        @Override
        public final Retrofit get() {
            return Preconditions.checkNotNull(this.coreSdkComponent.aiRetrofit(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same pattern for the user-accounts gateway used by the remote source. Each get() asks the
     * core component again.
     */
    private static final class UserAccountsGatewayProvider implements Provider<UserAccountsGateway> {
        private final CoreSdkComponent coreSdkComponent;

        UserAccountsGatewayProvider(CoreSdkComponent coreSdkComponent) {
            this.coreSdkComponent = coreSdkComponent;
        }

        @Override
        public final UserAccountsGateway get() {
            return Preconditions.checkNotNull(this.coreSdkComponent.userAccountsGateway(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static final class Builder {
        private CoreSdkComponent coreSdkComponent;

        private Builder() {
        }

        /**
         * If the setter was never called, this throws IllegalStateException naming
         * CoreSdkComponent, because every accessor depends on that component.
         */
        public final HealthCheckGatewayComponent build() {
            if (this.coreSdkComponent != null) {
                return new DaggerHealthCheckGatewayComponent(this);
            }
            throw new IllegalStateException(CoreSdkComponent.class.getCanonicalName() + " must be set");
        }

        public final Builder coreSdkComponent(CoreSdkComponent coreSdkComponent) {
            // A null argument fails here at once. The check in build() therefore only catches a
            // setter that was never called.
            this.coreSdkComponent = Preconditions.checkNotNull(coreSdkComponent);
            return this;
        }
    }
}
