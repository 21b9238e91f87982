/*
 * Supplies DateInputBinder objects from a DateInputSender provider and a BabyLog provider. get
 * routes through provideInstance, which requests one sender and then one log and passes them in
 * that order to the DateInputBinder constructor.
 */
package com.belvevia.sdk.chat.chatapi.input.dateinput;

import com.belvevia.domainmodule.logging.BabyLog;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DateInputBinder_Factory implements Factory<DateInputBinder> {

    private final Provider<DateInputSender> senderProvider;

    private final Provider<BabyLog> logProvider;

    public DateInputBinder_Factory(Provider<DateInputSender> provider,
            Provider<BabyLog> provider2) {
        this.senderProvider = provider;
        this.logProvider = provider2;
    }

    public static DateInputBinder_Factory create(Provider<DateInputSender> provider,
            Provider<BabyLog> provider2) {
        return new DateInputBinder_Factory(provider, provider2);
    }

    /**
     * Builds from instances the caller already has, bypassing both stored providers.
     */
    public static DateInputBinder newDateInputBinder(DateInputSender dateInputSender,
            BabyLog babyLog) {
        return new DateInputBinder(dateInputSender, babyLog);
    }

    public static DateInputBinder provideInstance(Provider<DateInputSender> provider,
            Provider<BabyLog> provider2) {
        return new DateInputBinder(provider.get(), provider2.get());
    }

    /**
     * Each call returns a new binder; any sharing of the sender or log across binders comes from
     * the providers.
     */
    @Override
    public final DateInputBinder get() {
        return provideInstance(senderProvider, logProvider);
    }
}
