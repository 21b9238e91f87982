package com.twilio.live.player

/**
 * The playback media state of the [Player].
 */
enum class PlayerState {
    /**
     * The [Player] is idle. No video source has been assigned.
     */
    IDLE,

    /**
     * The [Player] is ready. A video source has been assigned.
     */
    READY,

    /**
     * The [Player] is buffering.
     */
    BUFFERING,

    /**
     * The [Player] is playing back media.
     */
    PLAYING,

    /**
     * The [Player] reached the end of playback.
     */
    ENDED;

    /**
     * ENDED is terminal and nothing leaves it. Staying in the same state is never valid. IDLE
     * cannot go straight to PLAYING or BUFFERING; it must pass through READY first.
     */
    internal fun isValidTransition(nextState: PlayerState): Boolean = when (this) {
        IDLE -> nextState == READY || nextState == ENDED
        READY -> nextState == IDLE
                || nextState == PLAYING
                || nextState == BUFFERING
                || nextState == ENDED
        PLAYING -> nextState == IDLE
                || nextState == BUFFERING
                || nextState == ENDED
        BUFFERING -> nextState == PLAYING
                || nextState == IDLE
                || nextState == ENDED
        ENDED -> false
    }
}
