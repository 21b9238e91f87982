/*
 * Wraps an IVS player so that one internal proxy listener fans every callback out to any number of
 * registered listeners. The initial load is retried with back-off on one recoverable error type,
 * by posting a Runnable that reloads the stored URI. load(uri) may be called only once. Once READY
 * has been reported, errors are no longer retried. release cancels any pending retry first.
 */
package com.twilio.live.player.internal

import android.content.Context
import android.net.Uri
import android.os.Handler

import com.amazonaws.ivs.player.Cue
import com.amazonaws.ivs.player.ErrorType
import com.amazonaws.ivs.player.Player
import com.amazonaws.ivs.player.PlayerException
import com.amazonaws.ivs.player.Quality

import java.nio.ByteBuffer

internal class IvsPlayer(
    context: Context,
    private val handler: Handler,
    private val logger: Logger,
    player: Player = Player.Factory.create(context)
) : DefaultIvsPlayer(player) {

    private val threadChecker = ThreadChecker()
    private lateinit var url: Uri

    // This is a set of the current listeners attached to this player
    private val listeners: MutableSet<Player.Listener> = mutableSetOf()

    private val exponentialBackOff = ExponentialBackOff(
        initialIntervalMillis = 1000,
        randomizationFactor = 0.25,
        multiplier = 2.5,
        maxIntervalMillis = 8000,
        maxElapsedTimeMillis = 16000
    )

    /**
     * Kept as one instance so that release() can cancel a pending retry with removeCallbacks; a
     * fresh lambda per post could not be matched.
     */
    private val loadRunnable = Runnable { load() }

    /**
     * Set by the first READY state and never cleared; after that, every error goes to listeners
     * instead of being retried.
     */
    private var reachedReady = false

    /**
     * Player.Listener that proxies all callbacks to listeners
     */
    private val ivsPlayerListenerProxy = object : Player.Listener() {

        override fun onCue(cue: Cue): Unit =
            listeners.forEach { it.onCue(cue) }

        override fun onDurationChanged(duration: Long): Unit =
            listeners.forEach { it.onDurationChanged(duration) }

        override fun onStateChanged(state: Player.State) {
            if (state == Player.State.READY && !reachedReady) {
                reachedReady = true
            }
            listeners.forEach { it.onStateChanged(state) }
        }

        override fun onError(exception: PlayerException) {
            // A delay is drawn on every error, even one that will not be retried; a null delay
            // means no retry.
            val nextBackOff = exponentialBackOff.nextBackOffMillis()
            // All three conditions are needed for a retry; if any one fails, the error is logged
            // and forwarded.
            if (recoverableError(exception) &&
                nextBackOff != null &&
                !reachedReady
            ) {
                logger.w(className, "Observed recoverable error. Retrying load in $nextBackOff")
                // During a retry, listeners are not told of the error; the delayed Runnable calls
                // load() with the stored url.
                handler.postDelayed(loadRunnable, nextBackOff)
            } else {
                logger.e(
                    className, "onError: $exception, " +
                        "recoverableError: ${recoverableError(exception)}, " +
                        "nextBackOff=$nextBackOff"
                )
                listeners.forEach { it.onError(exception) }
            }
        }

        override fun onRebuffering(): Unit =
            listeners.forEach { it.onRebuffering() }

        override fun onSeekCompleted(time: Long) =
            listeners.forEach { it.onSeekCompleted(time) }

        override fun onVideoSizeChanged(width: Int, height: Int): Unit =
            listeners.forEach { it.onVideoSizeChanged(width, height) }

        override fun onQualityChanged(quality: Quality): Unit =
            listeners.forEach { it.onQualityChanged(quality) }

        override fun onAnalyticsEvent(name: String, properties: String): Unit =
            listeners.forEach { it.onAnalyticsEvent(name, properties) }

        override fun onMetadata(mediaType: String, data: ByteBuffer): Unit =
            listeners.forEach { it.onMetadata(mediaType, data) }

        override fun onNetworkUnavailable(): Unit =
            listeners.forEach { it.onNetworkUnavailable() }
    }

    /**
     * Because listeners is a set, adding the same listener twice has no effect. The IVS player
     * only ever sees the single proxy.
     */
    override fun addListener(listener: Player.Listener) {
        logger.d(className, "addListener")
        threadChecker.checkSafelyIsOnValidThread("add listener") {
            logger.e(className, it)
        }

        /**
         * Setup proxy listener as the primary listener to the underlying player
         */
        if (listeners.isEmpty()) {
            super.addListener(ivsPlayerListenerProxy)
        }
        listeners.add(listener)
    }

    override fun removeListener(listener: Player.Listener) {
        logger.d(className, "removeListener")
        threadChecker.checkSafelyIsOnValidThread("remove listener") {
            logger.e(className, it)
        }
        // Removing a listener that was never added leaves the set unchanged.
        listeners.remove(listener)

        /**
         * Remove the proxy listener if there are no more listeners
         */
        if (listeners.isEmpty()) {
            super.removeListener(ivsPlayerListenerProxy)
        }
    }

    override fun load(uri: Uri) {
        logger.d(className, "load")
        threadChecker.checkSafelyIsOnValidThread("load") {
            logger.e(className, it)
        }
        // The lateinit url doubles as the "already loaded" flag, so a second call throws
        // IllegalStateException before anything changes.
        check(!this::url.isInitialized) { "The load operation is only permitted once" }

        /**
         * Reset the exponential back off timer to account for the time difference between
         * creating the player and calling load(..).
         */
        exponentialBackOff.reset()

        url = uri
        load()
    }

    /**
     * Serves both the first load and each retry posted from onError, and relies on url having been
     * set by load(uri).
     */
    private fun load() {
        super.load(url)
    }

    override fun release() {
        logger.d(className, "release")
        threadChecker.checkSafelyIsOnValidThread("release") {
            logger.e(className, it)
        }
        // Drops a retry still waiting on the handler, so load is not called after the player is
        // released.
        handler.removeCallbacks(loadRunnable)
        super.release()
    }

    /**
     * For example, code 429 with the same error type is not recoverable and goes straight to
     * listeners.
     */
    private fun recoverableError(exception: PlayerException): Boolean {
        return exception.errorType == ErrorType.ERROR_NOT_AVAILABLE &&
            exception.code == 404
    }
}
