package com.belvevia.domainmodule.useraccounts.gateway;

import com.belvevia.domainmodule.useraccounts.model.UserAccount;

import h.d.b0;
import h.d.c_2;
import h.d.k0;

/**
 * Forwards every call unchanged to the wrapped gateway, so subclasses override only the calls they
 * need to change and inherit the rest.
 */
public abstract class UserAccountsGatewayDecorator implements UserAccountsGateway {

    private final UserAccountsGateway userAccountsGateway;

    /**
     * The wrapped gateway is stored as given; a null is not rejected here and fails only when a
     * call is forwarded.
     */
    public UserAccountsGatewayDecorator(UserAccountsGateway userAccountsGateway) {
        this.userAccountsGateway = userAccountsGateway;
    }

    @Override
    public c_2 cleanSessionData() {
        return userAccountsGateway.cleanSessionData();
    }

    @Override
    public k0<UserAccount> findById(String patientId) {
        return userAccountsGateway.findById(patientId);
    }

    @Override
    public k0<UserAccount> findById(String patientId, boolean refreshClinicalToken) {
        return userAccountsGateway.findById(patientId, refreshClinicalToken);
    }

    @Override
    public b0<UserAccount> getFamilyAccounts(UserAccount loggedInUser) {
        return userAccountsGateway.getFamilyAccounts(loggedInUser);
    }

    @Override
    public k0<UserAccount> getLoggedInUser() {
        return userAccountsGateway.getLoggedInUser();
    }

    @Override
    public boolean isUserLoggedInBlockingCall() {
        return userAccountsGateway.isUserLoggedInBlockingCall();
    }

    @Override
    public c_2 startUserSession(String patientId, String wsse, String accessToken) {
        return userAccountsGateway.startUserSession(patientId, wsse, accessToken);
    }

    @Override
    public c_2 update(UserAccount user) {
        return userAccountsGateway.update(user);
    }
}
