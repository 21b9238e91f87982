/*
 * Hosts one PatchedVideoView in a React Native view group and sizes it to the video's aspect
 * ratio. The constructor creates and adds the child. onLayout reads the recorded frame size, asks
 * RendererCommon for a display size under the current scaling type, and centres the child.
 * pushEvent forwards events to JavaScript through the emitter obtained at construction.
 */
package com.galnotia.pulse.main.twilioLive;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.twilio.video.VideoScaleType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import tvi.webrtc.RendererCommon;

public class RNVideoViewGroup extends ViewGroup {
    /**
     * Names of the events this view sends to JavaScript.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Events {
        String ON_FRAME_DIMENSIONS_CHANGED = "onFrameDimensionsChanged";
    }

    private final RCTEventEmitter eventEmitter;

    private PatchedVideoView videoView = null;
    /**
     * Last known video frame size; zero means unknown, and onLayout then assumes 640x480.
     */
    private int frameWidth = 0;
    private int frameHeight = 0;
    private final Object dimensionsLock = new Object();
    private RendererCommon.ScalingType scalingType = RendererCommon.ScalingType.SCALE_ASPECT_FILL;

    public RNVideoViewGroup(ThemedReactContext reactContext) {
        super(reactContext);
        eventEmitter = reactContext.getJSModule(RCTEventEmitter.class);
        videoView = new PatchedVideoView(reactContext);
        // This scale type is separate from scalingType, which only drives the size computed in
        // onLayout.
        videoView.setVideoScaleType(VideoScaleType.ASPECT_FILL);
        addView(videoView);
    }

    public PatchedVideoView getSurfaceViewRenderer() {
        return this.videoView;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        final int height = bottom - top;
        final int width = right - left;
        int frameWidth;
        int frameHeight;
        final float frameAspectRatio;
        final Point scaledSize;
        final int scaledHeight;
        final int scaledWidth;
        int layoutLeft = 0;
        int layoutTop = 0;
        int layoutRight = 0;
        int layoutBottom = 0;

        // If the view has zero width or height, the child is laid out at 0,0,0,0, which collapses
        // it.
        if (height != 0 && width != 0) {
            synchronized(dimensionsLock) {
                // Both values are copied under the lock, so a width and a height from different
                // updates are never mixed.
                frameHeight = RNVideoViewGroup.this.frameHeight;
                frameWidth = RNVideoViewGroup.this.frameWidth;
            }
            if (frameHeight == 0 || frameWidth == 0) {
                frameWidth = 640;
                frameHeight = 480;
            }
            frameAspectRatio = frameWidth / (float) frameHeight;

            scaledSize = RendererCommon.getDisplaySize(scalingType,
                    frameAspectRatio, width, height);

            scaledWidth = scaledSize.x;
            scaledHeight = scaledSize.y;
            // Center frame in view
            layoutLeft = (width - scaledWidth) / 2;
            // Integer halving puts any odd leftover pixel on the right or bottom. For example, a
            // 1080x810 result in a 1080x1920 view gives left 0, top 555, right 1080, bottom 1365.
            layoutTop = (height - scaledHeight) / 2;
            layoutRight = layoutLeft + scaledWidth;
            layoutBottom = layoutTop + scaledHeight;
        }

        videoView.layout(layoutLeft, layoutTop, layoutRight, layoutBottom);
    }

    void pushEvent(View view, String name, WritableMap data) {
        // Targets the given view's id rather than this group's, so the caller chooses which React
        // view gets the event.
        eventEmitter.receiveEvent(view.getId(), name, data);
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
        // Only stores the value; it takes effect on the next onLayout, because no relayout is
        // requested here.
        this.scalingType = scalingType;
    }

}
