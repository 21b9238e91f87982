/*
 * Builds PostPaymentPendingNotificationMapper instances for the dependency graph, exposed only as
 * BaseNotificationMapper<?>. Unlike the single-provider factories beside it, this one feeds the
 * mapper both a DateUtils and a NotificationDateUtils.
 */
package com.belvevia.gatewaymodule.notifications.model.mapper.appnotification;

import com.belvevia.common.util.date.DateUtils;
import com.belvevia.gatewaymodule.notifications.model.mapper.NotificationDateUtils;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Supplies the BaseNotificationMapper that the hand-written core component asks for. */
public final class PostPaymentPendingNotificationMapperFactory implements Factory<BaseNotificationMapper<?>> {
    private final Provider<DateUtils> dateUtilsProvider;
    private final Provider<NotificationDateUtils> notificationDateUtilsProvider;

    public PostPaymentPendingNotificationMapperFactory(Provider<DateUtils> dateUtilsProvider, Provider<NotificationDateUtils> notificationDateUtilsProvider) {
        this.dateUtilsProvider = dateUtilsProvider;
        this.notificationDateUtilsProvider = notificationDateUtilsProvider;
    }

    @Override
    public BaseNotificationMapper<?> get() {
        // Both providers are asked on every call and a new mapper is made each time; the arguments
        // go in constructor order, DateUtils first and NotificationDateUtils second.
        return new PostPaymentPendingNotificationMapper(dateUtilsProvider.get(), notificationDateUtilsProvider.get());
    }

    /**
     * Static shorthand for the two-argument constructor.
     */
    public static PostPaymentPendingNotificationMapperFactory create(Provider<DateUtils> dateUtilsProvider, Provider<NotificationDateUtils> notificationDateUtilsProvider) {
        return new PostPaymentPendingNotificationMapperFactory(dateUtilsProvider, notificationDateUtilsProvider);
    }
}
