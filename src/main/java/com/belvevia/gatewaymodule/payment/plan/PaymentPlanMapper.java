/*
 * Stores the CurrencyFormatter given at construction in a final field; it holds nothing else.
 */
package com.belvevia.gatewaymodule.payment.plan;

import com.belvevia.domainmodule.util.CurrencyFormatter;

/** Payment plan mapper. */
public class PaymentPlanMapper {
    private final CurrencyFormatter currencyFormatter;

    public PaymentPlanMapper(CurrencyFormatter currencyFormatter) {
        this.currencyFormatter = currencyFormatter;
    }
}
