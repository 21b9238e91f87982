/*
 * Builds a NotificationDateUtils on demand from two providers. The constructor and create only
 * store the providers. Each get call first resolves the Context provider, then the DateUtils
 * provider, and passes both to a new NotificationDateUtils.
 */
package com.belvevia.gatewaymodule.notifications.model.mapper;

import android.content.Context;
import com.belvevia.common.util.date.DateUtils;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Supplies the NotificationDateUtils that the hand-written core component asks for. */
public final class NotificationDateUtilsFactory implements Factory<NotificationDateUtils> {
    private final Provider<Context> contextProvider;
    private final Provider<DateUtils> dateUtilsProvider;

    public NotificationDateUtilsFactory(Provider<Context> contextProvider, Provider<DateUtils> dateUtilsProvider) {
        this.contextProvider = contextProvider;
        this.dateUtilsProvider = dateUtilsProvider;
    }

    @Override
    public NotificationDateUtils get() {
        // Nothing is cached here, so two get calls return two distinct NotificationDateUtils
        // objects, even when the providers hand back shared dependencies.
        return new NotificationDateUtils(contextProvider.get(), dateUtilsProvider.get());
    }

    public static NotificationDateUtilsFactory create(Provider<Context> contextProvider, Provider<DateUtils> dateUtilsProvider) {
        return new NotificationDateUtilsFactory(contextProvider, dateUtilsProvider);
    }
}
