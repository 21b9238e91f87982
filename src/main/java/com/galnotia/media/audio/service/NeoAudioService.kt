/*
 * Plays a single audio item described by a JSON string, through a lazily built ExoPlayer bound to
 * a MediaSessionCompat by MediaSessionConnector and exposed as a media browser service. Clients
 * pass the JSON under KEY_PARAMS, either in root hints on connect or in the options of a
 * subscription. The JSON becomes audioItemData and a one-entry playlist. Subscriptions to
 * "/update", "/destroy" and "/getDuration" act as commands, and each answers with at most one
 * MediaItem built from the current data. Playback starts when the session asks to prepare from a
 * media id. The player listener then keeps currentItemIndex in sync, writes the duration back once
 * the player knows it, and attaches or clears the notification. The notification listener moves
 * the service into and out of the foreground, so onCreate must have set up the session and the
 * notification manager before any player event arrives.
 */
package com.galnotia.media.audio.service

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.content.ContextCompat
import androidx.media.MediaBrowserServiceCompat
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy
import com.google.android.exoplayer2.util.Util
import com.google.gson.Gson
import com.galnotia.media.R
import com.galnotia.media.audio.been.NeoAudioModel
import com.galnotia.media.audio.extension.fillMetadata
import com.galnotia.media.audio.extension.getMediaItemDuration
import com.galnotia.media.audio.extension.getResString
import com.galnotia.media.audio.extension.logInfo
import com.galnotia.media.audio.extension.logNotice
import com.galnotia.media.audio.extension.logVerbose
import com.galnotia.media.audio.extension.toMediaItem
import com.galnotia.media.audio.notification.NeoAudioNotificationManager
import com.galnotia.media.audio.page.NeoAudioActivity
import com.galnotia.media.common.NeoCommonUtils

/**
 * Holds the session, the player and the playlist for the lifetime of the service; all state below
 * is shared by the browse callbacks and the inner listener classes.
 */
class NeoAudioService : MediaBrowserServiceCompat() {

    companion object {
        /**
         * Fixed delay, in milliseconds, used before every retry of a failed load rather than a
         * growing backoff.
         */
        private const val DELAY_DEFAULT = 2500L
        /**
         * Marks that the player has not yet reported a duration.
         */
        private const val DEFAULT_CURRENT_DURATION = -1L
        private const val DEFAULT_CURRENT_INDEX = 0
        /**
         * Root id returned from onGetRoot; a subscription without options is answered only for
         * this id.
         */
        private const val ANDROID_AUTO_ROOT = "/"
        /**
         * Used as subscription parent ids carrying options, which turns a subscribe call into a
         * command handled in the options overload of onLoadChildren.
         */
        private const val METHOD_UPDATE = "/update"
        private const val METHOD_DESTROY = "/destroy"
        private const val METHOD_GET_DURATION = "/getDuration"
        /**
         * Bundle key for the JSON payload, in both root hints and subscription options.
         */
        private const val KEY_PARAMS = "KEY_PARAMS"
        private const val KEY_START_FROM_NOTIFICATION = "KEY_START_FROM_NOTIFICATION"
        /**
         * Read in sendResultToCaller as the browse flags of the returned MediaItem;
         * MediaMetadataCompat.getLong gives 0 when the key is absent.
         */
        private const val METADATA_KEY_NEO_FLAGS = "com.galnotia.media.media.METADATA_KEY_NEO_FLAGS"
    }

    private lateinit var mediaSession: MediaSessionCompat
    private lateinit var mediaSessionConnector: MediaSessionConnector
    private lateinit var notificationManager: NeoAudioNotificationManager

    /**
     * Index into currentPlaylistItems; updateCurrentIndex clamps it to the list bounds.
     */
    private var currentItemIndex = DEFAULT_CURRENT_INDEX
    /**
     * Set once startForeground has been called, so that repeated ongoing notifications do not
     * promote the service again.
     */
    private var isForegroundStarted: Boolean = false

    private val playerListener = PlayerEventListener()
    /**
     * The player is built the first time `player` is read, which is the setPlayer call in
     * onCreate, and every later access returns that same instance.
     */
    private val lazyPlayer = lazy {
        ExoPlayer
            .Builder(this)
            .setMediaSourceFactory(
                DefaultMediaSourceFactory(this)
                    .setLoadErrorHandlingPolicy(
                        object : DefaultLoadErrorHandlingPolicy() {
                            // Every load error waits DELAY_DEFAULT before retrying, whatever its
                            // cause or the retry count.
                            override fun getRetryDelayMsFor(loadErrorInfo: LoadErrorHandlingPolicy.LoadErrorInfo): Long {
                                return DELAY_DEFAULT
                            }

                            // Each data type is retried at least four times before the error
                            // reaches onPlayerError.
                            override fun getMinimumLoadableRetryCount(dataType: Int): Int {
                                return 4 // retry
                            }
                        }
                    )
            )
            .build()
            .apply {
                // The `true` argument lets the player manage audio focus for these attributes.
                setAudioAttributes(
                    AudioAttributes.Builder()
                        .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                        .setUsage(C.USAGE_MEDIA)
                        .build(),
                    true
                )
                // Pauses playback when the audio output becomes noisy, for example when headphones
                // are unplugged.
                setHandleAudioBecomingNoisy(true)
                addListener(playerListener)
            }
    }

    /**
     * Stays null until updateAudioData accepts a non-empty JSON string; sendResultToCaller returns
     * an empty list while it is null.
     */
    private var audioItemData: NeoAudioModel? = null
    /**
     * Holds at most one entry, because updateAudioData clears the list before adding the parsed
     * item.
     */
    private val currentPlaylistItems = mutableListOf<MediaMetadataCompat>()
    /**
     * Last duration reported by the player; it keeps DEFAULT_CURRENT_DURATION until
     * updateCurrentItemDuration runs.
     */
    private var currentDuration: Long = DEFAULT_CURRENT_DURATION
    private var audioJsonData: String = "{}"

    /**
     * Throws IndexOutOfBoundsException when the playlist is empty, which is the case before any
     * JSON has been accepted.
     */
    private val currentMediaItem: MediaMetadataCompat
        get() {
            return currentPlaylistItems[currentItemIndex]
        }

    /**
     * Linear search by media id; returns null when no entry matches or the list is empty.
     */
    private fun findMediaItemById(mediaId: String): MediaMetadataCompat? {
        return currentPlaylistItems.firstOrNull { item ->
            item.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == mediaId
        }
    }

    private val player: Player
        get() = lazyPlayer.value

    /**
     * Never refuses a connection: the root is returned even when the hints are missing or the JSON
     * is rejected. Its extras advertise search support and content-style hints to browsing
     * clients.
     */
    override fun onGetRoot(
        clientPackageName: String,
        clientUid: Int,
        rootHints: Bundle?
    ): BrowserRoot? {
        // This local shadows the field of the same name; updateAudioData stores the value only if
        // it accepts it.
        val audioJsonData = rootHints?.getString(KEY_PARAMS) ?: "{}"
        logInfo("======> onGetRoot audioJsonData : $audioJsonData")

        updateAudioData(audioJsonData)

        val extras = Bundle().apply {
            putBoolean("android.media.browse.SEARCH_SUPPORTED", true)
            putBoolean("android.media.browse.CONTENT_STYLE_SUPPORTED", true)
            putInt("android.media.browse.CONTENT_STYLE_BROWSABLE_HINT", 2)
            putInt("android.media.browse.CONTENT_STYLE_PLAYABLE_HINT", 1)
        }

        return MediaBrowserServiceCompat.BrowserRoot(ANDROID_AUTO_ROOT, extras)
    }

    /**
     * A plain subscription is answered only for the root id; for any other id the result is
     * detached and never sent.
     */
    override fun onLoadChildren(
        parentId: String,
        result: Result<List<MediaBrowserCompat.MediaItem>>
    ) {
        when (parentId) {
            ANDROID_AUTO_ROOT -> {
                loadRootChildren(parentId, result)
            }

            else -> {
                logVerbose("------> onLoadChildren with no data is not matched")
                result.detach()
            }
        }
    }

    /**
     * Dispatches on the parent id as a command name, with the options bundle carrying any payload.
     */
    override fun onLoadChildren(
        parentId: String,
        result: Result<List<MediaBrowserCompat.MediaItem>>,
        options: Bundle
    ) {
        when (parentId) {
            METHOD_UPDATE -> {
                handleUpdate(parentId, result, options)
            }

            METHOD_DESTROY -> {
                handleDestroy(parentId, result, options)
            }

            METHOD_GET_DURATION -> {
                handleGetDuration(parentId, result, options)
            }

            else -> {
                logVerbose("------> onLoadChildren with data is not matched")
                result.detach()
            }
        }
    }

    /**
     * The query is ignored: a search returns the same single item as the root.
     */
    override fun onSearch(
        query: String,
        extras: Bundle?,
        result: Result<List<MediaBrowserCompat.MediaItem>>
    ) {
        handleSearch(query, result)
    }

    /**
     * An empty or "{}" payload detaches the result without answering. A valid payload replaces the
     * playlist but does not reload the player; the new item is played on the next prepare from its
     * media id.
     */
    private fun handleUpdate(
        parentId: String,
        result: Result<List<MediaBrowserCompat.MediaItem>>,
        options: Bundle
    ) {
        val audioJsonData = options.getString(KEY_PARAMS) ?: "{}"
        val updateResult = updateAudioData(audioJsonData)
        if (!updateResult) {
            logNotice("------> handleUpdateAudio update failed")
            result.detach()
            return
        }
        sendResultToCaller(parentId, result)
    }

    private fun handleDestroy(
        parentId: String,
        result: Result<List<MediaBrowserCompat.MediaItem>>,
        options: Bundle
    ) {
        // The empty result is sent before stopSelf so that the caller receives an answer to the
        // command.
        result.sendResult(mutableListOf())
        stopSelf()
    }

    /**
     * Returns the current item, whose metadata carries the duration once updateCurrentItemDuration
     * has rebuilt it.
     */
    private fun handleGetDuration(
        parentId: String,
        result: Result<List<MediaBrowserCompat.MediaItem>>,
        options: Bundle
    ) {
        sendResultToCaller(parentId, result)
    }

    private fun loadRootChildren(
        parentId: String,
        result: Result<List<MediaBrowserCompat.MediaItem>>
    ) {
        sendResultToCaller(parentId, result)
    }

    private fun handleSearch(query: String, result: Result<List<MediaBrowserCompat.MediaItem>>) {
        // The query is passed only as the parent id, which serves for logging.
        loadRootChildren(query, result)
    }

    /**
     * Starts playback at the given item's playlist index, or at 0 when itemToPlay is null, from
     * position 0. With the one-entry playlist and a matched id, the index is 0.
     */
    private fun loadPlaylistAndPlay(itemToPlay: MediaMetadataCompat?, playWhenReady: Boolean) {
        val initialWindowIndex =
            if (itemToPlay == null) 0 else currentPlaylistItems.indexOf(itemToPlay)
        val mediaItems = currentPlaylistItems.map { item -> item.toMediaItem() }
        mediaItems.forEach { mediaItem ->
            logInfo(
                "====== MediaBrowserServiceCompat player item $initialWindowIndex , duration : ${mediaItem.getMediaItemDuration()} , id : ${mediaItem.mediaId}"
            )
        }
        // playWhenReady is set before prepare, so playback begins as soon as buffering finishes
        // when it is true.
        player.setPlayWhenReady(playWhenReady)
        player.stop()
        player.setMediaItems(mediaItems, initialWindowIndex, 0L)
        player.prepare()
    }

    /**
     * Builds a single MediaItem from audioItemData, or sends an empty list when no data has been
     * accepted yet.
     */
    private fun sendResultToCaller(
        parentId: String,
        result: Result<List<MediaBrowserCompat.MediaItem>>
    ) {
        logInfo("======> sendResultToCaller parentId : $parentId")

        if (audioItemData == null) {
            logNotice("======> sendResultToCaller data empty : $parentId")
            result.sendResult(mutableListOf())
            return
        }

        val audioMediaMetadata = MediaMetadataCompat.Builder()
            .fillMetadata(this@NeoAudioService, audioItemData!!)
            .build().apply {
                // Copies every metadata key into the description extras, so a browser client can
                // read fields such as the duration from the MediaItem; nothing is copied when the
                // extras are null.
                description.extras?.putAll(bundle)
            }

        val extras = audioMediaMetadata.description.extras

        val audioMetadataDuration = extras?.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) ?: 0

        // The flags come from METADATA_KEY_NEO_FLAGS, so whether the item is playable or browsable
        // depends on what fillMetadata put under that key.
        val audioMediaItem = MediaBrowserCompat.MediaItem(
            audioMediaMetadata.description,
            audioMediaMetadata.getLong(METADATA_KEY_NEO_FLAGS).toInt()
        )

        logInfo("======> sendResultToCaller audioMediaItem : ${audioMediaItem.mediaId}")

        result.sendResult(mutableListOf(audioMediaItem))
    }

    override fun onCreate() {
        super.onCreate()

        // Tapping the session, for example from the notification, opens NeoAudioActivity with
        // KEY_START_FROM_NOTIFICATION set.
        val sessionActivityIntent =
            Intent(this, NeoAudioActivity::class.java).apply {
                putExtra(KEY_START_FROM_NOTIFICATION, true)
            }
        val pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        val sessionActivityPendingIntent =
            PendingIntent.getActivity(this, 0, sessionActivityIntent, pendingIntentFlags)

        // The session is created first because the notification manager and the connector both
        // take its token or the session itself.
        mediaSession =
            MediaSessionCompat(this, NeoAudioService::class.java.simpleName).apply {
                logNotice("======> audio service onCreate, session : $mediaSession")
                isActive = true
                setSessionActivity(sessionActivityPendingIntent)
            }

        // Publishing the token lets MediaBrowser clients reach this session once they connect.
        sessionToken = mediaSession.sessionToken

        notificationManager =
            NeoAudioNotificationManager(this, mediaSession.sessionToken, PlayerNotificationListener())

        // connect player with media session
        mediaSessionConnector =
            MediaSessionConnector(mediaSession).apply {
                // The preparer and the navigator read currentPlaylistItems, so session commands
                // and the queue reflect the latest accepted JSON.
                setPlaybackPreparer(NeoPlaybackPreparer())
                setQueueNavigator(MediaQueueNavigator(mediaSession))
                setPlayer(player)
            }

        // Later calls from onPlaybackStateChanged attach or clear the player as the playback state
        // changes.
        notificationManager.setPlayer(player)
    }

    /**
     * When the app's task is swiped away, playback stops and the queue is emptied; the player
     * drops to STATE_IDLE, and the listener handles that by clearing the notification player.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        player.stop()
        player.clearMediaItems()
    }

    /**
     * The listener is removed before stop so that teardown does not trigger state callbacks that
     * touch the released session or the notification manager.
     */
    override fun onDestroy() {
        super.onDestroy()
        logNotice("======> audio service onDestroy, session : $mediaSession")
        mediaSession.isActive = false
        mediaSession.release()
        player.removeListener(playerListener)
        player.stop()
        player.release()
    }

    /**
     * Returns false and leaves all state unchanged for "" or "{}". Otherwise it stores the raw
     * string, parses it with Gson, and replaces the playlist with one item at index 0; malformed
     * JSON makes Gson throw to the caller.
     */
    private fun updateAudioData(audioJsonData: String): Boolean {
        logInfo("======> updateAudioData : $audioJsonData")
        if (audioJsonData.isEmpty() || audioJsonData == "{}") {
            logNotice("======> updateAudioData audioJsonData empty $audioJsonData")
            return false
        }
        this.audioJsonData = audioJsonData
        audioItemData = Gson().fromJson<NeoAudioModel>(
            audioJsonData,
            NeoAudioModel::class.java
        )

        logInfo("======> updateAudioData audioItemData : $audioItemData")

        currentPlaylistItems.clear()
        currentPlaylistItems.add(
            MediaMetadataCompat.Builder()
                .fillMetadata(this@NeoAudioService, audioItemData!!)
                .build()
                .apply {
                    description.extras?.putAll(bundle)
                }
        )

        currentItemIndex = DEFAULT_CURRENT_INDEX
        return true
    }

    /**
     * Writes the player's duration into the model, rebuilds the current playlist entry from it,
     * and reloads the player so the session metadata carries it. For example, a reported 183000 ms
     * replaces a metadata duration of 0.
     */
    private fun updateCurrentItemDuration(contentDuration: Long) {
        currentDuration = contentDuration
        audioItemData?.setDuration(contentDuration)
        logInfo("======> updateCurrentItemDuration : audioItemData : $audioItemData")
        // run returns the receiver itself, so the rebuilt metadata, with the copied extras,
        // replaces the current entry.
        currentPlaylistItems[currentItemIndex] =
            MediaMetadataCompat.Builder()
                .fillMetadata(this@NeoAudioService, audioItemData!!)
                .build()
                .run {
                    description.extras?.putAll(bundle)
                    this
                }
        reloadPlaylist()
    }

    /**
     * Example: with one item, an index of 3 is clamped to 0; with an empty list, the index becomes
     * 0.
     */
    private fun updateCurrentIndex(currentIndex: Int) {
        this.currentItemIndex =
            if (currentPlaylistItems.isNotEmpty()) {
                Util.constrainValue(currentIndex, 0, currentPlaylistItems.size - 1)
            } else {
                0
            }
    }

    /**
     * Keeps the index, the position and the play-when-ready flag across the reload. The new
     * metadata already holds a positive duration, so the STATE_READY that follows does not trigger
     * another reload.
     */
    private fun reloadPlaylist() {
        val mediaItems = currentPlaylistItems.map { item -> item.toMediaItem() }
        val playWhenReady = player.playWhenReady
        player.stop()
        player.setPlayWhenReady(playWhenReady)
        player.setMediaItems(
            mediaItems,
            player.currentMediaItemIndex,
            player.currentPosition
        )
        player.prepare()
    }

    /** Listen for notification events. */
    private inner class PlayerNotificationListener : PlayerNotificationManager.NotificationListener {
        override fun onNotificationPosted(
            notificationId: Int,
            notification: Notification,
            ongoing: Boolean
        ) {
            // Only an ongoing notification promotes the service. startForegroundService keeps it
            // started after clients unbind, and startForeground then attaches the notification.
            if (ongoing && !isForegroundStarted) {
                ContextCompat.startForegroundService(
                    applicationContext,
                    Intent(applicationContext, this@NeoAudioService.javaClass)
                )
                startForeground(notificationId, notification)
                isForegroundStarted = true
            }
        }

        /**
         * Whether the user dismissed the notification or it was cancelled, the service leaves the
         * foreground, removes the notification and stops itself.
         */
        override fun onNotificationCancelled(notificationId: Int, dismissedByUser: Boolean) {
            stopForeground(true)
            isForegroundStarted = false
            stopSelf()
        }
    }

    /** Listen for player events. */
    private inner class PlayerEventListener : Player.Listener {

        /**
         * Mirrors the player's play-when-ready flag for use in onPlaybackStateChanged.
         */
        private var playWhenReady = false

        /**
         * Several events can arrive in one batch; any of the three listed kinds resynchronises
         * currentItemIndex with the player.
         */
        override fun onEvents(player: Player, events: Player.Events) {
            logInfo("------> onEvents : $events")
            if (
                events.contains(Player.EVENT_POSITION_DISCONTINUITY) ||
                events.contains(Player.EVENT_MEDIA_ITEM_TRANSITION) ||
                events.contains(Player.EVENT_PLAY_WHEN_READY_CHANGED)
            ) {
                updateCurrentIndex(player.currentMediaItemIndex)
            }
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            this.playWhenReady = playWhenReady
        }

        override fun onPlaybackStateChanged(state: Int) {
            when (state) {
                Player.STATE_IDLE -> {
                    logNotice("------------ STATE_IDLE")
                }
                Player.STATE_BUFFERING -> {
                    logNotice("------------ STATE_BUFFERING")
                }
                Player.STATE_READY -> {
                    logNotice("------------ STATE_READY")
                }
                Player.STATE_ENDED -> {
                    logNotice("------------ STATE_ENDED")
                }
            }
            // The duration is written back only once: after the reload, the metadata duration is
            // positive, so this check fails.
            if (
                state == Player.STATE_READY &&
                player.duration > 0L &&
                currentMediaItem.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) <= 0L
            ) {
                updateCurrentItemDuration(player.duration)
            }
            // Buffering or ready keeps the notification attached; idle or ended clears it. Ready
            // while paused leaves the foreground but keeps the notification, and resets the flag
            // so the next ongoing notification promotes the service again.
            if (state == Player.STATE_BUFFERING || state == Player.STATE_READY) {
                notificationManager.setPlayer(player)
                if (state == Player.STATE_READY && !playWhenReady) {
                    stopForeground(false)
                    isForegroundStarted = false
                }
            } else {
                notificationManager.clearPlayer()
            }
        }

        /**
         * A bad HTTP status or a missing file shows the media-not-found message; every other error
         * shows the generic message.
         */
        override fun onPlayerError(error: PlaybackException) {
            val errorMessageStringId: Int = R.string.neo_audio_generic_error
            error.errorCodeName
            logVerbose(")")

            errorMessageStringId.let {
                val realErrorMessageStringId =
                    if (
                        error.errorCode == PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS ||
                        error.errorCode == PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND
                    ) {
                        R.string.neo_audio_error_media_not_found
                    } else {
                        it
                    }
                NeoCommonUtils.showPlayError(
                    applicationContext,
                    realErrorMessageStringId.getResString(applicationContext)
                )
            }
        }
    }

    /**
     * Only preparing from a media id loads anything; the search and URI variants only log.
     */
    private inner class NeoPlaybackPreparer : MediaSessionConnector.PlaybackPreparer {
        override fun onPrepare(playWhenReady: Boolean) {
            logInfo("====== NeoAudioPlaybackPreparer onPrepare : $playWhenReady")
        }

        /**
         * Advertises only the media-id actions, so the session does not offer search or URI
         * preparation.
         */
        override fun getSupportedPrepareActions(): Long =
            PlaybackStateCompat.ACTION_PREPARE_FROM_MEDIA_ID or
                PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID

        /**
         * An unknown id leaves the player untouched; a known id reloads the playlist starting at
         * that item.
         */
        override fun onPrepareFromMediaId(mediaId: String, playWhenReady: Boolean, extras: Bundle?) {
            logNotice("====== NeoAudioPlaybackPreparer onPrepareFromMediaId : $mediaId , $playWhenReady")
            val itemToPlay: MediaMetadataCompat? = findMediaItemById(mediaId)
            if (itemToPlay == null) {
                logVerbose("====== Content not found: MediaID=$mediaId")
            } else {
                loadPlaylistAndPlay(itemToPlay, playWhenReady)
            }
        }

        override fun onPrepareFromSearch(query: String, playWhenReady: Boolean, extras: Bundle?) {
            logInfo("====== NeoAudioPlaybackPreparer onPrepareFromSearch : $query , $playWhenReady")
        }

        override fun onPrepareFromUri(uri: Uri, playWhenReady: Boolean, extras: Bundle?) {
            logInfo("====== NeoAudioPlaybackPreparer onPrepareFromUri : $uri , $playWhenReady")
        }

        override fun onCommand(
            player: Player,
            command: String,
            extras: Bundle?,
            cb: ResultReceiver?
        ): Boolean {
            logInfo("====== NeoAudioPlaybackPreparer onCommand : $player , $command")
            // Returning false tells the connector that no custom command was handled here.
            return false
        }
    }

    /**
     * Supplies queue descriptions from the playlist; a window index past its end gets an empty
     * description instead of throwing.
     */
    private inner class MediaQueueNavigator(mediaSession: MediaSessionCompat) :
        TimelineQueueNavigator(mediaSession) {
        override fun getMediaDescription(
            player: Player,
            windowIndex: Int
        ): MediaDescriptionCompat {
            return if (windowIndex < currentPlaylistItems.size) {
                currentPlaylistItems[windowIndex].description
            } else {
                MediaDescriptionCompat.Builder().build()
            }
        }
    }
}
