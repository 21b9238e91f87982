/*
 * Runs an Android screen where the user types a card PIN in one of four modes: verify the stored
 * PIN, change it, create one, or confirm a new one. The outcome goes to the CardPinCallback taken
 * from WalletSdkManager. onCreate binds the views and PIN listeners, reads the mode and design,
 * styles the views and sets the texts. Each full-length entry reaches handlePinEntered, which
 * treats entryType as a small state machine: Change checks the existing PIN and moves to Create,
 * Create keeps the first PIN and moves to Confirm, and Confirm either reports both PINs or shakes
 * and falls back to Create. Failed checks are counted through UserDataHandler, and reaching the
 * limit shows a blocked alert that ends in onError or the forgot-PIN path.
 */
package my.com.elnefen.SSMobileWalletSDK.ui.internal;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletCore.common.UserDataHandler;
import my.com.elnefen.SSMobileWalletSDK.service.control.CardPinCallback;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.common.internal.WalletSdkEnum;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.dialog.AlertDialogCallback;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.dialog.AlertDialogManager;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.dialog.AlertDialogType;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSCardPinDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSDesignVO;
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkConstant;

/**
 * The base activity supplies setContentViewWithAnimation, setToolbarDesign and the cancel button
 * hook that btnCancelOnClicked overrides.
 */
public class WalletSdkCardPinActivity extends SSCustomUIAppBaseActivity {
    /**
     * Set in onPause and read in onResume, so coming back to this screen after it was paused
     * closes it as a cancel.
     */
    private boolean wasPaused = false;
    /**
     * Current step of the flow; starts from the intent value and is rewritten by handlePinEntered
     * and the shake-end listener as the flow moves from Change to Create to Confirm, and back to
     * Create after a mismatch.
     */
    private WalletSdkEnum.CardPinEntryType entryType;
    private CardPinCallback callback;
    /**
     * First PIN typed in the Create step, kept until the Confirm step compares against it; set to
     * null on a mismatch and after saving.
     */
    private String newPin;
    /**
     * Existing PIN that passed the check in Verify or Change; saveNewPin passes it as the third
     * callback argument, and it stays null when the flow starts at Create.
     */
    private String verifiedPin;
    private ConstraintLayout mainLayout;
    private PinEntryEditText pinEntry;
    private Button forgotPinButton;
    private ImageView partnerLogo;
    private ImageView pinIcon;
    private ImageView creditLogo;
    private LinearLayout bottomLayout;
    private TextView titleLabel;
    private TextView descriptionLabel;
    private TextView errorLabel;
    private SSDesignVO design;
    /**
     * Set only by a failed confirmation, so the shake-end listener knows to go back to Create; the
     * shake after a wrong existing PIN leaves it false and the listener does nothing.
     */
    private boolean pinMismatch;
    /**
     * Gates the mismatch message in the shake-end listener; both configureTexts and that listener
     * set it to true.
     */
    private boolean showUnmatchError;

    /**
     * Design and callback come from the WalletSdkManager singleton, so they must be set before
     * this screen starts. The mode comes from the "Card_Pin_View_Type_Intent" extra, and
     * configureTexts switches on it, so the extra must be present or the switch throws a
     * NullPointerException.
     */
    private void readIntent() {
        this.design = WalletSdkManager.getInstance().getDesignVO();
        this.callback = WalletSdkManager.getInstance().getCardPinCallback();
        if (getIntent() != null) {
            this.entryType = (WalletSdkEnum.CardPinEntryType) getIntent().getSerializableExtra("Card_Pin_View_Type_Intent");
        }
    }

    /**
     * Verify only proves that the user knows the PIN, so the callback gets the entry type with
     * both PIN arguments null, and closeScreen(false) keeps onCancel from firing.
     */
    private void completeVerify() {
        callback.onCardPinEntryCompleted(entryType, null, null);
        this.closeScreen(false);
    }

    /**
     * Positive button runs the forgot-PIN path with a null view, which clears the entry and calls
     * onForgotCardPin but leaves the screen open. Negative button reports a CARD_PIN_BLOCKED
     * SSError through onError and closes without onCancel.
     */
    private void showPinBlockedAlert() {
        AlertDialogManager.showAlert(this, new AlertDialogCallback() {

            @Override
            public void onButtonClicked(int rspCode, int dialogID) {
                if (rspCode == DialogInterface.BUTTON_POSITIVE) {
                    btnForgotCardPINOnClicked(null);
                } else if (rspCode == DialogInterface.BUTTON_NEGATIVE) {
                    // The error carries the same blocked title and message strings that the dialog
                    // shows.
                    SSError ssError = new SSError("SSMobileWalletSdkErrorDomain",
                            SSErrorType.SSErrorTypeApplication,
                            SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_CARD_PIN_BLOCKED,
                            WalletSdkManager.getInstance().getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_CARD_PIN_BLOCKED_TITLE),
                            WalletSdkManager.getInstance().getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_CARD_PIN_BLOCKED_MSG), null, null);
                    callback.onError(ssError);
                    closeScreen(false);
                }

            }
        }, AlertDialogType.AlertDialogTypeTwoButtonsTwoActions, 0, WalletSdkManager.getInstance().getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_CARD_PIN_BLOCKED_TITLE),
                WalletSdkManager.getInstance().getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_CARD_PIN_BLOCKED_MSG),
                WalletSdkManager.getInstance().getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_GENERAL_BTN_TITLE_RESET_NOW),
                WalletSdkManager.getInstance().getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_GENERAL_BTN_TITLE_CANCEL));
    }

    /**
     * Slides title, description and icon out to the left with one shared Animation. When it ends,
     * configureTexts writes the texts for the entryType the caller has already set, then the views
     * slide in from the right. Callers must change entryType before calling, because the texts are
     * chosen only at the end of the animation.
     */
    private void animateToConfirm() {

        //Animation
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.ss_slide_cdcvm_left_out);
        this.titleLabel.startAnimation(animation);
        this.descriptionLabel.startAnimation(animation);
        this.pinIcon.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // configureTexts also clears the PIN field, hides the forgot button and resets the
                // mismatch flags, so each new step starts empty.
                configureTexts();

                //Animation
                Animation animation1 = AnimationUtils.loadAnimation(WalletSdkCardPinActivity.this, R.anim.ss_slide_cdcvm_right_in);
                titleLabel.startAnimation(animation1);
                descriptionLabel.startAnimation(animation1);
                pinIcon.startAnimation(animation1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Cancel closes with userCanceled true, so the callback gets onCancel after the registered
     * activities finish.
     */
    @Override
    public void btnCancelOnClicked(View view) {
        this.closeScreen(true);
    }

    /**
     * The view argument is never read, so the blocked alert can call this with null; the screen
     * stays open after onForgotCardPin.
     */
    public void btnForgotCardPINOnClicked(View view) {
        pinEntry.clearPin();
        errorLabel.setVisibility(View.GONE);
        callback.onForgotCardPin();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentViewWithAnimation(R.layout.ss_activity_wallet_sdk_card_pin_entry, Boolean.FALSE);

        // Views must be bound before readIntent, applyDesign and configureTexts touch them; this
        // also installs the PIN listeners.
        this.bindViews();

        this.readIntent();

        // applyDesign needs both the design read above and the bound views.
        this.applyDesign();

        // Needs entryType from readIntent; in Change mode with the limit already reached, the
        // blocked alert appears here.
        this.configureTexts();

        // Tapping the background hides the keyboard and pulls focus off the PIN field; the
        // back-key listener reuses this through performClick.
        this.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtil.dismissKeyboard(WalletSdkCardPinActivity.this);
                mainLayout.requestFocus();
            }
        });

        // Registering with WalletSdkViewControlManager puts this screen in the set that
        // closeScreen's finishActivities ends.
        WalletSdkManager.getInstance().setCurrentActivity(this);
        WalletSdkViewControlManager.getInstance().addActivity(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        wasPaused = true;
    }


    @Override
    public void onResume() {
        super.onResume();
        // In Verify mode this checks the limit without counting an attempt; if it is reached, that
        // call has already shown the blocked alert, and the soft keyboard stays hidden.
        // Short-circuit evaluation skips the check for the other modes, which just focus the PIN
        // field.
        if (entryType == WalletSdkEnum.CardPinEntryType.CardPinEntryTypeVerify && this.countAttemptAndCheckBlocked(false)) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } else {
            pinEntry.requestFocus();
        }


        // Any resume that follows a pause, such as returning from the background, closes the
        // screen and reports onCancel; the first resume after onCreate does not, since wasPaused
        // starts false.
        if (wasPaused) {
            this.closeScreen(true);
            wasPaused = false;
        }
    }

    /**
     * Hides the keyboard, then finishes every activity registered with
     * WalletSdkViewControlManager. Only user cancels pass true; completion and error paths have
     * already reported through the callback and pass false, so onCancel never follows them.
     */
    private void closeScreen(boolean userCanceled) {
        UIUtil.dismissKeyboard(WalletSdkCardPinActivity.this);
        WalletSdkViewControlManager.getInstance().finishActivities();
        if (userCanceled) {
            this.callback.onCancel();
        }
    }

    /**
     * Error label and forgot button start hidden; configureTexts later shows the forgot button
     * only in Change mode.
     */
    private void bindViews() {
        this.mainLayout = findViewById(R.id.main_layout_cdcvm);
        this.titleLabel = findViewById(R.id.lbl_card_pin_title);
        this.descriptionLabel = findViewById(R.id.lbl_card_pin_description);
        this.errorLabel = findViewById(R.id.lbl_card_pin_error);
        this.pinEntry = findViewById(R.id.card_pin_entry);
        this.forgotPinButton = findViewById(R.id.btn_forgotCardPin);
        this.partnerLogo = findViewById(R.id.img_partner);
        this.creditLogo = findViewById(R.id.img_credit_fasspay);
        this.bottomLayout = findViewById(R.id.bottom_linear_layout);
        this.pinIcon = findViewById(R.id.icon_card_pin);

        setupPinListeners();
        this.errorLabel.setVisibility(View.GONE);
        this.forgotPinButton.setVisibility(View.GONE);
    }

    private void setupPinListeners() {
        if (this.pinEntry != null) {
            // Each reported entry goes to handlePinEntered, which also checks that the field holds
            // PIN_LENGTH characters.
            this.pinEntry.setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {
                @Override
                public void onPinEntered(CharSequence str) {
                    handlePinEntered(str.toString());
                }
            });
            this.pinEntry.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The touch is not consumed here.
                    return false;
                }
            });
            // Back on the PIN field is consumed and acts like a background tap, hiding the
            // keyboard instead of leaving the screen. The check ignores the key action, so both
            // press and release take this path.
            this.pinEntry.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        mainLayout.performClick();
                        return true;
                    }
                    return false;
                }
            });

            this.pinEntry.setOnPinShakeAnimListener(new PinEntryEditText.OnPinShakeAnimListener() {
                @Override
                public void onShakeAnimationStart() {

                }

                @Override
                public void onShakeAnimationRepeat() {

                }

                @Override
                public void onShakeAnimationEnd() {
                    // After a mismatched confirmation, go back to entering a new PIN
                    if (pinMismatch && entryType == WalletSdkEnum.CardPinEntryType.CardPinEntryTypeConfirm) {
                        // entryType becomes Create right after, which also stops the condition
                        // above from matching again.
                        pinMismatch = false;
                        entryType = WalletSdkEnum.CardPinEntryType.CardPinEntryTypeCreate;
                        pinEntry.clearPin();
                        // The message is set before animateToEntry, and configureTexts leaves the
                        // error label alone for Create, so the message stays on the new step until
                        // handlePinEntered receives the next non-empty entry.
                        if (showUnmatchError) {
                            errorLabel.setText(getString(R.string.SSMOBILEWALLETSDK_CARD_PIN_INPUT_ERROR_UNMATCH));
                            errorLabel.setVisibility(View.VISIBLE);
                        }
                        showUnmatchError = true;
                        // Slides back in the opposite direction to animateToConfirm; the field was
                        // already cleared above.
                        animateToEntry();
                    }
                }
            });
        }
    }

    /**
     * Runs in the Confirm step, so the callback gets Confirm, the new PIN and verifiedPin, which
     * is null when the flow began at Create. The callback reads newPin before it is cleared, and
     * the screen closes without onCancel.
     */
    private void saveNewPin() {

        callback.onCardPinEntryCompleted(entryType, newPin, verifiedPin);
        newPin = null;
        pinEntry.clearPin();
        this.closeScreen(false);
    }

    /**
     * Resets the per-step state, then sets title and description for the current entryType; it
     * runs in onCreate and at the end of each slide animation.
     */
    private void configureTexts() {
        this.pinEntry.clearPin();
        this.forgotPinButton.setVisibility(View.GONE);
        pinMismatch = false;
        showUnmatchError = true;
        switch (this.entryType) {
            case CardPinEntryTypeVerify:
                this.titleLabel.setText(this.getString(R.string.SSMOBILEWALLETSDK_CARD_PIN_TITLE_ENTER));
                this.descriptionLabel.setText(this.getString(R.string.SSMOBILEWALLETSDK_CARD_PIN_TITLE_ENTER_DESCRIPTION));
                break;

            case CardPinEntryTypeChange:
                this.titleLabel.setText(this.getString(R.string.SSMOBILEWALLETSDK_CARD_PIN_TITLE_ENTER_EXISTING));
                this.descriptionLabel.setText(this.getString(R.string.SSMOBILEWALLETSDK_CARD_PIN_TITLE_ENTER_EXISTING_DESCRIPTION));
                this.forgotPinButton.setVisibility(View.VISIBLE);
                // isPinLocked counts a failed lookup as locked, so the alert also appears when the
                // limit cannot be read.
                if (this.isPinLocked()) {
                    this.showPinBlockedAlert();
                }
                break;

            case CardPinEntryTypeCreate:
                try {
                    // The title depends on whether a CDCVM already exists; an SSError here is only
                    // printed, and the labels keep their previous text.
                    if (UserDataHandler.getInstance().hasCdcvm()) {
                        this.titleLabel.setText(this.getString(R.string.SSMOBILEWALLETSDK_CARD_PIN_TITLE_CREATE));
                        this.descriptionLabel.setText(this.getString(R.string.SSMOBILEWALLETSDK_CARD_PIN_TITLE_CREATE_DESCRIPTION));
                    } else {
                        this.titleLabel.setText(this.getString(R.string.SSMOBILEWALLETSDK_CARD_PIN_TITLE_SETUP));
                        this.descriptionLabel.setText(this.getString(R.string.SSMOBILEWALLETSDK_CARD_PIN_TITLE_SETUP_DESCRIPTION));
                    }
                } catch (SSError e) {
                    e.printStackTrace();
                }
                break;

            case CardPinEntryTypeConfirm:
                this.titleLabel.setText(this.getString(R.string.SSMOBILEWALLETSDK_CARD_PIN_TITLE_CONFIRM));
                this.descriptionLabel.setText(this.getString(R.string.SSMOBILEWALLETSDK_CARD_PIN_TITLE_CONFIRM_DESCRIPTION));
                // Hides any error left over from the previous step.
                this.errorLabel.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    /**
     * Every styling element is optional and is applied only when present. For colors and sizes, 0
     * means unset, so a color value of 0 cannot be applied. Nothing is styled when the design is
     * null.
     */
    private void applyDesign() {

        if (this.design != null) {
            if (this.design.getToolbar() != null) {
                setToolbarDesign(this.design.getToolbar());
            }
            if (this.design.getGradientDrawable() != null) {
                mainLayout.setBackground(this.design.getGradientDrawable());
            }

            if (this.design.getCardPin() != null) {
                SSCardPinDesignVO cardPinDesignVO = this.design.getCardPin();

                // Each branch copies the current constraints of layout_entry into a ConstraintSet,
                // clears some of them and applies the set back.
                ConstraintLayout layout = findViewById(R.id.layout_entry);

                ConstraintSet constraintSet;

                if (cardPinDesignVO.getViewAlignmentType() != null) {
                    switch (cardPinDesignVO.getViewAlignmentType()) {
                        // Left: the icon loses both horizontal constraints, the PIN field and
                        // error label keep only their start side, and the label text aligns to the
                        // start.
                        case ComponentAlignmentTypeLeft:
                            constraintSet = new ConstraintSet();
                            constraintSet.clone(layout);

                            constraintSet.clear(R.id.icon_card_pin, ConstraintSet.START);
                            constraintSet.clear(R.id.icon_card_pin, ConstraintSet.END);

                            titleLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                            descriptionLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);

                            constraintSet.clear(R.id.card_pin_entry, ConstraintSet.END);
                            constraintSet.clear(R.id.lbl_card_pin_error, ConstraintSet.END);

                            constraintSet.applyTo(layout);
                            break;

                        // Right: the icon, PIN field and error label keep only their end side, and
                        // the label text aligns to the end.
                        case ComponentAlignmentTypeRight:
                            constraintSet = new ConstraintSet();
                            constraintSet.clone(layout);

                            constraintSet.clear(R.id.icon_card_pin, ConstraintSet.START);

                            titleLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                            descriptionLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);

                            constraintSet.clear(R.id.card_pin_entry, ConstraintSet.START);
                            constraintSet.clear(R.id.lbl_card_pin_error, ConstraintSet.START);

                            constraintSet.applyTo(layout);
                            break;

                        // Any other alignment value leaves the inflated constraints unchanged.
                        default:
                            break;
                    }
                } else {
                    // No alignment given: the icon, PIN field and error label lose both horizontal
                    // constraints, and the label text aligns to the start.
                    constraintSet = new ConstraintSet();
                    constraintSet.clone(layout);

                    constraintSet.clear(R.id.icon_card_pin, ConstraintSet.START);
                    constraintSet.clear(R.id.icon_card_pin, ConstraintSet.END);

                    titleLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                    descriptionLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);

                    constraintSet.clear(R.id.card_pin_entry, ConstraintSet.START);
                    constraintSet.clear(R.id.card_pin_entry, ConstraintSet.END);

                    constraintSet.clear(R.id.lbl_card_pin_error, ConstraintSet.START);
                    constraintSet.clear(R.id.lbl_card_pin_error, ConstraintSet.END);

                    constraintSet.applyTo(layout);
                }

                // Each font attribute is applied on its own; the one-argument TextView.setTextSize
                // takes scaled-pixel units.
                if (cardPinDesignVO.getTitleFont() != null) {
                    if (cardPinDesignVO.getTitleFont().getColor() != 0) {
                        this.titleLabel.setTextColor(cardPinDesignVO.getTitleFont().getColor());
                    }
                    if (cardPinDesignVO.getTitleFont().getFontTypeFace() != null) {
                        this.titleLabel.setTypeface(cardPinDesignVO.getTitleFont().getFontTypeFace());
                    }
                    if (cardPinDesignVO.getTitleFont().getSize() != 0) {
                        this.titleLabel.setTextSize(cardPinDesignVO.getTitleFont().getSize());
                    }
                }

                if (cardPinDesignVO.getDescriptionFont() != null) {
                    if (cardPinDesignVO.getDescriptionFont().getColor() != 0) {
                        this.descriptionLabel.setTextColor(cardPinDesignVO.getDescriptionFont().getColor());
                    }
                    if (cardPinDesignVO.getDescriptionFont().getFontTypeFace() != null) {
                        this.descriptionLabel.setTypeface(cardPinDesignVO.getDescriptionFont().getFontTypeFace());
                    }
                    if (cardPinDesignVO.getDescriptionFont().getSize() != 0) {
                        this.descriptionLabel.setTextSize(cardPinDesignVO.getDescriptionFont().getSize());
                    }
                }

                if (cardPinDesignVO.getErrorFont() != null) {
                    if (cardPinDesignVO.getErrorFont().getColor() != 0) {
                        this.errorLabel.setTextColor(cardPinDesignVO.getErrorFont().getColor());
                    }
                    if (cardPinDesignVO.getErrorFont().getFontTypeFace() != null) {
                        this.errorLabel.setTypeface(cardPinDesignVO.getErrorFont().getFontTypeFace());
                    }
                    if (cardPinDesignVO.getErrorFont().getSize() != 0) {
                        this.errorLabel.setTextSize(cardPinDesignVO.getErrorFont().getSize());
                    }
                }

                // Button text color uses a state list, so pressed and disabled states can have
                // their own colors.
                if (cardPinDesignVO.getForgotPinButton() != null) {
                    if (cardPinDesignVO.getForgotPinButton().getTextColorStateList() != null) {
                        this.forgotPinButton.setTextColor(cardPinDesignVO.getForgotPinButton().getTextColorStateList());
                    }
                    if (cardPinDesignVO.getForgotPinButton().getBackgroundDrawable() != null) {
                        this.forgotPinButton.setBackground(cardPinDesignVO.getForgotPinButton().getBackgroundDrawable());
                    }
                    if (cardPinDesignVO.getForgotPinButton().getTextTypeface() != null) {
                        this.forgotPinButton.setTypeface(cardPinDesignVO.getForgotPinButton().getTextTypeface());
                    }
                    if (cardPinDesignVO.getForgotPinButton().getTextSize() != 0) {
                        this.forgotPinButton.setTextSize(cardPinDesignVO.getForgotPinButton().getTextSize());
                    }
                }

                if (cardPinDesignVO.getPin() != null) {
                    if (cardPinDesignVO.getPin().getPinLineColorStateList() != null) {
                        this.pinEntry.setPinLineColors(cardPinDesignVO.getPin().getPinLineColorStateList());
                    }
                    if (cardPinDesignVO.getPin().getPinTextColor() != 0) {
                        this.pinEntry.setTextColor(cardPinDesignVO.getPin().getPinTextColor());
                    }
                    if (cardPinDesignVO.getPin().getPinTextSize() != 0) {
                        this.pinEntry.setTextSize(cardPinDesignVO.getPin().getPinTextSize());
                    }
                }

                // The logo is shown only when a drawable is supplied; otherwise its visibility
                // stays as the layout sets it. setPadding takes pixels, here 10 on the right.
                if (cardPinDesignVO.getImagePartner() != null && cardPinDesignVO.getImagePartner().getDrawable() != null) {
                    this.partnerLogo.setVisibility(View.VISIBLE);
                    this.partnerLogo.setPadding(0, 0, 10, 0);
                    this.partnerLogo.setImageDrawable(cardPinDesignVO.getImagePartner().getDrawable());
                }
            }
        }

    }

    /**
     * Mirror of animateToConfirm: slides out to the right, runs configureTexts and slides in from
     * the left; only the mismatch path uses it.
     */
    private void animateToEntry() {
        //Animation
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.ss_slide_cdcvm_right_out);
        this.titleLabel.startAnimation(animation);
        this.descriptionLabel.startAnimation(animation);
        this.pinIcon.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                configureTexts();

                //Animation
                Animation animation1 = AnimationUtils.loadAnimation(WalletSdkCardPinActivity.this, R.anim.ss_slide_cdcvm_left_in);
                titleLabel.startAnimation(animation1);
                descriptionLabel.startAnimation(animation1);
                pinIcon.startAnimation(animation1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Ignores empty input and any entry shorter than PIN_LENGTH; a full-length entry is dispatched
     * on the current entryType.
     */
    private void handlePinEntered(String str) {
        if (!StringFormatUtil.isEmptyString(str)) {
            if (errorLabel.getVisibility() == View.VISIBLE) {
                errorLabel.setVisibility(View.GONE);
            }
            int currentLength = this.pinEntry.getText().toString().length();
            if (currentLength == PinEntryEditText.PIN_LENGTH) {
                switch (entryType) {
                    case CardPinEntryTypeCreate:
                        // Keeps the first PIN and moves to Confirm; the forward slide shows the
                        // confirm texts.
                        this.newPin = str;
                        this.entryType = WalletSdkEnum.CardPinEntryType.CardPinEntryTypeConfirm;
                        animateToConfirm();
                        break;

                    case CardPinEntryTypeConfirm:
                        // Compared without regard to case. On a mismatch the first PIN is dropped
                        // and the field is shaken but not cleared; the shake-end listener clears
                        // it and returns to Create.
                        if (str.equalsIgnoreCase(this.newPin)) {
                            saveNewPin();
                        } else {
                            this.newPin = null;
                            pinMismatch = true;
                            pinEntry.startShakeAnimation(getApplicationContext(), R.anim.ss_anim_shake);
                        }
                        break;

                    // Verify and Change share the check of the typed PIN against the value held by
                    // UserDataHandler.
                    case CardPinEntryTypeVerify:
                    case CardPinEntryTypeChange:
                        try {
                            if (UserDataHandler.getInstance().matchesSecureValueAlt(str)) {
                                this.verifiedPin = str;

                                // A success stores the PIN as the old card PIN and resets the
                                // retry count, so two misses followed by a hit bring the count
                                // back to 0.
                                UserDataHandler.getInstance().setOldCardPin(this.verifiedPin);
                                UserDataHandler.getInstance().setCartPinRetryCount(0);

                                if (entryType == WalletSdkEnum.CardPinEntryType.CardPinEntryTypeVerify) {
                                    completeVerify();
                                } else if (entryType == WalletSdkEnum.CardPinEntryType.CardPinEntryTypeChange) {
                                    // Change moves to Create, not Confirm; animateToConfirm only
                                    // plays the forward slide, and configureTexts shows the Create
                                    // texts.
                                    entryType = WalletSdkEnum.CardPinEntryType.CardPinEntryTypeCreate;
                                    animateToConfirm();
                                }
                            } else {
                                // pinMismatch stays false here, so the shake-end listener ignores
                                // this shake.
                                pinEntry.clearPin();
                                pinEntry.startShakeAnimation(getApplicationContext(), R.anim.ss_anim_shake);
                                errorLabel.setText(this.getString(R.string.SSMOBILEWALLETSDK_CARD_PIN_INPUT_ERROR_INVALID));
                                errorLabel.setVisibility(View.VISIBLE);
                                // Each failed check counts one attempt, and reaching the limit
                                // shows the blocked alert. An SSError from the check is reported
                                // through onError and closes the screen.
                                countAttemptAndCheckBlocked(true);
                            }
                        } catch (SSError ssError) {
                            callback.onError(ssError);
                            closeScreen(false);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }


    /**
     * Returns the limit flag from UserDataHandler; if the lookup throws an SSError, it returns
     * true and the screen acts as locked.
     */
    private boolean isPinLocked() {
        try {
            return UserDataHandler.getInstance().isCartPinLimitReached();
        } catch (SSError ssError) {
        }
        return true;
    }

    /**
     * With incrementCount set, it reads the retry count and writes it back plus one, for example 2
     * becomes 3, and then asks UserDataHandler whether the limit is reached. Returns true when
     * blocked and an alert has been shown. Returns false otherwise, including when any of these
     * calls throws an SSError, which may leave the increment unsaved.
     */
    private boolean countAttemptAndCheckBlocked(boolean incrementCount) {
        try {
            if (incrementCount) {
                int cartPinRetryCount = UserDataHandler.getInstance().getCartPinRetryCount();
                UserDataHandler.getInstance().setCartPinRetryCount(cartPinRetryCount + 1);
            }

            if (UserDataHandler.getInstance().isCartPinLimitReached()) {
                // The keyboard is hidden before the alert appears.
                UIUtil.dismissKeyboard(WalletSdkCardPinActivity.this);

                // Verify gets a single-button alert with no reset choice; the other modes get the
                // two-button alert that offers the forgot-PIN path.
                if (entryType == WalletSdkEnum.CardPinEntryType.CardPinEntryTypeVerify) {
                    // Shown on the context held by WalletSdkManager rather than on this activity.
                    AlertDialogManager.showAlert(WalletSdkManager.getInstance().getContext(), new AlertDialogCallback() {
                        @Override
                        public void onButtonClicked(int rspCode, int dialogID) {
                            // The button press posts the error report and the close to the UI
                            // thread through SharedHandler instead of running them inside the
                            // dialog callback.
                            SharedHandler.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Uses the MAX_RETRY_REACHED code, while showPinBlockedAlert
                                    // uses CARD_PIN_BLOCKED with the same strings, so callers can
                                    // tell a Verify lockout from the others.
                                    SSError ssError = new SSError("SSMobileWalletSdkErrorDomain",
                                            SSErrorType.SSErrorTypeApplication,
                                            SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_CARD_MAX_RETRY_REACHED,
                                            WalletSdkManager.getInstance().getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_CARD_PIN_BLOCKED_TITLE),
                                            WalletSdkManager.getInstance().getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_CARD_PIN_BLOCKED_MSG), null, null);

                                    callback.onError(ssError);
                                    closeScreen(false);
                                }
                            }, 300);
                        }

                    }, AlertDialogType.AlertDialogTypeSingleAction, 1013, WalletSdkManager.getInstance().getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_CARD_PIN_BLOCKED_TITLE),
                            WalletSdkManager.getInstance().getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_CARD_PIN_BLOCKED_MSG),
                            WalletSdkManager.getInstance().getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_GENERAL_BTN_TITLE_OK), null);
                } else {
                    showPinBlockedAlert();
                }
                // onResume uses this result to keep the keyboard hidden; handlePinEntered ignores
                // it.
                return true;
            }
        } catch (SSError ssError) {

        }
        return false;
    }
}
