/*
 * Picks the capture API once in the constructor, reads the device's cameras into one front and one
 * back id, and builds a single capturer for the chosen side. Every VideoCapturer call is forwarded
 * to that capturer unchanged. Later side changes go through switchSource or refreshSource, which
 * move the same capturer to another camera id instead of replacing it, keeping source, the two ids
 * and the capturer's camera in step.
 */
package com.galnotia.pulse.main.twilioLive;

import android.content.Context;

import com.twilio.video.Camera2Capturer;
import com.twilio.video.CameraCapturer;
import com.twilio.video.VideoCapturer;

import tvi.webrtc.Camera1Enumerator;
import tvi.webrtc.Camera2Enumerator;
import tvi.webrtc.CameraEnumerator;
import tvi.webrtc.CapturerObserver;
import tvi.webrtc.SurfaceTextureHelper;

/**
 * The camera the live view's video track captures from: the front or the back camera, switched
 * between while capturing. Without a camera of the asked-for side the other one is used. Devices
 * whose cameras support Camera2 capture through it, the others through the older camera API.
 */
public class CameraCapturerCompat implements VideoCapturer {
    public enum Source {
        FRONT_CAMERA,
        BACK_CAMERA
    }

    private final Context context;
    /**
     * Fixed for the object's lifetime: it chooses the enumerator in readCameraIds and which of the
     * two capturer fields is non-null, so code touching either field branches on it first.
     */
    private final boolean camera2;
    private final Camera2Capturer camera2Capturer;
    private final CameraCapturer camera1Capturer;
    private final VideoCapturer capturer;
    private Source source;
    private String frontCameraId;
    private String backCameraId;

    public CameraCapturerCompat(Context context, Source source) {
        this.context = context;
        this.camera2 = Camera2Capturer.isSupported(context);
        readCameraIds();
        // Example: asking for FRONT_CAMERA on a device that reports only a back camera leaves
        // frontCameraId null, so source becomes BACK_CAMERA and the capturer opens the back
        // camera.
        this.source = cameraId(source) != null ? source : other(source);
        if (camera2) {
            camera2Capturer = new Camera2Capturer(context, cameraId(this.source));
            camera1Capturer = null;
            capturer = camera2Capturer;
        } else {
            camera1Capturer = new CameraCapturer(context, cameraId(this.source));
            camera2Capturer = null;
            capturer = camera1Capturer;
        }
    }

    public Source getCameraSource() {
        return source;
    }

    /** Moves capture to the camera on the other side, when the device has one. */
    public void switchSource() {
        Source next = other(source);
        // Without a camera on the other side, source and the capturer stay as they are.
        if (cameraId(next) != null) {
            source = next;
            switchCamera(cameraId(next));
        }
    }

    /**
     * Reads the device's cameras again and keeps the capturer on the camera of the current side.
     */
    public void refreshSource() {
        readCameraIds();
        String id = cameraId(source);
        String current = camera2 ? camera2Capturer.getCameraId() : camera1Capturer.getCameraId();
        // Switches only when the side's id differs from the capturer's camera; if that side no
        // longer has a camera, the capturer keeps its current one.
        if (id != null && !id.equals(current)) {
            switchCamera(id);
        }
    }

    private void switchCamera(String id) {
        if (camera2) {
            camera2Capturer.switchCamera(id);
        } else {
            camera1Capturer.switchCamera(id);
        }
    }

    private void readCameraIds() {
        CameraEnumerator enumerator = camera2 ? new Camera2Enumerator(context) : new Camera1Enumerator();
        // Reset first so a camera gone since the last read leaves no stale id.
        frontCameraId = null;
        backCameraId = null;
        for (String name : enumerator.getDeviceNames()) {
            // The first name of each facing wins; the else-if keeps a front camera from also being
            // taken as back, and cameras facing neither way are skipped.
            if (frontCameraId == null && enumerator.isFrontFacing(name)) {
                frontCameraId = name;
            } else if (backCameraId == null && enumerator.isBackFacing(name)) {
                backCameraId = name;
            }
        }
    }

    private String cameraId(Source side) {
        return side == Source.FRONT_CAMERA ? frontCameraId : backCameraId;
    }

    private static Source other(Source side) {
        return side == Source.FRONT_CAMERA ? Source.BACK_CAMERA : Source.FRONT_CAMERA;
    }

    @Override
    public void initialize(SurfaceTextureHelper helper, Context context, CapturerObserver observer) {
        capturer.initialize(helper, context, observer);
    }

    @Override
    public void startCapture(int width, int height, int framerate) {
        capturer.startCapture(width, height, framerate);
    }

    @Override
    public void stopCapture() throws InterruptedException {
        capturer.stopCapture();
    }

    @Override
    public void changeCaptureFormat(int width, int height, int framerate) {
        capturer.changeCaptureFormat(width, height, framerate);
    }

    @Override
    public void dispose() {
        capturer.dispose();
    }

    @Override
    public boolean isScreencast() {
        return capturer.isScreencast();
    }
}
