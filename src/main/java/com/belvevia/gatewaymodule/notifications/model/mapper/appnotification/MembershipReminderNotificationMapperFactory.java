/*
 * Builds MembershipReminderNotificationMapper instances under the base type
 * BaseNotificationMapper<?>, so this factory shares its declared type with the other per-type
 * mapper factories. It stores a DateUtils provider, resolves it inside get, and returns a new
 * mapper on every call.
 */
package com.belvevia.gatewaymodule.notifications.model.mapper.appnotification;

import com.belvevia.common.util.date.DateUtils;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Supplies the BaseNotificationMapper that the hand-written core component asks for. */
public final class MembershipReminderNotificationMapperFactory implements Factory<BaseNotificationMapper<?>> {
    private final Provider<DateUtils> dateUtilsProvider;

    public MembershipReminderNotificationMapperFactory(Provider<DateUtils> dateUtilsProvider) {
        this.dateUtilsProvider = dateUtilsProvider;
    }

    @Override
    public BaseNotificationMapper<?> get() {
        return new MembershipReminderNotificationMapper(dateUtilsProvider.get());
    }

    public static MembershipReminderNotificationMapperFactory create(Provider<DateUtils> dateUtilsProvider) {
        return new MembershipReminderNotificationMapperFactory(dateUtilsProvider);
    }
}
