package com.meltatec.client.android.sdk.features.collectors

/**
 * Key event kinds as the wire format numbers them (their ordinals).
 */
class KeyEventsCollector {
    enum class KeyEventType { KEYDOWN, KEYUP, KEYPRESS }

    enum class KeyLocationType { STANDARD, LEFT, RIGHT, NUMPAD }
}
