package com.meltatec.client.android.sdk.features.collectors

import com.meltatec.client.android.sdk.core.Utils
import com.meltatec.client.android.sdk.core.exceptions.InvalidOperationException
import com.meltatec.client.android.sdk.core.logging.Log
import com.meltatec.client.android.sdk.data.JsonBuffer
import com.meltatec.client.android.sdk.events.ApplicationMaximizedEvent
import com.meltatec.client.android.sdk.events.ApplicationMinimizingEvent
import com.meltatec.client.android.sdk.features.ConfigKeys
import com.meltatec.client.android.sdk.features.EventFeature
import com.meltatec.client.android.sdk.features.FeatureDataBuilder
import com.meltatec.client.android.sdk.techicalServices.events.EventBusService

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Collects application life cycle event data
 */
class ApplicationEventsCollector(private val eventBusService: EventBusService,
                                          private val utils: Utils,
                                          builder: FeatureDataBuilder,
                                          buffer: JsonBuffer) : EventFeature(buffer, builder) {
    override val group = "application_events"
    override val name = "applicationEvents"
    override val configKey = ConfigKeys.isApplicationEvents

    /**
     * Handles the signal that the application has become visible and records a
     * foreground application event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handle(event: ApplicationMaximizedEvent?) {
        // The event's contents are never read; its type alone picks FOREGROUND.
        onApplicationEvent(Type.FOREGROUND)
    }

    /**
     * Handles the signal that the application is minimizing and records a
     * background application event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handle(event: ApplicationMinimizingEvent?) {
        onApplicationEvent(Type.BACKGROUND)
    }

    /**
     * Appends an application generated data item that represents an application
     * [applicationEventType] at the current time
     *
     * @see FeatureDataBuilder.buildApplicationEvent
     *
     * @param applicationEventType The application event
     */
    private fun onApplicationEvent(applicationEventType: Type) {
        // While disabled, events are dropped rather than held, even though the subscription stays
        // active.
        if (!isEnabled) return

        try {
            // The time is read when the handler runs on the main thread, so it can trail the
            // moment the event was posted from another thread.
            val currentTimeMillis = utils.currentTimeMillis()
            val currentEventId = this.currentEventId
            val dataItem = builder.buildApplicationEvent(currentEventId, currentTimeMillis, applicationEventType)
            appendDataToBuffer(dataItem)
        } catch (t: Throwable) {
            // Every failure is caught and logged so it never reaches the event bus dispatch; the
            // event is then lost, not retried.
            Log.logger.error("An error has occurred while collecting application events", t)
        }
    }

    /**
     * Subscribes this instance to the global event publisher to allow for application
     * event signals to be received
     *
     * @see EventBusService
     */
    override fun start() {
        if (isStarted) {
            val errorMessage = "Application events collector is already started. Aborting the start operation."
            Log.logger.error(errorMessage)
            throw InvalidOperationException(errorMessage)
        }
        eventBusService.subscribe(this)
        // Set only after subscribe returns, so a failed subscribe leaves the collector startable
        // again.
        isStarted = true
    }

    /**
     * Unsubscribes this instance from the global event publisher in order to stop listening
     * for application event signals
     *
     * @see EventBusService
     */
    override fun stop() {
        eventBusService.unsubscribe(this)
        // No started check here; clearing the flag is what allows a later start.
        isStarted = false
    }

    /**
     * Specifies whether the application moved to the [FOREGROUND] or to the [BACKGROUND]
     */
    enum class Type {
        FOREGROUND,
        BACKGROUND
    }
}
