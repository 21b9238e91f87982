/*
 * Shows the media-style playback notification for a session through ExoPlayer's
 * PlayerNotificationManager. The init block configures channel, listener, description adapter,
 * icon and transport actions before a player is attached. setPlayer and clearPlayer attach and
 * detach the player. The inner adapter reads the title, text, intent and icon URI from a
 * MediaControllerCompat bound to the session token, so the notification mirrors session metadata
 * rather than player state. Artwork is fetched with Glide on a coroutine and cached per URI, and
 * clearPlayer cancels any load still running.
 */
package com.galnotia.media.audio.notification

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.galnotia.media.R
import com.galnotia.media.audio.extension.logDebug

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * #Description: implement descriptionAdapter for PlayerNotificationManager
 */

class NeoAudioNotificationManager(
    private val context: Context,
    sessionToken: MediaSessionCompat.Token,
    notificationListener: PlayerNotificationManager.NotificationListener,
) {
    /**
     * Cancelling only the children in clearPlayer keeps this job alive, so loads can start again
     * after setPlayer.
     */
    private val job = SupervisorJob()
    /**
     * The scope runs on Main, so the adapter's cache fields are written on the main thread, and
     * only the Glide fetch moves to IO.
     */
    private val scope = CoroutineScope(Dispatchers.Main + job)

    private val notificationManager: PlayerNotificationManager

    init {
        // The notification id and channel id are fixed, so every instance posts to the same
        // notification slot.
        val builder = PlayerNotificationManager.Builder(
            context,
            47873,
            "com.galnotia.media.audio.PLAYING"
        )
        builder.also { it ->
            it.setNotificationListener(notificationListener)
            it.setChannelNameResourceId(R.string.neo_audio_notification_channel)
            it.setChannelDescriptionResourceId(R.string.neo_audio_notification_channel_description)
            // The controller is built on the same token that is given to setMediaSessionToken, so
            // the text and the media session style share one session.
            it.setMediaDescriptionAdapter(
                NeoAudioNotificationDescriptionAdapter(
                    MediaControllerCompat(
                        context,
                        sessionToken
                    )
                )
            )
        }
        notificationManager = builder.build()
        notificationManager.apply {
            setMediaSessionToken(sessionToken)
            setSmallIcon(R.drawable.neo_audio_icon_notification)
            setUseNextAction(true)
            setUsePreviousAction(true)
            setUseFastForwardAction(true)
            setUseRewindAction(true)
        }
    }

    /**
     * Cancelling the pending artwork coroutines before detaching means a load that finishes late
     * does not deliver a bitmap into a notification whose player is gone.
     */
    fun clearPlayer() {
        job.cancelChildren()
        notificationManager.setPlayer(null)
    }

    fun setPlayer(player: Player) {
        notificationManager.setPlayer(player)
    }

    private inner class NeoAudioNotificationDescriptionAdapter(
        private val mediaController: MediaControllerCompat,
    ) : PlayerNotificationManager.MediaDescriptionAdapter {

        /**
         * These fields form a one-entry cache: the last requested icon URI and its bitmap, which
         * stays null until its load succeeds.
         */
        private var currentIconUri: Uri? = null
        private var currentLargeIcon: Bitmap? = null

        override fun getCurrentContentTitle(player: Player): String {
            val title = mediaController.metadata.description.title
            "======> getCurrentContentTitle title : $title".logDebug()
            return title.toString()
        }

        override fun createCurrentContentIntent(player: Player): PendingIntent? {
            val sessionActivity = mediaController.sessionActivity
            "======> createCurrentContentIntent sessionActivity : $sessionActivity".logDebug()
            return sessionActivity
        }

        override fun getCurrentContentText(player: Player): String {
            val subTitle = mediaController.metadata.description.subtitle
            "======> getCurrentContentText subtitle : $subTitle".logDebug()
            return subTitle.toString()
        }

        override fun getCurrentLargeIcon(
            player: Player,
            callback: PlayerNotificationManager.BitmapCallback,
        ): Bitmap? {
            val iconUri = mediaController.metadata.description.iconUri
            // On the first call for URI X, the cache is reset, a load is launched and null is
            // returned. A later call for X returns the cached bitmap. If the load failed, the
            // bitmap stays null, so the next call launches it again.
            return if (currentIconUri != iconUri || currentLargeIcon == null) {
                currentIconUri = iconUri
                currentLargeIcon = null

                scope.launch {
                    val bitmap = iconUri?.let {
                        resolveUriAsBitmap(it)
                    }
                    // If the track changed while loading, currentIconUri no longer matches, so the
                    // stale bitmap is neither cached nor delivered.
                    if (currentIconUri == iconUri) {
                        currentLargeIcon = bitmap
                        bitmap?.let { callback.onBitmap(it) }
                    }
                }
                null
            } else
                currentLargeIcon
        }

        private suspend fun resolveUriAsBitmap(uri: Uri): Bitmap? {
            "=====> resolveUriAsBitmap uri : $uri".logDebug()
            // submit().get() blocks until Glide finishes, which is why the fetch runs on the IO
            // dispatcher. The bitmap is requested at 288 by 288 pixels.
            return withContext(Dispatchers.IO) {
                try {
                    Glide.with(context)
                        .asBitmap()
                        .apply(requestOptions)
                        .load(uri)
                        .submit(288, 288)
                        .get()

                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
        }
    }

    companion object {
        /**
         * These options are shared by every instance. DiskCacheStrategy.DATA caches the fetched
         * source data rather than the decoded result.
         */
        private val requestOptions = RequestOptions()
            .error(R.drawable.neo_audio_default_art)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
    }
}
