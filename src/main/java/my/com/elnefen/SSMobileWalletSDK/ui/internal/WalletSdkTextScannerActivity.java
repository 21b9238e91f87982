/*
 * Runs a camera screen that captures an identity document (the front or back of an NRIC, or a
 * passport), checks the recognised text blocks against the expected identification number and full
 * name, and reports the outcome through the eKYC callback. onCreate asks for camera permission,
 * reads the intent extras, picks the NRIC or passport layout, binds views, applies the design and
 * registers the activity with the SDK managers. onResume starts the camera. The capture button
 * goes through configureScanPattern to the scanner view, which answers through the
 * TextScannerDelegate methods. captureImageCompleted either stores a profile model in
 * WalletSdkManager and goes on (a second scanner launch after an NRIC front, or onEkycSuccess), or
 * calls reportFailure and stays open for another try. An NRIC back scan adds its image to the
 * model that the front scan left in WalletSdkManager, so the front scan must complete first.
 */
package my.com.elnefen.SSMobileWalletSDK.ui.internal;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.text.TextBlock;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.common.UserDataHandler;
import my.com.elnefen.SSMobileWalletCore.common.config.CoreRuntime;
import my.com.elnefen.SSMobileWalletCore.imaging.ImageProcessor;
import my.com.elnefen.SSMobileWalletSDK.service.control.EkycCallback;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.internal.manager.ImageAnalysisUtil;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SdkRuntime;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.animation.ViewAnimators;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.scanner.textScanner.SSTextScannerView;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.scanner.textScanner.TextScannerDelegate;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSTextScannerDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUpgradeProgressVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkConstant;

public class WalletSdkTextScannerActivity extends SSCustomUIAppBaseActivity implements TextScannerDelegate {
    /**
     * Prefix for the debug trace written during passport name matching.
     */
    private final String logTag = "WalletSdkTextScannerActivity - ";

    private SSTextScannerView   scannerView;
    private LinearLayout        titleLayout;
    private LinearLayout        footerLayout;
    private TextView            titleText;
    private TextView            instructionText;
    private TextView            errorText;
    private Button              captureButton;
    private ImageView           partnerImage;

    private SSDesignVO design;
    private EkycCallback ekycHandler;
    /**
     * True from the moment requestPermissions is called until its result arrives; onResume does
     * nothing while it is set.
     */
    private boolean permissionRequested = false;

    private boolean isNric = false;
    private boolean isFront = false;
    private String identificationNo;
    private SSMobileWalletCoreEnumType.IdentificationType identificationType;
    private String fullName;
    /**
     * Fraction in the range 0..1 that ImageAnalysisUtil.similarity results must reach; onCreate
     * replaces the 0.9 default with the stored OCR accuracy percentage divided by 100, so "85"
     * gives 0.85.
     */
    private double similarityThreshold = 0.9;

    /**
     * Set in onPause; onResume combines it with permissionDenied to choose between cancelling the
     * flow and restarting the camera.
     */
    private boolean paused = false;
    private boolean permissionDenied = false;

    private GradientDrawable backgroundDrawable;

    public WalletSdkTextScannerActivity() {
        super();
        // Default only; readIntentExtras overwrites it from the intent before the layout is
        // chosen.
        identificationType = SSMobileWalletCoreEnumType.IdentificationType.IdentificationTypeNRIC;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try{
            // Skips the check while a request is still pending, so a recreated activity does not
            // ask twice.
            if(!permissionRequested) {
                if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                    String[] permissions = new String[]{Manifest.permission.CAMERA};

                    permissionRequested = true;

                    // Request code 11 is the value onRequestPermissionsResult matches on.
                    requestPermissions(permissions, 11);
                } else {
                    permissionDenied = false;
                }
            }
        }catch (Exception e) {
            // Any exception from the permission check counts as a denial, which skips layout
            // inflation and view binding below.
            permissionDenied = true;
        }

        try{
            // The stored value is a percentage; an SSError from the handler leaves the 0.9 default
            // in place.
            similarityThreshold = Double.parseDouble(UserDataHandler.getInstance().getOcrAccuracy()) / 100.0;
        }catch(SSError e) {

        }

        // Must run before the layout choice because it sets identificationType, isFront,
        // identificationNo and fullName.
        readIntentExtras();

        // With the permission denied no layout is inflated and no view fields are assigned.
        if(!permissionDenied) {
            if (identificationType == SSMobileWalletCoreEnumType.IdentificationType.IdentificationTypeNRIC) {
                isNric = true;
            } else {
                isNric = false;
            }

            // Both layouts must contain every id that bindViews looks up.
            super.setContentViewWithAnimation( (isNric) ? R.layout.ss_activity_wallet_sdk_nric_scanner :
                    R.layout.ss_activity_wallet_sdk_passport_scanner, false);
            // bindViews must come first because applyDesign and setupListeners use the fields it
            // assigns.
            bindViews();
            applyDesign();
            setupListeners();

            WalletSdkManager.getInstance().setCurrentActivity(this);
            WalletSdkViewControlManager.getInstance().setTextScannerActivity(this);
        }
    }

    private void cleanup() {
        // Tells the caller the flow was cancelled, then asks the view-control manager to close
        // this screen; used by the cancel button, captureCancelled and a denied permission on
        // resume.
        ekycHandler.onCancelled();

        WalletSdkViewControlManager.getInstance().closeTextScannerActivity();
    }

    @Override
    public void btnCancelOnClicked(View v) {
        cleanup();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops the preview; paused lets the next onResume restart it or cancel the flow.
        scannerView.stopPreview();

        paused = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 11) {
            // Clearing the pending flag lets the onResume that follows the permission dialog run
            // its normal logic.
            permissionRequested = false;

            // An empty grantResults array, as from an interrupted request, is treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionDenied = false;
            } else {
                permissionDenied = true;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // While the permission dialog is still open nothing is started or cancelled.
        if (!permissionRequested) {
            // Only a denial after the activity has been paused cancels the flow. Otherwise the
            // camera source is started on every resume, and the preview onPause stopped restarts.
            if(paused && permissionDenied) {
                cleanup();

                paused = false;
            } else {
                // The camera source is started before the preview is started.
                scannerView.startCameraSource();
                scannerView.startPreview();
            }
        }
    }

    private void readIntentExtras() {
        // Design and callback come from the WalletSdkManager singleton, so both must be set there
        // before this activity is launched.
        design = WalletSdkManager.getInstance().getDesign();
        ekycHandler = WalletSdkManager.getInstance().getEkycCallback();

        if(getIntent() != null) {
            // A missing extra means the front side is scanned.
            isFront = getIntent().getBooleanExtra("High_Limit_Text_Scanner_Is_Front",
                    true);
            identificationNo = getIntent().getStringExtra("High_Limit_User_Profile_Identification_No");
            // The type is resolved from its numeric id through fromId, with 0 passed when the
            // extra is absent.
            identificationType = SSMobileWalletCoreEnumType.IdentificationType.fromId(getIntent().getIntExtra(
                    "High_Limit_User_Profile_Identification_type_id",
                    0));
            fullName = getIntent().getStringExtra("High_Limit_User_Profile_Full_Name");
        }
    }

    private void bindViews() {
        titleLayout = findViewById(R.id.layout_title);
        footerLayout = findViewById(R.id.layout_camera_footer);
        titleText = findViewById(R.id.lbl_textscanner_title);
        instructionText = findViewById(R.id.lbl_textscanner_instruction);
        errorText = findViewById(R.id.lbl_textscanner_error);
        captureButton = findViewById(R.id.btn_capture);
        partnerImage = findViewById(R.id.img_partner);
        scannerView = findViewById(R.id.text_scanner);
        // Registers this activity to receive the scanner view's capture callbacks.
        scannerView.setDelegate(this);
    }

    private void setupListeners() {
        captureButton.setOnClickListener(v -> onCaptureClicked(v));

        // When isFront is false the layout's instruction is replaced by the NRIC back-side string;
        // otherwise the layout text stays.
        if(!isFront) {
            instructionText.setText(getString(R.string.SSMOBILEWALLETSDK_TEXT_SCANNER_NRIC_BACK));
        }
    }

    private void applyDesign() {
        if(this.design != null) {
            if(this.design.getToolbar() != null) {
                setToolbarDesign(this.design.getToolbar());
            }

            if(this.design.getGradientDrawable() != null) {
                // Creates a new Drawable from the design's constant state rather than using the
                // design's instance, and sets that one instance as the background of both title
                // and footer.
                backgroundDrawable = (GradientDrawable)this.design.getGradientDrawable().
                        getConstantState().newDrawable();

                titleLayout.setBackground(backgroundDrawable);
                footerLayout.setBackground(backgroundDrawable);
            }

            if(this.design.getTextScanner() != null) {
                SSTextScannerDesignVO textScannerDesignVO = this.design.getTextScanner();

                if(textScannerDesignVO.getTitleFont() != null) {
                    // A color or size of 0 means "not set" and keeps the layout's value.
                    if(textScannerDesignVO.getTitleFont().getColor() != 0) {
                        titleText.setTextColor(textScannerDesignVO.getTitleFont().getColor());
                    }

                    if(textScannerDesignVO.getTitleFont().getFontTypeFace() != null) {
                        titleText.setTypeface(textScannerDesignVO.getTitleFont().getFontTypeFace());
                    }

                    if(textScannerDesignVO.getTitleFont().getSize() != 0){
                        titleText.setTextSize(textScannerDesignVO.getTitleFont().getSize());
                    }

                    if(textScannerDesignVO.getTitleFont().getTextAlignmentType() != null) {
                        // Middle maps to centered text, right to end-aligned, and left or any
                        // other value to start-aligned.
                        switch (textScannerDesignVO.getTitleFont().getTextAlignmentType()){
                            case ComponentAlignmentTypeMiddle:
                                titleText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                break;
                            case ComponentAlignmentTypeLeft:
                                titleText.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                                break;
                            case ComponentAlignmentTypeRight:
                                titleText.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                                break;
                            default:
                                titleText.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                        }
                    }
                }

                if(textScannerDesignVO.getInstructionFont() != null) {
                    if(textScannerDesignVO.getInstructionFont().getColor() != 0) {
                        instructionText.setTextColor(textScannerDesignVO.getInstructionFont().getColor());
                    }

                    if(textScannerDesignVO.getInstructionFont().getFontTypeFace() != null) {
                        instructionText.setTypeface(textScannerDesignVO.getInstructionFont().getFontTypeFace());
                    }

                    if(textScannerDesignVO.getInstructionFont().getSize() != 0){
                        instructionText.setTextSize(textScannerDesignVO.getInstructionFont().getSize());
                    }
                }

                if(textScannerDesignVO.getCaptureButton() != null) {
                    if(textScannerDesignVO.getCaptureButton().getTextColorStateList() != null) {
                        captureButton.setTextColor(
                                textScannerDesignVO.getCaptureButton().getTextColorStateList());
                    }

                    if(textScannerDesignVO.getCaptureButton().getBackgroundDrawable() != null) {
                        captureButton.setBackground(textScannerDesignVO.getCaptureButton().getBackgroundDrawable());
                    }

                    if(textScannerDesignVO.getCaptureButton().getTextTypeface() != null) {
                        captureButton.setTypeface(textScannerDesignVO.getCaptureButton().getTextTypeface());
                    }

                    if(textScannerDesignVO.getCaptureButton().getTextSize() != 0){
                        captureButton.setTextSize(textScannerDesignVO.getCaptureButton().getTextSize());
                    }
                }

                if(textScannerDesignVO.getImagePartner() != null &&
                        textScannerDesignVO.getImagePartner().getDrawable() != null) {
                    partnerImage.setVisibility(View.VISIBLE);
                    // Adds 10 pixels of right padding next to the partner logo.
                    partnerImage.setPadding(0, 0, 10 ,0);
                    partnerImage.setImageDrawable(textScannerDesignVO.getImagePartner().getDrawable());
                }

            }
        }
    }

    private void onCaptureClicked(View v) {
        // Only starts the capture; the result arrives later through captureImageCompleted,
        // captureFailed or captureCancelled.
        configureScanPattern();
    }

    @Override
    public void captureFailed() {
        // Dismisses the loading indicator that configureScanPattern showed.
        LoadingIndicator.dismiss();
    }

    @Override
    public void captureCancelled() {
        cleanup();
    }

    @Override
    public void captureTextCompleted(SparseArray<TextBlock> block) {
        // A text-only result is just logged; validation happens in captureImageCompleted.
        SdkRuntime.getLogger().info("captureTextCompleted :: " + block);
    }

    @Override
    public void captureImageCompleted(Bitmap image, SparseArray<TextBlock> block) {
        SSUserProfileVO userProfileVO;
        SSUpdateProfileModelVO updateProfileModelVO;
        Bitmap processedImage = null;

        // The indicator is dismissed before validation, so it is gone whichever outcome follows.
        LoadingIndicator.dismiss();

        // Image cropped to the scanner view's area; it is the image encoded on the NRIC success
        // paths and on every failure path.
        processedImage = ImageProcessor.cropToView(image, scannerView);

        // When OCR validation is disabled, the branch below accepts the capture without checking
        // text or faces.
        if (!CoreRuntime.getSettings().isOcrValidationDisabled()) {
            // Faces are detected on the full uncropped image; the NRIC front and passport checks
            // use this result.
            SparseArray<Face> faces = ImageAnalysisUtil.detectFaces(this, image);

            if(isNric) {
                // A capture with no recognised text fails with a score of 0.
                if(block == null || block.size() == 0) {
                    reportFailure(processedImage, 0.0f);

                    return;
                }

                if(isFront) {
                    String partialIc = "";

                    boolean isValidName = false;
                    boolean isValidIc = false;

                    // Each block is tested first as the IC number, then as part of the name.
                    for(int i = 0; i < block.size(); i++) {
                        TextBlock textBlock = block.valueAt(i);
                        // Name matching uses this uppercased copy with newlines turned into
                        // spaces, so a name split over two lines becomes one phrase.
                        String value = textBlock.getValue().toUpperCase().replace("\n", " ");

                        // The whole raw block must look like 900101-14-5678; its digits-only form
                        // 900101145678 must then contain identificationNo, so the expected number
                        // only matches when written without dashes.
                        Pattern pattern = Pattern.compile("^\\d{6}\\-\\d{2}\\-\\d{4}$");
                        Matcher matcher = pattern.matcher(textBlock.getValue());

                        if (matcher.find() && textBlock.getValue().replaceAll("[^\\d]", "").contains(identificationNo)) {
                            //Valid NRIC.
                            isValidIc = true;

                            // Skips the name checks so the IC block is never counted as part of
                            // the name.
                            continue;
                        }

                        // Blocks that are substrings of the full name are joined into partialIc,
                        // e.g. "AHMAD" then "BIN ALI" gives "AHMAD BIN ALI ", and the joined text
                        // is what gets compared.
                        if (fullName.toUpperCase().contains(value)) {
                            partialIc = partialIc + value + " ";

                            //Valid Name.
                            if (ImageAnalysisUtil.similarity(partialIc.toUpperCase(),
                                    fullName.toUpperCase()) >= similarityThreshold) {
                                isValidName = true;
                            }

                        } else {
                            // A block that is not an exact substring is compared whole against the
                            // name, which can still pass when OCR misreads a few letters.
                            double ratio = ImageAnalysisUtil.similarity(value, fullName.toUpperCase());

                            if (ratio >= similarityThreshold) {
                                //Valid Name.
                                isValidName = true;
                            }
                        }

                    }

                    // NRIC front success needs a matched IC, a matched name and at least one face.
                    if (isValidIc && isValidName && faces != null && faces.size() > 0) {
                        userProfileVO = new SSUserProfileVO();
                        userProfileVO.setIdentificationType(
                                SSMobileWalletCoreEnumType.IdentificationType.IdentificationTypeNRIC);
                        userProfileVO.setIdentificationNo(identificationNo);
                        userProfileVO.setFullName(fullName);

                        userProfileVO.setIdentificationImage(UIUtil.convertBitmapToBase64String(processedImage));

                        updateProfileModelVO = new SSUpdateProfileModelVO();
                        updateProfileModelVO.setUserProfile(userProfileVO);

                        WalletSdkManager.getInstance().setUpdateProfileModel(updateProfileModelVO);
                        // The model stored just above is the one the NRIC back pass later reads
                        // and adds its image to.
                        startVerification();
                    } else {
                        // The failure score is based on the name fragments gathered so far; with
                        // none it compares an empty string.
                        double ratio = ImageAnalysisUtil.similarity(partialIc.toUpperCase(),
                                fullName.toUpperCase());

                        reportFailure(processedImage, ratio);

                        return;
                    }
                } else {
                    // The back side is checked only for the IC number, not for the name.
                    boolean isValidIc = false;

                    // Faces are detected again on the same image; the back side passes only when
                    // none is found.
                    SparseArray<Face> backFaces = ImageAnalysisUtil.detectFaces(this, image);

                    // Stops at the first block whose digits contain the expected number.
                    for(int i = 0; i < block.size(); i++) {
                        if(block.valueAt(i).getValue().replaceAll("[^\\d]", "").contains(
                                identificationNo)) {
                            isValidIc = true;
                            break;
                        }
                    }

                    // On success the back image is added as the alternate image to the model left
                    // by the front pass, and that model is reported.
                    if(isValidIc && backFaces.size() == 0) {
                        WalletSdkManager.getInstance().getUpdateProfileModel().getUserProfile().setIdentificationType(
                                SSMobileWalletCoreEnumType.IdentificationType.IdentificationTypeNRIC);
                        WalletSdkManager.getInstance().getUpdateProfileModel().getUserProfile().setIdentificationImageAlt(
                                UIUtil.convertBitmapToBase64String(processedImage));

                        ekycHandler.onEkycSuccess(WalletSdkManager.getInstance().getUpdateProfileModel());
                    } else {
                        // For an NRIC back, reportFailure neither counts a retry nor calls the
                        // failure callback; only the error animation runs.
                        reportFailure(processedImage, 0.0f);

                        return;
                    }
                }
            } else {
                if (block == null || block.size() == 0) {
                    reportFailure(processedImage, 0.0f);

                    return;
                }

                boolean isValidName = false;
                boolean isValidIc = false;
                String partialName = "";

                // A passport capture needs at least one face before its text is examined.
                if(faces == null || faces.size() == 0) {
                    reportFailure(processedImage, 0.0f);

                    return;
                }

                for (int i = 0; i < block.size(); i++) {
                    TextBlock textBlock = block.valueAt(i);

                    // Matches the passport number with spaces removed, either equal ignoring case
                    // or as a case-sensitive suffix, so "PASSPORT NO A12345678" becomes
                    // "PASSPORTNOA12345678", which ends with "A12345678".
                    if (textBlock.getValue().replace(" ", "").equalsIgnoreCase(identificationNo) ||
                            textBlock.getValue().replace(" ", "").endsWith(identificationNo)) {
                        isValidIc = true;
                    } else if (fullName.toUpperCase().contains(textBlock.getValue().toUpperCase())) {
                        // Fragments are joined without a separator; a space is added only when the
                        // joined text does not yet meet the threshold.
                        partialName = partialName + textBlock.getValue();

                        if (ImageAnalysisUtil.similarity(partialName.toUpperCase(),
                                fullName.toUpperCase()) >= similarityThreshold) {
                            //Valid Name.
                            isValidName = true;
                        } else {
                            partialName = partialName + " ";
                        }
                    } else if (!isValidName) {
                        String[] tmpNames = textBlock.getValue().toUpperCase().split("\\s+");

                        for (int j = 0; j < tmpNames.length; j++) {
                            if (fullName.toUpperCase().contains(tmpNames[j])) {
                                if (!partialName.contains(tmpNames[j])) {
                                    partialName = partialName + tmpNames[j] + " ";
                                }

                                // The word-match trace is written only when a logger exists and
                                // reports info as enabled.
                                if (SdkRuntime.getLogger() != null &&
                                        SdkRuntime.getLogger().isInfoEnabled()) {
                                    SdkRuntime.getLogger().debug(
                                            logTag + "captureImageCompleted() - Row " + j + " :: " + tmpNames[j]);
                                    SdkRuntime.getLogger().debug(
                                            logTag + "captureImageCompleted() - FullName :: " + partialName + "\n");
                                }
                            }
                        }

                        if (ImageAnalysisUtil.similarity(partialName.toUpperCase(),
                                fullName.toUpperCase()) >= similarityThreshold) {
                            //Valid Name.
                            isValidName = true;
                        }
                    }
                }

                // Passport success needs IC and name; the face check already passed above.
                if (isValidIc && isValidName ) {
                    userProfileVO = new SSUserProfileVO();
                    userProfileVO.setIdentificationType(SSMobileWalletCoreEnumType.IdentificationType.IdentificationTypePassport);
                    userProfileVO.setIdentificationNo(identificationNo);
                    userProfileVO.setFullName(fullName);

                    // Crops the original image again with the same view, as for processedImage.
                    Bitmap bitmap = ImageProcessor.cropToView(image, scannerView);
                    userProfileVO.setIdentificationImage(UIUtil.convertBitmapToBase64String(bitmap));

                    updateProfileModelVO = new SSUpdateProfileModelVO();
                    updateProfileModelVO.setUserProfile(userProfileVO);

                    WalletSdkManager.getInstance().setUpdateProfileModel(updateProfileModelVO);

                    // A passport is reported as a success directly, without a second scan.
                    ekycHandler.onEkycSuccess(updateProfileModelVO);
                } else {
                    double ratio = ImageAnalysisUtil.similarity(partialName.toUpperCase(),
                            fullName.toUpperCase());

                    reportFailure(processedImage, ratio);

                    return;
                }
            }
        } else {
            // With validation disabled the outcomes match the validated success paths, without any
            // checks.
            if(isNric) {
                if(isFront) {
                    userProfileVO = new SSUserProfileVO();
                    userProfileVO.setIdentificationType(
                            SSMobileWalletCoreEnumType.IdentificationType.IdentificationTypeNRIC);
                    userProfileVO.setIdentificationNo(identificationNo);
                    userProfileVO.setFullName(fullName);

                    userProfileVO.setIdentificationImage(UIUtil.convertBitmapToBase64String(processedImage));

                    updateProfileModelVO = new SSUpdateProfileModelVO();
                    updateProfileModelVO.setUserProfile(userProfileVO);

                    WalletSdkManager.getInstance().setUpdateProfileModel(updateProfileModelVO);
                    startVerification();
                } else {
                    WalletSdkManager.getInstance().getUpdateProfileModel().getUserProfile().setIdentificationType(
                            SSMobileWalletCoreEnumType.IdentificationType.IdentificationTypeNRIC);
                    WalletSdkManager.getInstance().getUpdateProfileModel().getUserProfile().setIdentificationImageAlt(
                            UIUtil.convertBitmapToBase64String(processedImage));

                    ekycHandler.onEkycSuccess(WalletSdkManager.getInstance().getUpdateProfileModel());
                }
            } else {
                userProfileVO = new SSUserProfileVO();
                userProfileVO.setIdentificationType(SSMobileWalletCoreEnumType.IdentificationType.IdentificationTypePassport);
                userProfileVO.setIdentificationNo(identificationNo);
                userProfileVO.setFullName(fullName);

                Bitmap bitmap = ImageProcessor.cropToView(image, scannerView);
                userProfileVO.setIdentificationImage(UIUtil.convertBitmapToBase64String(bitmap));

                updateProfileModelVO = new SSUpdateProfileModelVO();
                updateProfileModelVO.setUserProfile(userProfileVO);

                WalletSdkManager.getInstance().setUpdateProfileModel(updateProfileModelVO);

                ekycHandler.onEkycSuccess(updateProfileModelVO);
            }
        }

        // Reached only by the success paths; each failure path returns early and leaves the
        // scanner open for another capture.
        finish();
    }

    private void reportFailure(Bitmap bitmap, double ocrScore) {
        // Builds a new model for the failure callback instead of changing the one stored in
        // WalletSdkManager.
        SSUpdateProfileModelVO updateProfileModelVO = new SSUpdateProfileModelVO();
        SSUpgradeProgressVO upgradeProgressVO = new SSUpgradeProgressVO();
        SSUserProfileVO userProfileVO = new SSUserProfileVO();

        try{
            // When the limit is reached, onError is sent with the blocked title and message, and
            // the failure handling below still runs.
            if (UserDataHandler.getInstance().isEkycLimitReached()) {
                SSError error =
                        new SSError(
                                "SSMobileWalletSdkErrorDomain",
                                SSErrorType.SSErrorTypeApplication,
                                SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_EKYC_BLOCKED,
                                WalletSdkManager.getInstance().getContext().getResources().getString(
                                        R.string.SSMOBILEWALLETSDK_TEXT_SCANNER_BLOCKED_TITLE),
                                WalletSdkManager.getInstance().getContext().getResources().getString(
                                        R.string.SSMOBILEWALLETSDK_TEXT_SCANNER_BLOCKED_MSG),
                                null, null);

                ekycHandler.onError(error);

            }

            // The image is set before the branches, but for an NRIC back the profile is never sent
            // anywhere.
            userProfileVO.setIdentificationImage(UIUtil.convertBitmapToBase64String(bitmap));

            if(isNric) {
                // NRIC back failures skip the counter, the timestamp and the callback.
                if(isFront) {
                    // The persisted retry count goes up by one per failure, e.g. 2 becomes 3, and
                    // that value is passed as the fail counter.
                    int failCount = UserDataHandler.getInstance().getEkycRetryCount() + 1;
                    UserDataHandler.getInstance().setEkycRetryCount(failCount);
                    upgradeProgressVO.setFailCounter(failCount);
                    updateProfileModelVO.setUpgradeProgress(upgradeProgressVO);

                    // Stores the failure time as epoch milliseconds in string form.
                    UserDataHandler.getInstance().setLastEkycDate(String.valueOf(System.currentTimeMillis()));

                    userProfileVO.setIdentificationType(SSMobileWalletCoreEnumType.IdentificationType.IdentificationTypeNRIC);
                    // Number and name come from the model stored in WalletSdkManager, not from
                    // this activity's intent fields.
                    userProfileVO.setIdentificationNo(WalletSdkManager.getInstance().getUpdateProfileModel().getUserProfile().getIdentificationNo());
                    userProfileVO.setFullName(WalletSdkManager.getInstance().getUpdateProfileModel().getUserProfile().getFullName());

                    updateProfileModelVO.setUserProfile(userProfileVO);
                    // Turns the 0..1 score into a truncated percentage, e.g. 0.734 becomes 73.
                    updateProfileModelVO.setOcrValue((int)(ocrScore*100));

                    ekycHandler.onEkycFailure(updateProfileModelVO, this);
                }
            } else {
                int failCount = UserDataHandler.getInstance().getEkycRetryCount() + 1;
                UserDataHandler.getInstance().setEkycRetryCount(failCount);
                upgradeProgressVO.setFailCounter(failCount);
                updateProfileModelVO.setUpgradeProgress(upgradeProgressVO);

                UserDataHandler.getInstance().setLastEkycDate(String.valueOf(System.currentTimeMillis()));

                userProfileVO.setIdentificationType(SSMobileWalletCoreEnumType.IdentificationType.IdentificationTypePassport);
                userProfileVO.setIdentificationNo(WalletSdkManager.getInstance().getUpdateProfileModel().getUserProfile().getIdentificationNo());
                userProfileVO.setFullName(WalletSdkManager.getInstance().getUpdateProfileModel().getUserProfile().getFullName());

                updateProfileModelVO.setUserProfile(userProfileVO);
                updateProfileModelVO.setOcrValue((int)(ocrScore*100));

                ekycHandler.onEkycFailure(updateProfileModelVO, this);
            }
        } catch(SSError e) {

        }

        // Four 500 ms fades on the instruction and error texts play one after another, the third
        // waiting an extra 1000 ms, about 3 seconds in all; posted to the UI thread because it
        // changes views.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator animation1 = ViewAnimators.fade(instructionText, 500,
                        new LinearInterpolator(), false);

                ObjectAnimator animation2 = ViewAnimators.fade(errorText, 500,
                        new LinearInterpolator(), true);

                ObjectAnimator animation3 = ViewAnimators.fade(errorText, 500,
                        new LinearInterpolator(), false);
                animation3.setStartDelay(1000L);

                ObjectAnimator animation4 = ViewAnimators.fade(instructionText, 500,
                        new LinearInterpolator(), true);

                AnimatorSet set = new AnimatorSet();
                set.playSequentially(animation1, animation2, animation3, animation4);
                set.start();
            }
        });
    }

    private void configureScanPattern() {
        // The indicator is dismissed in captureFailed or captureImageCompleted.
        LoadingIndicator.show(this, R.style.SSFadeInOutAnim);

        String pattern;

        if(isNric) {
            if(isFront) {
                // The front format has the form 900101-14-5678; the back format adds two more
                // two-digit groups, and a passport is one capital letter followed by eight digits,
                // e.g. A12345678.
                pattern = "^\\d{6}\\-\\d{2}\\-\\d{4}$";
            } else {
                pattern = "^\\d{6}\\-\\d{2}\\-\\d{4}\\-\\d{2}\\-\\d{2}$";
            }
        } else {
            //Passport Format.
            pattern = "^[A-Z][0-9]{8}$";
        }

        scannerView.takePicture(pattern);
    }
    private void startVerification() {
        // Passes the type's numeric id along with the number, name and the same callback.
        WalletSdkViewControlManager.getInstance().startTextScanner(false,
                identificationNo,
                fullName,
                identificationType.getId(),
                ekycHandler);
    }
}
