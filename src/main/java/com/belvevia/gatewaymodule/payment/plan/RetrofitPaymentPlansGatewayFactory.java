/*
 * Static builder for RetrofitPaymentPlansGateway that forwards its five arguments, unchanged and
 * in order, to the constructor.
 */
package com.belvevia.gatewaymodule.payment.plan;

import com.belvevia.domainmodule.payment.plan.gateway.PaymentPlansGateway;
import com.belvevia.domainmodule.useraccounts.gateway.UserAccountsGateway;
import com.belvevia.gatewaymodule.patients.network.PatientsService;

/** Builds the PaymentPlansGateway the core component asks for. */
public final class RetrofitPaymentPlansGatewayFactory {
    /**
     * Private so that the class cannot be instantiated.
     */
    private RetrofitPaymentPlansGatewayFactory() {
    }

    /**
     * Returns the concrete type rather than the PaymentPlansGateway interface.
     */
    public static RetrofitPaymentPlansGateway newRetrofitPaymentPlansGateway(UserAccountsGateway userAccountsGateway, PatientsService patientsService, PaymentPlansService paymentPlansService, PaymentPlanMapper paymentPlanMapper, PaymentPlanPriceMapper paymentPlanPriceMapper) {
        return new RetrofitPaymentPlansGateway(userAccountsGateway, patientsService, paymentPlansService, paymentPlanMapper, paymentPlanPriceMapper);
    }
}
