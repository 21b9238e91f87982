/*
 * Declares the reactive contract for subscription data: lookup by user account and account id,
 * fetching downgrade reasons, creating a subscription and downgrading one. Lookup returns an
 * Observable, reasons and creation return a Single, and a downgrade returns a Completable that
 * signals only success or failure.
 */
package com.belvevia.domainmodule.subscriptions;

import com.belvevia.domainmodule.subscriptions.model.CreateSubscriptionGatewayRequest;
import com.belvevia.domainmodule.subscriptions.model.DowngradeReason;
import com.belvevia.domainmodule.subscriptions.model.DowngradeSubscriptionGatewayRequest;
import com.belvevia.domainmodule.subscriptions.model.Subscription;
import com.belvevia.domainmodule.useraccounts.model.UserAccount;

import io.reactivex.Observable;
import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

public interface SubscriptionsGateway {

    /**
     * Returns an Observable rather than a Single, so an implementation may emit zero, one or
     * several subscriptions.
     */
    Observable<Subscription> findPatientSubscriptions(UserAccount userAccount, String accountId);

    Single<List<DowngradeReason>> getDowngradeReasons();

    Single<Subscription> createSubscription(CreateSubscriptionGatewayRequest request);

    Completable downgradeSubscription(DowngradeSubscriptionGatewayRequest request);
}
