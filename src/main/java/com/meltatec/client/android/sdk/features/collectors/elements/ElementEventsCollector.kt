package com.meltatec.client.android.sdk.features.collectors.elements

/**
 * Element event kinds as the wire format numbers them (their ordinals).
 */
class ElementEventsCollector {
    enum class ElementEventType { FOCUS, BLUR, CHANGE }
}
