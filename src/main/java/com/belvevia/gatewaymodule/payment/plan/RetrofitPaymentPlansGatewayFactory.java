package com.belvevia.gatewaymodule.payment.plan;

import com.belvevia.domainmodule.payment.plan.gateway.PaymentPlansGateway;
import com.belvevia.domainmodule.useraccounts.gateway.UserAccountsGateway;
import com.belvevia.gatewaymodule.patients.network.PatientsService;

/** Builds the PaymentPlansGateway the core component asks for. */
public final class RetrofitPaymentPlansGatewayFactory {
    private RetrofitPaymentPlansGatewayFactory() {
    }

    public static RetrofitPaymentPlansGateway newRetrofitPaymentPlansGateway(UserAccountsGateway userAccountsGateway0, PatientsService patientsService1, PaymentPlansService paymentPlansService2, PaymentPlanMapper paymentPlanMapper3, PaymentPlanPriceMapper paymentPlanPriceMapper4) {
        return new RetrofitPaymentPlansGateway(userAccountsGateway0, patientsService1, paymentPlansService2, paymentPlanMapper3, paymentPlanPriceMapper4);
    }
}
