/*
 * Connects a media-browser service connection to the UI through LiveData. In init it attaches
 * forever-observers to the connection's playback state, metadata and connection state, subscribes
 * to the root node, and starts a 100 ms timer that turns the latest playback state into an
 * estimated playbackPosition. User actions go out as transport controls (play/pause toggle, seek,
 * stop) or as subscriptions to the parent IDs "/update", "/getDuration" and "/destroy". Results
 * for those subscriptions come back through SubscriptionCallback objects kept in fields. onCleared
 * undoes this by disposing the timer, removing the observers and unsubscribing each stored
 * callback.
 */
package com.galnotia.media.audio.page

import android.app.Application
import android.os.Bundle
import android.os.SystemClock
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.galnotia.media.audio.been.NeoAudioModel
import com.galnotia.media.audio.extension.getItemDuration
import com.galnotia.media.audio.extension.logDebug
import com.galnotia.media.audio.extension.logError
import com.galnotia.media.audio.extension.parseUriOrEmpty
import com.galnotia.media.audio.extension.requireNotNull
import com.galnotia.media.audio.service.NeoAudioServiceConnection
import com.galnotia.media.audio.service.emptyMetadata
import com.galnotia.media.audio.service.emptyPlaybackState
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class NeoAudioPlayFragmentViewModel(
    app: Application,
    audioServiceConnection: NeoAudioServiceConnection,
) : AndroidViewModel(app) {

    private val serviceConnection: NeoAudioServiceConnection = audioServiceConnection

    private val audioConnection: NeoAudioServiceConnection = audioServiceConnection

    /**
     * Root subscription callback, kept so onCleared can unsubscribe it from "/".
     */
    private var childrenCallback: MediaBrowserCompat.SubscriptionCallback? = null

    /**
     * Backing store for audioItems; only handleChildrenLoadedForUpdate posts to it.
     */
    private val mutableAudioList: MutableLiveData<List<NeoAudioModel>> = MutableLiveData()

    val audioItems: LiveData<List<NeoAudioModel>> = mutableAudioList

    /**
     * The initial state is posted, not set, so value stays null until the main thread runs the
     * post; the position timer checks for null.
     */
    val playbackState: MutableLiveData<PlaybackStateCompat> =
        MutableLiveData<PlaybackStateCompat>().apply { postValue(emptyPlaybackState) }

    /**
     * Written only by updateMetadataState, and only once metadata carries a non-zero duration and
     * a media id.
     */
    val nowPlaying: MutableLiveData<NeoAudioModel> = MutableLiveData()

    /**
     * Estimated position in milliseconds, written by the position timer only when it changes.
     */
    val playbackPosition: MutableLiveData<Long> = MutableLiveData<Long>().apply { postValue(0L) }

    val connectState: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Read by the position timer's filter on every tick; onCleared sets it to false.
     */
    private var active: Boolean = true

    private var playbackPositionTimer: Disposable? = null

    /**
     * observeForever delivers on the main thread, so setPlaybackState can write value
     * synchronously.
     */
    private val playbackStateObserver = Observer<PlaybackStateCompat> {
        "------> playbackStateObserver updateState : ${it.state}".logDebug()
        setPlaybackState(it)
    }

    private val metadataObserver = Observer<MediaMetadataCompat> {
        "------> mediaMetadataObserver updateState : ${
            it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI).parseUriOrEmpty()
        }".logDebug()
        updateMetadataState(it)
    }

    private val connectStateObserver = Observer<Boolean> { isConnected ->
        "------> connectStateObserver isConnected : $isConnected".logDebug()
        connectState.postValue(isConnected)
    }

    /**
     * Each of these callbacks is replaced on its method's next call; onCleared unsubscribes
     * whichever reference is current.
     */
    private var updateCallback: MediaBrowserCompat.SubscriptionCallback? = null

    private var durationCallback: MediaBrowserCompat.SubscriptionCallback? = null

    private var destroyCallback: MediaBrowserCompat.SubscriptionCallback? = null

    init {

        // observeForever has no lifecycle owner, so these observers stay attached until
        // removeObserver is called; onCleared removes the playback-state, metadata and
        // connection-state observers.
        audioServiceConnection.playbackState.observeForever(requireNotNull(playbackStateObserver))

        audioServiceConnection.metadata.observeForever(requireNotNull(metadataObserver))

        audioServiceConnection.connectionState.observeForever(requireNotNull(connectStateObserver))

        // Only parent "/" is handled; any other parent ID delivered here is ignored.
        childrenCallback = object : MediaBrowserCompat.SubscriptionCallback() {
            override fun onChildrenLoaded(
                parentId: String,
                children: MutableList<MediaBrowserCompat.MediaItem>,
            ) {
                when (parentId) {
                    "/" -> {
                        handleChildrenLoadedForRoot(children)
                    }
                }
            }
        }

        // Subscribed without options, so the service replies through the two-argument
        // onChildrenLoaded above.
        audioServiceConnection.subscribe("/", requireNotNull(childrenCallback))

        // Started last, after the observers that feed playbackState are attached.
        startCheckPlaybackPosition()
    }

    private fun handleChildrenLoadedForRoot(children: List<MediaBrowserCompat.MediaItem>) {

        val audioList = children.map { mediaItem ->
            val audioItemData = NeoAudioModel.neoAudioModel(mediaItem)
            "------> handleChildrenLoadedForRoot AudioItemData : $audioItemData".logDebug()
            audioItemData
        }
    }

    private fun handleChildrenLoadedForUpdate(children: List<MediaBrowserCompat.MediaItem>) {

        val audioList = children.map { mediaItem ->
            val audioItemData = NeoAudioModel.neoAudioModel(mediaItem)
            "------> handleChildrenLoadedForUpdate AudioItemData : $audioItemData".logDebug()
            audioItemData
        }

        mutableAudioList.postValue(audioList)
    }

    private fun updateMetadataState(mediaMetadata: MediaMetadataCompat) {

        // Placeholder metadata is skipped, so nowPlaying keeps its last item.
        if (mediaMetadata == emptyMetadata) {
            return
        }

        val duration = mediaMetadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)

        // duration 在播放未准备好的时候为0
        if (duration != 0L) {

            // Metadata without a media id is dropped even when it has a duration.
            if (mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == null) {
                return
            }

            val audioData = NeoAudioModel.audioItemData(mediaMetadata)
            nowPlaying.postValue(audioData)
        }
    }

    private fun setPlaybackState(playbackState: PlaybackStateCompat?) {
        // A null state falls back to emptyPlaybackState, so observers of this field get no null
        // from this path.
        this.playbackState.value = playbackState ?: emptyPlaybackState
    }

    /**
     * Treats audioItem as current when the connection is buffering, playing or paused and the
     * metadata media id equals audioItem.audioURL; a current item is toggled, any other item is
     * started fresh.
     */
    fun playMedia(audioItem: NeoAudioModel) {

        val nowPlaying = audioConnection.metadata.value
        val transportControls = audioConnection.transportControls
        val playbackState = audioConnection.playbackState.value
        if (playbackState != null && (
                    playbackState.state == PlaybackStateCompat.STATE_BUFFERING ||
                            playbackState.state == PlaybackStateCompat.STATE_PLAYING ||
                            playbackState.state == PlaybackStateCompat.STATE_PAUSED
                    ) &&
            audioItem.audioURL == nowPlaying?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
        ) {
            "======> playMedia (isPrepared && mediaItem.mediaId == nowPlaying?.id) : ${audioItem.audioURL}".logDebug()
            // Re-reads the state: buffering or playing pauses; otherwise play is sent only if the
            // actions include ACTION_PLAY, or include ACTION_PLAY_PAUSE while paused. A paused
            // state with only ACTION_PLAY_PAUSE therefore resumes, and a state with neither action
            // just logs an error.
            audioConnection.playbackState.value?.let { playbackState ->
                if (playbackState.state == PlaybackStateCompat.STATE_BUFFERING ||
                    playbackState.state == PlaybackStateCompat.STATE_PLAYING
                ) {
                    transportControls.pause()
                } else if ((playbackState.actions and PlaybackStateCompat.ACTION_PLAY) != 0L ||
                    ((playbackState.actions and PlaybackStateCompat.ACTION_PLAY_PAUSE) != 0L &&
                            playbackState.state == PlaybackStateCompat.STATE_PAUSED)
                ) {
                    transportControls.play()
                } else {
                    " (mediaId=${audioItem.audioURL})".logError()
                }
            }
        } else {
            "======> playMedia playFromMediaId : ${audioItem.audioURL}".logDebug()
            // audioURL serves as the media id, the same value compared with METADATA_KEY_MEDIA_ID
            // above.
            transportControls.playFromMediaId(audioItem.audioURL, null)
        }
    }

    fun startCheckPlaybackPosition() {

        // Disposes any previous timer first, so repeated calls leave a single interval running.
        stopCheckPlaybackPosition()

        // 播放中每100毫秒刷新一次播放位置
        val period = 100L
        // Ticks from 0 ms every 100 ms on the io scheduler; the filter drops ticks when inactive
        // or when not buffering or playing, so a paused or stopped state freezes playbackPosition.
        playbackPositionTimer = Observable.interval(0, period, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .filter {
                if (!active) {
                    return@filter false
                }

                val state = playbackState.value

                return@filter state != null && (
                        state.state == PlaybackStateCompat.STATE_BUFFERING ||
                                state.state == PlaybackStateCompat.STATE_PLAYING
                        )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Re-read on the main thread, because the state may have changed between the
                    // filter and this subscriber.
                    val state = playbackState.value
                    if (state != null) {
                        // While playing, extrapolates from the last reported position: 5000 ms
                        // reported 300 ms ago at speed 1.0 gives 5300. Buffering keeps the
                        // reported position.
                        val newPosition: Long = if (state.state == PlaybackStateCompat.STATE_PLAYING) {
                            val timeDelta = SystemClock.elapsedRealtime() - state.lastPositionUpdateTime
                            (state.position + timeDelta * state.playbackSpeed).toLong()
                        } else {
                            state.position
                        }

                        // Identical values are not posted, which spares observers redundant
                        // updates.
                        if (newPosition != playbackPosition.value) {
                            playbackPosition.postValue(newPosition)
                        }
                    }
                },
                { e ->
                    "------> checkPlaybackPosition interval error : $e".logError()
                },
                {
                    "------> checkPlaybackPosition complete".logDebug()
                }
            )
    }

    fun seekRelative(
        currentPositionMs: Long,
        maxPositionMs: Long,
        stepMs: Long,
        onSeekCompleted: ((Long) -> Unit)?,
    ) {
        // A zero step returns with no seek and no callback.
        if (stepMs == 0L) return
        // Forward steps are capped at maxPositionMs, and backward steps stop at 0. For example,
        // 58000 + 5000 with a max of 60000 seeks to 60000, and 3000 - 10000 seeks to 0.
        val seekToMs = if (stepMs >= 0) {
            (currentPositionMs + stepMs).coerceAtMost(maxPositionMs)
        } else {
            (currentPositionMs + stepMs).coerceAtLeast(0L)
        }
        seekTo(seekToMs)
        // The callback gets the clamped target right after the seek request is sent, not a
        // position confirmed by the service.
        if (onSeekCompleted != null) {
            onSeekCompleted(seekToMs)
        }
    }

    fun seekTo(posMs: Long) {
        audioConnection.transportControls.seekTo(posMs)
    }

    fun stopPlayback() {
        audioConnection.transportControls.stop()
    }

    fun stopAudioService() {

        // Subscriptions made with a Bundle are answered through the options overload, so that
        // variant is the one overridden here and below.
        val destroyCallback = object : MediaBrowserCompat.SubscriptionCallback() {
            override fun onChildrenLoaded(
                parentId: String,
                children: MutableList<MediaBrowserCompat.MediaItem>,
                options: Bundle,
            ) {
                "------> stopAudioService onChildrenLoaded".logDebug()
            }
        }

        // The service is asked to shut down by subscribing to "/destroy" with an empty Bundle; the
        // reply is only logged.
        audioConnection.subscribeWithData(
            "/destroy",
            Bundle(),
            destroyCallback
        )

        this.destroyCallback = destroyCallback
    }

    fun updateAudio(audioJsonData: String) {
        val updateCallback = object : MediaBrowserCompat.SubscriptionCallback() {
            override fun onChildrenLoaded(
                parentId: String,
                children: MutableList<MediaBrowserCompat.MediaItem>,
                options: Bundle,
            ) {
                handleChildrenLoadedForUpdate(children)
                "------> updateAudio onChildrenLoaded : parentId : $parentId , audioItems list : ${mutableAudioList.value}".logDebug()
            }
        }

        "------> updateAudio subscribe : parentId : /update , audioJsonData : $audioJsonData".logDebug()

        // The JSON travels under "KEY_PARAMS"; the children returned are converted by
        // handleChildrenLoadedForUpdate and posted to audioItems.
        serviceConnection.subscribeWithData(
            "/update",
            Bundle().apply {
                putString("KEY_PARAMS", audioJsonData)
            },
            updateCallback
        )

        this.updateCallback = updateCallback
    }

    fun play() {
        // Only connects the service connection; no transport control is sent.
        audioConnection.connect()
    }

    fun pause() {
        // Only disconnects the connection; no pause command is sent to playback.
        audioConnection.disconnect()
    }

    fun stopCheckPlaybackPosition() {
        playbackPositionTimer?.dispose()
    }

    override fun onCleared() {

        super.onCleared()

        playbackPositionTimer?.dispose()

        // Each observer and callback is released from the same LiveData or parent ID it was
        // attached to.
        audioConnection.playbackState.removeObserver(playbackStateObserver)
        audioConnection.metadata.removeObserver(metadataObserver)
        audioConnection.connectionState.removeObserver(connectStateObserver)

        childrenCallback?.let {
            audioConnection.unsubscribe("/", it)
        }

        durationCallback?.let {
            audioConnection.unsubscribe("/getDuration", it)
        }

        updateCallback?.let {
            audioConnection.unsubscribe("/update", it)
        }

        destroyCallback?.let {
            audioConnection.unsubscribe("/destroy", it)
        }

        // From here on the filter rejects every tick, even from a timer started again later.
        active = false
    }

    fun getAudioDuration(callback: (Long) -> Unit) {

        val durationCallback = object : MediaBrowserCompat.SubscriptionCallback() {
            override fun onChildrenLoaded(
                parentId: String,
                children: MutableList<MediaBrowserCompat.MediaItem>,
                options: Bundle,
            ) {

                // Expects at least one child; an empty list makes this index throw
                // IndexOutOfBoundsException inside the callback.
                val mediaItem = children[0]

                // The duration of the first child is passed on, or 0 when getItemDuration yields
                // null.
                val duration = mediaItem.getItemDuration() ?: 0L

                "======> getAudioDuration onChildrenLoaded parentId : $parentId, duration : $duration".logDebug()

                callback(duration)
            }
        }

        serviceConnection.subscribeWithData(
            "/getDuration",
            Bundle(),
            durationCallback
        )

        this.durationCallback = durationCallback
    }
}
