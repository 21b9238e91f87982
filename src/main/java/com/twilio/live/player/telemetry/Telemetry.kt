package com.twilio.live.player.telemetry

import java.util.concurrent.ConcurrentHashMap

class Telemetry {
    /**
     * Keyed by the subscriber function itself, so subscribing the same instance again replaces its
     * predicate, and unsubscribe needs that same instance.
     */
    private val subscribers =
        ConcurrentHashMap<(TelemetryData) -> Unit, (TelemetryData) -> Boolean>()

    internal fun report(data: TelemetryData) {
        // Subscribing or unsubscribing while this loop runs doesn't throw
        // ConcurrentModificationException.
        subscribers.entries.forEach {
            if (it.value.invoke(data)) {
                it.key.invoke(data)
            }
        }
    }

    /**
     * Subscribes to telemetry data. If a [telemetryPredicate] is provided, this subscriber will
     * only receive telemetry events when the predicate returns `true`.
     */
    fun subscribe(
        telemetrySubscriber: (telemetryData: TelemetryData) -> Unit,
        telemetryPredicate: (telemetryData: TelemetryData) -> Boolean = { true },
    ) {
        subscribers[telemetrySubscriber] = telemetryPredicate
    }

    fun unsubscribe(telemetrySubscriber: (data: TelemetryData) -> Unit) =
        subscribers.remove(telemetrySubscriber)
}
