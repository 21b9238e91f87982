package com.belvevia.domainmodule.subscriptions;

import com.belvevia.domainmodule.subscriptions.model.CreateSubscriptionGatewayRequest;
import com.belvevia.domainmodule.subscriptions.model.DowngradeReason;
import com.belvevia.domainmodule.subscriptions.model.DowngradeSubscriptionGatewayRequest;
import com.belvevia.domainmodule.subscriptions.model.Subscription;
import com.belvevia.domainmodule.useraccounts.model.UserAccount;

import h.d.b0;
import h.d.c_2;
import h.d.k0;

import java.util.List;

/**
 * Subscription operations for a patient account; results come back through the declared wrapper
 * types, not as plain values.
 */
public interface SubscriptionsGateway {

    b0<Subscription> findPatientSubscriptions(UserAccount userAccount, String accountId);

    k0<List<DowngradeReason>> getDowngradeReasons();

    k0<Subscription> createSubscription(CreateSubscriptionGatewayRequest request);

    /**
     * Unlike createSubscription, a downgrade returns no Subscription.
     */
    c_2 downgradeSubscription(DowngradeSubscriptionGatewayRequest request);
}
