/*
 * Runs a looper thread and lazily builds the one RTC engine that all call operations share. After
 * start(), run() makes the thread's handler and wakes waitForReady(). configEngine stores the
 * video profile and encryption settings, joinChannel applies them and joins with a user account,
 * and leaveChannel leaves and resets the shared EngineConfig. exit() stops the looper and drops
 * the engine, so a later call builds a fresh one.
 */
package com.quadevel.agorartc.avcall.agora.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.quadevel.agorartc.avcall.config.AgoraConfig;

import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import timber.log.Timber;

/**
 * Owns the RTC engine and its configuration for AGService. The engine is made on first use with the
 * secure app id for secure channels, else the plain one.
 */
public class WorkerThread extends Thread {

    private final Context mContext;
    private final EngineConfig mEngineConfig = new EngineConfig();
    private final MyEngineEventHandler mEngineEventHandler = new MyEngineEventHandler();
    /**
     * Volatile so the flag set on the worker thread is visible to other threads.
     */
    private volatile boolean mReady;
    private Handler mWorkerHandler;
    private RtcEngine mRtcEngine;
    private String mEncryptionKey;
    private String mEncryptionMode;

    public WorkerThread(Context context) {
        this.mContext = context;
    }

    @Override
    public void run() {
        Looper.prepare();
        mWorkerHandler = new Handler(Looper.myLooper());
        synchronized (this) {
            mReady = true;
            notifyAll();
        }
        Looper.loop();
    }

    /**
     * Wakes on notifyAll or every 20 ms to recheck the flag; an interrupt is logged and ends the
     * wait early.
     */
    public synchronized void waitForReady() {
        while (!mReady) {
            try {
                wait(20);
            } catch (InterruptedException e) {
                Timber.e(e);
                return;
            }
        }
    }

    public final EngineConfig getEngineConfig() {
        return mEngineConfig;
    }

    public MyEngineEventHandler eventHandler() {
        return mEngineEventHandler;
    }

    public synchronized RtcEngine getRtcEngine() {
        if (mRtcEngine == null) {
            // The secure flag is read only when the engine is first built; an empty secure id
            // falls back to the plain one.
            String appId = mEngineConfig.isSecureChannel ? AgoraConfig.INSTANCE.getAgoraSecureAppId()
                    : AgoraConfig.INSTANCE.getAgoraAppId();
            if (TextUtils.isEmpty(appId)) {
                appId = AgoraConfig.INSTANCE.getAgoraAppId();
            }
            try {
                mRtcEngine = RtcEngine.create(mContext, appId, mEngineEventHandler.mRtcEventHandler);
            } catch (Exception e) {
                throw new RuntimeException("RTC engine could not be created: " + e.getMessage(), e);
            }
            mRtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION);
            // Speaker volume reports every 200 ms, smoothing 3, delivered through the event
            // handler.
            mRtcEngine.enableAudioVolumeIndication(200, 3);
        }
        return mRtcEngine;
    }

    public void configEngine(int videoProfile, String encryptionKey, String encryptionMode) {
        mEngineConfig.mVideoProfile = videoProfile;
        // Read by joinChannel, so configEngine must precede a secure join for encryption to apply.
        mEncryptionKey = encryptionKey;
        mEncryptionMode = encryptionMode;
        RtcEngine engine = getRtcEngine();
        engine.setVideoProfile(videoProfile, false);
    }

    public void joinChannel(String channel, boolean secure, String userAccount, String token) {
        RtcEngine engine = getRtcEngine();
        // Encryption applies only to a secure join with a configured key; the mode is set only
        // when it was also given.
        if (secure && !TextUtils.isEmpty(mEncryptionKey)) {
            engine.setEncryptionSecret(mEncryptionKey);
            if (!TextUtils.isEmpty(mEncryptionMode)) {
                engine.setEncryptionMode(mEncryptionMode);
            }
        }
        mEngineConfig.mChannel = channel;
        int result = engine.joinChannelWithUserAccount(token, channel, userAccount);
        // A negative return is an error code; its negation goes through the engine's own onError
        // path, e.g. -2 becomes 2.
        if (result < 0) {
            mEngineEventHandler.mRtcEventHandler.onError(-result);
        }
    }

    public void leaveChannel(String channel) {
        if (mRtcEngine != null) {
            int result = mRtcEngine.leaveChannel();
            if (result < 0) {
                mEngineEventHandler.mRtcEventHandler.onError(-result);
            }
        }
        // Reset even when no engine was ever built.
        mEngineConfig.reset();
    }

    public void preview(boolean start, SurfaceView view, int uid) {
        RtcEngine engine = getRtcEngine();
        if (start) {
            engine.setupLocalVideo(new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid));
            engine.startPreview();
        } else {
            engine.stopPreview();
        }
    }

    public void exit() {
        if (mWorkerHandler != null) {
            mWorkerHandler.getLooper().quit();
        }
        mRtcEngine = null;
        mReady = false;
    }
}
