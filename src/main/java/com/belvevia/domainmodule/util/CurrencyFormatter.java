/*
 * Formats amounts as currency strings in the device's default locale, with the currency given by
 * ISO code either directly or through a Region. The public formatting overloads funnel into one
 * private method that builds a NumberFormat for the locale, caps fraction digits per currency,
 * then applies the currency. getCurrencySymbol uses the same setup to look up only the symbol.
 */
package com.belvevia.domainmodule.util;

import com.belvevia.domainmodule.regions.model.Region;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

import javax.inject.Inject;

public class CurrencyFormatter {

    private static final int RWANDA_MAXIMUM_CURRENCY_FRACTION_DIGITS = 0;
    private static final int DEFAULT_MAXIMUM_CURRENCY_FRACTION_DIGITS = 2;
    private static final String CURRENCY_ISO_CODE_RWANDA = "RWF";

    @Inject
    public CurrencyFormatter() {
    }

    private String getFormattedCurrency(final Locale userLocale, final String currency,
                                        final Double amount) {
        final NumberFormat format = NumberFormat.getCurrencyInstance(userLocale);

        // Only RWF is capped at zero digits, so 1234.56 in RWF shows no decimals and rounds to
        // 1235; every other code keeps at most two.
        format.setMaximumFractionDigits(getMaximumCurrencyFractionDigits(currency));
        // Currency.getInstance throws IllegalArgumentException for a code it does not recognise.
        format.setCurrency(Currency.getInstance(currency));
        return format.format(amount);
    }

    private int getMaximumCurrencyFractionDigits(final String currency) {
        final int result;
        // A null code throws NullPointerException here, because a switch on a String calls its
        // hashCode.
        switch (currency) {
            case CURRENCY_ISO_CODE_RWANDA:
                result = RWANDA_MAXIMUM_CURRENCY_FRACTION_DIGITS;
                break;
            default:
                result = DEFAULT_MAXIMUM_CURRENCY_FRACTION_DIGITS;
                break;
        }
        return result;
    }

    public String getCurrencySymbol(final String currency) {
        final NumberFormat format = NumberFormat.getCurrencyInstance(Locale.getDefault());
        format.setCurrency(Currency.getInstance(currency));
        return format.getCurrency().getSymbol();
    }

    public String getFormattedCurrency(final Double amount, final Region region) {
        return getFormattedCurrency(amount, region.getCurrency().getIsoCode());
    }

    public String getFormattedCurrency(final Double amount, final String currency) {
        return getFormattedCurrency(Locale.getDefault(), currency, amount);
    }
}
