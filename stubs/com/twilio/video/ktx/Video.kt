// Stand-in for the Kotlin extensions of Twilio Video (video-android-ktx, not served by any registry):
// the members the project calls, each handing on to the Twilio Video SDK (com.twilio:video-android).
// Twilio Video's media engine is a native (WebRTC) library, which no JVM can load: where it can't be
// loaded, the track functions give null (as the SDK does for a track it can't make) and connect
// gives no room (once a track function has found the engine missing, connect doesn't try again).
package com.twilio.video.ktx

import android.content.Context
import android.util.Log
import com.twilio.video.ConnectOptions
import com.twilio.video.LocalAudioTrack
import com.twilio.video.LocalVideoTrack
import com.twilio.video.Room
import tvi.webrtc.VideoCapturer

/** Set once Twilio Video's native media engine was found not to load. */
private var engineMissing = false

object Video {
    /** Connects to a room with the options the block sets on a builder for the token. */
    fun connect(
        context: Context,
        token: String,
        roomListener: Room.Listener,
        block: ConnectOptions.Builder.() -> Unit = {}
    ): Room? {
        if (engineMissing) {
            Log.e("Video", "Twilio Video's media engine is not loaded: no room")
            return null
        }
        val options = ConnectOptions.Builder(token).apply(block).build()
        return try {
            com.twilio.video.Video.connect(context, options, roomListener)
        } catch (e: LinkageError) {
            engineMissing = true
            Log.e("Video", "Twilio Video's media engine is not loaded: no room", e)
            null
        }
    }
}

/** A microphone track, or null when the media engine can't make one. */
fun createLocalAudioTrack(context: Context, enabled: Boolean): LocalAudioTrack? = try {
    LocalAudioTrack.create(context, enabled)
} catch (e: LinkageError) {
    engineMissing = true
    Log.e("Video", "Twilio Video's media engine is not loaded: no audio track", e)
    null
}

/** A camera track fed by the capturer, or null when the media engine can't make one. */
fun createLocalVideoTrack(
    context: Context,
    enabled: Boolean,
    videoCapturer: VideoCapturer
): LocalVideoTrack? = try {
    LocalVideoTrack.create(context, enabled, videoCapturer)
} catch (e: LinkageError) {
    engineMissing = true
    Log.e("Video", "Twilio Video's media engine is not loaded: no video track", e)
    null
}
