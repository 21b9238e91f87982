/*
 * Wraps an Amazon IVS Player and implements the same Player interface by forwarding each override
 * to the wrapped instance. Each getter reads the matching property of the inner player. Each
 * setter or command passes its arguments through unchanged, so playback behaviour, threading and
 * listener delivery are whatever the wrapped player provides. The only logic of its own is in
 * getQualities, which returns an empty set when the inner player reports none.
 */
package com.twilio.live.player.internal

import android.net.Uri
import android.view.Surface

import com.amazonaws.ivs.player.Player
import com.amazonaws.ivs.player.Quality
import com.amazonaws.ivs.player.Statistics

import java.util.LinkedHashSet

/**
 * Declared open so a subclass can override single calls and inherit the forwarding for the rest.
 * The wrapped player is held privately and is not exposed.
 */
internal open class DefaultIvsPlayer(private val player: Player) : Player {
    override fun addListener(listener: Player.Listener) = player.addListener(listener)
    override fun getAudioSessionId(): Int = player.audioSessionId
    override fun getAverageBitrate(): Long = player.averageBitrate
    override fun getBandwidthEstimate(): Long = player.bandwidthEstimate
    override fun getBufferedPosition(): Long = player.bufferedPosition
    override fun getDuration(): Long = player.duration
    override fun getLiveLatency(): Long = player.liveLatency
    override fun getPlaybackRate(): Float = player.playbackRate
    override fun getPosition(): Long = player.position
    /**
     * The inner player's qualities are treated as nullable. When they are null, a new empty
     * LinkedHashSet is returned, so callers always get a non-null Set they can iterate without a
     * check.
     */
    override fun getQualities(): Set<Quality> = player.qualities ?: LinkedHashSet()
    override fun getQuality(): Quality = player.quality
    override fun getSessionId(): String = player.sessionId
    override fun getState(): Player.State = player.state
    override fun getStatistics(): Statistics = player.statistics
    override fun getVersion(): String = player.version
    override fun getVolume(): Float = player.volume
    override fun isAutoQualityMode(): Boolean = player.isAutoQualityMode
    override fun isLiveLowLatency(): Boolean = player.isLiveLowLatency
    override fun isMuted(): Boolean = player.isMuted
    override fun load(uri: Uri) = player.load(uri)
    override fun pause() = player.pause()
    override fun play() = player.play()
    /**
     * Forwarded like every other call; the wrapper holds no state of its own beyond the wrapped
     * player, so there is nothing further to clean up here.
     */
    override fun release() = player.release()
    override fun removeListener(listener: Player.Listener) = player.removeListener(listener)
    override fun seekTo(position: Long) = player.seekTo(position)
    override fun setAutoInitialBitrate(bitrate: Int) = player.setAutoInitialBitrate(bitrate)
    override fun setAutoMaxBitrate(bitrate: Int) = player.setAutoMaxBitrate(bitrate)
    override fun setAutoMaxQuality(quality: Quality) = player.setAutoMaxQuality(quality)
    override fun setAutoMaxVideoSize(width: Int, height: Int) = player.setAutoMaxVideoSize(width, height)
    override fun setAutoQualityMode(enable: Boolean) = player.setAutoQualityMode(enable)
    override fun setLiveLowLatencyEnabled(enable: Boolean) = player.setLiveLowLatencyEnabled(enable)
    override fun setLogLevel(logLevel: Player.LogLevel) = player.setLogLevel(logLevel)
    override fun setLooping(looping: Boolean) = player.setLooping(looping)
    override fun setMuted(muted: Boolean) = player.setMuted(muted)
    override fun setPlaybackRate(rate: Float) = player.setPlaybackRate(rate)
    override fun setQuality(quality: Quality) = player.setQuality(quality)
    override fun setRebufferToLive(enable: Boolean) = player.setRebufferToLive(enable)
    /**
     * A null surface is passed straight through to the wrapped player unchanged.
     */
    override fun setSurface(surface: Surface?) = player.setSurface(surface)
    override fun setVolume(volume: Float) = player.setVolume(volume)
    override fun setInitialBufferDuration(duration: Long) = player.setInitialBufferDuration(duration)
    override fun setOrigin(origin: String) = player.setOrigin(origin)
    /**
     * Overload that also takes a media type string; both arguments go to the wrapped player as
     * given.
     */
    override fun load(uri: Uri, mediaType: String) = player.load(uri, mediaType)
    /**
     * Overload with an adaptive flag; quality and flag are forwarded together in a single call.
     */
    override fun setQuality(quality: Quality, adaptive: Boolean) = player.setQuality(quality, adaptive)
}
