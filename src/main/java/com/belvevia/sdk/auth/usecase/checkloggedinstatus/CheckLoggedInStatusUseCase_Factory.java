/*
 * Dependency-injection factory for CheckLoggedInStatusUseCase. It keeps one provider for each
 * constructor argument and, on every get(), reads both and constructs a new use case, so nothing
 * is resolved before the first get(). create is the static form of the constructor.
 */
package com.belvevia.sdk.auth.usecase.checkloggedinstatus;

import com.belvevia.domainmodule.rx.RxJava2Schedulers;
import com.belvevia.domainmodule.useraccounts.gateway.UserAccountsGateway;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Builds a CheckLoggedInStatusUseCase for each get(), from the providers it was created with. */
public final class CheckLoggedInStatusUseCase_Factory implements Factory<CheckLoggedInStatusUseCase> {
    private final Provider<UserAccountsGateway> userAccountsGatewayProvider;
    /**
     * Supplies both the io scheduler the blocking read runs on and the main scheduler the answer
     * arrives on.
     */
    private final Provider<RxJava2Schedulers> rxJava2SchedulersProvider;

    public CheckLoggedInStatusUseCase_Factory(Provider<UserAccountsGateway> userAccountsGatewayProvider, Provider<RxJava2Schedulers> rxJava2SchedulersProvider) {
        this.userAccountsGatewayProvider = userAccountsGatewayProvider;
        this.rxJava2SchedulersProvider = rxJava2SchedulersProvider;
    }

    @Override
    public CheckLoggedInStatusUseCase get() {
        // The arguments follow the use case's constructor order: gateway first, then schedulers.
        return new CheckLoggedInStatusUseCase(userAccountsGatewayProvider.get(), rxJava2SchedulersProvider.get());
    }

    public static CheckLoggedInStatusUseCase_Factory create(Provider<UserAccountsGateway> userAccountsGatewayProvider, Provider<RxJava2Schedulers> rxJava2SchedulersProvider) {
        return new CheckLoggedInStatusUseCase_Factory(userAccountsGatewayProvider, rxJava2SchedulersProvider);
    }
}
