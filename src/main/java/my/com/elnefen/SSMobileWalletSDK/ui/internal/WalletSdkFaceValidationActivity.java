/*
 * Runs a guided selfie check in which a progress ring fills in quarters as front, left and right
 * face poses and then a smile are detected, and the picture is taken when the last quarter
 * finishes. onCreate builds the views, applies the optional design and starts face detection after
 * a delay of about one second, and SSRealTimeSelfieCaptureView reports back through the
 * FaceScanListener methods. Direction events are posted to the UI thread to update the instruction
 * text and ring, while a failed validation resets them. The captured bitmap is cropped with
 * ImageProcessor and passed to the BiometricCaptureListener from WalletSdkManager, which is also
 * told when the user cancels.
 */
package my.com.elnefen.SSMobileWalletSDK.ui.internal;

import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletCore.common.config.CoreRuntime;
import my.com.elnefen.SSMobileWalletCore.imaging.ImageProcessor;
import my.com.elnefen.SSMobileWalletSDK.service.control.BiometricCaptureListener;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.overlay.ProgressAnimation;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.scanner.faceScanner.FaceScanListener;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.scanner.faceScanner.SSRealTimeSelfieCaptureView;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.scanner.faceScanner.model.FaceDirection;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSFaceValidationDesignVO;

public class WalletSdkFaceValidationActivity extends SSCustomUIAppBaseActivity implements FaceScanListener {

    /**
     * Request code for the camera permission; results with any other code are handed to the
     * superclass.
     */
    private static final int RC_HANDLE_CAMERA_PERM = 2;

    private String logTag = "FaceValidationActivity";

    private Button captureButton;
    private TextView titleLabel;
    private TextView instructionLabel;
    private SSRealTimeSelfieCaptureView selfieCaptureView;
    private ProgressBar progressBar;
    private ImageView partnerImage;
    private ImageView creditLogoImage;
    private ScrollView scrollView;

    private SSDesignVO designVo;
    private BiometricCaptureListener biometricListener;
    /**
     * Belongs to this activity. It is replaced each time a design with a gradient is applied.
     */
    private GradientDrawable cachedBackground = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views; applyDesign then needs both
        // those views and designVo, and setupInitialState starts detection last.
        super.setContentViewWithAnimation(R.layout.ss_activity_wallet_sdk_face_scanner, false);
        initViews();
        loadDesignAndCallback();
        applyDesign();
        setupInitialState();

        // Registered as the current activity and as the face-validation screen;
        // closeFaceValidation later asks WalletSdkViewControlManager to close it.
        WalletSdkManager.getInstance().setCurrentActivity(this);
        WalletSdkViewControlManager.getInstance().setFaceValidationActivity(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released only here when the activity is torn down; onPause just stops the preview so
        // onResume can resume it.
        selfieCaptureView.release();
    }


    private void initViews() {

        scrollView = findViewById(R.id.main_layout_face_validation);
        captureButton = findViewById(R.id.btn_capture);
        selfieCaptureView = findViewById(R.id.face_scanner);
        // This activity is passed twice to setup; it implements FaceScanListener, whose methods
        // below receive the view's detection and capture results.
        selfieCaptureView.setup(WalletSdkFaceValidationActivity.this, WalletSdkFaceValidationActivity.this);
        titleLabel = findViewById(R.id.txt_face_validation_title);
        instructionLabel = findViewById(R.id.txt_face_instruction);
        progressBar = findViewById(R.id.indeterminateBar);
        partnerImage = findViewById(R.id.img_partner);
        creditLogoImage = findViewById(R.id.img_credit_fasspay);
    }

    private void loadDesignAndCallback() {

        designVo = WalletSdkManager.getInstance().getDesignVO();
        biometricListener = WalletSdkManager.getInstance().getBiometricCaptureListener();
    }

    private void applyDesign() {

        if (this.designVo != null) {

            if (this.designVo.getToolbar() != null) {
                setToolbarDesign(this.designVo.getToolbar());
            }

            if (this.designVo.getGradientDrawable() != null) {
                // newDrawable builds a separate drawable from the design gradient's constant
                // state, so the scroll view does not share the design's own drawable object.
                cachedBackground = (GradientDrawable) this.designVo.getGradientDrawable().getConstantState().newDrawable();
                scrollView.setBackground(cachedBackground);
            }

            if (this.designVo.getFaceValidation() != null) {
                SSFaceValidationDesignVO faceValidationDesignVO = this.designVo.getFaceValidation();

                // Null fonts and zero colors or sizes leave the layout styling unchanged, so a
                // partial design changes only the fields it sets.
                if (faceValidationDesignVO.getTitleFont() != null) {

                    if (faceValidationDesignVO.getTitleFont().getColor() != 0) {
                        titleLabel.setTextColor(faceValidationDesignVO.getTitleFont().getColor());
                    }

                    if (faceValidationDesignVO.getTitleFont().getFontTypeFace() != null) {
                        titleLabel.setTypeface(faceValidationDesignVO.getTitleFont().getFontTypeFace());
                    }

                    if (faceValidationDesignVO.getTitleFont().getSize() != 0) {
                        // setTextSize without a unit treats the value as scaled pixels.
                        titleLabel.setTextSize(faceValidationDesignVO.getTitleFont().getSize());
                    }

                    if (faceValidationDesignVO.getTitleFont().getTextAlignmentType() != null) {
                        // Centered text gets 80 pixels of padding on both sides, right alignment
                        // gets 87 on the left and 30 on the right, and any other value is
                        // start-aligned with the mirror image, 30 left and 87 right.
                        switch (faceValidationDesignVO.getTitleFont().getTextAlignmentType()) {
                            case ComponentAlignmentTypeMiddle: {
                                titleLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                titleLabel.setPadding(80, 0, 80, 0);
                                break;
                            }
                            case ComponentAlignmentTypeRight: {
                                titleLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                                titleLabel.setPadding(87, 0, 30, 0);
                                break;
                            }
                            default: {
                                titleLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                                titleLabel.setPadding(30, 0, 87, 0);
                            }
                        }
                    }

                }

                if (faceValidationDesignVO.getRingColor() != 0) {
                    // Existing color filters are cleared from both drawables so the tint list set
                    // next decides the ring color.
                    progressBar.getIndeterminateDrawable().clearColorFilter();
                    progressBar.getProgressDrawable().clearColorFilter();
                    progressBar.setProgressTintList(ColorStateList.valueOf(faceValidationDesignVO.getRingColor()));
                }


                if (faceValidationDesignVO.getInstructionFont() != null) {

                    if (faceValidationDesignVO.getInstructionFont().getColor() != 0) {
                        instructionLabel.setTextColor(faceValidationDesignVO.getInstructionFont().getColor());
                    }

                    if (faceValidationDesignVO.getInstructionFont().getFontTypeFace() != null) {
                        instructionLabel.setTypeface(faceValidationDesignVO.getInstructionFont().getFontTypeFace());
                    }

                    if (faceValidationDesignVO.getInstructionFont().getSize() != 0) {
                        instructionLabel.setTextSize(faceValidationDesignVO.getInstructionFont().getSize());
                    }
                }

                if (faceValidationDesignVO.getCaptureButton() != null) {

                    if (faceValidationDesignVO.getCaptureButton().getBackgroundDrawable() != null) {
                        captureButton.setBackground(faceValidationDesignVO.getCaptureButton().getBackgroundDrawable());
                    }
                }

                if (faceValidationDesignVO.getImagePartner() != null) {

                    if (faceValidationDesignVO.getImagePartner().getDrawable() != null) {
                        // The partner image is shown, with 10 pixels of right padding, only when
                        // the design supplies a drawable.
                        partnerImage.setVisibility(View.VISIBLE);
                        partnerImage.setPadding(0, 0, 10, 0);
                        partnerImage.setImageDrawable(faceValidationDesignVO.getImagePartner().getDrawable());
                    }
                }
            }
        }
    }

    private void setupInitialState() {
        // The button starts disabled and hidden; the smile step enables it and raises its alpha,
        // and faceNotValidated disables it again.
        captureButton.setEnabled(false);
        captureButton.setVisibility(View.GONE);

        // onPostExecute runs on the main thread after the background delay of about one second, so
        // detection starts only after that pause.
        DelayTask delayAsyncTask = new DelayTask() {
            @Override
            protected void onPostExecute(String result) {
                selfieCaptureView.startFaceDetection();
            }
        };
        delayAsyncTask.execute("");

        // Hidden only when the core settings turn the credit logo off.
        if (!CoreRuntime.getSettings().isCreditLogoEnabled()) {
            creditLogoImage.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The preview stops on each pause; onResume restarts it only after another DelayTask,
        // roughly one second later.
        selfieCaptureView.stopPreview();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On first launch this delay runs alongside the one from setupInitialState, so
        // resumePreview and startFaceDetection both come about one second after the screen opens.
        DelayTask delayAsyncTask = new DelayTask() {
            @Override
            protected void onPostExecute(String result) {
                selfieCaptureView.resumePreview();
            }
        };
        delayAsyncTask.execute("");

    }

    /**
     * click back button on tool bar
     * @param view
     */
    @Override
    public void btnCancelOnClicked(View view) {
        // The listener is told of the cancel before the screen is closed.
        biometricListener.onCancelled();
        closeFaceValidation();
    }

    private void closeFaceValidation () {
        WalletSdkViewControlManager.getInstance().closeFaceValidationActivity();
    }

    @Override
    public void ssRealTimeSelfieCaptureDidDetectedFaceDirection(SSRealTimeSelfieCaptureView captureView, FaceDirection faceDirection) {
        // Posting to the UI thread keeps these view changes on the main thread whichever thread
        // delivers the callback.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each detected pose asks for the next one and animates the ring by a quarter over
                // one second: front 0 to 25, left 25 to 50, right 50 to 75, smile 75 to 100; any
                // other direction changes nothing.
                if (faceDirection == FaceDirection.didDetectedFrontFace) {
                    instructionLabel.setText(R.string.SSMOBILEWALLETSDK_FACE_VALIDATION_INSTRUCTION_LEFT);
                    ProgressAnimation animation = new ProgressAnimation(progressBar, 0, 25);
                    animation.setDuration(1000);
                    progressBar.startAnimation(animation);
                } else if (faceDirection == FaceDirection.didDetectedLeftFace) {
                    instructionLabel.setText(R.string.SSMOBILEWALLETSDK_FACE_VALIDATION_INSTRUCTION_RIGHT);
                    ProgressAnimation animation = new ProgressAnimation(progressBar, 25, 50);
                    animation.setDuration(1000);
                    progressBar.startAnimation(animation);
                } else if (faceDirection == FaceDirection.didDetectedRightFace) {
                    instructionLabel.setText(R.string.SSMOBILEWALLETSDK_FACE_VALIDATION_INSTRUCTION_SMILE);
                    ProgressAnimation animation = new ProgressAnimation(progressBar, 50, 75);
                    animation.setDuration(1000);
                    progressBar.startAnimation(animation);
                } else if (faceDirection == FaceDirection.didDetectedSmileFace) {

                    captureButton.setAlpha(1.0f);
                    captureButton.setEnabled(true);

                    // take picture once the progress ring is full

                    ProgressAnimation animation = new ProgressAnimation(progressBar, 75, 100);
                    animation.setDuration(1000);
                    progressBar.startAnimation(animation);

                    // The listener is attached in the same UI-thread pass as startAnimation,
                    // before any frame is drawn, so onAnimationEnd still fires and calls
                    // captureSelfie when the ring reaches 100.
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            selfieCaptureView.captureSelfie();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });

                }
            }
        });
    }


    @Override
    public void faceNotValidated() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // reset progress to first step
                Animation animation = new ProgressAnimation(progressBar, 0, 0);
                animation.setDuration(1000);
                progressBar.startAnimation(animation);

                // The instruction returns to the front pose and the button is dimmed to half alpha
                // and disabled, so the sequence starts over.
                instructionLabel.setText(R.string.SSMOBILEWALLETSDK_FACE_VALIDATION_INSTRUCTION_FRONT);
                captureButton.setAlpha(0.5f);
                captureButton.setEnabled(false);
            }
        });
    }

    @Override
    public void captureCompletedForSelfie(Bitmap capturedBitmap) {
        // The preview is stopped before the bitmap is handed over so the camera does not keep
        // running on the captured result.
        selfieCaptureView.stopPreview();
        // The listener receives ImageProcessor.cropToView applied to the captured bitmap and the
        // capture view, not the raw camera bitmap.
        biometricListener.onSelfieCaptured(ImageProcessor.cropToView(capturedBitmap, selfieCaptureView));
    }


    /**
     * Camera permission result; creates the camera source once permission is granted.
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Unrelated request codes are logged and passed to the superclass.
        if (requestCode != RC_HANDLE_CAMERA_PERM) {
            Log.d(logTag, "Got unexpected permission result: " + requestCode);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // Only a granted result creates the camera source; a denial or an empty result array
        // leaves the screen unchanged.
        if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.d("FaceTracker", "Camera permission granted - initialize the camera source");
            // We have permission, so create the camera source
            selfieCaptureView.createCameraSource();
            return;
        }
    }

    /**
     * Used only for its delay: doInBackground sleeps off the main thread, and the anonymous
     * subclasses do their work in onPostExecute.
     */
    private static class DelayTask extends AsyncTask<String, Void, String> {

        // DELAY_WHILE_UPDATE steps of TIME_FRAGMENT_IN_MILLISEC each, about 1000 ms in total
        private static final int DELAY_WHILE_UPDATE = 5;
        private final static int TIME_FRAGMENT_IN_MILLISEC = 200;

        @Override
        protected String doInBackground(String... strings) {
            for (int i = 0;
                 i < DELAY_WHILE_UPDATE; i++) {
                // An interrupted sleep is printed and the loop moves on to the next 200 ms step,
                // so an interrupt shortens the wait by at most one step.
                try {
                    // give the face detector time to start before continuing
                    Thread.sleep(TIME_FRAGMENT_IN_MILLISEC);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // The returned string reaches onPostExecute, where the overrides in this class ignore
            // it.
            return "Face detector operation executed";
        }
    }
}
