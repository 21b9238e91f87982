/*
 * Holds a PaymentCardMapper and a CurrencyFormatter. Both are supplied by the constructor and
 * stored in final fields that never change after construction.
 */
package com.belvevia.gatewaymodule.payment.pay.mapper;

import com.belvevia.domainmodule.util.CurrencyFormatter;
import com.belvevia.gatewaymodule.payment.card.mapper.PaymentCardMapper;

/** Payment response mapper. */
public class PaymentResponseMapper {
    private final PaymentCardMapper paymentCardMapper;
    private final CurrencyFormatter currencyFormatter;

    public PaymentResponseMapper(PaymentCardMapper paymentCardMapper, CurrencyFormatter currencyFormatter) {
        this.paymentCardMapper = paymentCardMapper;
        this.currencyFormatter = currencyFormatter;
    }
}
