package com.meltatec.client.android.sdk.techicalServices.events

import org.greenrobot.eventbus.EventBus

/**
 * The SDK's own event bus: subscribers get the events posted while they are subscribed.
 */
class EventBusService {
    private val eventBus = EventBus.builder().logNoSubscriberMessages(false).sendNoSubscriberEvent(false).build()

    fun subscribe(subscriber: Any) {
        if (!eventBus.isRegistered(subscriber)) eventBus.register(subscriber)
    }

    fun unsubscribe(subscriber: Any) {
        if (eventBus.isRegistered(subscriber)) eventBus.unregister(subscriber)
    }

    fun publish(event: Any) {
        eventBus.post(event)
    }
}
