/*
 * Reads and writes the accounts signed in on the device: most calls return asynchronous Rx
 * sources, while isUserLoggedInBlockingCall answers synchronously on the calling thread. findById
 * has two overloads, one also taking a refreshClinicalToken flag.
 */
package com.belvevia.domainmodule.useraccounts.gateway;

import com.belvevia.domainmodule.useraccounts.model.UserAccount;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * The accounts that have signed in on this device, with their tokens.
 */
public interface UserAccountsGateway {

    Completable cleanSessionData();

    Single<UserAccount> findById(String patientId);

    Single<UserAccount> findById(String patientId, boolean refreshClinicalToken);

    Observable<UserAccount> getFamilyAccounts(UserAccount loggedInUser);

    Single<UserAccount> getLoggedInUser();

    boolean isUserLoggedInBlockingCall();

    Completable startUserSession(String patientId, String wsse, String accessToken);

    Completable update(UserAccount user);
}
