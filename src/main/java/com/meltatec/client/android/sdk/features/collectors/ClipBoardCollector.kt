package com.meltatec.client.android.sdk.features.collectors

/**
 * Clipboard event kinds as the wire format numbers them (their ordinals).
 */
class ClipBoardCollector {
    enum class ClipEventType { COPY, CUT, PASTE }
}
