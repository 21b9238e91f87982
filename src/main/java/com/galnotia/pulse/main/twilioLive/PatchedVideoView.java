package com.galnotia.pulse.main.twilioLive;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.twilio.video.VideoView;

import tvi.webrtc.VideoFrame;

/**
 * VideoView subclass whose only frame-path change is keeping each frame retained while the
 * superclass renders it.
 */
public class PatchedVideoView extends VideoView {
    Listener listener;
    private boolean resetRequested = false; // Set once a listener reset has been requested
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    public PatchedVideoView(Context context) {
        super(context);
    }

    public PatchedVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty marker interface with no callbacks.
     */
    public interface Listener {}

    // Callback for when a frame is received.
    @Override
    public void onFrame(VideoFrame frame) {
        // Keep the frame alive while the superclass renders it
        frame.retain();

        // The retain above and release below must stay paired around this call, or frames leak or
        // are freed mid-render.
        super.onFrame(frame);

        // Release after processing
        frame.release();
    }

    // Marks a listener reset as requested.
    public void resetListener() {
        resetRequested = true;

        return;
    }

}
