/*
 * Runs a full-screen PIN step for cardholder verification in one of four modes (create, confirm,
 * verify, change) and reports the outcome through a WalletSdkListener taken from WalletSdkManager.
 * onCreate binds the views, loads the design, listener and starting mode, applies styling and sets
 * the labels for that mode. Each completed PIN goes to onPinEntered, which moves the mode forward
 * (Change to Create to Confirm) and keeps the first entry in pendingPin until the confirmation is
 * compared. Verify and Change check the PIN against the session's secure value, and every wrong
 * entry raises a persisted retry counter that can end the flow with a blocked dialog. The screen
 * is closed through WalletSdkViewControlManager, and the listener hears onCancel only when
 * dismissWithResult is passed true.
 */
package my.com.elnefen.SSMobileWalletSDK.ui.internal;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SSFingerprintHandler;
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.common.UserDataHandler;
import my.com.elnefen.SSMobileWalletCore.common.config.CoreRuntime;
import my.com.elnefen.SSMobileWalletCore.crypto.key.CoreKeyHandler;
import my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler;
import my.com.elnefen.SSMobileWalletSDK.bindcard.CdcvmModuleHelper;
import my.com.elnefen.SSMobileWalletSDK.service.control.WalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SdkRuntime;
import my.com.elnefen.SSMobileWalletSDK.common.internal.WalletSdkEnum;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.dialog.AlertDialogCallback;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.dialog.AlertDialogManager;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.dialog.AlertDialogType;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSCdcvmDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSLoginModelVO;
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkConstant;

/**
 * Builds on SSCustomUIAppBaseActivity, which supplies setContentViewWithAnimation and
 * setToolbarDesign and whose btnCancelOnClicked is overridden here.
 */
public class WalletSdkCdcvmActivity extends SSCustomUIAppBaseActivity
{
    // Layout
    private ConstraintLayout mainLayout;
    private LinearLayout bottomLayout;
    private ImageView iconImage;
    private TextView titleLabel;
    private TextView descriptionLabel;
    private TextView errorLabel;

    // PIN entry
    private PinEntryEditText pinEntry;
    private Button forgotPinButton;

    // Partner logo and credit image
    private ImageView partnerImage;
    /**
     * Credit image, hidden by updateForViewType when the runtime settings turn the credit logo
     * off.
     */
    private ImageView fasspayImage;

    // Design and state
    private SSDesignVO design;
    /**
     * Starts from the intent extra and is then changed by the flow itself, so it always holds the
     * step now on screen rather than the step the screen was opened with.
     */
    private WalletSdkEnum.CDCVMViewType viewType;
    private WalletSdkListener listener;
    /**
     * First PIN typed in Create mode, held until Confirm compares against it; set to null after a
     * mismatch, a business error or a completed flow.
     */
    private String pendingPin;
    /**
     * Set by onPause and read by onResume, so coming back to this screen after any pause cancels
     * the flow.
     */
    private boolean wasPaused = false;
    /**
     * Raised by a confirm mismatch or a server business error and consumed when the shake
     * animation ends, which sends the user back to Create.
     */
    private boolean retryPending;
    /**
     * When true at shake end, the "PINs do not match" text is shown; updateForViewType resets it
     * to true, and the business-error path sets it to false because its alert has already
     * explained the failure.
     */
    private boolean errorShown;

    /**
     * Must run after the content view is set, since every lookup reads the inflated layout; the
     * PIN listeners are attached here once pinEntry exists.
     */
    private void initViews()
    {
        mainLayout = findViewById(R.id.main_layout_cdcvm);
        titleLabel = findViewById(R.id.lbl_cdcvm_title);
        descriptionLabel = findViewById(R.id.lbl_cdcvm_description);
        errorLabel = findViewById(R.id.lbl_cdcvm_error);
        pinEntry = findViewById(R.id.cdcvm_pin_entry);
        forgotPinButton = findViewById(R.id.btn_cdcvm_forgotUserPin);
        partnerImage = findViewById(R.id.img_partner);
        fasspayImage = findViewById(R.id.img_credit_fasspay);
        partnerImage = findViewById(R.id.img_partner);
        iconImage = findViewById(R.id.icon_cdcvm);
        bottomLayout = findViewById(R.id.bottom_linear_layout);

        setupPinListeners();

        // Both start hidden; updateForViewType shows the forgot button only in Change mode, and
        // errors show the label later.
        errorLabel.setVisibility(View.GONE);
        forgotPinButton.setVisibility(View.GONE);
    }

    // Configure PIN entry behavior to directly respond to pin entry.
    private void setupPinListeners()
    {
        // Routes PIN completion, the Back key and the end of the shake animation back into this
        // activity.
        if(pinEntry != null) {
            pinEntry.setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {
                @Override
                public void onPinEntered(CharSequence sequence)
                {
                    // PinEntryEditText decides when a PIN counts as entered; onPinEntered still
                    // checks the field's length before acting.
                    WalletSdkCdcvmActivity.this.onPinEntered(sequence.toString());
                }
            });
            pinEntry.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    // Returning false leaves touch handling to the view itself.
                    return false;
                }
            });
            pinEntry.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event)
                {
                    // Back while the PIN field has focus is consumed and treated as a tap on the
                    // background, which hides the keyboard instead of leaving the screen; the
                    // action is not checked, so both the down and up events trigger the click.
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        mainLayout.performClick();
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            pinEntry.setOnPinShakeAnimListener(new PinEntryEditText.OnPinShakeAnimListener() {
                @Override
                public void onShakeAnimationStart()
                {

                }

                @Override
                public void onShakeAnimationRepeat()
                {

                }

                @Override
                public void onShakeAnimationEnd()
                {
                    // Going back to Create waits for the shake to finish so the user sees the
                    // rejection first; a wrong PIN in Verify or Change also shakes, but
                    // retryPending is false there, so nothing changes mode.
                    if (retryPending && viewType == WalletSdkEnum.CDCVMViewType.CDCVMViewTypeConfirm) {
                        retryPending = false;
                        viewType = WalletSdkEnum.CDCVMViewType.CDCVMViewTypeCreate;
                        pinEntry.clearPin();
                        if (errorShown) {
                            // Shown before the slide, and Create mode does not hide the label, so
                            // the message stays visible on the new Create step.
                            errorLabel.setText(getString(R.string.SSMOBILEWALLETSDK_CDCVM_INPUT_ERROR_UNMATCH));
                            errorLabel.setVisibility(View.VISIBLE);
                        }

                        // Set back to true for the next mismatch, then the step slides out to the
                        // right to show it is going backwards.
                        errorShown = true;
                        animateOutRightThenIn();
                    }

                }
            });
        }
    }

    /**
     * Resets the field, the forgot button and both flags, then sets the labels for the current
     * mode; it runs once in onCreate and again at the end of each slide-out, so text changes while
     * the views are off screen.
     */
    private void updateForViewType()
    {
        pinEntry.clearPin();
        forgotPinButton.setVisibility(View.GONE);
        retryPending = false;
        errorShown = true;

        switch (viewType) {
            case CDCVMViewTypeCreate:
                try {
                    // A stored PIN selects the "create new PIN" wording (for example after
                    // Change), no stored PIN selects the first-time setup wording; on SSError the
                    // labels keep their layout text.
                    if (UserDataHandler.getInstance().hasCdcvm()) {
                        titleLabel.setText(getString(R.string.SSMOBILEWALLETSDK_CDCVM_TITLE_CREATE));
                        descriptionLabel.setText(getString(R.string.SSMOBILEWALLETSDK_CDCVM_TITLE_CREATE_DESCRIPTION));
                    } else {
                        titleLabel.setText(getString(R.string.SSMOBILEWALLETSDK_CDCVM_TITLE_SETUP));
                        descriptionLabel.setText(getString(R.string.SSMOBILEWALLETSDK_CDCVM_TITLE_SETUP_DESCRIPTION));
                    }
                } catch (SSError e) {
                    e.printStackTrace();
                }
                break;
            case CDCVMViewTypeConfirm:
                titleLabel.setText(getString(R.string.SSMOBILEWALLETSDK_CDCVM_TITLE_CONFIRM));
                descriptionLabel.setText(getString(R.string.SSMOBILEWALLETSDK_CDCVM_TITLE_CONFIRM_DESCRIPTION));
                // Only Confirm hides the error label here, so an unmatch message from the previous
                // step stays visible in Create and Verify.
                errorLabel.setVisibility(View.GONE);
                break;
            case CDCVMViewTypeVerify:
                titleLabel.setText(getString(R.string.SSMOBILEWALLETSDK_CDCVM_TITLE_ENTER));
                descriptionLabel.setText(getString(R.string.SSMOBILEWALLETSDK_CDCVM_TITLE_ENTER_DESCRIPTION));
                break;
            case CDCVMViewTypeChange:
                titleLabel.setText(getString(R.string.SSMOBILEWALLETSDK_CDCVM_TITLE_ENTER_EXISTING));
                descriptionLabel.setText(getString(R.string.SSMOBILEWALLETSDK_CDCVM_TITLE_ENTER_EXISTING_DESCRIPTION));
                forgotPinButton.setVisibility(View.VISIBLE);
                // Change mode with the retry limit already reached opens the blocked dialog at
                // once; isPinLocked also reports locked when the counter cannot be read.
                if (isPinLocked()) {
                    showPinBlockedDialog();
                }
                break;
        }

        // Hide the credit image when the flag is disabled
        if (!CoreRuntime.getSettings().isCreditLogoEnabled()) {
            fasspayImage.setVisibility(View.GONE);
        }
    }

    /**
     * Applies design customizations (colors, fonts, layout) from the SSDesignVO.
     */
    private void applyDesign()
    {
        // Without a design the layout's own colors, fonts and alignment stay in place.
        if (design == null) {
            return;
        }

        if (design.getToolbar() != null) {
            setToolbarDesign(design.getToolbar());
        }

        if (design.getGradientDrawable() != null) {
            mainLayout.setBackground(design.getGradientDrawable());
        }

        // Toolbar and background are applied even when there is no PIN-screen section; everything
        // below needs it.
        if (design.getCdcvm() == null) {
            return;
        }

        SSCdcvmDesignVO cdcvmDesign = design.getCdcvm();

        // Component alignment: adjusts the entry views' constraints and the label text alignment
        ConstraintLayout entryLayout = findViewById(R.id.layout_entry);
        if (cdcvmDesign.getViewAlignmentType() != null) {
            switch (cdcvmDesign.getViewAlignmentType()) {
                case ComponentAlignmentTypeLeft:
                    ConstraintSet constraintSetForLeft = new ConstraintSet();
                    // The clone copies the current constraints of the entry layout's children;
                    // nothing changes on screen until applyTo.
                    constraintSetForLeft.clone(entryLayout);

                    // With both horizontal constraints cleared, ConstraintLayout places the icon
                    // at the left edge; clearing only the END sides of the PIN field and error
                    // label leaves their START anchors, which pulls them left.
                    constraintSetForLeft.clear(R.id.icon_cdcvm, ConstraintSet.START);
                    constraintSetForLeft.clear(R.id.icon_cdcvm, ConstraintSet.END);

                    titleLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                    descriptionLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);

                    constraintSetForLeft.clear(R.id.cdcvm_pin_entry, ConstraintSet.END);
                    constraintSetForLeft.clear(R.id.lbl_cdcvm_error, ConstraintSet.END);

                    constraintSetForLeft.applyTo(entryLayout);
                    break;
                case ComponentAlignmentTypeRight:
                    ConstraintSet constraintSetForRight = new ConstraintSet();
                    constraintSetForRight.clone(entryLayout);

                    // Keeping only the icon's END constraint, and clearing START on the PIN field
                    // and error label, anchors these views to the right.
                    constraintSetForRight.clear(R.id.icon_cdcvm, ConstraintSet.START);

                    titleLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                    descriptionLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);

                    constraintSetForRight.clear(R.id.cdcvm_pin_entry, ConstraintSet.START);
                    constraintSetForRight.clear(R.id.lbl_cdcvm_error, ConstraintSet.START);

                    constraintSetForRight.applyTo(entryLayout);
                    break;
                default:
                    break;
            }
        } else {
            // With no alignment set, the icon and labels are placed as for left alignment, but the
            // PIN field and error label lose both horizontal anchors too, so all of them sit at
            // the left edge.
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(entryLayout);

            constraintSet.clear(R.id.icon_cdcvm, ConstraintSet.START);
            constraintSet.clear(R.id.icon_cdcvm, ConstraintSet.END);

            titleLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            descriptionLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);

            constraintSet.clear(R.id.cdcvm_pin_entry, ConstraintSet.START);
            constraintSet.clear(R.id.cdcvm_pin_entry, ConstraintSet.END);
            constraintSet.clear(R.id.lbl_cdcvm_error, ConstraintSet.START);
            constraintSet.clear(R.id.lbl_cdcvm_error, ConstraintSet.END);

            // Without applyTo the cleared constraints would stay only in the ConstraintSet copy.
            constraintSet.applyTo(entryLayout);
        }

        // Title label font
        if (cdcvmDesign.getTitleFont() != null) {
            // Zero means "not set" for colors and sizes throughout this method, so a color value
            // of 0 can never be applied and the layout color stays.
            if (cdcvmDesign.getTitleFont().getColor() != 0) {
                titleLabel.setTextColor(cdcvmDesign.getTitleFont().getColor());
            }
            if (cdcvmDesign.getTitleFont().getFontTypeFace() != null) {
                titleLabel.setTypeface(cdcvmDesign.getTitleFont().getFontTypeFace());
            }
            if (cdcvmDesign.getTitleFont().getSize() != 0.0F) {
                // TextView.setTextSize with a single float takes the value in scaled pixels.
                titleLabel.setTextSize(cdcvmDesign.getTitleFont().getSize());
            }
        }

        // Description label font
        if (cdcvmDesign.getDescriptionFont() != null) {
            if (cdcvmDesign.getDescriptionFont().getColor() != 0) {
                descriptionLabel.setTextColor(cdcvmDesign.getDescriptionFont().getColor());
            }
            if (cdcvmDesign.getDescriptionFont().getFontTypeFace() != null) {
                descriptionLabel.setTypeface(cdcvmDesign.getDescriptionFont().getFontTypeFace());
            }
            if (cdcvmDesign.getDescriptionFont().getSize() != 0.0F) {
                descriptionLabel.setTextSize(cdcvmDesign.getDescriptionFont().getSize());
            }
        }

        // Error label font
        if (cdcvmDesign.getErrorFont() != null) {
            if (cdcvmDesign.getErrorFont().getColor() != 0) {
                errorLabel.setTextColor(cdcvmDesign.getErrorFont().getColor());
            }
            if (cdcvmDesign.getErrorFont().getFontTypeFace() != null) {
                errorLabel.setTypeface(cdcvmDesign.getErrorFont().getFontTypeFace());
            }
            if (cdcvmDesign.getErrorFont().getSize() != 0.0F) {
                errorLabel.setTextSize(cdcvmDesign.getErrorFont().getSize());
            }
        }

        // Forgot PIN button font/color
        if (cdcvmDesign.getForgotPinButton() != null) {
            // Each forgot-button property is applied on its own, so a design can override the text
            // color without touching the background.
            if (cdcvmDesign.getForgotPinButton().getTextColorStateList() != null) {
                forgotPinButton.setTextColor(cdcvmDesign.getForgotPinButton().getTextColorStateList());
            }
            if (cdcvmDesign.getForgotPinButton().getBackgroundDrawable() != null) {
                forgotPinButton.setBackground(cdcvmDesign.getForgotPinButton().getBackgroundDrawable());
            }
            if (cdcvmDesign.getForgotPinButton().getTextTypeface() != null) {
                forgotPinButton.setTypeface(cdcvmDesign.getForgotPinButton().getTextTypeface());
            }
            if (cdcvmDesign.getForgotPinButton().getTextSize() != 0.0F) {
                forgotPinButton.setTextSize(cdcvmDesign.getForgotPinButton().getTextSize());
            }
        }

        // PIN entry styling
        if (cdcvmDesign.getPin() != null) {
            // PIN styling follows the same rule: null or zero leaves the field's layout styling as
            // is.
            if (cdcvmDesign.getPin().getPinLineColorStateList() != null) {
                pinEntry.setPinLineColors(cdcvmDesign.getPin().getPinLineColorStateList());
            }
            if (cdcvmDesign.getPin().getPinTextColor() != 0) {
                pinEntry.setTextColor(cdcvmDesign.getPin().getPinTextColor());
            }
            if (cdcvmDesign.getPin().getPinTextSize() != 0.0F) {
                pinEntry.setTextSize(cdcvmDesign.getPin().getPinTextSize());
            }
        }

        // Partner logo
        if (cdcvmDesign.getImagePartner() != null && cdcvmDesign.getImagePartner().getDrawable() != null) {
            partnerImage.setVisibility(View.VISIBLE);
            partnerImage.setPadding(0, 0, 10, 0);
            partnerImage.setImageDrawable(cdcvmDesign.getImagePartner().getDrawable());
        }
    }

    // Shows the blocked-PIN dialog offering a PIN reset.
    private void showPinBlockedDialog()
    {
        // Two-button dialog whose button titles are "reset now" and "cancel"; buttonIndex -1 runs
        // the forgot-PIN path and -2 ends the flow with a blocked error.
        AlertDialogManager.showAlert(this, new AlertDialogCallback() {
            @Override
            public void onButtonClicked(int buttonIndex, int requestCode)
            {
                if (buttonIndex == -1) {
                    WalletSdkCdcvmActivity.this.btnForgotUserPINOnClicked(null);
                } else if (buttonIndex == -2) {
                    // The error carries the blocked code and the same title and message as the
                    // dialog, so the listener can show the same text.
                    SSError ssError = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeApplication, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_CDCVM_BLOCKED, WalletSdkManager.getInstance().getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_CDCVM_BLOCKED_TITLE), WalletSdkManager.getInstance().getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_CDCVM_BLOCKED_CHANGE_PIN_MSG), null, null);
                    WalletSdkCdcvmActivity.this.listener.onError(ssError);
                    // Passing false closes the screen without also calling onCancel, since onError
                    // has already been sent.
                    WalletSdkCdcvmActivity.this.dismissWithResult(false);
                }

            }
        }, AlertDialogType.AlertDialogTypeTwoButtonsTwoActions, 0, WalletSdkManager.getInstance().getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_CDCVM_BLOCKED_TITLE), WalletSdkManager.getInstance().getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_CDCVM_BLOCKED_CHANGE_PIN_MSG), WalletSdkManager.getInstance().getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_GENERAL_BTN_TITLE_RESET_NOW), WalletSdkManager.getInstance().getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_GENERAL_BTN_TITLE_CANCEL));
    }

    // Cancels the CDCVM flow.
    @Override
    public void btnCancelOnClicked(View view)
    {
        // True makes dismissWithResult call listener.onCancel after closing.
        this.dismissWithResult(true);
    }

    /**
     * Handles the "Forgot PIN" button.
     * Clears the PIN entry and notifies the listener.
     */
    public void btnForgotUserPINOnClicked(View view)
    {
        // The screen stays open; the listener decides what happens after a forgot-PIN request.
        pinEntry.clearPin();
        errorLabel.setVisibility(View.GONE);
        listener.onForgotPin();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, and the order after it matters: initFromIntent
        // supplies design and viewType, which applyDesign and updateForViewType then read.
        super.setContentViewWithAnimation(R.layout.ss_activity_wallet_sdk_cdcvm, false);
        this.initViews();
        initFromIntent();
        this.applyDesign();
        this.updateForViewType();

        // A tap on the background hides the keyboard and takes focus from the PIN field; the Back
        // key handler reuses this click.
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                UIUtil.dismissKeyboard(WalletSdkCdcvmActivity.this);
                mainLayout.requestFocus();
            }
        });
        // Registering the screen lets WalletSdkViewControlManager close it later through
        // closeCdcvmActivity.
        WalletSdkManager.getInstance().setCurrentActivity(this);
        WalletSdkViewControlManager.getInstance().setCdcvmActivity(this);
    }

    // Marks the activity paused so a backgrounded session can be cancelled on resume.
    @Override
    public void onPause()
    {
        super.onPause();
        this.wasPaused = true;
    }

    // Applies PIN authentication state and cancels the flow if returning after app suspension.
    @Override
    public void onResume()
    {
        super.onResume();
        // In Verify mode the lockout is checked without counting an attempt; when locked, soft
        // input mode 3 (SOFT_INPUT_STATE_ALWAYS_HIDDEN) keeps the keyboard down behind the dialog,
        // otherwise the PIN field takes focus.
        if (viewType == WalletSdkEnum.CDCVMViewType.CDCVMViewTypeVerify && this.checkPinLockout(false)) {
            this.getWindow().setSoftInputMode(3);
        } else {
            this.pinEntry.requestFocus();
        }

        // onResume also runs on first launch, but wasPaused is still false then, so only a resume
        // after a pause cancels the flow with onCancel.
        if (this.wasPaused) {
            this.dismissWithResult(true);
            this.wasPaused = false;
        }
    }

    private void initFromIntent()
    {
        // Design and listener come from WalletSdkManager shared state, not from the intent; only
        // the starting mode is read from the serialized extra.
        design = WalletSdkManager.getInstance().getDesign();
        listener = WalletSdkManager.getInstance().getListener();
        if(getIntent() != null){
            viewType = (WalletSdkEnum.CDCVMViewType) getIntent().getSerializableExtra("CDCVM_View_Type_Intent");
        }
    }

    /**
     * Saves the confirmed PIN locally, clears state, triggers listener.
     */
    private void completePinFlow()
    {
        // Stores pendingPin and resets the retry counter; an SSError from either call is caught
        // and success is still reported.
        try {
            UserDataHandler.getInstance().setCdcvm(pendingPin);
            UserDataHandler.getInstance().setCdcvmRetryCount(0);
        } catch (SSError ssError) {
        }
        pendingPin = null;
        pinEntry.clearPin();
        // Callers reach this only from the Confirm step, so the listener receives the Confirm mode
        // here.
        listener.onCdcvmSuccess(viewType);
        dismissWithResult(false);
    }

    // Submits the hash of the confirmed CDCVM PIN through the service layer.
    private void verifyLoginPin()
    {
        // The keyboard is hidden before the request so it does not cover any alert that follows.
        UIUtil.dismissKeyboard(this);
        SSLoginModelVO loginModel = new SSLoginModelVO();
        // Only the session-bound hash of the confirmed PIN goes into the request; the plain PIN is
        // saved locally later by completePinFlow.
        loginModel.setCdcvmPinHash(CoreKeyHandler.getInstance().hashWithSession(pendingPin));
        CdcvmModuleHelper.getInstance().performUpdateCdcvm(loginModel, this, new my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler.ServiceCallback() {
            @Override
            public String provideString(SSMobileWalletCoreEnumType.ServiceType serviceType, String requestPath, String payload)
            {
                return null;
            }

            @Override
            public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object data)
            {
                // Local storage and closing happen only after the server accepts the update.
                completePinFlow();
            }

            @Override
            public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError ssError)
            {
                // Business errors other than code "9301" show an alert, then a retry from the
                // Create step. All other errors close the screen and pass the error to the
                // listener.
                if (ssError.getType() == SSErrorType.SSErrorTypeBusiness && !ssError.getCode().equals(SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_PROCESS_PAYLOAD_NULL)) {
                    // The alert is built on the manager's context, and its button schedules the
                    // retry on the UI thread after a 300 ms delay.
                    AlertDialogManager.showAlert(WalletSdkManager.getInstance().getContext(), new AlertDialogCallback() {
                        @Override
                        public void onButtonClicked(int buttonIndex, int requestCode)
                        {
                            SharedHandler.runOnUiThread(new Runnable() {
                                @Override
                                public void run()
                                {
                                    // Clearing errorShown makes the shake-end handler go back to
                                    // Create without the mismatch text, since the alert already
                                    // showed the server's message.
                                    pendingPin = null;
                                    retryPending = true;
                                    errorShown = false;
                                    pinEntry.startShakeAnimation(getApplicationContext(), R.anim.ss_anim_shake);
                                }
                            }, 300L);
                        }
                    }, AlertDialogType.AlertDialogTypeSingleAction, 0, WalletSdkManager.getInstance().getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_GENERAL_ERROR_TITLE), ssError.getMessage(), WalletSdkManager.getInstance().getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_GENERAL_BTN_TITLE_OK), null);
                } else {
                    // Closes through the manager directly, so the listener gets onError but not
                    // onCancel.
                    UIUtil.dismissKeyboard(WalletSdkCdcvmActivity.this);
                    WalletSdkViewControlManager.getInstance().closeCdcvmActivity();
                    listener.onError(ssError);
                }

            }
        });
    }

    /**
     * Enrolls fingerprint (if conditions apply) and notifies listener of success.
     */
    private void enrollFingerprintAndComplete()
    {
        try {
            // Enrolment runs only when both the module flag and the user's fingerprint flag are
            // true; the module flag is left false afterwards, so a later Verify does not enrol
            // again unless it is turned back on.
            boolean enableFlag = CdcvmModuleHelper.getInstance().getFingerprintEnabled();
            if (enableFlag && UserDataHandler.getInstance().isFingerPrintEnabled()) {
                CdcvmModuleHelper.getInstance().setFingerprintEnabled(false);
                UserDataHandler.getInstance().setFingerPrintEnabled(false);
                SSFingerprintHandler.performFingerprintEnrollment(this);
                // If enrolment throws, this line is skipped and the user's fingerprint flag stays
                // false; the error is only logged and success is still reported.
                UserDataHandler.getInstance().setFingerPrintEnabled(true);
            }
        } catch (SSError ssError) {
            SdkRuntime.getLogger().info("performFingerprintEnrollment error :: " + ssError.getCode());
        }

        listener.onCdcvmSuccess(viewType);
        dismissWithResult(false);
    }

    /**
     * Slides the current CDCVM step out to the right and slides the next step in.
     */
    private void animateOutRightThenIn()
    {
        // One Animation instance drives all three views, so its single end callback fires once for
        // the group; this right-out direction is used when the flow steps back to Create.
        Animation slideOut = AnimationUtils.loadAnimation(this, R.anim.ss_slide_cdcvm_right_out);
        titleLabel.startAnimation(slideOut);
        descriptionLabel.startAnimation(slideOut);
        iconImage.startAnimation(slideOut);

        // The listener is attached after start, but it still receives onAnimationEnd because the
        // animation only ends on a later frame.
        slideOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation)
            {
                // Update the view for the current step
                updateForViewType();

                Animation slideIn = AnimationUtils.loadAnimation(WalletSdkCdcvmActivity.this, R.anim.ss_slide_cdcvm_left_in);
                titleLabel.startAnimation(slideIn);
                descriptionLabel.startAnimation(slideIn);
                iconImage.startAnimation(slideIn);
            }
        });
    }

    /**
     * Slides the current CDCVM step out to the left and slides the next step in from the right.
     */
    private void animateOutLeftThenIn()
    {
        // Used for forward steps (Create to Confirm, Change to Create); the text swap happens in
        // the end callback while the views are off screen.
        Animation animOut = AnimationUtils.loadAnimation(this, R.anim.ss_slide_cdcvm_left_out);
        titleLabel.startAnimation(animOut);
        descriptionLabel.startAnimation(animOut);
        iconImage.startAnimation(animOut);

        animOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation)
            {
                // Update the view for the current step
                updateForViewType();

                Animation animIn = AnimationUtils.loadAnimation(WalletSdkCdcvmActivity.this, R.anim.ss_slide_cdcvm_right_in);
                titleLabel.startAnimation(animIn);
                descriptionLabel.startAnimation(animIn);
                iconImage.startAnimation(animIn);
            }
        });
    }

    // Closes the activity and notifies the listener of cancellation when requested.
    private void dismissWithResult(boolean isVerificationFailed)
    {
        // True is passed only for user cancellation (cancel button, resume after a pause); error
        // and success paths pass false because they notify the listener themselves.
        UIUtil.dismissKeyboard(this);
        WalletSdkViewControlManager.getInstance().closeCdcvmActivity();
        if (isVerificationFailed) {
            listener.onCancel();
        }
    }

    /**
     * Runs the create-confirm-verify flow after a full CDCVM PIN is entered.
     */
    private void onPinEntered(String pinEntered)
    {
        // An empty callback value is ignored before any state changes.
        if (StringFormatUtil.isEmptyString(pinEntered)) {
            return;
        }

        if (errorLabel.getVisibility() == View.VISIBLE) {
            errorLabel.setVisibility(View.GONE);
        }

        // The field's current text, not the callback argument, must have exactly PIN_LENGTH
        // characters; a shorter entry does nothing.
        if (pinEntry.getText().toString().length() == PinEntryEditText.PIN_LENGTH) {
            switch (viewType) {
                case CDCVMViewTypeCreate:
                    // The field is not cleared here; updateForViewType clears it when the
                    // slide-out ends.
                    pendingPin = pinEntered;
                    viewType = WalletSdkEnum.CDCVMViewType.CDCVMViewTypeConfirm;
                    animateOutLeftThenIn();
                    break;
                case CDCVMViewTypeConfirm:
                    // The comparison ignores case; a PIN stored in Create and retyped the same way
                    // always matches.
                    if (pinEntered.equalsIgnoreCase(this.pendingPin)) {
                        // With the e-commerce transaction feature the server must accept the PIN
                        // hash first; verifyLoginPin then calls completePinFlow itself, hence the
                        // early return.
                        if (UserDataHandler.getInstance().hasTransactionFeature(SSMobileWalletCoreEnumType.TransactionFeatureType.TransactionFeatureTypeEcommerce)) {
                            verifyLoginPin();
                            return;
                        }
                        completePinFlow();
                    } else {
                        // A mismatch drops the first PIN as well, so the user must enter both
                        // again; the shake-end handler does the move back to Create.
                        pendingPin = null;
                        retryPending = true;
                        pinEntry.startShakeAnimation(getApplicationContext(), R.anim.ss_anim_shake);
                    }
                    break;
                case CDCVMViewTypeVerify:
                case CDCVMViewTypeChange:
                    try {
                        // A correct PIN resets the persisted retry counter before branching, so
                        // earlier wrong attempts stop counting toward the limit.
                        if (my.com.elnefen.SSMobileWalletCore.common.config.SessionManager.getInstance2().matchesSecureValue(pinEntered)) {
                            UserDataHandler.getInstance().setCdcvmRetryCount(0);
                            if (viewType == WalletSdkEnum.CDCVMViewType.CDCVMViewTypeVerify) {
                                enrollFingerprintAndComplete();
                                break;
                            } else if (viewType == WalletSdkEnum.CDCVMViewType.CDCVMViewTypeChange) {
                                // In Change mode the old PIN has just been verified, so the flow
                                // continues to Create and then Confirm to set the new one.
                                viewType = WalletSdkEnum.CDCVMViewType.CDCVMViewTypeCreate;
                                animateOutLeftThenIn();
                                break;
                            }
                        } else {
                            // A wrong PIN clears the field, shakes, shows the invalid message and
                            // counts one attempt; checkPinLockout may then open the blocked
                            // dialog.
                            pinEntry.clearPin();
                            pinEntry.startShakeAnimation(getApplicationContext(), R.anim.ss_anim_shake);
                            errorLabel.setText(getString(R.string.SSMOBILEWALLETSDK_CDCVM_INPUT_ERROR_INVALID));
                            errorLabel.setVisibility(View.VISIBLE);
                            this.checkPinLockout(true);
                        }
                    } catch (SSError ssError) {
                        // A failure while reading the stored PIN or counter ends the flow with
                        // onError and no onCancel.
                        listener.onError(ssError);
                        dismissWithResult(false);
                    }
                    break;
            }

        }
    }

    // Reads whether the persisted PIN retry counter has exhausted allowed attempts.
    private boolean isPinLocked()
    {
        try {
            // An SSError while reading the limit is treated as locked, which errs toward showing
            // the blocked dialog.
            return UserDataHandler.getInstance().isCdcvmRetryLimitReached();
        } catch (SSError ssError) {
            return true;
        }
    }

    // Checks lockout state and dismisses the activity with a blocked message when exhausted.
    private boolean checkPinLockout(boolean incrementRetry)
    {
        try {
            if (incrementRetry) {
                // The counter is persisted and is reset to 0 only after a correct PIN or a
                // completed PIN flow. isCdcvmRetryLimitReached decides the limit.
                int retryCount = UserDataHandler.getInstance().getCdcvmRetryCount();
                // For example, a stored count of 2 becomes 3 before the limit check, so the
                // attempt that reaches the limit is blocked at once.
                UserDataHandler.getInstance().setCdcvmRetryCount(retryCount + 1);
            }
            if (UserDataHandler.getInstance().isCdcvmRetryLimitReached()) {
                UIUtil.dismissKeyboard(this);
                // Verify mode only informs the user and ends with a max-retry error after the OK
                // button and a 300 ms delay; any other mode gets the dialog that offers a PIN
                // reset.
                if (viewType == WalletSdkEnum.CDCVMViewType.CDCVMViewTypeVerify) {
                    AlertDialogManager.showAlert(WalletSdkManager.getInstance().getContext(), new AlertDialogCallback() {
                        @Override
                        public void onButtonClicked(int buttonIndex, int requestCode)
                        {
                            SharedHandler.runOnUiThread(new Runnable() {
                                @Override
                                public void run()
                                {
                                    SSError ssError = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeApplication, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_CDCVM_MAX_RETRY_REACHED, WalletSdkManager.getInstance().getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_CDCVM_BLOCKED_TITLE), WalletSdkManager.getInstance().getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_CDCVM_BLOCKED_MSG), null, null);
                                    listener.onError(ssError);
                                    dismissWithResult(false);
                                }
                            }, 300L);
                        }
                    }, AlertDialogType.AlertDialogTypeSingleAction, 1011, WalletSdkManager.getInstance().getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_CDCVM_BLOCKED_TITLE), WalletSdkManager.getInstance().getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_CDCVM_BLOCKED_MSG), WalletSdkManager.getInstance().getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_GENERAL_BTN_TITLE_OK), null);
                } else {
                    showPinBlockedDialog();
                }

                // True lets onResume keep the keyboard hidden while the blocked dialog is up.
                return true;
            }
        } catch (SSError ssError) {
        }

        // Reached when the limit is not met or when reading the counter throws.
        return false;
    }
}
