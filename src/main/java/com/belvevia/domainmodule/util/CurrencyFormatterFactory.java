package com.belvevia.domainmodule.util;

import dagger.internal.Factory;

/** Supplies the CurrencyFormatter that the hand-written core component asks for. */
public final class CurrencyFormatterFactory implements Factory<CurrencyFormatter> {
    public CurrencyFormatterFactory() {
    }

    @Override
    public CurrencyFormatter get() {
        return new CurrencyFormatter();
    }

    public static CurrencyFormatterFactory create() {
        return new CurrencyFormatterFactory();
    }
}
