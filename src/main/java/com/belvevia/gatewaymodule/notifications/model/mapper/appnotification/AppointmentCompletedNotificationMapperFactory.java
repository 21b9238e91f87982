/*
 * Supplies AppointmentCompletedNotificationMapper objects typed only as BaseNotificationMapper<?>,
 * which gives this factory the same declared type as the other per-type mapper factories. It keeps
 * a DateUtils provider, resolves it only inside get, and builds a new mapper on every call.
 */
package com.belvevia.gatewaymodule.notifications.model.mapper.appnotification;

import com.belvevia.common.util.date.DateUtils;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Supplies the BaseNotificationMapper that the hand-written core component asks for. */
public final class AppointmentCompletedNotificationMapperFactory implements Factory<BaseNotificationMapper<?>> {
    private final Provider<DateUtils> dateUtilsProvider;

    public AppointmentCompletedNotificationMapperFactory(Provider<DateUtils> dateUtilsProvider) {
        this.dateUtilsProvider = dateUtilsProvider;
    }

    @Override
    public BaseNotificationMapper<?> get() {
        return new AppointmentCompletedNotificationMapper(dateUtilsProvider.get());
    }

    public static AppointmentCompletedNotificationMapperFactory create(Provider<DateUtils> dateUtilsProvider) {
        return new AppointmentCompletedNotificationMapperFactory(dateUtilsProvider);
    }
}
