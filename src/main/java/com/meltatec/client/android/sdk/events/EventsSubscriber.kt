/*
 * Keeps its own list of every handler it registers on the EventBusService, so unsubscribeAll can
 * unregister all of them together.
 */
package com.meltatec.client.android.sdk.events

import com.meltatec.client.android.sdk.techicalServices.events.EventBusService

class EventsSubscriber(private val eventBusService: EventBusService) {
    /**
     * A handler subscribed twice appears twice here, and unsubscribe removes only its first
     * occurrence from the list.
     */
    private val eventHandlers: ArrayList<IEventHandler<*>> = ArrayList()

    fun subscribe(eventHandler: IEventHandler<*>){
        eventHandlers.add(eventHandler)
        eventBusService.subscribe(eventHandler)
    }

    fun unsubscribe(eventHandler: IEventHandler<*>){
        eventBusService.unsubscribe(eventHandler)
        eventHandlers.remove(eventHandler)
    }

    fun unsubscribeAll()
    {
        eventHandlers.forEach {eventBusService.unsubscribe(it)}
        eventHandlers.clear()
    }
}
