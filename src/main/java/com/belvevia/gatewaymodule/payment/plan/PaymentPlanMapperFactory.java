package com.belvevia.gatewaymodule.payment.plan;

import com.belvevia.domainmodule.util.CurrencyFormatter;

/** Builds the PaymentPlanMapper the core component asks for. */
public final class PaymentPlanMapperFactory {
    private PaymentPlanMapperFactory() {
    }

    public static PaymentPlanMapper newPaymentPlanMapper(CurrencyFormatter currencyFormatter) {
        return new PaymentPlanMapper(currencyFormatter);
    }
}
