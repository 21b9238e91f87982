package my.com.elnefen.SSMobileWalletSDK.ui.internal.scanner.faceScanner;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.FrameLayout;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.face.Face;

import java.io.IOException;

import my.com.elnefen.SSMobileWalletSDK.common.internal.SdkRuntime;
import my.com.elnefen.SSMobileWalletSDK.internal.manager.ImageAnalysisUtil;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.scanner.CameraSourcePreview;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.scanner.ScannerCameraSource;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.scanner.ScannerImageUtil;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.scanner.faceScanner.model.FaceDirection;

/**
 * The selfie view of the face validation screen: the front camera's preview, and the liveness
 * steps read from its frames with the platform's face detector (ImageAnalysisUtil). The face
 * found first is the front pose; a move of the face by a quarter of its width to the left, then
 * to the right, are the left and right poses; the face back in front ends the steps as the smile
 * pose (the platform detector reads no smile). Losing the face for FACE_LOST_FRAMES frames during
 * the steps starts them again (faceNotValidated).
 */
public class SSRealTimeSelfieCaptureView extends FrameLayout {

    private static final int RC_HANDLE_CAMERA_PERM = 2;
    private static final int FACE_LOST_FRAMES = 10;
    private static final float TURN_FRACTION = 0.25f;
    private static final float FRONT_FRACTION = 0.1f;
    private static final String LOG_PREFIX = "SSRealTimeSelfieCaptureView - ";

    private final CameraSourcePreview preview;
    private Activity activity;
    private FaceScanListener listener;
    private ScannerCameraSource cameraSource;

    private FaceDirection lastDirection;
    private float frontCenterX;
    private float frontWidth;
    private int framesWithoutFace;

    public SSRealTimeSelfieCaptureView(Context context) {
        this(context, null);
    }

    public SSRealTimeSelfieCaptureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        preview = new CameraSourcePreview(context);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setup(Activity activity, FaceScanListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Builds the front camera with its face detector and starts it on the preview. Without the
     * camera permission it is asked for (the screen calls this again once it is granted).
     */
    public void createCameraSource() {
        if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, RC_HANDLE_CAMERA_PERM);
            return;
        }
        final Context context = getContext();
        Detector<Face> detector = new Detector<Face>() {
            @Override
            public SparseArray<Face> detect(Frame frame) {
                return ImageAnalysisUtil.detectFaces(context, frame.getBitmap());
            }
        };
        detector.setProcessor(new Detector.Processor<Face>() {
            @Override
            public void receiveDetections(Detector.Detections<Face> detections) {
                onFaces(detections.getDetectedItems());
            }

            @Override
            public void release() {
            }
        });
        cameraSource = new ScannerCameraSource.Builder(context, detector)
                .setFacing(Camera.CameraInfo.CAMERA_FACING_FRONT)
                .setRequestedPreviewSize(640, 480)
                .setRequestedFps(15.0f)
                .build();
        startCamera();
    }

    /** Starts the camera and the liveness steps from the front pose. */
    public void startFaceDetection() {
        lastDirection = null;
        framesWithoutFace = 0;
        if (cameraSource == null) {
            createCameraSource();
        } else {
            startCamera();
        }
    }

    private void startCamera() {
        try {
            preview.start(cameraSource, null);
        } catch (IOException e) {
            SdkRuntime.getLogger().error(LOG_PREFIX + "Unable to start camera source.", e);
            cameraSource.release();
            cameraSource = null;
        }
    }

    private synchronized void onFaces(SparseArray<Face> faces) {
        if (lastDirection == FaceDirection.didDetectedSmileFace) {
            return;
        }
        if (faces.size() == 0) {
            if (lastDirection != null && ++framesWithoutFace >= FACE_LOST_FRAMES) {
                lastDirection = null;
                framesWithoutFace = 0;
                listener.faceNotValidated();
            }
            return;
        }
        framesWithoutFace = 0;
        Face face = faces.valueAt(0);
        float centerX = face.getPosition().x + face.getWidth() / 2;
        FaceDirection next = null;
        if (lastDirection == null) {
            frontCenterX = centerX;
            frontWidth = face.getWidth();
            next = FaceDirection.didDetectedFrontFace;
        } else if (lastDirection == FaceDirection.didDetectedFrontFace) {
            if (centerX < frontCenterX - TURN_FRACTION * frontWidth) {
                next = FaceDirection.didDetectedLeftFace;
            }
        } else if (lastDirection == FaceDirection.didDetectedLeftFace) {
            if (centerX > frontCenterX + TURN_FRACTION * frontWidth) {
                next = FaceDirection.didDetectedRightFace;
            }
        } else if (Math.abs(centerX - frontCenterX) < FRONT_FRACTION * frontWidth) {
            next = FaceDirection.didDetectedSmileFace;
        }
        if (next != null) {
            lastDirection = next;
            listener.ssRealTimeSelfieCaptureDidDetectedFaceDirection(this, next);
        }
    }

    public void stopPreview() {
        preview.stopPreview();
    }

    public void resumePreview() {
        preview.startPreview();
    }

    /** Takes the selfie, upright, and hands it to the listener. */
    public void captureSelfie() {
        if (cameraSource == null) {
            return;
        }
        cameraSource.takePicture(null, new ScannerCameraSource.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                int rotate = ScannerImageUtil.getRotationDegrees(data);
                if (bitmap != null && rotate != 0) {
                    bitmap = ScannerImageUtil.rotateBitmap(bitmap, rotate);
                }
                listener.captureCompletedForSelfie(bitmap);
            }
        });
    }

    public void release() {
        if (cameraSource != null) {
            cameraSource.release();
            cameraSource = null;
        }
    }
}
