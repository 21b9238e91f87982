/*
 * Holds a payment card mapper, a promotion mapper, a currency formatter and a BabyLog. Each is
 * received through the constructor and kept in a final field, so an instance keeps the same
 * collaborators for its whole life.
 */
package com.belvevia.gatewaymodule.patients.model.mapper;

import com.belvevia.domainmodule.logging.BabyLog;
import com.belvevia.domainmodule.util.CurrencyFormatter;
import com.belvevia.gatewaymodule.payment.card.mapper.PaymentCardMapper;
import com.belvevia.gatewaymodule.promotion.model.PromotionMapper;

/** Patient subscription mapper. */
public class PatientSubscriptionMapper {
    private final PaymentCardMapper paymentCardMapper;
    private final PromotionMapper promotionMapper;
    private final CurrencyFormatter currencyFormatter;
    private final BabyLog babyLog;

    /**
     * Arguments are stored exactly as passed, without null checks.
     */
    public PatientSubscriptionMapper(PaymentCardMapper paymentCardMapper, PromotionMapper promotionMapper, CurrencyFormatter currencyFormatter, BabyLog babyLog) {
        this.paymentCardMapper = paymentCardMapper;
        this.promotionMapper = promotionMapper;
        this.currencyFormatter = currencyFormatter;
        this.babyLog = babyLog;
    }
}
