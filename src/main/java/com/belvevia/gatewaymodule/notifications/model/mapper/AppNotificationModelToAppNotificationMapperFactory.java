/*
 * Builds AppNotificationModelToAppNotificationMapper instances from four providers: notification
 * date utilities, a map from notification item type to a per-type BaseNotificationMapper, general
 * DateUtils and the BabyLog. Each get resolves all four providers and creates a new mapper; the
 * constructor and create only store them.
 */
package com.belvevia.gatewaymodule.notifications.model.mapper;

import com.belvevia.common.util.date.DateUtils;
import com.belvevia.domainmodule.logging.BabyLog;
import com.belvevia.domainmodule.notifications.gateway.NotificationItemType;
import com.belvevia.gatewaymodule.notifications.model.mapper.appnotification.BaseNotificationMapper;
import dagger.internal.Factory;
import java.util.Map;
import javax.inject.Provider;

/** Supplies the AppNotificationModelToAppNotificationMapper that the hand-written core component asks for. */
public final class AppNotificationModelToAppNotificationMapperFactory implements Factory<AppNotificationModelToAppNotificationMapper> {
    private final Provider<NotificationDateUtils> notificationDateUtilsProvider;
    /**
     * Keys are NotificationItemType values and each value is a BaseNotificationMapper with a
     * wildcard type argument, so the map can hold mappers of differing result types; which keys
     * exist depends on what the provider supplies.
     */
    private final Provider<Map<NotificationItemType,BaseNotificationMapper<?>>> mapProvider;
    private final Provider<DateUtils> dateUtilsProvider;
    private final Provider<BabyLog> babyLogProvider;

    public AppNotificationModelToAppNotificationMapperFactory(Provider<NotificationDateUtils> notificationDateUtilsProvider, Provider<Map<NotificationItemType,BaseNotificationMapper<?>>> mapProvider, Provider<DateUtils> dateUtilsProvider, Provider<BabyLog> babyLogProvider) {
        this.notificationDateUtilsProvider = notificationDateUtilsProvider;
        this.mapProvider = mapProvider;
        this.dateUtilsProvider = dateUtilsProvider;
        this.babyLogProvider = babyLogProvider;
    }

    @Override
    public AppNotificationModelToAppNotificationMapper get() {
        // Arguments go in constructor order: notification date utils, the map, DateUtils, then the
        // log.
        return new AppNotificationModelToAppNotificationMapper(notificationDateUtilsProvider.get(), mapProvider.get(), dateUtilsProvider.get(), babyLogProvider.get());
    }

    /**
     * Equivalent to the constructor, with the same four providers in the same order.
     */
    public static AppNotificationModelToAppNotificationMapperFactory create(Provider<NotificationDateUtils> notificationDateUtilsProvider, Provider<Map<NotificationItemType,BaseNotificationMapper<?>>> mapProvider, Provider<DateUtils> dateUtilsProvider, Provider<BabyLog> babyLogProvider) {
        return new AppNotificationModelToAppNotificationMapperFactory(notificationDateUtilsProvider, mapProvider, dateUtilsProvider, babyLogProvider);
    }
}
