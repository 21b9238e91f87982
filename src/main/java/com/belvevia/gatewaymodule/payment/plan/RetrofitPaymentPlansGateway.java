/*
 * Implements PaymentPlansGateway with five collaborators supplied by the constructor: the domain
 * UserAccountsGateway, the network-package PatientsService, the PaymentPlansService, and mappers
 * for plans and plan prices. Every field is final, so an instance's collaborators never change.
 */
package com.belvevia.gatewaymodule.payment.plan;

import com.belvevia.domainmodule.payment.plan.gateway.PaymentPlansGateway;
import com.belvevia.domainmodule.useraccounts.gateway.UserAccountsGateway;
import com.belvevia.gatewaymodule.patients.network.PatientsService;

/** Retrofit payment plans gateway. */
public class RetrofitPaymentPlansGateway implements PaymentPlansGateway {
    private final UserAccountsGateway userAccountsGateway;
    /**
     * Typed as the network PatientsService, which adds getPatient and applyPromoCode to the empty
     * base interface.
     */
    private final PatientsService patientsService;
    private final PaymentPlansService paymentPlansService;
    private final PaymentPlanMapper paymentPlanMapper;
    private final PaymentPlanPriceMapper paymentPlanPriceMapper;

    public RetrofitPaymentPlansGateway(UserAccountsGateway userAccountsGateway, PatientsService patientsService, PaymentPlansService paymentPlansService, PaymentPlanMapper paymentPlanMapper, PaymentPlanPriceMapper paymentPlanPriceMapper) {
        this.userAccountsGateway = userAccountsGateway;
        this.patientsService = patientsService;
        this.paymentPlansService = paymentPlansService;
        this.paymentPlanMapper = paymentPlanMapper;
        this.paymentPlanPriceMapper = paymentPlanPriceMapper;
    }
}
