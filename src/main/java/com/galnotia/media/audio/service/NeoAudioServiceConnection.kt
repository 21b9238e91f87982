/*
 * Keeps one process-wide MediaBrowserCompat link to the audio service and republishes its state as
 * LiveData. connect starts the browser; once it connects, ServiceConnectionCallback builds a
 * MediaControllerCompat from the session token and attaches ControllerCallback. ControllerCallback
 * then posts playback state, metadata and network-failure events into the shared LiveData fields.
 * transportControls can be used only after that first connection. When the session is destroyed,
 * the connection reports itself lost, disconnects and clears the singleton so getOrCreate makes a
 * new one.
 */
package com.galnotia.media.audio.service

import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.MutableLiveData
import com.galnotia.media.audio.extension.log
import com.galnotia.media.audio.extension.requireNotNull

class NeoAudioServiceConnection private constructor(
    context: Context,
    private var params:String,
    private val serviceComponent: ComponentName
){

    /**
     * Handles browser connection changes; it reads browser, mediaController and connectionState of
     * the enclosing instance, which is why it is an inner class.
     */
    private inner class ServiceConnectionCallback(private val context: Context): MediaBrowserCompat.ConnectionCallback(){
        override fun onConnected() {
            log("====== NeoAudioBrowserConnectionCallback onConnected")
            // One controllerCallback is shared, so on a reconnect it is removed from the old
            // controller before the new controller is built, keeping it registered on only one
            // controller.
            if (::mediaController.isInitialized) mediaController.unregisterCallback(controllerCallback)
            mediaController = MediaControllerCompat(context,browser.sessionToken).apply {
                registerCallback(controllerCallback)
            }
            // postValue hands the value to the main thread, so observers see true after the main
            // looper runs, not inside this call.
            connectionState.postValue(true)
        }

        override fun onConnectionFailed() {
            log("====== NeoAudioBrowserConnectionCallback onConnectionFailed")
            connectionState.postValue(false)
        }

        override fun onConnectionSuspended() {
            log("====== NeoAudioBrowserConnectionCallback onConnectionSuspended")
            connectionState.postValue(false)
        }
    }

    private inner class ControllerCallback :MediaControllerCompat.Callback(){
        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            log("======> NeoAudioControllerCallback onMetadataChanged : $metadata")
            // A null argument, or metadata lacking a media ID, is replaced by emptyMetadata so
            // observers never receive null or an unidentified item.
            this@NeoAudioServiceConnection.metadata.postValue(metadata?.takeIf {
                it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)!=null
            }?: emptyMetadata)
        }

        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            log("NeoAudioControllerCallback >>> : state : $state")
            // A null state becomes emptyPlaybackState (STATE_NONE, position 0, speed 0).
            playbackState.postValue(state?:emptyPlaybackState)
        }

        override fun onQueueChanged(queue: MutableList<MediaSessionCompat.QueueItem>?) {
            log("MediaControllerCallback onQueueChanged >>>>> : state : $queue")
        }

        override fun onSessionDestroyed() {
            log("MediaControllerCallback onSessionDestroyed >>>>>")
            // Calls the suspended handler directly so connectionState drops to false, the same as
            // a real suspension.
            connectionCallback.onConnectionSuspended()
            disconnect()
            // Drop the shared instance so the next getOrCreate builds a fresh connection
            Companion.reset()
        }

        override fun onSessionEvent(event: String?, extras: Bundle?) {
            super.onSessionEvent(event, extras)
            log("MediaControllerCallback onSessionEvent >>>>> : event : $event")
            // Only this one custom session event is acted on; networkFailure is set true here and
            // nothing in this class sets it back.
            if(event == "com.galnotia.media.audio.session.NETWORK_FAILURE"){
                this@NeoAudioServiceConnection.networkFailure.postValue(true)
            }
        }
    }

    companion object{
        /**
         * Volatile makes a write from one thread visible to the unsynchronized first check in
         * getOrCreate.
         */
        @Volatile
        private var instance: NeoAudioServiceConnection? = null

        private fun reset(){
            instance = null
        }

        fun getOrCreate(
            context: Context,
            params:String = "{}",
            serviceComponent: ComponentName = ComponentName(context,NeoAudioService::class.java),
        ): NeoAudioServiceConnection {
            // Double-checked locking: the fast path skips the lock once an instance exists, and
            // the second check inside the lock stops two threads from both constructing one. Only
            // the first call's context, params and component are used; later arguments are ignored
            // until reset clears the instance.
            return instance ?: synchronized(this){
                instance ?: NeoAudioServiceConnection(
                    context = context,
                    serviceComponent = serviceComponent,
                    params = params
                ).also { instance = it }
            }
        }
    }


    /**
     * Starts false and is changed only through ServiceConnectionCallback, including the call made
     * from onSessionDestroyed.
     */
    val connectionState = MutableLiveData<Boolean>().apply {
        postValue(false)
    }

    val networkFailure = MutableLiveData<Boolean>().apply {
        postValue(false)
    }

    val playbackState = MutableLiveData<PlaybackStateCompat>().apply {
        postValue(emptyPlaybackState)
    }

    val metadata = MutableLiveData<MediaMetadataCompat>().apply {
        postValue(emptyMetadata)
    }

    /**
     * connectionCallback must exist before browser, which receives it at construction; its
     * onConnected reads browser only later, when the callback fires.
     */
    private val connectionCallback = ServiceConnectionCallback(context)
    private val controllerCallback = ControllerCallback()
    /**
     * Assigned only in onConnected; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mediaController:MediaControllerCompat
    private val browser = MediaBrowserCompat(
        context,
        serviceComponent,
        connectionCallback,
        Bundle().apply {
            // params reaches the service as a root hint under KEY_PARAMS; by default it is an
            // empty JSON object string.
            putString("KEY_PARAMS", params)
        }
    )

    fun connect():NeoAudioServiceConnection{
        log("====== MediaBrowserCompat connect : $serviceComponent, isConnected : "+browser.isConnected())
        // Connecting is skipped when already connected, so callers may call this repeatedly; it
        // returns this for chaining.
        if(!browser.isConnected())
            browser.requireNotNull().connect()
        return this
    }

    fun disconnect():NeoAudioServiceConnection{
        log("====== MediaBrowserCompat disconnect : $serviceComponent, isConnected : "+browser.isConnected())
        if(browser.isConnected())
            browser.requireNotNull().disconnect()
        return this
    }

    /**
     * Valid only after the browser has connected once; it uses whichever controller the latest
     * onConnected built.
     */
    val transportControls: MediaControllerCompat.TransportControls
        get() = mediaController.requireNotNull().transportControls

    fun subscribeWithData(
        parentId: String,
        data: Bundle,
        callback: MediaBrowserCompat.SubscriptionCallback
    ){
        log("====== NeoAudioServiceConnection subscribe : $parentId")
        browser.subscribe(parentId, data, callback)
    }

    fun subscribe(parentId: String,callback: MediaBrowserCompat.SubscriptionCallback){
        browser.subscribe(parentId,callback)
    }

    fun unsubscribe(parentId: String,callback: MediaBrowserCompat.SubscriptionCallback){
        browser.unsubscribe(parentId,callback)
    }

}

/**
 * These placeholders are posted before any real values arrive and in place of null or ID-less
 * callback values, so observers can compare against them to detect that there is no content.
 */
internal val emptyPlaybackState = PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_NONE, 0, 0f).build()
internal val emptyMetadata = MediaMetadataCompat.Builder()
    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID,"")
    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION,0L)
    .build()
