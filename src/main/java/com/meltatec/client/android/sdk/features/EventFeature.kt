package com.meltatec.client.android.sdk.features

import com.meltatec.client.android.sdk.data.JsonBuffer
import java.util.concurrent.atomic.AtomicInteger

/**
 * A feature that records events; each read of currentEventId gives the next event's number.
 */
abstract class EventFeature(buffer: JsonBuffer, builder: FeatureDataBuilder) : Feature(Scope.EVENT, buffer, builder) {
    private val eventId = AtomicInteger(0)

    val currentEventId: Int
        get() = eventId.getAndIncrement()
}
