/*
 * Creates PatientSubscriptionMapper objects on demand under Dagger's Factory contract. The static
 * create method wraps the four providers and does nothing else; the work happens in get, which
 * asks each provider for a value and hands the results to a new mapper. Nothing is cached here, so
 * every get call builds a fresh mapper. Whether its collaborators are shared depends solely on
 * what the providers return.
 */
package com.belvevia.gatewaymodule.patients.model.mapper;

import com.belvevia.domainmodule.logging.BabyLog;
import com.belvevia.domainmodule.util.CurrencyFormatter;
import com.belvevia.gatewaymodule.payment.card.mapper.PaymentCardMapper;
import com.belvevia.gatewaymodule.promotion.model.PromotionMapper;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Supplies the PatientSubscriptionMapper that the hand-written core component asks for. */
public final class PatientSubscriptionMapperFactory implements Factory<PatientSubscriptionMapper> {
    private final Provider<PaymentCardMapper> paymentCardMapperProvider;
    private final Provider<PromotionMapper> promotionMapperProvider;
    private final Provider<CurrencyFormatter> currencyFormatterProvider;
    private final Provider<BabyLog> babyLogProvider;

    public PatientSubscriptionMapperFactory(Provider<PaymentCardMapper> paymentCardMapperProvider, Provider<PromotionMapper> promotionMapperProvider, Provider<CurrencyFormatter> currencyFormatterProvider, Provider<BabyLog> babyLogProvider) {
        this.paymentCardMapperProvider = paymentCardMapperProvider;
        this.promotionMapperProvider = promotionMapperProvider;
        this.currencyFormatterProvider = currencyFormatterProvider;
        this.babyLogProvider = babyLogProvider;
    }

    @Override
    public PatientSubscriptionMapper get() {
        // Providers are queried left to right in constructor order, so one that throws ends the
        // call before any mapper exists.
        return new PatientSubscriptionMapper(paymentCardMapperProvider.get(), promotionMapperProvider.get(), currencyFormatterProvider.get(), babyLogProvider.get());
    }

    public static PatientSubscriptionMapperFactory create(Provider<PaymentCardMapper> paymentCardMapperProvider, Provider<PromotionMapper> promotionMapperProvider, Provider<CurrencyFormatter> currencyFormatterProvider, Provider<BabyLog> babyLogProvider) {
        return new PatientSubscriptionMapperFactory(paymentCardMapperProvider, promotionMapperProvider, currencyFormatterProvider, babyLogProvider);
    }
}
