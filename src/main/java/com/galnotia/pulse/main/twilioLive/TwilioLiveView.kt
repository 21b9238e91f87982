/*
 * Runs a live event inside a React Native view. Hosts and speakers publish their camera and
 * microphone into a video Room, while every other role watches through a live Player, and all
 * roles share an event board kept in a Sync list. setLayout comes first: it records the role,
 * saves the audio settings and inflates either the camera layout with local tracks or the player
 * layout. createEvent or joinEvent then reaches initizeSync, which replaces any Sync client,
 * schedules the Room or Player connect one second later, and opens the list once the client
 * reports CONNECTED. Board writes add JSON items with a 600-second TTL, and added items go to
 * JavaScript as RAISE_HAND_LIST events, while remote video subscriptions go out as participantList
 * events.
 */
package com.galnotia.pulse.main.twilioLive

import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.util.Log
import android.widget.LinearLayout
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.galnotia.pulse.main.R
import com.twilio.live.player.Player
import com.twilio.live.player.PlayerException
import com.twilio.live.player.PlayerListener
import com.twilio.live.player.PlayerState
import com.twilio.live.player.PlayerView
import com.twilio.sync.EventContext
import com.twilio.sync.Metadata
import com.twilio.sync.SyncClient
import com.twilio.sync.SyncDocument
import com.twilio.sync.SyncDocumentObserver
import com.twilio.sync.SyncList
import com.twilio.sync.SyncListObserver
import com.twilio.sync.SyncListPaginator
import com.twilio.sync.SyncOptions
import com.twilio.video.EncodingParameters
import com.twilio.video.H264Codec
import com.twilio.video.LocalAudioTrack
import com.twilio.video.LocalParticipant
import com.twilio.video.LocalVideoTrack
import com.twilio.video.NetworkQualityLevel
import com.twilio.video.RemoteAudioTrack
import com.twilio.video.RemoteAudioTrackPublication
import com.twilio.video.RemoteDataTrack
import com.twilio.video.RemoteDataTrackPublication
import com.twilio.video.RemoteParticipant
import com.twilio.video.RemoteVideoTrack
import com.twilio.video.RemoteVideoTrackPublication
import com.twilio.video.Room
import com.twilio.video.TwilioException
import com.twilio.video.VideoCodec
import com.twilio.video.VideoView
import com.twilio.video.Vp8Codec
import com.twilio.video.Vp9Codec
import com.twilio.video.ktx.Video
import com.twilio.video.ktx.createLocalAudioTrack
import com.twilio.video.ktx.createLocalVideoTrack
import java.util.UUID
import org.json.JSONException
import org.json.JSONObject
import okhttp3.OkHttpClient
import timber.log.Timber
import tvi.webrtc.VideoSink

/**
 * Each construction registers the view with the host lifecycle and overwrites the companion's
 * instance. The joined Room is kept in the companion so that attachVideoTrack can reach it from
 * outside this view.
 */
class TwilioLiveView internal constructor(context: ThemedReactContext?) : LinearLayout(context) {
    private val httpClient = OkHttpClient()

    /**
     * Replaced by initizeSync and cleared by onHostDestroy and onDropViewInstance. openMoveHistory
     * and openBoardState dereference it with !!, so they may run only after onSyncClientAssigned
     * has stored a client.
     */
    private var syncClient: SyncClient? = null
    /**
     * Stored by onDocumentOpened and read by documentUpdate, which emits its whole data on every
     * change.
     */
    private var syncDocument: SyncDocument? = null

    /**
     * The event board. It stays null until onListOpened stores it. Writers that use syncList!!
     * throw while it is null, whereas syncBoard uses a safe call and skips the write.
     */
    private var syncList: SyncList? = null

    private val itemList = ArrayList<String>()

    /**
     * Set by connectRoomFromStream just before connectToRoom reads it; reading it earlier throws
     * UninitializedPropertyAccessException because it is lateinit.
     */
    private lateinit var accessToken: String
    /**
     * Camera track for host and speaker layouts. onHostPause releases it and sets it to null, and
     * onHostResume builds a new one, so code holding an old reference must not reuse it after a
     * pause.
     */
    private var localVideoTrack: LocalVideoTrack? = null
    /**
     * Microphone track, created once by createLocalTracks and released only by stopEvent,
     * onHostDestroy or onDropViewInstance; pausing the host leaves it alone.
     */
    private var localAudioTrack: LocalAudioTrack? = null
    /**
     * Non-null only between the Room's onConnected and onDisconnected; publish and unpublish calls
     * check it so they are skipped when not in a room.
     */
    private var localParticipant: LocalParticipant? = null
    /**
     * Points at the inflated primaryVideoView for hosts and speakers; onHostResume adds the new
     * camera track to it as a sink.
     */
    private lateinit var localVideoView: VideoSink
    /**
     * Remembers the last state set by enableDisableVideo, so a camera track rebuilt in
     * onHostResume comes back enabled or disabled as before the pause.
     */
    var videoEnabledFlag = true
    private var audioManager: AudioManager? = null
    /**
     * Audio mode and speakerphone state captured by setLayout before it changes them; stopEvent
     * writes both back.
     */
    private var previousAudioMode = AudioManager.MODE_NORMAL
    private var previousSpeakerphoneOn = false
    /**
     * Main-looper handler that holds the delayed onTokenReady. stopEvent clears it, so stopping
     * within the one-second delay prevents the Room or Player connect.
     */
    private val connectHandler = Handler(Looper.getMainLooper())

    /**
     * Created by connectPlayer for roles other than host and speaker; onPlayerAction and stopEvent
     * act on it only when it is non-null.
     */
    var player: Player? = null
    private var playerView: PlayerView? = null
    /**
     * Sent as moderatorUserID in each isAdded participant event. handleModeratorHistory sets it
     * from the board history and onHandleModerator from local calls, with "" meaning no moderator.
     */
    private var moderatorUserId = ""

    /**
     * Gives each remote participant its own listener; the Room listener calls this both for
     * participants present at connect and for those who join later.
     */
    private fun setParticipantListener(
        room: Room,
        remoteParticipant: RemoteParticipant
    ) {
        remoteParticipant.setListener(createParticipantListener())
    }

    /**
     * Builds the listener for one remote participant. Only video subscription and unsubscription
     * do work: each emits a participantList event whose trackSid JavaScript can hand to
     * attachVideoTrack to render that track.
     */
    private fun createParticipantListener(): RemoteParticipant.Listener = object :
        RemoteParticipant.Listener {
        override fun onAudioTrackSubscribed(
            remoteParticipant: RemoteParticipant,
            remoteAudioTrackPublication: RemoteAudioTrackPublication,
            remoteAudioTrack: RemoteAudioTrack
        ) {
        }

        override fun onAudioTrackSubscriptionFailed(
            remoteParticipant: RemoteParticipant,
            remoteAudioTrackPublication: RemoteAudioTrackPublication,
            twilioException: TwilioException
        ) {
        }

        override fun onVideoTrackSubscribed(
            remoteParticipant: RemoteParticipant,
            remoteVideoTrackPublication: RemoteVideoTrackPublication,
            remoteVideoTrack: RemoteVideoTrack
        ) {
            // The JSON is sent as text under the isAdded key, e.g.
            // {"identity":"p1","trackSid":"MT1","moderatorUserID":""} when no moderator is set.
            val participantJson = JSONObject()
            participantJson.put("identity", remoteParticipant.identity)
            participantJson.put("trackSid", remoteVideoTrackPublication.trackSid)
            // Uses the moderator id as it stands when the track is subscribed; later moderator
            // changes do not update events already sent.
            participantJson.put("moderatorUserID", moderatorUserId)
            emitParticipantListEvent("isAdded", participantJson)
        }

        override fun onVideoTrackSubscriptionFailed(
            remoteParticipant: RemoteParticipant,
            remoteVideoTrackPublication: RemoteVideoTrackPublication,
            twilioException: TwilioException
        ) {
        }

        override fun onAudioTrackPublished(
            remoteParticipant: RemoteParticipant,
            remoteAudioTrackPublication: RemoteAudioTrackPublication
        ) {
        }

        override fun onAudioTrackUnpublished(
            remoteParticipant: RemoteParticipant,
            remoteAudioTrackPublication: RemoteAudioTrackPublication
        ) {
        }

        override fun onVideoTrackPublished(
            remoteParticipant: RemoteParticipant,
            remoteVideoTrackPublication: RemoteVideoTrackPublication
        ) {
        }

        override fun onVideoTrackUnpublished(
            remoteParticipant: RemoteParticipant,
            remoteVideoTrackPublication: RemoteVideoTrackPublication
        ) {
        }

        override fun onAudioTrackUnsubscribed(
            participant: RemoteParticipant,
            publication: RemoteAudioTrackPublication,
            audioTrack: RemoteAudioTrack
        ) {
        }

        override fun onVideoTrackUnsubscribed(
            participant: RemoteParticipant,
            publication: RemoteVideoTrackPublication,
            videoTrack: RemoteVideoTrack
        ) {
            // Mirrors the isAdded event under isRemoved, so JavaScript can match the two by
            // trackSid.
            val participantJson = JSONObject()
            participantJson.put("identity", participant.identity)
            participantJson.put("trackSid", publication.trackSid)
            // A removal never carries a moderator id; this field is always the empty string here.
            participantJson.put("moderatorUserID", "")
            emitParticipantListEvent("isRemoved", participantJson)
        }

        override fun onAudioTrackEnabled(
            participant: RemoteParticipant,
            publication: RemoteAudioTrackPublication
        ) {
        }

        override fun onAudioTrackDisabled(
            participant: RemoteParticipant,
            publication: RemoteAudioTrackPublication
        ) {
        }

        override fun onVideoTrackEnabled(
            participant: RemoteParticipant,
            publication: RemoteVideoTrackPublication
        ) {
        }

        override fun onVideoTrackDisabled(
            participant: RemoteParticipant,
            publication: RemoteVideoTrackPublication
        ) {
        }

        override fun onDataTrackPublished(
            remoteParticipant: RemoteParticipant,
            dataTrackPublication: RemoteDataTrackPublication
        ) {
        }

        override fun onDataTrackSubscribed(
            remoteParticipant: RemoteParticipant,
            dataTrackPublication: RemoteDataTrackPublication,
            dataTrack: RemoteDataTrack
        ) {
        }

        override fun onDataTrackSubscriptionFailed(
            remoteParticipant: RemoteParticipant,
            dataTrackPublication: RemoteDataTrackPublication,
            twilioException: TwilioException
        ) {
        }

        override fun onDataTrackUnpublished(
            remoteParticipant: RemoteParticipant,
            dataTrackPublication: RemoteDataTrackPublication
        ) {
        }

        override fun onDataTrackUnsubscribed(
            remoteParticipant: RemoteParticipant,
            dataTrackPublication: RemoteDataTrackPublication,
            dataTrack: RemoteDataTrack
        ) {
        }

        override fun onNetworkQualityLevelChanged(
            remoteParticipant: RemoteParticipant,
            networkQualityLevel: NetworkQualityLevel
        ) {
        }
    }

    /**
     * A true "paused" value pauses the player and false resumes it; with no player connected
     * nothing happens.
     */
    fun onPlayerAction(readableMap: ReadableMap) {
        if (readableMap.getBoolean("paused")) {
            player?.pause()
        } else {
            player?.play()
        }
    }

    /**
     * Joins the live stream as a watcher. READY starts playback and emits meetingStarted, ENDED
     * emits meetingEnd, and a failure emits meetingException; these events pass no JSON, so their
     * value is the text "null".
     */
    private fun connectPlayer(token: String) {
        player = Player.connect(context, token, object : PlayerListener {
            override fun onStateChanged(player: Player, playerState: PlayerState) {
                if (playerState == PlayerState.READY) {
                    player.play()
                    emitRaiseHandEvent("meetingStarted", null)
                } else if (playerState == PlayerState.ENDED) {
                    emitRaiseHandEvent("meetingEnd", null)
                }
            }

            override fun onFailed(player: Player, playerException: PlayerException) {
                emitRaiseHandEvent("meetingException", null)
            }
        })
        // Only the player layout inflated by setLayout provides a PlayerView, so hosts and
        // speakers never reach this branch.
        if (playerView != null) {
            player!!.setPlayerView(playerView!!)
        }
    }

    /**
     * Sends one key with value's JSON text as a map on RAISE_HAND_LIST. A null value becomes the
     * string "null" through Kotlin's nullable toString. The cast needs the view's context to be a
     * ReactContext, which ThemedReactContext is.
     */
    private fun emitRaiseHandEvent(key: String, value: JSONObject?) {
        val reactContext = context as ReactContext
        val map = WritableNativeMap()
        map.putString(key, value.toString())
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit("RAISE_HAND_LIST", map)
    }

    /**
     * Same shape as emitRaiseHandEvent, but on the participantList channel used for video track
     * add and remove events.
     */
    private fun emitParticipantListEvent(key: String, value: JSONObject?) {
        val reactContext = context as ReactContext
        val map = WritableNativeMap()
        map.putString(key, value.toString())
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit("participantList", map)
    }

    /**
     * Common path for createEvent and joinEvent. An empty access token ends the call with no
     * effect; otherwise the token, identity and role are recorded and the rest is handed to
     * initizeSync.
     */
    private fun startEventSession(
        url: String,
        user_identity: String,
        isHost: String,
        type: String,
        accessToken: String,
        key: String,
        name: String,
        userEmail: String,
        eventName: String,
        viewerOrSpeaker: String,
        videoEnabled: Boolean,
        audioEnabled: Boolean,
        userId: String = ""
    ) {
        if (accessToken != "") {
            // Reapplies the communication settings without touching previousAudioMode or
            // previousSpeakerphoneOn, so stopEvent still restores the values saved before
            // setLayout changed them.
            audioManager?.mode = AudioManager.MODE_IN_COMMUNICATION
            audioManager?.isSpeakerphoneOn = true
            tokenGlobal = accessToken
            user_identityGlobal = user_identity
            role = isHost
            initizeSync(
                accessToken,
                isHost,
                user_identity,
                name,
                key,
                userEmail,
                eventName,
                viewerOrSpeaker,
                videoEnabled,
                audioEnabled,
                userId
            )
        }
    }

    /**
     * The identity argument is a JSON string carrying the room name, e.g. {"stream_name":"demo"}
     * joins the room demo. An empty name skips the connect, and malformed JSON or a missing
     * stream_name key throws JSONException, which is only printed.
     */
    private fun connectRoomFromStream(token: String, user_identity: String) {
        this.accessToken = token
        try {
            val jsonObject = JSONObject(user_identity)
            val roomName = jsonObject.getString("stream_name")
            if (roomName != "") {
                connectToRoom(roomName)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Stores the connecting Room in the companion. The local tracks from createLocalTracks are
     * published on join, and codec, encoding limits and automatic subscription come from shared
     * preferences.
     */
    private fun connectToRoom(roomName: String) {
        room =
            Video.connect(context, accessToken, roomListener) {
            roomName(roomName)
            audioTracks(listOf(localAudioTrack))
            videoTracks(listOf(localVideoTrack))
            preferVideoCodecs(listOf(getVideoCodec()))
            encodingParameters(getEncodingParameters())
            enableAutomaticSubscription(getEnableAutomaticSubscription())
            }
    }

    /**
     * onConnected records the local participant and listens to everyone already present;
     * onParticipantConnected covers later arrivals. The remaining callbacks are left empty.
     */
    private val roomListener: Room.Listener = object : Room.Listener {
        override fun onConnected(room: Room) {
            localParticipant = room.localParticipant
            for (participant in room.remoteParticipants) {
                setParticipantListener(room, participant)
            }
        }

        override fun onReconnecting(
            room: Room,
            twilioException: TwilioException
        ) {
        }

        override fun onReconnected(room: Room) {}
        override fun onConnectFailure(
            room: Room,
            e: TwilioException
        ) {
        }

        override fun onDisconnected(
            room: Room,
            e: TwilioException?
        ) {
            // Clearing this makes onHostResume, onHostPause and stopEvent skip publish and
            // unpublish after leaving the room.
            localParticipant = null
        }

        override fun onParticipantConnected(
            room: Room,
            remoteParticipant: RemoteParticipant
        ) {
            setParticipantListener(
                room,
                remoteParticipant
            )
        }

        override fun onParticipantDisconnected(
            room: Room,
            participant: RemoteParticipant
        ) {
        }

        override fun onRecordingStarted(room: Room) {}

        override fun onRecordingStopped(room: Room) {}
    }

    /**
     * On a first call both tracks are null, so both are created enabled. The audio track is
     * created only when neither track exists; a later call with just the camera missing rebuilds
     * the camera alone.
     */
    private fun createLocalTracks() {
        if (localAudioTrack == null && localVideoTrack == null) {
            localAudioTrack = createLocalAudioTrack(context, true)
        }
        if (localVideoTrack == null) {
            localVideoTrack =
                createLocalVideoTrack(context, true, cameraCapturerCompat)
        }
    }

    /**
     * Assigned from the constructor argument in init; it supplies the activity, lifecycle
     * registration and JS modules.
     */
    lateinit var myContext: ThemedReactContext
    private var eventEmitter: RCTEventEmitter? = null
    /**
     * Acts only for the host and speaker roles, except that onHostDestroy shuts down the Sync list
     * and client for every role.
     */
    private val lifecycleListener: LifecycleEventListener = object : LifecycleEventListener {
        // Rebuilds the camera track released by onHostPause, republishes it if still in a room and
        // renders it again in the local view. Reading cameraCapturerCompat in the null check
        // creates the capturer if it does not yet exist.
        override fun onHostResume() {
            if (myContext.currentActivity != null && (role == "host" || role == "speaker")) {
                if (cameraCapturerCompat != null && localVideoTrack == null) {
                    localVideoTrack =
                        createLocalVideoTrack(
                            myContext,
                            videoEnabledFlag,
                            cameraCapturerCompat
                        )
                }

                if (localVideoTrack != null && localParticipant != null) {
                    localParticipant?.publishTrack(localVideoTrack!!)
                }

                if (role == "host" || role == "speaker") {
                    localVideoTrack?.addSink(localVideoView)
                }

                // Lets the hardware volume keys control the voice-call stream used in
                // communication mode.
                myContext.currentActivity!!
                    .volumeControlStream =
                    AudioManager.STREAM_VOICE_CALL
            }
        }
        // Unpublishes and releases the camera while the host activity is paused, so the camera is
        // not held in the background; the audio track stays published.
        override fun onHostPause() {
            if ((role == "host" || role == "speaker") && localVideoTrack != null) {
                if (localParticipant != null && localVideoTrack != null) {
                    localParticipant?.unpublishTrack(localVideoTrack!!)
                }
                localVideoTrack?.release()
                localVideoTrack = null
            }
        }
        // Leaves the shared Room and releases both tracks for hosts and speakers, then closes the
        // list before shutting down the client for all roles.
        override fun onHostDestroy() {
            if (role == "host" || role == "speaker") {
                room?.disconnect()
                localAudioTrack?.release()
                localVideoTrack?.release()
            }
            syncList?.close()
            syncList = null
            syncClient?.shutdown()
            syncClient = null
        }
    }

    /**
     * Front camera capturer, created on first read by createLocalTracks, onHostResume or
     * switchCamera.
     */
    private val cameraCapturerCompat: CameraCapturerCompat by lazy {
        CameraCapturerCompat(context, CameraCapturerCompat.Source.FRONT_CAMERA)
    }
    private lateinit var primaryVideoView: VideoView
    /**
     * Registers the lifecycle listener before any layout exists, so a resume before setLayout
     * finds an empty role and does nothing.
     */
    init {
        instance = this
        if (context != null) {
            myContext = context
        }
        myContext.addLifecycleEventListener(lifecycleListener)
        eventEmitter = myContext.getJSModule(RCTEventEmitter::class.java)
        init()
    }

    private fun init() {}

    /**
     * React Native dropped the view: it stops hearing the host's lifecycle, and its own tracks and
     * sync board are released now, as the host's destroy would have. The room is shared through
     * the companion, so it is left to stopEvent and the next view.
     */
    fun onDropViewInstance() {
        myContext.removeLifecycleEventListener(lifecycleListener)
        if (role == "host" || role == "speaker") {
            localAudioTrack?.release()
            localVideoTrack?.release()
        }
        syncList?.close()
        syncList = null
        syncClient?.shutdown()
        syncClient = null
    }

    companion object {
        /**
         * Each new view overwrites this, so it refers to the most recently constructed view.
         */
        var instance: TwilioLiveView? = null
            private set
        /**
         * Written only by connectToRoom; stopEvent and onHostDestroy disconnect it but do not set
         * it back to null.
         */
        var room: Room? = null
            private set

        // Renders the remote video track with the given SID into the view and detaches every other one
        fun attachVideoTrack(v: PatchedVideoView, trackSid: String?) {
            // Publications whose track is not yet subscribed have a null track and are skipped. A
            // null trackSid matches no publication, so every track detaches from the view.
            if (room != null) {
                for (participant in room!!.remoteParticipants) {
                    for (publication in participant.remoteVideoTracks) {
                        val remoteVideoTrack = publication.remoteVideoTrack ?: continue
                        if (publication.trackSid == trackSid) {
                            remoteVideoTrack.addSink(v)
                        } else {
                            remoteVideoTrack.removeSink(v)
                        }
                    }
                }
            }
        }
    }

    // utility codes
    private fun emitRaiseHandFromItem(rawData: JSONObject) {
        // Replays one stored board row to JavaScript as a raiseHand event.
        emitRaiseHandEvent("raiseHand", rawData)
    }

    /**
     * Takes the latest handleModerator row from history. For example,
     * {"userId":"u1","isModerator":true} sets moderatorUserId to "u1", while isModerator false
     * sets it to "". A moderatorHistory event then reports the row to JavaScript.
     */
    private fun handleModeratorHistory(raw: JSONObject) {
        moderatorUserId = if (raw.optBoolean("isModerator")) raw.optString("userId") else ""
        val moderatorHistory = JSONObject()
        moderatorHistory.put("key", "moderatorHistory")
        moderatorHistory.put("userId", raw.optString("userId"))
        moderatorHistory.put("isModerator", raw.optBoolean("isModerator"))
        emitRaiseHandEvent("raiseHand", moderatorHistory)
    }

    /**
     * Default shared preferences, read lazily by the codec, encoding and subscription helpers.
     */
    private val sharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(context)
    }

    /**
     * Both are written by startEventSession when a session starts with a non-empty token.
     */
    var tokenGlobal: String = ""
    var user_identityGlobal: String = ""
    /**
     * Compared with "host" and "speaker" throughout; any other value, including "participant" or
     * an empty string, takes the watcher path.
     */
    private var role: String = ""

    // encoding parameters
    private fun getEncodingParameters(): EncodingParameters {
        // Bitrates are stored as strings and parsed here, so "1600" becomes 1600. A missing
        // setting parses to 0, and text that is not a whole number makes Integer.parseInt throw
        // NumberFormatException.
        val audioBitrate = this.sharedPreferences.getString("sender_max_audio_bitrate", "0")
        val maxAudioBitrate = Integer.parseInt(audioBitrate ?: "0")
        val videoBitrate = this.sharedPreferences.getString("sender_max_video_bitrate", "0")
        val maxVideoBitrate = Integer.parseInt(videoBitrate ?: "0")
        return EncodingParameters(maxAudioBitrate, maxVideoBitrate)
    }

    // utility codes
    private fun getEnableAutomaticSubscription(): Boolean {
        // Defaults to true when the preference has never been set.
        return this.sharedPreferences.getBoolean("enable_automatic_subscription", true)
    }

    // utility codes
    private fun getVideoCodec(): VideoCodec {
        // Picks the preferred codec from the video_codec preference. VP8 is the default and reads
        // vp8_simulcast, so "VP8" with simulcast on gives Vp8Codec(true). Any unknown name falls
        // back to VP8 without simulcast.
        return when (val videoCodecName = this.sharedPreferences.getString("video_codec", "VP8")) {
            "VP8" -> {
                val simulcast = this.sharedPreferences.getBoolean("vp8_simulcast", false)
                Vp8Codec(simulcast)
            }

            "VP9" -> Vp9Codec()
            "H264" -> H264Codec()
            else -> {
                Vp8Codec()
            }
        }
    }

// end of utility codes

    // react methods
    public fun setLayout(isHost: String) {
        // Set here so the lifecycle listener knows the role even before a session starts.
        role = isHost
        audioManager = myContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Captured before the changes below so stopEvent can put the device back as it was.
        previousAudioMode = audioManager!!.mode
        previousSpeakerphoneOn = audioManager!!.isSpeakerphoneOn
        audioManager!!.mode =
            AudioManager.MODE_IN_COMMUNICATION
        audioManager!!.isSpeakerphoneOn = true

        // Hosts and speakers get the camera layout and their local tracks now. Everyone else gets
        // the player layout, whose PlayerView connectPlayer attaches later.
        if (isHost == "host" || isHost == "speaker") {
            inflate(myContext, R.layout.content_video, this)
            primaryVideoView = findViewById<VideoView>(R.id.primaryVideoView)!!
            localVideoView = primaryVideoView
            createLocalTracks()
        } else {
            inflate(myContext, R.layout.activity_video_player, this)
            playerView = findViewById<PlayerView>(R.id.playerView)!!
        }
    }

    /**
     * Uses the board key raiseHand, so once the list opens the creator posts a raiseHand entry
     * with isRaised false and its own video and audio flags.
     */
    public fun createEvent(
        isHost: String,
        username: String,
        token: String,
        name: String,
        userEmail: String,
        eventName: String,
        viewerOrSpeaker: String,
        videoEnabled: Boolean,
        audioEnabled: Boolean,
        userId: String = ""
    ) {
        startEventSession(
            "https://live-video-dev.example/create-stream",
            username.toString(),
            isHost,
            "",
            token,
            "raiseHand",
            name,
            userEmail,
            eventName,
            viewerOrSpeaker,
            videoEnabled,
            audioEnabled,
            userId
        )
    }

    /**
     * The caller picks the board key written when the list opens. The video and audio flags are
     * always false for a joiner.
     */
    public fun joinEvent(
        isHost: String,
        username: String,
        token: String,
        key: String,
        userEmail: String,
        name: String,
        eventName: String,
        viewerOrSpeaker: String,
        userId: String = ""
    ) {
        startEventSession(
            "https://live-video-dev.example/join-stream-as-viewer",
            username.toString(),
            isHost,
            "",
            token,
            key,
            name,
            userEmail,
            eventName,
            viewerOrSpeaker,
            false,
            false,
            userId
        )
    }

    public fun stopEvent(userEmail: String, isHost: String) {
        // A participant writes deleteParticipant only if a player exists. A host disconnects,
        // releases its local tracks and writes nothing. A speaker also unpublishes and releases the
        // camera, releases its audio track and then writes deleteParticipant.
        connectHandler.removeCallbacksAndMessages(null)
        if (isHost == "participant") {
            if (player != null) {
                player!!.disconnect()
                syncBoard("deleteParticipant", userEmail, "", false, "", false, false)
            }
        }
        if (isHost == "host") {
            room?.disconnect()
            localVideoTrack?.release()
            localVideoTrack = null
            localAudioTrack?.release()
            localAudioTrack = null
        }
        if (isHost == "speaker") {
            room?.disconnect()
            if (localParticipant != null && localVideoTrack != null) {
                localParticipant?.unpublishTrack(localVideoTrack!!)
            }
            localVideoTrack?.release()
            localVideoTrack = null
            localAudioTrack?.release()
            localAudioTrack = null
            syncBoard("deleteParticipant", userEmail, "", false, "", false, false)
        }
        // Restores the values saved by setLayout; if setLayout never ran, the audio manager is
        // null and nothing changes.
        audioManager?.mode = previousAudioMode
        audioManager?.isSpeakerphoneOn = previousSpeakerphoneOn
    }

    // Sync code
    public fun initizeSync(
        token: String,
        isHost: String,
        user_identity: String,
        name: String,
        key: String,
        userEmail: String,
        eventName: String,
        viewerOrSpeaker: String,
        videoEnabled: Boolean,
        audioEnabled: Boolean,
        userId: String = ""
    ) {
        // Closes any earlier list and client first, so a second session does not leave an old
        // client feeding the board. The Room or Player connect runs one second later on the main
        // handler, independent of SyncClient.create, whose callback passes the new client to
        // onSyncClientAssigned.
        syncList?.close()
        syncList = null
        syncClient?.shutdown()
        syncClient = null
        connectHandler.postDelayed({
            onTokenReady(isHost, this, token, user_identity)
        }, 1000)
        SyncClient.create(
            myContext,
            token,
            SyncClient.Properties.defaultProperties()
        ) { client ->
            onSyncClientAssigned(
                this,
                isHost,
                userEmail,
                name,
                key,
                eventName,
                viewerOrSpeaker,
                videoEnabled,
                audioEnabled,
                userId,
                client
            )
        }
    }

    /**
     * Opens the list whose unique name is the event name, with a one-hour TTL, so all roles of one
     * event share a board. Items added to it are emitted as raiseHand events; onListOpened then
     * loads the history and posts this user's entry.
     */
    public fun openMoveHistory(
        isHost: String,
        userEmail: String,
        name: String,
        key: String,
        eventName: String,
        viewerOrSpeaker: String,
        videoEnabled: Boolean,
        audioEnabled: Boolean,
        userId: String = ""
    ) {
        syncClient!!.openList(
            SyncOptions.create()
                .withUniqueName(eventName).withTtl(3600),
            object : SyncListObserver() {
                override fun onItemAdded(
                    context: EventContext?,
                    itemSnapshot: SyncList.Item
                ) {
                    emitRaiseHandEvent("raiseHand", itemSnapshot.data)
                }
            }
        ) { list ->
            onListOpened(
                this,
                key,
                userEmail,
                name,
                viewerOrSpeaker,
                videoEnabled,
                audioEnabled,
                userId,
                list
            )
        }
    }

    /**
     * Opens a document under the event name with the same TTL. Each update re-emits the whole
     * document, and onDocumentOpened posts this user's entry to the board.
     */
    public fun openBoardState(
        isHost: String,
        userEmail: String,
        name: String,
        key: String,
        eventName: String,
        viewerOrSpeaker: String,
        videoEnabled: Boolean,
        audioEnabled: Boolean
    ) {
        syncClient!!.openDocument(
            SyncOptions.create()
                .withUniqueName(eventName).withTtl(3600),
            object : SyncDocumentObserver() {
                override fun onUpdated(
                    context: EventContext,
                    data: JSONObject,
                    prevData: JSONObject
                ) {
                    documentUpdate()
                }
            }
        ) { document ->
            onDocumentOpened(
                this,
                key,
                userEmail,
                name,
                viewerOrSpeaker,
                videoEnabled,
                audioEnabled,
                document
            )
        }
    }

    /**
     * Emits the document's current data; before a document is stored the value is the text "null".
     */
    public fun documentUpdate() {
        try {
            emitRaiseHandEvent("raiseHand", syncDocument?.data)
        } catch (e: JSONException) {
            Timber.d(e, "Exception in JSON")
        }
    }

    // utility codes
    private fun onSyncClientAssigned(
        view: TwilioLiveView,
        isHost: String,
        userEmail: String,
        name: String,
        key: String,
        eventName: String,
        viewerOrSpeaker: String,
        videoEnabled: Boolean,
        audioEnabled: Boolean,
        userId: String,
        syncClient: SyncClient?
    ) {
        // Stored before the listener is set, because openMoveHistory dereferences view.syncClient
        // with !! when CONNECTED arrives.
        view.syncClient = syncClient
        // This listener fires on every transition to CONNECTED, not only the first. The list is
        // opened only while none is held, so a reconnect keeps the open list and its observer.
        syncClient?.setListener(object : SyncClient.SyncClientListener {
            override fun onConnectionStateChanged(newState: SyncClient.ConnectionState) {
                if (newState == SyncClient.ConnectionState.CONNECTED && view.syncList == null) {
                    view.openMoveHistory(
                        isHost,
                        userEmail,
                        name,
                        key,
                        eventName,
                        viewerOrSpeaker,
                        videoEnabled,
                        audioEnabled,
                        userId
                    )
                }
            }
        })
    }

    // utility codes
    private fun onDocumentOpened(
        view: TwilioLiveView,
        key: String,
        userEmail: String,
        name: String,
        viewerOrSpeaker: String,
        videoEnabled: Boolean,
        audioEnabled: Boolean,
        syncDocument: SyncDocument?
    ) {
        // Stores the document before writing the user's board entry. No userId is passed here, so
        // the entry's id field is empty.
        view.syncDocument = syncDocument
        view.syncBoard(key, userEmail, name, false, viewerOrSpeaker, videoEnabled, audioEnabled)
    }

    // utility codes
    private fun onListOpened(
        view: TwilioLiveView,
        key: String,
        userEmail: String,
        name: String,
        viewerOrSpeaker: String,
        videoEnabled: Boolean,
        audioEnabled: Boolean,
        userId: String,
        syncList: SyncList?
    ) {
        // Stores the list before querying and writing, because syncBoard skips the write while
        // syncList is null. The history is requested as one page of up to 1000 items, and the
        // user's entry is added without waiting for that query.
        view.syncList = syncList
        syncList!!.queryItems(
            view.syncList!!.queryOptions().withPageSize(1000)
        ) { paginator ->
            onItemsPageLoaded(view, paginator)
        }
        view.syncBoard(key, userEmail, name, false, viewerOrSpeaker, videoEnabled, audioEnabled, userId)
    }

    // utility codes
    private fun onItemsPageLoaded(
        view: TwilioLiveView,
        paginator: SyncListPaginator
    ) {
        // Only this first page is read. Message, raiseHand, approval, deletion and own-mute rows
        // are replayed in list order, and other keys, such as emojiMessage, are not. Moderator
        // rows are collected so that only the last one applies: rows for u1 true then u1 false
        // leave no moderator.
        paginator.pageSize
        val items = paginator.items
        val moderatorRows = ArrayList<SyncList.Item>()
        for (row in items) {
            val objectRaiseHand = JSONObject(row.data.toString())
            when (objectRaiseHand["key"]) {
                "message", "raiseHand", "approveRejectMessages", "deleteParticipant", "muteAudiVideoOwn" -> view.emitRaiseHandFromItem(objectRaiseHand)
                "handleModerator" -> moderatorRows.add(row)
            }
        }

        if (moderatorRows.isNotEmpty()) {
            view.handleModeratorHistory(
                JSONObject(moderatorRows[moderatorRows.size - 1].data.toString())
            )
        }
    }

    // utility codes
    private fun onTokenReady(
        isHost: String,
        view: TwilioLiveView,
        token: String,
        user_identity: String
    ) {
        // Hosts and speakers join the video Room named inside the identity JSON; any other role
        // connects a Player with the same token.
        if (isHost.equals("host") || isHost.equals("speaker")) {
            view.connectRoomFromStream(token, user_identity)
        } else {
            view.connectPlayer(token)
        }
    }
    // end of utility codes

    public fun switchCamera() {
        // Toggles between the capturer's camera sources and refreshes it; if no track has used the
        // camera yet, this first read creates the capturer.
        if (cameraCapturerCompat != null) {
            cameraCapturerCompat.switchSource()
            cameraCapturerCompat.refreshSource()
        }
    }

    // sync methods
    public fun syncBoard(key: String, userEmail: String, name: String, isRaised: Boolean, viewerOrSpeaker: String, videoEnabled: Boolean, audioEnabled: Boolean, userId: String = "") {
        // Chooses a builder by key; removeParticipant reuses deleteParticipant's shape under its
        // own key, and an unknown key yields null. For example,
        // ("raiseHand","u1","n1",true,"Viewers",false,false,"42") writes
        // {"key":"raiseHand","userId":"u1","id":"42","name":"n1","isRaised":true,...}. Each item
        // expires after 600 seconds.
        try {
            val serialiseMap: JSONObject? = when (key) {
                "raiseHand" -> serialiseBoard(
                    "raiseHand",
                    userEmail,
                    name,
                    isRaised,
                    viewerOrSpeaker,
                    videoEnabled,
                    audioEnabled,
                    userId
                )
                "deleteParticipant" -> deleteParticipant("deleteParticipant", userEmail)
                "inviteToSpeak" -> inviteUserToSpeak("inviteToSpeak", userEmail, name)
                "toggleSpeakerAudioFromHost" -> toggleSpeakerAudio("toggleSpeakerAudioFromHost", userEmail)
                "removeParticipant" -> deleteParticipant("removeParticipant", userEmail)
                else -> null
            }
            syncList?.addItem(
                serialiseMap,
                Metadata.withTtl(600)
            ) { }
        } catch (e: JSONException) {
            Timber.d(e, "Board: Cannot serialize board")
        }
    }

    /**
     * A raise-hand request always identifies as Viewers with video and audio off; raiseRequest
     * false lowers the hand through the same key.
     */
    public fun raiseHand(
        userEmail: String,
        name: String,
        raiseRequest: Boolean,
        userId: String = ""
    ) {
        syncBoard("raiseHand", userEmail, name, raiseRequest, "Viewers", false, false, userId)
    }

    /**
     * The id is placed in the userEmail slot, so it is stored under the item's userId field.
     */
    public fun inviteToSpeak(userId: String, userName: String) {
        syncBoard("inviteToSpeak", userId, userName, false, "", false, false)
    }

    /**
     * Posts a removeParticipant item whose only data is the key and the target's id.
     */
    public fun removeParticipant(userId: String) {
        syncBoard("removeParticipant", userId, "", false, "", false, false)
    }

    /**
     * Posts an item keyed toggleSpeakerAudioFromHost with just the target id; this view does
     * nothing else to the audio itself.
     */
    public fun toggleSpeakerAudioFromHost(userId: String) {
        syncBoard("toggleSpeakerAudioFromHost", userId, "", false, "", false, false)
    }
    // end of sync methods

    // sync socket events
    public fun sendMessage(
        userId: String,
        name: String,
        text: String,
        isApproved: String,
        time: String,
        type: String,
        receiverUserId: String
    ) {
        // Each call builds a new item with a fresh UUID, so two identical texts still become
        // separate messages.
        syncBoardMessage(
            "sendMessage",
            userId,
            name,
            text,
            isApproved,
            time,
            type,
            receiverUserId
        )
    }

    /**
     * Writes under the key muteAudiVideo, distinct from muteAudiVideoOwn, which enableDisableVideo
     * and muteUnMuteAudio use for the local user.
     */
    public fun muteAudioVideo(
        userId: String,
        type: String,
        shouldEnable: Boolean,
        isHostDisabled: Boolean
    ) {
        syncBoardMuteAudioVideo(
            "muteAudiVideo",
            userId,
            type,
            shouldEnable,
            isHostDisabled
        )
    }

    /**
     * Posts {"key":"meetingEnd","value":true} to the board.
     */
    public fun sendMeetingEndRequest() {
        syncBoardSendMeetingEnd("meetingEnd")
    }

    /**
     * Sends the array under oldMessagedata with the key oldMessageList, not the sendOldMessageList
     * name used to call it.
     */
    public fun sendOldMessageList(
        userId: String,
        messageList: ReadableArray
    ) {
        syncBoardOldMessageList("sendOldMessageList", userId, messageList)
    }

    /**
     * The array is stored under the userList field.
     */
    public fun sendParticipantInfo(
        userId: String,
        shouldEnable: ReadableArray
    ) {
        sendParticipantInformation("sendParticipantInfo", userId, shouldEnable)
    }

    /**
     * Posts an approveRejectMessages item, one of the keys onItemsPageLoaded replays from history.
     */
    public fun approveMessage(
        userId: String,
        isApproved: String,
        time: String
    ) {
        syncApproveMessage(userId, isApproved, time)
    }

    /**
     * Emoji items get their own UUID; onItemsPageLoaded does not replay them from history.
     */
    public fun sendEmoji(userId: String, emojiName: String) {
        syncBoardEmojiMessage("sendEmoji", userId, emojiName)
    }

    /**
     * Updates the local moderator id and posts a handleModerator item, the row type
     * handleModeratorHistory later reads back.
     */
    public fun handleModerator(
        userId: String,
        isModerator: Boolean
    ) {
        onHandleModerator("handleModerator", userId, isModerator)
    }

    /**
     * Posts the three invitation flags together so readers see the whole state in one item.
     */
    public fun inviteModerator(
        userId: String,
        shouldInvite: Boolean,
        isInviteAccepted: Boolean,
        isAPIFailed: Boolean
    ) {
        onHandleInviteModerator("inviteModerator", userId, shouldInvite, isInviteAccepted, isAPIFailed)
    }

    /**
     * Builds the muteAudiVideo item; shouldEnable and isHostDisabled are stored as given.
     */
    public fun muteDisableAudioVideo(
        key: String,
        userId: String,
        type: String,
        shouldEnable: Boolean,
        isHostDisabled: Boolean
    ): JSONObject {
        return JSONObject().apply {
            put("key", key)
            put("userId", userId)
            put("type", type)
            put("shouldEnable", shouldEnable)
            put("isHostDisabled", isHostDisabled)
        }
    }

    /**
     * Only the muteAudiVideo key builds an item; any other key leaves the map null.
     */
    public fun syncBoardMuteAudioVideo(
        key: String,
        userId: String,
        type: String,
        shouldEnable: Boolean,
        isHostDisabled: Boolean
    ) {
        try {
            var serialiseMap: JSONObject? = null
            when (key) {
                "muteAudiVideo" -> serialiseMap =
                    muteDisableAudioVideo(key, userId, type, shouldEnable, isHostDisabled)
            }

            syncList!!.addItem(
                serialiseMap,
                Metadata.withTtl(600)
            ) { }
        } catch (e: JSONException) {
            Timber.d(e, "Board: Cannot serialize board")
        }
    }

    /**
     * Builds the muteAudiVideoOwn item, which carries both media states, e.g. type "video" with
     * videoEnabled false and audioEnabled true.
     */
    public fun muteDisableAudioVideoOwn(
        key: String,
        userId: String,
        type: String,
        videoEnabled: Boolean,
        audioEnabled: Boolean
    ): JSONObject {
        return JSONObject().apply {
            put("key", key)
            put("userId", userId)
            put("type", type)
            put("videoEnabled", videoEnabled)
            put("audioEnabled", audioEnabled)
        }
    }

    /**
     * Throws NullPointerException if called before the list is open, because the list is
     * dereferenced with !!.
     */
    public fun syncBoardMuteAudioVideoOwn(
        key: String,
        userId: String,
        type: String,
        videoEnabled: Boolean,
        audioEnabled: Boolean
    ) {
        try {
            val serialiseMap: JSONObject =
                muteDisableAudioVideoOwn(key, userId, type, videoEnabled, audioEnabled)

            syncList!!.addItem(
                serialiseMap,
                Metadata.withTtl(600)
            ) { }
        } catch (e: JSONException) {
            Timber.d(e, "Board: Cannot serialize board")
        }
    }

    /**
     * Message builder; the id is random per call, and isApproved and time are stored as the
     * strings passed in.
     */
    public fun message(
        userId: String,
        name: String,
        text: String,
        isApproved: String,
        time: String,
        type: String,
        receiverUserId: String
    ): JSONObject {
        val id = UUID.randomUUID().toString()
        return JSONObject().apply {
            put("key", "message")
            put("id", id)
            put("userId", userId)
            put("name", name)
            put("text", text)
            put("isApproved", isApproved)
            put("time", time)
            put("type", type)
            put("receiverUserId", receiverUserId)
        }
    }

    /**
     * inviteToSpeak item with the target id under userId and the display name under name.
     */
    public fun inviteUserToSpeak(key: String, userEmail: String, userName: String): JSONObject {
        val serialised = JSONObject().apply {
            put("key", key)
            put("userId", userEmail)
            put("name", userName)
        }
        Timber.d("Board: Saving board $serialised")
        return serialised
    }

    /**
     * Rejections from the participant and the host share one item shape and differ only in the
     * key.
     */
    public fun participantRejectRequest(userId: String) {
        rejectRequest("participantRejectRequest", userId)
    }

    public fun hostRejectRequest(userId: String) {
        rejectRequest("hostRejectRequest", userId)
    }

    /**
     * Writes directly with syncList!!, so it needs an open list, unlike syncBoard.
     */
    public fun rejectRequest(key: String, userId: String) {
        try {
            syncList!!.addItem(
                JSONObject().apply {
                    put("key", key)
                    put("userId", userId)
                },
                Metadata.withTtl(600)
            ) { }
        } catch (e: JSONException) {
            Timber.d(e, "Board: Cannot serialize board")
        }
    }

    /**
     * The local moderator id is changed before the write, so later isAdded events use it even if
     * the write throws. For example, ("u2", false) clears moderatorUserId and posts isModerator
     * false for "u2".
     */
    public fun onHandleModerator(key: String, userId: String, isModerator: Boolean) {
        var newModeratorUserId = userId
        if (!isModerator) {
            newModeratorUserId = ""
        }
        try {
            moderatorUserId = newModeratorUserId
            val rawData: JSONObject = JSONObject().apply {
                put("key", key)
                put("userId", userId)
                put("isModerator", isModerator)
            }
            syncList!!.addItem(
                rawData,
                Metadata.withTtl(600)
            ) { }
        } catch (e: JSONException) {
            Timber.d(e, "Board: Cannot serialize board")
        }
    }

    /**
     * Posts all three invitation flags with the target id in one item.
     */
    public fun onHandleInviteModerator(key: String, userId: String, shouldInvite: Boolean, isInviteAccepted: Boolean, isAPIFailed: Boolean) {
        try {
            val rawData: JSONObject = JSONObject().apply {
                put("key", key)
                put("userId", userId)
                put("shouldInvite", shouldInvite)
                put("isInviteAccepted", isInviteAccepted)
                put("isAPIFailed", isAPIFailed)
            }
            syncList!!.addItem(
                rawData,
                Metadata.withTtl(600)
            ) { }
        } catch (e: JSONException) {
            Timber.d(e, "Board: Cannot serialize board")
        }
    }

    /**
     * Used for both deleteParticipant and removeParticipant; only the key differs.
     */
    public fun deleteParticipant(key: String, userEmail: String): JSONObject {
        val serialised = JSONObject().apply {
            put("key", key)
            put("userId", userEmail)
        }
        Timber.d("Board: Saving board $serialised")
        return serialised
    }

    /**
     * Same two-field shape as deleteParticipant, under the key given by syncBoard.
     */
    public fun toggleSpeakerAudio(key: String, userEmail: String): JSONObject {
        val serialised = JSONObject().apply {
            put("key", key)
            put("userId", userEmail)
        }
        Timber.d("Board: Saving board $serialised")
        return serialised
    }

    /**
     * Emoji item with its own UUID, so repeated emojis stay separate.
     */
    public fun emojiMessage(userId: String, emojiName: String): JSONObject {
        val id = UUID.randomUUID().toString()
        return JSONObject().apply {
            put("key", "emojiMessage")
            put("id", id)
            put("userId", userId)
            put("emojiName", emojiName)
        }
    }

    /**
     * The approval string and time are stored exactly as received.
     */
    public fun approvemessageData(userId: String, isApproved: String, time: String): JSONObject {
        return JSONObject().apply {
            put("key", "approveRejectMessages")
            put("userId", userId)
            put("isApproved", isApproved)
            put("time", time)
        }
    }

    /**
     * Posts the approval item built above with the 600-second TTL shared by all board items.
     */
    public fun syncApproveMessage(userId: String, isApproved: String, time: String) {
        try {
            syncList!!.addItem(
                approvemessageData(userId, isApproved, time),
                Metadata.withTtl(600)
            ) { }
        } catch (e: JSONException) {
            Timber.d(e, "Board: Cannot serialize board")
        }
    }

    /**
     * userEmail goes to the userId field and userId to id, so callers that omit userId write an
     * empty id.
     */
    public fun serialiseBoard(
        key: String,
        userEmail: String,
        name: String,
        isRaised: Boolean,
        viewerOrSpeaker: String,
        videoEnabled: Boolean,
        audioEnabled: Boolean,
        userId: String = ""
    ): JSONObject {
        val serialised = JSONObject().apply {
            put("key", key)
            put("userId", userEmail)
            put("id", userId)
            put("name", name)
            put("isRaised", isRaised)
            put("viewerOrSpeaker", viewerOrSpeaker)
            put("videoEnabled", videoEnabled)
            put("audioEnabled", audioEnabled)
        }
        Timber.d("Board: Saving board $serialised")
        return serialised
    }

    /**
     * Only sendMessage builds an item; any other key leaves the map null.
     */
    public fun syncBoardMessage(
        key: String,
        userId: String,
        name: String,
        text: String,
        isApproved: String,
        time: String,
        type: String,
        receiverUserId: String
    ) {
        try {
            var serialiseMap: JSONObject? = null
            when (key) {
                "sendMessage" -> serialiseMap =
                    message(userId, name, text, isApproved, time, type, receiverUserId)
            }

            syncList!!.addItem(
                serialiseMap,
                Metadata.withTtl(600)
            ) { }
        } catch (e: JSONException) {
            Timber.d(e, "Board: Cannot serialize board")
        }
    }

    /**
     * Builds the item with the ReadableArray under userList.
     */
    public fun syncParticipantInfo(
        key: String,
        userId: String,
        shouldEnable: ReadableArray
    ): JSONObject {
        return JSONObject().apply {
            put("key", key)
            put("userId", userId)
            put("userList", shouldEnable)
        }
    }

    /**
     * Posts the participant list item built by syncParticipantInfo.
     */
    public fun sendParticipantInformation(key: String, userId: String, shouldEnable: ReadableArray) {
        try {
            syncList!!.addItem(
                syncParticipantInfo(key, userId, shouldEnable),
                Metadata.withTtl(600)
            ) { }
        } catch (e: JSONException) {
            Timber.d(e, "Board: Cannot serialize board")
        }
    }

    /**
     * The stored key is oldMessageList, so readers look for that name rather than the call's key.
     */
    public fun syncBoardOldMessageList(key: String,
                                       userId: String,
                                       messageList: ReadableArray) {
        try {
            var serialiseMap: JSONObject? = null
            if (key == "sendOldMessageList") {
                serialiseMap = JSONObject().apply {
                    put("key", "oldMessageList")
                    put("userId", userId)
                    put("oldMessagedata", messageList)
                }
            }

            syncList!!.addItem(
                serialiseMap,
                Metadata.withTtl(600)
            ) { }
        } catch (e: JSONException) {
            Timber.d(e, "Board: Cannot serialize board")
        }
    }

    /**
     * Builds the meeting-end item and logs its JSON text.
     */
    public fun sendMeetingEnd(key: String): JSONObject {
        return JSONObject().apply {
            put("key", key)
            put("value", true)
        }.also {
            Log.d("Debug==", it.toString())
        }
    }

    /**
     * Posts the meeting-end item; it needs an open list because of the !! dereference.
     */
    public fun syncBoardSendMeetingEnd(key: String) {
        try {
            syncList!!.addItem(
                sendMeetingEnd(key),
                Metadata.withTtl(600)
            ) { }
        } catch (e: JSONException) {
            Timber.d(e, "Board: Cannot serialize board")
        }
    }

    // react events

    public fun setListData() {
        // Posts a fixed mapMessage item with an empty userId.
        try {
            syncList!!.addItem(
                JSONObject().apply {
                    put("key", "mapMessage")
                    put("name", "Jordan")
                    put("userId", "")
                },
                Metadata.withTtl(600)
            ) { }
        } catch (e: JSONException) {
        }
    }

    /**
     * Only the sendEmoji key builds an item; any other key leaves the map null.
     */
    public fun syncBoardEmojiMessage(key: String, userId: String, emojiName: String) {
        try {
            var serialiseMap: JSONObject? = null
            if (key == "sendEmoji") {
                serialiseMap = emojiMessage(userId, emojiName)
            }
            syncList!!.addItem(
                serialiseMap,
                Metadata.withTtl(600)
            ) { }
        } catch (e: JSONException) {
            Timber.d(e, "Board: Cannot serialize board")
        }
    }

    /**
     * Does nothing without a camera track, e.g. for watchers or while paused. Otherwise it toggles
     * the track, remembers the state for onHostResume, and posts a muteAudiVideoOwn item of type
     * video with both media states.
     */
    public fun enableDisableVideo(
        videoEnabled: Boolean,
        audioEnabled: Boolean,
        userId: String
    ) {
        if (localVideoTrack != null) {
            localVideoTrack?.enable(videoEnabled)
            this.videoEnabledFlag = videoEnabled
            syncBoardMuteAudioVideoOwn("muteAudiVideoOwn", userId, "video", videoEnabled, audioEnabled)
        }
    }

    /**
     * Does nothing without a microphone track; otherwise it toggles it and posts a
     * muteAudiVideoOwn item of type audio. videoEnabledFlag is left unchanged.
     */
    public fun muteUnMuteAudio(
        audioEnabled: Boolean,
        videoEnabled: Boolean,
        userId: String
    ) {
        if (localAudioTrack != null) {
            localAudioTrack?.enable(audioEnabled)
            syncBoardMuteAudioVideoOwn("muteAudiVideoOwn", userId, "audio", videoEnabled, audioEnabled)
        }
    }
    // end of react events
}
