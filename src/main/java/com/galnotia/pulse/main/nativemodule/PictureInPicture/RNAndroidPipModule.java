/*
 * Exposes picture-in-picture control to React Native JavaScript as the "RNAndroidPip" module. The
 * constructor records whether the device supports PiP and custom aspect ratios, then registers for
 * host lifecycle events. The activity calls the static onHostPictureInPictureModeChanged, which
 * reaches the most recently built instance. While the auto switch is on, onHostPause enters PiP. A
 * MediaSessionCompat receives media buttons and transport commands and relays them to JavaScript
 * as onPictureInPictureAction and onPictureInPictureSeekAction events, and mode changes go out as
 * onPictureInPictureModeChanged.
 */
package com.galnotia.pulse.main.nativemodule.PictureInPicture;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.PictureInPictureParams;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.PowerManager;
import android.os.Process;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;
import android.util.Rational;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class RNAndroidPipModule extends ReactContextBaseJavaModule implements LifecycleEventListener {


    /**
     * Set only in the constructor: PiP needs API 24 plus the system feature, and custom aspect
     * ratios need API 26.
     */
    private boolean isPipSupported = false;
    private boolean isCustomAspectRatioSupported = false;
    /**
     * Gate for onHostPause. It becomes true after enableAutoPipSwitch or an unpaused
     * onPlayerAction, and false after disableAutoPipSwitch, a paused onPlayerAction or
     * onHostDestroy.
     */
    private boolean isPipListenerEnabled = false;
    /**
     * Set by enableAutoPipSwitch; it selects which action set initMediaSession advertises.
     */
    private boolean isPictureInPictureActionEnabled = false;

    private static final int CONTROL_TYPE_PLAY = 1;
    private static final int CONTROL_TYPE_PAUSE = 2;

    private static final int REQUEST_PLAY = 1;
    private static final int REQUEST_PAUSE = 2;

    // Play/pause, play, pause, skip to next and skip to previous
    public static final long MEDIA_ACTIONS_ALL = 566L;
    // Play/pause, play and pause
    public static final long MEDIA_ACTIONS_PLAY_PAUSE = 518L;

    private static final String ACTION_MEDIA_CONTROL = "media_control";
    private static final int REQUEST_CODE = 101;
    private static final String EXTRA_CONTROL_TYPE = "control_type";
    /**
     * Non-null only on API 26 and above, so it is used only where isCustomAspectRatioSupported is
     * true.
     */
    private final PictureInPictureParams.Builder mPictureInPictureParamsBuilder;

    private final ReactApplicationContext reactContext;

    private BroadcastReceiver mReceiver;
    private MediaSessionCompat mMediaSessionCompat;

    /**
     * Starts at 1:1 on API 26 and above and stays null below that; configureAspectRatio replaces
     * it from JavaScript.
     */
    private Rational aspectRatio;
    private static final int ASPECT_WIDTH = 1;
    private static final int ASPECT_HEIGHT = 1;

    /**
     * Looked up on the first emit and cached after that.
     */
    private DeviceEventManagerModule.RCTDeviceEventEmitter mJSModule = null;
    /**
     * The closed flag turns true when PiP mode ends and is cleared on resume, and both flags go
     * out with each mode-change event.
     */
    private boolean isPictureInPictureClosed = false;
    private boolean isInPictureInPictureMode = false;
    private MediaPlayer mMediaPlayer;

    /**
     * The last module constructed; the static activity hook forwards to it and does nothing while
     * none exists.
     */
    private static RNAndroidPipModule instance;

    /**
     * Registering as a lifecycle listener is what makes onHostPause, onHostResume and
     * onHostDestroy fire. For example, on API 25 with the feature present, PiP is supported but
     * the builder stays null, so entering PiP uses the no-argument activity call.
     */
    public RNAndroidPipModule(ReactApplicationContext reactContext) {
        super(reactContext);
        instance = this;

        this.reactContext = reactContext;

        reactContext.addLifecycleEventListener(this);
        PackageManager packageManager = reactContext.getPackageManager();
        int currentVersion = Build.VERSION.SDK_INT;
        if (currentVersion >= Build.VERSION_CODES.N && packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            this.isPipSupported = true;
            this.mPictureInPictureParamsBuilder = currentVersion >= Build.VERSION_CODES.O ? new PictureInPictureParams.Builder() : null;
            if (currentVersion >= Build.VERSION_CODES.O) {
                isCustomAspectRatioSupported = true;
                aspectRatio = new Rational(ASPECT_WIDTH, ASPECT_HEIGHT);
            }
        } else {
            this.mPictureInPictureParamsBuilder = null;
            this.isPipSupported = false;
        }

    }

    /**
     * Sends the current active and closed flags to JavaScript.
     */
    private void emitAction() {
        if (mJSModule == null) {
            mJSModule = reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
        }
        WritableMap params = Arguments.createMap();
        params.putBoolean("isActive", isInPictureInPictureMode);
        params.putBoolean("isPictureInPictureClosed", isPictureInPictureClosed);
        mJSModule.emit("onPictureInPictureModeChanged", params);
    }

    private void initMediaPlayer() {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setWakeMode(reactContext.getApplicationContext(),
                PowerManager.PARTIAL_WAKE_LOCK);

        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        mMediaPlayer.setVolume(1.0f, 1.0f);
    }

    /**
     * Any earlier session is released first, so repeated resumes and enables leave only one
     * session alive. Both branches install the same callback and make the session the current
     * activity's media controller. The action-enabled branch also handles transport controls and
     * advertises MEDIA_ACTIONS_ALL, while the other handles only media buttons and
     * MEDIA_ACTIONS_PLAY_PAUSE. The state starts as playing at position 0.
     */
    private void initMediaSession() {
        if (mMediaSessionCompat != null) {
            mMediaSessionCompat.release();
        }
        mMediaSessionCompat = new MediaSessionCompat(reactContext.getApplicationContext(), "Tag");

        Log.d("PlayVideo", "PlayVideo playerState isPictureInPictureActionEnabled ::: idle "+isPictureInPictureActionEnabled);
        if(isPictureInPictureActionEnabled){
            Log.d("PlayVideo", "PlayVideo playerState isPictureInPictureActionEnabled ::: if "+isPictureInPictureActionEnabled);
            mMediaSessionCompat.setCallback(mMediaSessionCallback);
            mMediaSessionCompat.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
            mMediaSessionCompat.setActive(true);
            MediaControllerCompat.setMediaController(reactContext.getCurrentActivity(), mMediaSessionCompat.getController());
            updatePlaybackState(PlaybackStateCompat.STATE_PLAYING, MEDIA_ACTIONS_ALL, 0, 0);
        }else{
            mMediaSessionCompat.setCallback(mMediaSessionCallback);
            mMediaSessionCompat.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS);
            mMediaSessionCompat.setActive(true);
            MediaControllerCompat.setMediaController(reactContext.getCurrentActivity(), mMediaSessionCompat.getController());
            updatePlaybackState(PlaybackStateCompat.STATE_PLAYING, MEDIA_ACTIONS_PLAY_PAUSE, 0, 0);
        }
    }

    /**
     * Keeps the session's state in step and forwards each command to JavaScript: pause sends
     * action true, play sends false, and skips send "next" or "previous". Seek only logs, and stop
     * only marks the state paused.
     */
    private MediaSessionCompat.Callback mMediaSessionCallback = new MediaSessionCompat.Callback() {
        @Override
        public void onPause() {
            super.onPause();
            Log.d("MediaSession", "MediaSession Pause::: ");
            // The three-argument overload keeps the actions already advertised, so the set chosen
            // in initMediaSession survives play and pause.
            updatePlaybackState(PlaybackStateCompat.STATE_PAUSED, 0, 0);
            configurePictureInPictureActions(true);
        }

        @Override
        public void onPlay() {
            super.onPlay();
            Log.d("MediaSession", "MediaSession play::: ");
            updatePlaybackState(PlaybackStateCompat.STATE_PLAYING, 0, 0);
            configurePictureInPictureActions(false);
        }

        @Override
        public void onSeekTo(long pos) {
            super.onSeekTo(pos);
            Log.d("MediaSession", "MediaSession onSeekTo ::: " + pos);
        }

        @Override
        public void onSkipToNext() {
            super.onSkipToNext();
            Log.d("MediaSession", "MediaSession onSkipToNext::: ");
            configurePictureInPictureSeekActions("next");
        }

        @Override
        public void onSkipToPrevious() {
            super.onSkipToPrevious();
            Log.d("MediaSession", "MediaSession onSkipToPrevious::: ");
            configurePictureInPictureSeekActions("previous");
        }

        @Override
        public void onStop() {
            super.onStop();
            Log.d("MediaSession", "MediaSession Stop::: ");
            updatePlaybackState(PlaybackStateCompat.STATE_PAUSED, 0, 0);
        }
    };

    public static void onHostPictureInPictureModeChanged(boolean isActive, Configuration newConfig) {
        if (instance != null) {
            instance.onPictureInPictureModeChanged(isActive, newConfig);
        }
    }

    /**
     * Copies the actions from the controller's current playback state, so a state must already be
     * set, which initMediaSession does first.
     */
    private void updatePlaybackState(int state, int position, int activeQueueItemId) {
        updatePlaybackState(state, mMediaSessionCompat.getController().getPlaybackState().getActions(), position, activeQueueItemId);
    }

    /**
     * Builds a new state at playback speed 1.0 and replaces the session's state with it.
     */
    private void updatePlaybackState(int state, long actions, int position, int activeQueueItemId) {
        PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder()
                .setActions(actions)
                .setActiveQueueItemId(activeQueueItemId)
                .setState(state, position, 1.0f);
        mMediaSessionCompat.setPlaybackState(stateBuilder.build());
    }

    @ReactMethod
    public void configureAspectRatio(Integer width, Integer height) {
        // The new ratio takes effect on the next enterPictureInPictureMode.
        this.aspectRatio = new Rational(width, height);
    }

    /**
     * Only emits onPictureInPictureAction with the given flag; the session callback passes true on
     * pause and false on play.
     */
    @ReactMethod
    public void configurePictureInPictureActions(boolean playPause) {
        if (mJSModule == null) {
            mJSModule = reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
        }
        WritableMap params = Arguments.createMap();
        params.putBoolean("action", playPause);
        mJSModule.emit("onPictureInPictureAction", params);
    }

    @ReactMethod
    public void configurePictureInPictureSeekActions(String params) {
        if (mJSModule == null) {
            mJSModule = reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
        }
        WritableMap action = Arguments.createMap();
        action.putString("action", params);
        mJSModule.emit("onPictureInPictureSeekAction", action);
    }

    /**
     * Clearing the flags and the callback before release stops further media commands from
     * reaching this module, and nulling the field makes a second call do nothing.
     */
    @ReactMethod
    public void disableAutoPipSwitch() {
        isPipListenerEnabled = false;
        if(mMediaSessionCompat != null){
            mMediaSessionCompat.setActive(false);
            mMediaSessionCompat.setFlags(0);
            mMediaSessionCompat.setCallback(null);
            mMediaSessionCompat.release();
            mMediaSessionCompat = null;
        }
    }

    /**
     * The session is rebuilt so the chosen action set applies at once.
     */
    @ReactMethod
    public void enableAutoPipSwitch(boolean isPlay) {
        isPictureInPictureActionEnabled = isPlay;
        isPipListenerEnabled = true;
        initMediaSession();
    }

    @ReactMethod
    public void enterPictureInPictureMode() {

        // Below API 26 the app-op check is skipped and treated as allowed; on 26 and above PiP is
        // entered only while the app's PiP op is allowed.
        if (this.isPipSupported) {
            @SuppressLint("WrongConstant") AppOpsManager appOpsManager = (AppOpsManager) reactContext.getSystemService(Context.APP_OPS_SERVICE);
            if (appOpsManager != null) {
                int mode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, Process.myUid(), reactContext.getPackageName()) : AppOpsManager.MODE_ALLOWED;
                if (mode == AppOpsManager.MODE_ALLOWED) {
                    if (isCustomAspectRatioSupported) {
                        // The ratio is stored on the builder, and the builder is built again for
                        // the call below.
                        mPictureInPictureParamsBuilder.setAspectRatio(aspectRatio).build();
                        getCurrentActivity().enterPictureInPictureMode(mPictureInPictureParamsBuilder.build());
                    } else {
                        getCurrentActivity().enterPictureInPictureMode();
                    }
                }
            }
        }
    }

    @Override
    public String getName() {
        return "RNAndroidPip";
    }

    @ReactMethod
    public void hasSpecialPipPermission(Promise promise) {

        @SuppressLint("WrongConstant") AppOpsManager appOpsManager = (AppOpsManager) reactContext.getSystemService(Context.APP_OPS_SERVICE);
        if (appOpsManager!= null) {
            int mode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, Process.myUid(), reactContext.getPackageName()) : AppOpsManager.MODE_ALLOWED;
            if (mode == AppOpsManager.MODE_ALLOWED) {
                promise.resolve("Permission enabled");
                return;
            }
        }
        promise.reject("Permission not enabled");
    }

    /**
     * Turns off the auto switch and releases the session when the host is destroyed.
     */
    @Override
    public void onHostDestroy() {
        isPipListenerEnabled = false;
        if (mMediaSessionCompat != null) {
            mMediaSessionCompat.release();
            mMediaSessionCompat = null;
        }
    }

    /**
     * Leaving the app while the auto switch is on moves the activity into PiP.
     */
    @Override
    public void onHostPause() {
        if (this.isPipSupported && isPipListenerEnabled) {
            this.enterPictureInPictureMode();
        }
    }

    /**
     * Clears the closed flag, reports the current mode to JavaScript and rebuilds the media
     * session for the resumed activity.
     */
    @Override
    public void onHostResume() {
        isPictureInPictureClosed = false;
        emitAction();
        initMediaSession();
    }

    /**
     * Reached through the static hook; only an exit (isActive false) sets the closed flag, which
     * stays set until the next resume.
     */
    void onPictureInPictureModeChanged(boolean isActive, Configuration newConfig) {
        isInPictureInPictureMode = isActive;
        if (!isActive) {
            isPictureInPictureClosed = true;
        }
        emitAction();
    }

    @ReactMethod
    public void onPlayerAction(ReadableMap options) {
        boolean isPaused = options.getBoolean("paused");
        if(isPaused){
            isPipListenerEnabled = false;
        }else{
            isPipListenerEnabled = true;
        }
    }


}
