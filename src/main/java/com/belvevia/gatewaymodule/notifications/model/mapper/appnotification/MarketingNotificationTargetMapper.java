/*
 * Holds no fields and has only a no-argument constructor, so its instances carry no state.
 */
package com.belvevia.gatewaymodule.notifications.model.mapper.appnotification;

/** Marketing notification target mapper. */
public class MarketingNotificationTargetMapper {
    public MarketingNotificationTargetMapper() {
    }
}
