/*
 * Needs no dependencies, so get simply returns a new MarketingNotificationTargetMapper on every
 * call and create hands back an equivalent fresh factory. MarketingNotificationMapperFactory
 * resolves this mapper as its second dependency.
 */
package com.belvevia.gatewaymodule.notifications.model.mapper.appnotification;

import dagger.internal.Factory;

/** Supplies the MarketingNotificationTargetMapper that the hand-written core component asks for. */
public final class MarketingNotificationTargetMapperFactory implements Factory<MarketingNotificationTargetMapper> {
    public MarketingNotificationTargetMapperFactory() {
    }

    @Override
    public MarketingNotificationTargetMapper get() {
        return new MarketingNotificationTargetMapper();
    }

    public static MarketingNotificationTargetMapperFactory create() {
        return new MarketingNotificationTargetMapperFactory();
    }
}
