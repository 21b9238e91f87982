/*
 * Keeps a CurrencyFormatter, a PaymentCardMapper and a BabyLog, received in that constructor order
 * and stored in final fields, so the collaborators stay fixed for the life of each instance.
 */
package com.belvevia.gatewaymodule.payment.plan;

import com.belvevia.domainmodule.logging.BabyLog;
import com.belvevia.domainmodule.util.CurrencyFormatter;
import com.belvevia.gatewaymodule.payment.card.mapper.PaymentCardMapper;

/** Payment plan price mapper. */
public class PaymentPlanPriceMapper {
    private final CurrencyFormatter currencyFormatter;
    private final PaymentCardMapper paymentCardMapper;
    private final BabyLog babyLog;

    public PaymentPlanPriceMapper(CurrencyFormatter currencyFormatter, PaymentCardMapper paymentCardMapper, BabyLog babyLog) {
        this.currencyFormatter = currencyFormatter;
        this.paymentCardMapper = paymentCardMapper;
        this.babyLog = babyLog;
    }
}
