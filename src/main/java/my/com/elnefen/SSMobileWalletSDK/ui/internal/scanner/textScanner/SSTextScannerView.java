/*
 * Hosts a camera preview whose frames are fed to a Google Mobile Vision TextRecognizer, and hands
 * recognized text and captured stills to a TextScannerDelegate. startCameraSource checks Google
 * Play services, then builds the recognizer and camera source once (after the camera permission
 * check) and starts the preview. Live frames reach the recognizer's processor, which reports
 * non-empty results through captureTextCompleted. takePicture instead decodes a still, turns it
 * upright, runs recognition once and reports through captureImageCompleted. setDelegate should be
 * called before startCameraSource or takePicture, because the callback paths call the delegate
 * without a null check.
 */
package my.com.elnefen.SSMobileWalletSDK.ui.internal.scanner.textScanner;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;

import java.io.IOException;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.AndroidDeviceUtil;
import my.com.elnefen.SSMobileAndroidUtilEngine.common.PermissionUtil;
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SdkRuntime;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.scanner.CameraSourcePreview;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.scanner.ScannerCameraSource;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.scanner.ScannerImageUtil;

/**
 *  This View provides the text scanner view. It manages the camera source and the text recognizer,
 *  and passes the results of OCR (text recognition) to its delegate.
 */
//------------------------------------------------------------------------------------------------------
public class SSTextScannerView extends FrameLayout {
    /**
     * Stays null until createCameraSource succeeds, and is reset to null when the preview fails to
     * start, so the next startCameraSource builds a new one.
     */
    private ScannerCameraSource   cameraSource;
    /**
     * Looked up in initData from the inflated layout; the camera and preview methods all drive the
     * camera through it.
     */
    private CameraSourcePreview   preview;
    /**
     * Shared by the live camera feed, through the processor set in createCameraSource, and by
     * takePicture, which calls detect on it directly.
     */
    private TextRecognizer        textRecognizer;
    public long lastTime=0;

    /**
     * Receives every result and failure; it is null until setDelegate is called.
     */
    private TextScannerDelegate delegate =null;

    private final String        logPrefix        = "SSTextScannerView - ";

    /**
     * Kept for later use: the Play services cancel listener casts it to Activity, so a cancelled
     * dialog needs this view to be created with an Activity context.
     */
    private Context             context;

    //------------------------------------------------------------------------------------------------------
    public SSTextScannerView(Context context) {
        super(context);
        this.context = context;
        // initData reads this.context, so the field must be assigned before this call; the other
        // two constructors keep the same order.
        this.initData();
    }

    //------------------------------------------------------------------------------------------------------
    public SSTextScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.initData();
    }

    /**
     * Returns without starting anything when the Play services check reports that an update is
     * needed. Otherwise it creates the camera source on first use and starts the preview. If the
     * permission is not granted or the recognizer is not operational, cameraSource stays null and
     * the method returns without starting the preview. When the preview fails to start, the source
     * is released and cleared so a later call can retry, and captureFailed is reported.
     */
    public void startCameraSource() throws SecurityException {
        SdkRuntime.getLogger().debug(logPrefix + "startCameraSource()");

        if(AndroidDeviceUtil.checkGooglePlayServicesNeedUpdate(this.context, true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                ((Activity)SSTextScannerView.this.context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SSTextScannerView.this.delegate.captureCancelled();
                    }
                });
            }
        })){
            return;
        }


        // Repeated calls reuse the existing source; a new one is built only on the first call or
        // after a failed start.
        if(this.cameraSource == null){
            this.checkPermissionAndCreate();
        }

        // Checked again because checkPermissionAndCreate can leave the field null.
        if (this.cameraSource != null) {
            try {
                this.preview.start(this.cameraSource,null);
            } catch (IOException e) {
                SdkRuntime.getLogger().error(logPrefix +  "Unable to start camera source.", e);
                // The source is released before the field is cleared, so the camera is freed and
                // the next start rebuilds it from scratch.
                this.cameraSource.release();
                this.cameraSource = null;
                this.delegate.captureFailed();
            }
        }
    }




    //--------------------------------------------------------------------------------------------------
    // initial call back
    //--------------------------------------------------------------------------------------------------
    public void setDelegate(TextScannerDelegate delegate) {
        // Replaces any previous delegate; later callbacks go only to the new one.
        this.delegate=delegate;
    }

    //------------------------------------------------------------------------------------------------------
    public SSTextScannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.initData();
    }

    /**
     * When runtime permission checks apply, the camera source is created only if CAMERA is
     * granted; otherwise the permission state is broadcast and cameraSource stays null. Exceptions
     * from the broadcast or from creation in that branch are swallowed, which also leaves
     * cameraSource null.
     */
    private void checkPermissionAndCreate() {
        // Check Permission First
        if(PermissionUtil.checkPermissionRequired()) {
            PermissionUtil.PermissionState permissionState = PermissionUtil.check(this.context, Manifest.permission.CAMERA);

            try {
                if (permissionState != PermissionUtil.PermissionState.GRANT) {

                    // error code broadcast when the camera permission is not granted
                    PermissionUtil.broadcastPermissionState(this.context, 10005, permissionState);

                } else {
                    this.createCameraSource(true, false);
                }
            } catch (Exception e) {
                //ignore
            }
        }
        else{
            // Same settings as the granted branch: autofocus on, flash off.
            this.createCameraSource(true, false);
        }
    }
    /**
     * Inflates the scanner layout with this view as its parent, so the layout becomes a child of
     * the view, then keeps the preview child for the camera calls.
     */
    private void initData() {

        SdkRuntime.getLogger().debug(logPrefix + "initData()");

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.ss_view_wallet_sdk_scanner, this);
        this.preview = view.findViewById(R.id.scanner_preview);
    }

    public void stopPreview() {
        if(this.preview != null) {
            // The stop runs on a background thread through SharedHandler, so this returns before
            // the preview has actually stopped.
            SharedHandler.runBgThread(new Runnable() {
                @Override
                public void run() {
                    SSTextScannerView.this.preview.stopPreview();
                }
            });
        }
    }

    /**
     * Like stopPreview, this posts the call to a background thread and returns at once.
     */
    public void startPreview() {

        if(this.preview != null) {
            SharedHandler.runBgThread(new Runnable() {
                @Override
                public void run() {
                    SSTextScannerView.this.preview.startPreview();
                }
            });
        }
    }

    /**
     * Does nothing when no camera source exists. Otherwise the result arrives later, in the
     * picture callback, as either captureImageCompleted or captureFailed.
     */
    public void takePicture(final String imagePath) {
        if (cameraSource != null) {
            cameraSource.takePicture(null, new ScannerCameraSource.PictureCallback() {

                @Override
                public void onPictureTaken(byte[] data) {

                    try {
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        // Decodes at a quarter of the width and height, which is one sixteenth of
                        // the pixels; for example, a 4000x3000 JPEG becomes a 1000x750 bitmap.
                        opts.inSampleSize = 4;

                        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
                        // The rotation is read from the picture bytes themselves. Only 90, 180 and
                        // 270 rotate the bitmap; any other value leaves it as decoded.
                        int rotate = ScannerImageUtil.getRotationDegrees(data);

                        switch (rotate) {
                            case 90:
                                bitmap = ScannerImageUtil.rotateBitmap(bitmap, 90.0f);
                                break;
                            case 180:
                                bitmap = ScannerImageUtil.rotateBitmap(bitmap, 180.0f);
                                break;
                            case 270:
                                bitmap = ScannerImageUtil.rotateBitmap(bitmap, 270.0f);
                                break;
                        }

                        Frame frame = new Frame.Builder().setBitmap(bitmap).build();
                        // detect runs synchronously and returns its blocks here without going
                        // through the processor, so a still photo produces captureImageCompleted
                        // but no captureTextCompleted.
                        SparseArray<TextBlock> textBlocks = textRecognizer.detect(frame);
                        SSTextScannerView.this.delegate.captureImageCompleted(bitmap, textBlocks);
                    } catch (Exception e) {
                        SdkRuntime.getLogger().error(logPrefix + "Take picture failed.", e);
                        SSTextScannerView.this.delegate.captureFailed();
                    }
                }
            });
        }
    }

    /**
     * Builds the recognizer and the camera source bound to it, then attaches the processor that
     * forwards live detections. If the recognizer is not operational, it is released,
     * captureFailed is reported, and cameraSource is left null.
     */
    private void createCameraSource(boolean autoFocus, boolean useFlash) {

        Rect mPreviewVisibleBounds = new Rect();
        // The visible bounds and origin taken here are used only in the debug logs below.
        this.preview.getGlobalVisibleRect(mPreviewVisibleBounds);
        final float mPreviewOriginX = mPreviewVisibleBounds.left;
        final float mPreviewOriginY = mPreviewVisibleBounds.top;

        SdkRuntime.getLogger().debug(logPrefix + "createCameraSource() - mPreview :: " + this.preview.getMeasuredWidth() + " : " + this.preview.getMeasuredHeight());
        SdkRuntime.getLogger().debug(logPrefix + "createCameraSource() - mPreview :: left " + mPreviewOriginX + " top: " + mPreviewOriginY + " right: " + mPreviewVisibleBounds.right + " bottom: " + mPreviewVisibleBounds.bottom);

        this.textRecognizer = new TextRecognizer.Builder(this.context).build();
        if (!this.textRecognizer.isOperational()) {
            SdkRuntime.getLogger().debug(logPrefix + "TextRecognizer is not Operational");
            this.textRecognizer.release();
            this.delegate.captureFailed();
            return;
        }

        // Frames from this source go to textRecognizer. autoFocus true selects the
        // "continuous-picture" focus mode and useFlash true selects "torch"; false leaves either
        // mode null.
        this.cameraSource = new ScannerCameraSource.Builder(this.context, this.textRecognizer).
                                                                        setFacing(0).
                                                                        setRequestedPreviewSize(1600,1024).
                                                                        setRequestedFps(15.0f).
                                                                        setFocusMode(autoFocus ? "continuous-picture" : null).
                                                                        setFlashMode(useFlash ? "torch" : null).
                                                                        build();

        // Frames with zero detected blocks are dropped, so the delegate hears only non-empty
        // results.
        this.textRecognizer.setProcessor(new Detector.Processor<TextBlock>() {
            @Override
            public void receiveDetections(Detector.Detections<TextBlock> detections) {
                SparseArray<TextBlock> items = detections.getDetectedItems();
                if (items.size() != 0) {
                    SSTextScannerView.this.delegate.captureTextCompleted(items);
                }
            }

            @Override
            public void release() {

            }
        });
    }
}
