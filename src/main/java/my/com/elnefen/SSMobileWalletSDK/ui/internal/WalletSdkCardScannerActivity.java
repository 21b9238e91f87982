/*
 * Runs a card-scanning camera screen and reports the outcome through the CardScanCallback held by
 * WalletSdkManager. onCreate decides whether the camera can be used, requesting permission if
 * needed, and only then inflates the layout, wires the CardScannerView and applies the optional
 * design. onResume either restarts the preview or, when the camera is unavailable or the preview
 * fails, falls through to manual entry. Each exit (detected card, back, cancel, manual entry,
 * scanner error) first closes the screen through WalletSdkViewControlManager and then calls the
 * callback with either the card or a flag saying whether manual entry was chosen.
 */
package my.com.elnefen.SSMobileWalletSDK.ui.internal;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.card.payment.CardScanner;
import io.card.payment.CardScannerView;
import io.card.payment.CreditCard;

import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletCore.common.config.CoreRuntime;
import my.com.elnefen.SSMobileWalletSDK.service.control.CardScanCallback;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SdkRuntime;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.dialog.AlertDialogCallback;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.dialog.AlertDialogManager;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.dialog.AlertDialogType;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSCardScannerDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSDesignVO;

public class WalletSdkCardScannerActivity extends SSCustomUIAppBaseActivity implements CardScannerView.CardScannerViewDelegate {

    private final static String logTag = "SdkCardScannerActivity";

    /**
     * True between requesting the camera permission and receiving its result; onResume returns
     * early while it is set, so the preview is not started before the user answers.
     */
    private boolean permissionPending;
    /**
     * When true, onResume skips the scanner and goes to manual entry; set for a missing intent,
     * the "Intent_No_Camera" extra, an unsupported processor, an exception during the permission
     * check, or a denied permission.
     */
    private boolean cameraUnavailable = false;
    /**
     * Passed to restartPreview and decides whether the overlay guide color is applied on resume;
     * set back to true when the permission is granted.
     */
    private boolean showOverlay = true;

    /**
     * Request code matched in onRequestPermissionsResult; results with any other code are ignored
     * there.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 11;

    private ImageView partnerImage;
    private ImageView creditLogoImage;
    private LinearLayout layoutTitle;
    private LinearLayout layoutInstructions;
    private LinearLayout layoutFooter;
    private TextView titleLabel;
    private TextView subtitleLabel;
    private TextView instructionLabel;
    private Button manualButton;

    private CardScannerView cardScannerView;

    private SSDesignVO designVo;
    private CardScanCallback scanCallback;
    /**
     * Elapsed-realtime timestamp of the last accepted manual-entry click, read by the click guard
     * built in initViews.
     */
    private long lastClickTime = 0;
    /**
     * Set on every onPause; onResume reads it only on the branch where the preview restarted
     * without an overlay, where it ends the scan with forManual false and clears the flag.
     */
    private boolean pausedFromScanner = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Intent extraData = getIntent();

        // The callback is loaded and the screen registered on every path so the manual-entry
        // fallback can close it and report. The view and design are set up only on the branch
        // where the camera may be used. onDestroy and onPause check cardScannerView for null
        // because of this.
        this.scanCallback = WalletSdkManager.getInstance().getCardScanCallback();
        WalletSdkViewControlManager.getInstance().setCardScannerActivity(this);
        // Without an intent no extras can be read, so the camera path is skipped; cardScannerView
        // then stays null, which onResume tolerates because cameraUnavailable is tested before the
        // view is touched.
        if (extraData == null) {
            cameraUnavailable = true;
        } else {
            boolean noCamera = extraData.getBooleanExtra("Intent_No_Camera", false);
            if (noCamera == true || !CardScanner.processorSupported()) {
                cameraUnavailable = true;
            } else {
                try {
                    if (!permissionPending) {
                        // While the request is outstanding, cameraUnavailable stays false, so the
                        // layout below is still inflated and the preview starts in the onResume
                        // that follows the user's answer.
                        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                            final String[] permissions = {Manifest.permission.CAMERA};
                            permissionPending = true;
                            requestPermissions(permissions, REQUEST_CAMERA_PERMISSION);
                        } else {
                            cameraUnavailable = false;
                        }
                    }
                } catch (Exception e) {
                    // Any exception from the permission check or request is treated as having no
                    // camera.
                    cameraUnavailable = true;
                }
            }


            // applyDesign reads the views found by initViews and the designVo set by
            // loadDesignAndCallback, so these calls must run in this order.
            if (!cameraUnavailable) {
                super.setContentViewWithAnimation(R.layout.ss_activity_wallet_sdk_card_scanner, false);
                initViews();
                loadDesignAndCallback();
                applyDesign();
                WalletSdkManager.getInstance().setCurrentActivity(this);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (cardScannerView != null) {
            // destroy before exit!
            cardScannerView.destroyScanner();
            cardScannerView = null;
        }
    }

    private void initViews() {

        layoutTitle = findViewById(R.id.layout_title);
        titleLabel = findViewById(R.id.lbl_cardscanner_title);
        subtitleLabel = findViewById(R.id.lbl_cardscanner_subtitle);
        instructionLabel = findViewById(R.id.lbl_cardscanner_instruction);
        layoutFooter = findViewById(R.id.layout_camera_footer);

        partnerImage = findViewById(R.id.img_partner);
        creditLogoImage = findViewById(R.id.img_credit_fasspay);

        cardScannerView = findViewById(R.id.card_scanner);
        // Registers this activity to receive cardScannerViewCardDetected and
        // cardScannerViewOnError.
        cardScannerView.setDelegate(this);

        // shift card scanner up by 9% of screen height
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // On a display 2000 pixels tall the view moves up by 180 pixels; the negative translation
        // is what moves it toward the top.
        cardScannerView.setTranslationY(-(int) (metrics.heightPixels * 0.09));

        double dHeight = metrics.heightPixels;
        LinearLayout.LayoutParams params;

        layoutInstructions = findViewById(R.id.layout_instructions);
        // Set bottom margin of instruction layout to 17% of screen height
        params = (LinearLayout.LayoutParams) layoutInstructions.getLayoutParams();
        // On a 2000-pixel display the bottom margin becomes 340 pixels; the right margin is a
        // fixed 10 pixels and the left and top margins are zero.
        params.setMargins(0, 0, 10, (int) (dHeight * .17));
        layoutInstructions.setLayoutParams(params);

        final long MIN_CLICK_DELAY = 1000;
        View.OnClickListener btnClickGuard = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks less than MIN_CLICK_DELAY ms after the last accepted one are dropped;
                // after a click accepted at 5000 ms, one at 5600 ms is ignored and one at 6100 ms
                // goes through.
                if (SystemClock.elapsedRealtime() - lastClickTime < MIN_CLICK_DELAY) {
                    return;
                } else {
                    btnManualEntryOnClicked(null);
                }
                // Recorded only after a click that passed the guard, so rapid repeated taps do not
                // extend the blocked window.
                lastClickTime = SystemClock.elapsedRealtime();
            }
        };

        manualButton = findViewById(R.id.btn_cardscanner_manual);
        manualButton.setOnClickListener(btnClickGuard);

        // Hidden only when the core settings turn the credit logo off; otherwise it keeps its
        // layout visibility.
        if (!CoreRuntime.getSettings().isCreditLogoEnabled()) {
            creditLogoImage.setVisibility(View.GONE);
        }
    }

    private void loadDesignAndCallback() {
        this.designVo = WalletSdkManager.getInstance().getDesignVO();
        // scanCallback was already read at the start of onCreate; this second read overwrites it
        // with WalletSdkManager's current value.
        this.scanCallback = WalletSdkManager.getInstance().getCardScanCallback();
    }

    private void applyDesign() {

        // Each design value is applied only when present: null objects and zero colors or sizes
        // leave the layout's own styling, so a partial design changes only the fields it sets.
        if (this.designVo != null) {

            if (this.designVo.getToolbar() != null) {
                setToolbarDesign(this.designVo.getToolbar());
            }

            if (this.designVo.getGradientDrawable() != null) {
                // The same gradient drawable object is set as the background of both the title and
                // footer layouts.
                layoutTitle.setBackground(this.designVo.getGradientDrawable());
                layoutFooter.setBackground(this.designVo.getGradientDrawable());
            }

            if (this.designVo.getCardScanner() != null) {
                SSCardScannerDesignVO cardScannerDesignVO = this.designVo.getCardScanner();

                if (cardScannerDesignVO.getTitleFont() != null) {
                    if (cardScannerDesignVO.getTitleFont().getColor() != 0) {
                        titleLabel.setTextColor(cardScannerDesignVO.getTitleFont().getColor());
                    }

                    if (cardScannerDesignVO.getTitleFont().getFontTypeFace() != null) {
                        titleLabel.setTypeface(cardScannerDesignVO.getTitleFont().getFontTypeFace());
                    }

                    if (cardScannerDesignVO.getTitleFont().getSize() != 0) {
                        // Sizes are applied in scaled pixels (SP), so they follow the user's
                        // font-size setting.
                        titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, cardScannerDesignVO.getTitleFont().getSize());
                    }
                }

                if (cardScannerDesignVO.getSubtitleFont() != null) {
                    if (cardScannerDesignVO.getSubtitleFont().getColor() != 0) {
                        subtitleLabel.setTextColor(cardScannerDesignVO.getSubtitleFont().getColor());
                    }

                    if (cardScannerDesignVO.getSubtitleFont().getFontTypeFace() != null) {
                        subtitleLabel.setTypeface(cardScannerDesignVO.getSubtitleFont().getFontTypeFace());
                    }

                    if (cardScannerDesignVO.getSubtitleFont().getSize() != 0) {
                        subtitleLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, cardScannerDesignVO.getSubtitleFont().getSize());
                    }
                }

                if (cardScannerDesignVO.getInstructionFont() != null) {
                    if (cardScannerDesignVO.getInstructionFont().getColor() != 0) {
                        instructionLabel.setTextColor(cardScannerDesignVO.getInstructionFont().getColor());
                    }

                    if (cardScannerDesignVO.getInstructionFont().getFontTypeFace() != null) {
                        instructionLabel.setTypeface(cardScannerDesignVO.getInstructionFont().getFontTypeFace());
                    }

                    if (cardScannerDesignVO.getInstructionFont().getSize() != 0) {
                        instructionLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, cardScannerDesignVO.getInstructionFont().getSize());
                    }
                }

                if (cardScannerDesignVO.getEnterManualButton() != null) {
                    if (cardScannerDesignVO.getEnterManualButton().getTextColorStateList() != null) {
                        manualButton.setTextColor(cardScannerDesignVO.getEnterManualButton().getTextColorStateList());
                    }

                    if (cardScannerDesignVO.getEnterManualButton().getTextTypeface() != null) {
                        manualButton.setTypeface(cardScannerDesignVO.getEnterManualButton().getTextTypeface());
                    }

                    if (cardScannerDesignVO.getEnterManualButton().getTextSize() != 0) {
                        manualButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, cardScannerDesignVO.getEnterManualButton().getTextSize());
                    }
                }

                if (cardScannerDesignVO.getPartnerImage() != null) {
                    if (cardScannerDesignVO.getPartnerImage().getDrawable() != null) {
                        // The partner image is shown, with 10 pixels of right padding, only when
                        // the design supplies a drawable.
                        partnerImage.setVisibility(View.VISIBLE);
                        partnerImage.setPadding(0, 0, 10, 0);
                        partnerImage.setImageDrawable(cardScannerDesignVO.getPartnerImage().getDrawable());
                    }
                }

            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // While the permission dialog is up nothing is started; the onResume that follows the
        // answer does the work.
        if (permissionPending) {
            return;
        }

        // Short-circuit order matters: when cameraUnavailable is true restartPreview is never
        // called, so a null cardScannerView is not touched; a false result from restartPreview
        // also leads to manual entry.
        if (!cameraUnavailable && cardScannerView.restartPreview(this, showOverlay)) {
            cardScannerView.setFlashOn(false);

            if (showOverlay) {
                // The design's overlay guide color is used only when it is set and non-zero;
                // otherwise a fixed default color is applied.
                if (designVo != null && designVo.getCardScanner() != null && designVo.getCardScanner().getOverlayGuideColor() != 0) {
                    cardScannerView.setOverlayColor(designVo.getCardScanner().getOverlayGuideColor());
                } else {
                    cardScannerView.setOverlayColor(Color.parseColor("#3CC8D3"));
                }
            } else if (pausedFromScanner) {
                finishScan(false);
                pausedFromScanner = false;
            }
        } else {
            // Covers both a camera marked unavailable and a preview that failed to restart: the
            // screen closes and the callback gets onScanExited(true).
            btnManualEntryOnClicked(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (cardScannerView != null) {
            cardScannerView.pauseScanner();
        }
        pausedFromScanner = true;
    }


    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                // Cleared before the result is checked so the next onResume no longer returns
                // early.
                permissionPending = false;
                // An empty grantResults array, as when the request is interrupted, is handled the
                // same as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    cameraUnavailable = false;
                    showOverlay = true;
                } else {
                    cameraUnavailable = true;
                }
        }
    }

    @Override
    public void onBackPressed() {
        // Back press ends the scan as a cancellation (forManual false), not as a request for
        // manual entry.
        finishScan(false);
    }

    @Override
    public void btnCancelOnClicked(View view) {
        finishScan(false);
    }

    public void btnManualEntryOnClicked(View view) {
        finishScan(true);
    }

    /**
     * The close request is made before the callback runs; forManual tells the caller whether the
     * user chose manual card entry or simply left.
     */
    private void finishScan(boolean forManual) {
        WalletSdkViewControlManager.getInstance().closeCardScannerActivity();
        scanCallback.onScanExited(forManual);
    }

    @Override
    public void cardScannerViewCardDetected(CreditCard scannedCard) {
        SdkRuntime.getLogger().debug(logTag, "cardScannerDelegateOnCardDetected");
        // Same close-then-notify order as finishScan, but the callback receives the scanned card
        // instead of an exit flag.
        WalletSdkViewControlManager.getInstance().closeCardScannerActivity();
        scanCallback.onCardScanned(scannedCard);
    }

    @Override
    public void cardScannerViewOnError(String error) {
        // Whichever button is pressed, the scan ends with forManual true, so a scanner error leads
        // to manual entry.
        AlertDialogCallback alertDialogListener = new AlertDialogCallback() {

            @Override
            public void onButtonClicked(int whichButton, int alertDialogButtonType) {
                finishScan(true);
            }
        };

        // Shown on WalletSdkManager's current activity, which onCreate sets to this screen on the
        // camera path; the scanner's error text becomes the message body.
        AlertDialogManager.showAlert(WalletSdkManager.getInstance().getCurrentActivity(), alertDialogListener,
                AlertDialogType.AlertDialogTypeSingleAction, 0,
                WalletSdkManager.getInstance().getCurrentActivity().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_GENERAL_ERROR_TITLE),
                error,
                WalletSdkManager.getInstance().getCurrentActivity().getResources().getString(R.string.SSMOBILEWALLETSDK_GENERAL_BTN_TITLE_OK),
                null);

    }
}
