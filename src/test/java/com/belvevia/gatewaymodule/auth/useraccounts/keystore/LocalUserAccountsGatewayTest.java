package com.belvevia.gatewaymodule.auth.useraccounts.keystore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belvevia.domainmodule.useraccounts.model.UserAccount;
import com.belvevia.domainmodule.useraccounts.model.exception.PatientNotLoggedInException;
import com.belvevia.domainmodule.useraccounts.model.exception.UserAccountNotFoundException;

import io.reactivex.Completable;
import io.reactivex.Observable;

import org.junit.Test;

/**
 * The logged-in status and account look-up the auth jobs rest on: no stored account means not
 * logged in; a stored one is found by its patient id only.
 */
public class LocalUserAccountsGatewayTest {

    /** The device's account store, kept in memory for the test. */
    private static final class MemoryStore implements UserAccountStore {
        private UserAccount account;

        @Override public Observable<UserAccount> observeUserAccount() {
            // Like a store on disk: completes after what it holds, or at once when empty.
            return account != null ? Observable.just(account) : Observable.empty();
        }

        @Override public Completable save(UserAccount userAccount) {
            return Completable.fromAction(() -> account = userAccount);
        }

        @Override public void clear() {
            account = null;
        }
    }

    @Test
    public void loggedInStatusFollowsTheStoredAccount() {
        LocalUserAccountsGateway gateway = new LocalUserAccountsGateway(new MemoryStore());

        assertFalse(gateway.isUserLoggedInBlockingCall());
        gateway.getLoggedInUser().test().assertError(PatientNotLoggedInException.class);

        gateway.startUserSession("patient-7", "kong-token", "refresh-token").blockingAwait();

        assertTrue(gateway.isUserLoggedInBlockingCall());
        assertEquals("patient-7", gateway.findById("patient-7").blockingGet().getPatientId());
        gateway.findById("patient-8").test().assertError(UserAccountNotFoundException.class);
    }
}
