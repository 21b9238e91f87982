package com.belvevia.common.util.date;

import dagger.internal.Factory;

/** Supplies the DateUtils that the hand-written core component asks for. */
public final class DateUtilsFactory implements Factory<DateUtils> {
    public DateUtilsFactory() {
    }

    @Override
    public DateUtils get() {
        return new DateUtils();
    }

    public static DateUtilsFactory create() {
        return new DateUtilsFactory();
    }
}
