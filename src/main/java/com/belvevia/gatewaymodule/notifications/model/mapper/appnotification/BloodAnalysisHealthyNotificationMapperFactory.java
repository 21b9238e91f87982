/*
 * Builds BloodAnalysisHealthyNotificationMapper instances but exposes only the base type
 * BaseNotificationMapper<?>. It stores a DateUtils provider without resolving it, and each get
 * call pulls a DateUtils from it and constructs a new mapper.
 */
package com.belvevia.gatewaymodule.notifications.model.mapper.appnotification;

import com.belvevia.common.util.date.DateUtils;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Supplies the BaseNotificationMapper that the hand-written core component asks for. */
public final class BloodAnalysisHealthyNotificationMapperFactory implements Factory<BaseNotificationMapper<?>> {
    private final Provider<DateUtils> dateUtilsProvider;

    public BloodAnalysisHealthyNotificationMapperFactory(Provider<DateUtils> dateUtilsProvider) {
        this.dateUtilsProvider = dateUtilsProvider;
    }

    @Override
    public BaseNotificationMapper<?> get() {
        return new BloodAnalysisHealthyNotificationMapper(dateUtilsProvider.get());
    }

    public static BloodAnalysisHealthyNotificationMapperFactory create(Provider<DateUtils> dateUtilsProvider) {
        return new BloodAnalysisHealthyNotificationMapperFactory(dateUtilsProvider);
    }
}
