/*
 * Keeps one locally stored user account and serves it through the gateway's reactive contract.
 * Every lookup goes through getLoggedInUser, which takes the first account the store emits.
 * findById and the blocking login check build on that call, while startUserSession and update
 * write through the store's save. No network call is made: the cache flag is ignored and family
 * accounts are always empty.
 */
package com.belvevia.gatewaymodule.auth.useraccounts.keystore;

import com.belvevia.domainmodule.helpers.TokenType;
import com.belvevia.domainmodule.useraccounts.gateway.UserAccountsGateway;
import com.belvevia.domainmodule.useraccounts.model.UserAccount;
import com.belvevia.domainmodule.useraccounts.model.exception.PatientNotLoggedInException;
import com.belvevia.domainmodule.useraccounts.model.exception.UserAccountNotFoundException;

import io.reactivex.Observable;
import io.reactivex.Completable;
import io.reactivex.Single;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LocalUserAccountsGateway implements UserAccountsGateway {

    private UserAccountStore accountStore;

    @Inject
    public LocalUserAccountsGateway(UserAccountStore accountStore) {
        this.accountStore = accountStore;
    }

    @Override
    public Completable cleanSessionData() {
        // fromAction defers clear until subscription, so nothing is erased until the returned
        // Completable is subscribed.
        return Completable.fromAction(accountStore::clear);
    }

    @Override
    public Single<UserAccount> findById(String id) {
        // Succeeds only if the stored account's patient id equals id. A mismatch empties the Maybe
        // and toSingle then errors; that error, and the not-logged-in error, are rewrapped as
        // UserAccountNotFoundException with the original kept as its cause.
        return getLoggedInUser().filter(account -> account.getPatientId().equals(id)).toSingle()
                .onErrorResumeNext(throwable -> Single.error(new UserAccountNotFoundException("User account not found", throwable)));
    }

    @Override
    public Single<UserAccount> findById(String id, boolean bypassCache) {
        return findById(id);
    }

    @Override
    public Observable<UserAccount> getFamilyAccounts(UserAccount account) {
        return Observable.empty();
    }

    @Override
    public Single<UserAccount> getLoggedInUser() {
        // Any failure of the first emission, including the store completing with nothing, becomes
        // PatientNotLoggedInException and the original error is dropped.
        return accountStore.observeUserAccount().firstOrError()
                .onErrorResumeNext(throwable -> Single.error(new PatientNotLoggedInException()));
    }

    @Override
    public boolean isUserLoggedInBlockingCall() {
        Single<UserAccount> userAccountSingle = getLoggedInUser();
        // Blocks the calling thread until the store emits or fails; any error maps to false.
        return userAccountSingle.map(account -> Boolean.TRUE)
                .onErrorReturnItem(false)
                .blockingGet();
    }

    @Override
    public Completable startUserSession(String userId, String authToken, String refreshToken) {
        // Builds a fresh account from the id and both tokens only, so no other field is carried
        // over from an earlier stored account.
        UserAccount userAccountModel = new UserAccount(userId);
        userAccountModel.setToken(TokenType.KONG, authToken);
        userAccountModel.setToken(TokenType.REFRESH, refreshToken);
        return accountStore.save(userAccountModel);
    }

    @Override
    public Completable update(UserAccount userAccountModel) {
        return accountStore.save(userAccountModel);
    }

}
