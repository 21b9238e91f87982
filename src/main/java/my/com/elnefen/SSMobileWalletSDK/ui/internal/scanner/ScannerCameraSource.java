/*
 * Wraps one android.hardware.Camera at a time. A Builder fills in the settings, and start opens
 * the camera with the requested facing, configures it, and begins the preview on the given surface
 * with a frame callback. Each preview frame goes through detectFrame to a single worker thread,
 * which turns the NV21 bytes into a bitmap for the detector. The camera methods are synchronized
 * on the source, so start, stop, preview changes and takePicture do not interleave. stop closes
 * only the camera and allows a new start; release also ends the worker thread and the detector,
 * and is final.
 */
package my.com.elnefen.SSMobileWalletSDK.ui.internal.scanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The camera of a scanner view (android.hardware.Camera): it shows the preview on a surface,
 * hands preview frames, turned upright, to its detector one at a time (frames that arrive while
 * one is being detected are dropped), and takes pictures.
 */
@SuppressWarnings("deprecation")
public class ScannerCameraSource {

    public interface ShutterCallback {
        void onShutter();
    }

    public interface PictureCallback {
        void onPictureTaken(byte[] data);
    }

    /**
     * Gets frames only through receiveFrame on the worker thread, and is released only by release.
     */
    private final Detector<?> detector;
    private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Defaults used when the Builder sets nothing; configure picks the supported size and fps
     * range nearest to these values.
     */
    private int requestedWidth = 1024;
    private int requestedHeight = 768;
    private float requestedFps = 30.0f;
    private String focusMode;
    private String flashMode;

    /**
     * Non-null between a successful start and stop; every camera method checks it first, so a call
     * while closed does nothing.
     */
    private Camera camera;
    /**
     * The sensor's orientation in degrees, read in start. It is used both to turn detection frames
     * and as the picture rotation.
     */
    private int rotation;
    /**
     * A single thread, so frames are detected in order, and release's detector shutdown runs after
     * any task already queued.
     */
    private final ExecutorService frameExecutor = Executors.newSingleThreadExecutor();
    /**
     * True while a frame is being converted or detected.
     */
    private final AtomicBoolean detecting = new AtomicBoolean(false);

    private ScannerCameraSource(Detector<?> detector) {
        this.detector = detector;
    }

    public static class Builder {
        private final ScannerCameraSource source;

        /**
         * Each Builder makes one source, and build returns that same instance, so setters called
         * after build still change it.
         */
        public Builder(Context context, Detector<?> detector) {
            source = new ScannerCameraSource(detector);
        }

        /** Camera.CameraInfo.CAMERA_FACING_BACK (0) or CAMERA_FACING_FRONT (1). */
        public Builder setFacing(int facing) {
            source.facing = facing;
            return this;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            source.requestedWidth = width;
            source.requestedHeight = height;
            return this;
        }

        public Builder setRequestedFps(float fps) {
            source.requestedFps = fps;
            return this;
        }

        /** A Camera.Parameters focus mode, or null for the camera's own. */
        public Builder setFocusMode(String focusMode) {
            source.focusMode = focusMode;
            return this;
        }

        /** A Camera.Parameters flash mode, or null for the camera's own. */
        public Builder setFlashMode(String flashMode) {
            source.flashMode = flashMode;
            return this;
        }

        public ScannerCameraSource build() {
            return source;
        }
    }

    /** Opens the camera and starts its preview on the surface. */
    public synchronized ScannerCameraSource start(SurfaceHolder holder) throws IOException {
        // If the camera is already open, the holder passed now is ignored and the preview stays on
        // the earlier surface.
        if (camera != null) {
            return this;
        }
        // Uses the first camera with the wanted facing; if none is found, an IOException is thrown
        // before anything is opened.
        int cameraId = findCamera(facing);
        if (cameraId < 0) {
            throw new IOException("No camera facing " + facing);
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        rotation = info.orientation;
        try {
            // Camera.open throws a RuntimeException when the camera is in use or unavailable; it
            // is rethrown as an IOException so callers handle one type.
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            throw new IOException("Camera " + cameraId + " could not be opened", e);
        }
        // configure needs the camera field to be set already, because it applies the parameters
        // itself.
        configure(camera.getParameters());
        camera.setPreviewDisplay(holder);
        // Every preview frame goes to detectFrame, which drops the frame if a detection is still
        // running.
        camera.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera previewCamera) {
                detectFrame(data, previewCamera);
            }
        });
        camera.startPreview();
        return this;
    }

    private void configure(Camera.Parameters parameters) {
        // Picks the supported size with the smallest sum of width and height gaps. With the
        // default 1024x768, 960x720 (gap 64 + 48 = 112) beats 1280x720 (256 + 48 = 304). On a tie
        // the size listed first wins, since only a strictly smaller gap replaces it.
        Camera.Size best = null;
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                if (best == null || Math.abs(size.width - requestedWidth) + Math.abs(size.height - requestedHeight)
                        < Math.abs(best.width - requestedWidth) + Math.abs(best.height - requestedHeight)) {
                    best = size;
                }
            }
        }
        if (best != null) {
            parameters.setPreviewSize(best.width, best.height);
        }
        List<int[]> fpsRanges = parameters.getSupportedPreviewFpsRange();
        if (fpsRanges != null) {
            // Camera fps ranges are in thousandths of a frame per second, so 30.0 becomes 30000.
            // The first listed range that contains it, such as 15000 to 30000, is used; with no
            // match, the camera keeps its own range.
            int wanted = (int) (requestedFps * 1000);
            for (int[] range : fpsRanges) {
                if (range[0] <= wanted && wanted <= range[1]) {
                    parameters.setPreviewFpsRange(range[0], range[1]);
                    break;
                }
            }
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        // A null or unsupported mode leaves the camera's current setting in place.
        if (focusMode != null && focusModes != null && focusModes.contains(focusMode)) {
            parameters.setFocusMode(focusMode);
        }
        List<String> flashModes = parameters.getSupportedFlashModes();
        if (flashMode != null && flashModes != null && flashModes.contains(flashMode)) {
            parameters.setFlashMode(flashMode);
        }
        // NV21 is the format detectFrame hands to YuvImage, so the two must match.
        parameters.setPreviewFormat(ImageFormat.NV21);
        // pictures come upright, or carry the turn in their EXIF orientation
        parameters.setRotation(rotation);
        // All settings are applied in one call; Camera.setParameters throws a RuntimeException if
        // the camera rejects a value.
        camera.setParameters(parameters);
    }

    /**
     * Returns the index of the first camera with that facing, or -1 if there is none.
     */
    private static int findCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    private void detectFrame(final byte[] data, Camera previewCamera) {
        // compareAndSet lets only one frame in at a time. Frames that arrive while the flag is
        // true are dropped, not queued, so the worker never builds up a backlog.
        if (data == null || !detecting.compareAndSet(false, true)) {
            return;
        }
        // The size is read here, while the camera is still open, because the worker may run after
        // stop has released it.
        final Camera.Size size = previewCamera.getParameters().getPreviewSize();
        frameExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                    // The frame goes from NV21 to JPEG at quality 90 and then to a Bitmap, because
                    // the Frame is built from a bitmap; the whole frame area is kept.
                    new YuvImage(data, ImageFormat.NV21, size.width, size.height, null)
                            .compressToJpeg(new Rect(0, 0, size.width, size.height), 90, jpeg);
                    byte[] bytes = jpeg.toByteArray();
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    if (bitmap != null) {
                        // A sensor orientation of 0 needs no turn.
                        if (rotation != 0) {
                            bitmap = ScannerImageUtil.rotateBitmap(bitmap, rotation);
                        }
                        // receiveFrame runs detection on this worker thread and passes the results
                        // to the detector's processor.
                        detector.receiveFrame(new Frame.Builder().setBitmap(bitmap).build());
                    }
                } finally {
                    // Reset in finally, so a failing conversion or detector cannot block every
                    // later frame.
                    detecting.set(false);
                }
            }
        });
    }

    public synchronized void startPreview() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    public synchronized void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    /** Takes a JPEG picture; the preview stays where it stopped until startPreview. */
    public synchronized void takePicture(final ShutterCallback shutter, final PictureCallback callback) {
        if (camera == null) {
            return;
        }
        // The raw-data callback is null, so only the JPEG is delivered. callback must not be null,
        // because it is called when the JPEG arrives.
        camera.takePicture(shutter == null ? null : new Camera.ShutterCallback() {
            @Override
            public void onShutter() {
                shutter.onShutter();
            }
        }, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera pictureCamera) {
                callback.onPictureTaken(data);
            }
        });
    }

    /** Closes the camera; the source can be started again. */
    public synchronized void stop() {
        if (camera != null) {
            // The frame callback is removed first so that no frame reaches detectFrame from a
            // camera being released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Cleared so that start can open the camera again.
            camera = null;
        }
    }

    /** Closes the camera and the detector; the source is not used again. */
    public void release() {
        stop();
        // Queued on the frame thread so the detector is released after any frame in progress, not
        // during it. shutdown then lets queued tasks run but accepts no new ones.
        frameExecutor.execute(new Runnable() {
            @Override
            public void run() {
                detector.release();
            }
        });
        frameExecutor.shutdown();
    }
}
