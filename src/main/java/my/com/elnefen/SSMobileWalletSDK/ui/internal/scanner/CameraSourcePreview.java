package my.com.elnefen.SSMobileWalletSDK.ui.internal.scanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;

/**
 * The view that shows a scanner camera's preview. The camera starts once the preview's surface
 * exists; a view given as overlay is drawn over the preview at its size.
 */
public class CameraSourcePreview extends ViewGroup {

    private final SurfaceView surfaceView;
    private ScannerCameraSource cameraSource;
    private boolean surfaceAvailable;
    private boolean startRequested;

    public CameraSourcePreview(Context context) {
        this(context, null);
    }

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceAvailable = true;
                try {
                    startIfReady();
                } catch (IOException ignore) {
                    // the camera stays closed; start() reports the failure when called again
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceAvailable = false;
                if (cameraSource != null) {
                    // the camera starts again on the next surface
                    cameraSource.stop();
                    startRequested = true;
                }
            }
        });
        addView(surfaceView);
    }

    /** Starts the camera on this preview (now, or once the surface exists). */
    public void start(ScannerCameraSource cameraSource, View overlay) throws IOException {
        if (overlay != null && overlay.getParent() == null) {
            addView(overlay);
        }
        this.cameraSource = cameraSource;
        startRequested = true;
        startIfReady();
    }

    private void startIfReady() throws IOException {
        if (startRequested && surfaceAvailable && cameraSource != null) {
            cameraSource.start(surfaceView.getHolder());
            startRequested = false;
        }
    }

    public void startPreview() {
        if (cameraSource != null) {
            cameraSource.startPreview();
        }
    }

    public void stopPreview() {
        if (cameraSource != null) {
            cameraSource.stopPreview();
        }
    }

    /** Closes the camera of this preview. */
    public void stop() {
        if (cameraSource != null) {
            cameraSource.stop();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, right - left, bottom - top);
        }
    }
}
