/*
 * Abstract base for UserAccountsGateway wrappers: it holds another gateway and hands each call it
 * overrides straight to it, returning the delegate's Completable, Single, Observable or boolean as
 * is. Subclasses override only the calls whose behaviour they change and inherit plain forwarding
 * for the rest.
 */
package com.belvevia.domainmodule.useraccounts.gateway;

import com.belvevia.domainmodule.useraccounts.model.UserAccount;

import io.reactivex.Observable;
import io.reactivex.Completable;
import io.reactivex.Single;

public abstract class UserAccountsGatewayDecorator implements UserAccountsGateway {

    /**
     * Receives every forwarded call; it is set once in the constructor and never replaced.
     */
    private final UserAccountsGateway userAccountsGateway;

    public UserAccountsGatewayDecorator(UserAccountsGateway userAccountsGateway) {
        this.userAccountsGateway = userAccountsGateway;
    }

    @Override
    public Completable cleanSessionData() {
        return userAccountsGateway.cleanSessionData();
    }

    @Override
    public Single<UserAccount> findById(String patientId) {
        return userAccountsGateway.findById(patientId);
    }

    @Override
    public Single<UserAccount> findById(String patientId, boolean refreshClinicalToken) {
        return userAccountsGateway.findById(patientId, refreshClinicalToken);
    }

    @Override
    public Observable<UserAccount> getFamilyAccounts(UserAccount loggedInUser) {
        return userAccountsGateway.getFamilyAccounts(loggedInUser);
    }

    @Override
    public Single<UserAccount> getLoggedInUser() {
        return userAccountsGateway.getLoggedInUser();
    }

    @Override
    public boolean isUserLoggedInBlockingCall() {
        return userAccountsGateway.isUserLoggedInBlockingCall();
    }

    @Override
    public Completable startUserSession(String patientId, String wsse, String accessToken) {
        return userAccountsGateway.startUserSession(patientId, wsse, accessToken);
    }

    @Override
    public Completable update(UserAccount user) {
        return userAccountsGateway.update(user);
    }
}
