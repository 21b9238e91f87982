/*
 * Drives the card-binding screen, where a user enters or confirms a card number, expiry date and
 * CVV and submits them to a bind-card callback. onCreate binds views, reads the design, callback
 * and intent extras from WalletSdkManager, styles the screen, then configures it by view type:
 * new-entry modes make every field editable, while other modes prefill number and expiry and leave
 * only the CVV editable. Text watchers and editor actions format the input, move focus and call
 * validateInput, which enables the submit button only when every field that applies passes
 * validateField. Submitting builds an SSBindCardModelVO for the callback; leaving the screen
 * through a pause, a failed scan or the cancel button calls cancelBinding instead.
 */
package my.com.elnefen.SSMobileWalletSDK.ui.internal;

import android.Manifest;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import io.card.payment.CreditCard;

import java.util.ArrayList;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.PermissionUtil;
import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil;
import my.com.elnefen.SSMobileUtilEngine.common.DateUtil;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.common.config.CoreRuntime;
import my.com.elnefen.SSMobileWalletSDK.service.control.BindCardCallback;
import my.com.elnefen.SSMobileWalletSDK.service.control.CardScanCallback;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.common.internal.WalletSdkEnum;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSBindCardDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSBindCardDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBindCardModelVO;

/** @exclude */
public class WalletSdkBindCardActivity extends SSCustomUIAppBaseActivity
{
    /************************************************************
     *  Attributes
     ************************************************* Start ****/
    // Designs
    private       SSDesignVO                            design;

    // Controller
    private BindCardCallback                            bindCardController;

    // Components
    private TextInputLayout                             cardNumberLayout;
    /**
     * Views from the bind-card layout, looked up once in bindViews; every later method assumes
     * they are non-null.
     */
    private TextInputEditText                           cardNumberEdit;
    private TextInputLayout                             expiryDateLayout;
    private TextInputEditText                           expiryDateEdit;
    private TextInputLayout                             cvvLayout;
    private TextInputEditText                           cvvEdit;
    private Button                                      submitButton;
    private ImageButton                                 cameraButton;
    private ConstraintLayout                            mainLayout;
    private ImageView                                   cardTypeImage;

    /**
     * Labels whose font, colour, size and alignment applyDesign may override; setupViews chooses
     * whether disclaimerLabel or bottomDisclaimerLabel is shown, based on the view type.
     */
    private TextView                                    titleLabel;
    private TextView                                    disclaimerLabel;
    private TextView                                    bottomDisclaimerLabel;

    private ImageView                                   partnerImage;
    private ImageView                                   fasspayImage;

    /**
     * Row holding the expiry and CVV fields; setupViews hides it in VisaCardEntry mode.
     */
    private LinearLayout                                dateAndCvvLayout;

    // Data
    private WalletSdkEnum.BindCardViewType              viewType;
    /**
     * Values read from the intent in loadArguments; walletCard is looked up by the card id extra
     * and is dereferenced without a null check when the mode is not a new entry.
     */
    private String                                      walletId;
    private String                                      profileId;
    private String                                      cardNumber;
    private SSWalletCardVO                              walletCard;

    // Layouts
    private ArrayList<TextInputLayout>                  inputLayouts;
    private ArrayList<TextInputEditText>                inputEditTexts;

    // Main Background
    private GradientDrawable mainBackground = null;

    // Flag
    private boolean                                     paused                     = false;
    /**
     * Cleared after a field has been validated and focus has moved on, so the IME action handler
     * does not validate the same field again; every edit sets it back to true.
     */
    private boolean                                     autoAdvance                = true;
    /**
     * Set by the submit handler just before it calls mainLayoutOnClicked, so that call skips its
     * own validation pass and clears the flag again.
     */
    private boolean                                     submitClicked              = false;
    /**
     * Set before the scanner opens so the next onResume treats the return from the scanner as
     * normal and does not cancel the binding.
     */
    private boolean                                     cameraOpened               = false;

    /**
     * Separator inserted after every four digits of the card number.
     */
    private static final char                           SPACE                      = ' ';

    /**
     * Method createEditorActionListener
     *
     * @return TextView.OnEditorActionListener
     */
    private TextView.OnEditorActionListener createEditorActionListener() {
        // One factory serves all three fields: each call returns a new listener that branches on
        // which field fired the action, moving focus forward or closing the keyboard.
        return new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent)
            {
                // The card number is always validated with error text on its IME action, then
                // focus moves to the expiry field.
                if (textView.equals(cardNumberEdit))
                {
                    validateInput(cardNumberEdit, true);
                    expiryDateEdit.requestFocus();
                }
                else if (textView.equals(expiryDateEdit))
                {
                    // Validates only if the expiry watcher has not already done so since the last
                    // edit.
                    if (autoAdvance)
                    {
                        validateInput(expiryDateEdit, true);
                        autoAdvance = false;
                    }

                    cvvEdit.requestFocus();
                }
                else if (textView.equals(cvvEdit))
                {
                    if (autoAdvance)
                    {
                        validateInput(cvvEdit, true);
                        autoAdvance = false;
                    }

                    UIUtil.dismissKeyboard(WalletSdkBindCardActivity.this);
                    mainLayout.requestFocus();
                }
                else
                {
                    // Actions from any other view are consumed without doing anything; every
                    // branch returns true, so the default IME handling never runs.
                    return true;
                }

                return true;
            }
        };
    }

    /**
     * Method setupTextWatchers
     *
     */
    private void setupTextWatchers() {
        // Number and expiry watchers are attached only in new-entry modes, because in the other
        // modes those fields are prefilled and cannot be focused.
        if (isNewEntryMode())
        {
            cardNumberEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    // The scan shortcut is hidden once any text is typed and comes back, if camera
                    // permission is granted, when the field is emptied again.
                    if (cardNumberEdit.getText().length() != 0) {
                        cameraButton.setVisibility(View.GONE);
                    } else {
                        updateCameraButtonVisibility();
                    }

                    cardNumberLayout.setErrorEnabled(false);
                    String cardNum = s.toString();
                    // Two characters are enough to pick a brand logo, because every prefix that
                    // detectCardType checks is one or two digits long.
                    if (cardNum.length() >= 2) {
                        detectCardType(cardNum);
                    }
                    else if (cardNum.length() < 2) {
                        // Reset the image
                        cardTypeImage.setImageResource(R.drawable.logo_cards_entry);
                        // The CVV length limit goes back to 3 whenever the number is cleared to
                        // fewer than two characters.
                        cvvLayout.getEditText().setFilters(new InputFilter[] {new InputFilter.LengthFilter(3)});
                    }
                }

                @Override
                public void afterTextChanged(Editable s)
                {
                    // Auto add in space for the card number
                    for (int i = 1; i < s.length(); i++)
                    {
                        // Positions 4, 9 and 14 (where (i + 1) % 5 == 0) must hold a space and
                        // every other position must not; for example "12345" becomes "1234 5", and
                        // a space pasted at index 2 is removed. Together with the 19-character
                        // filter this allows 16 digits and 3 spaces.
                        if ((i + 1) % 5 == 0 && s.charAt(i) != SPACE)
                        {
                            s.insert(i, String.valueOf(SPACE));
                        }
                        else if ((i + 1) % 5 > 0 && s.charAt(i) == SPACE)
                        {
                            s.delete(i, i + 1);
                        }
                    }

                    // Validates without error text while typing, which also enables or disables
                    // the submit button.
                    autoAdvance = true;
                    validateInput(cardNumberEdit, false);
                }
            });

            // Move the cursor in front of the space when deleting a character
            cardNumberEdit.setOnKeyListener(new View.OnKeyListener()
            {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event)
                {
                    // Acts on key release, after the delete has been applied: if the cursor now
                    // follows a separator, for example "1234 |" after deleting "5", it is moved
                    // before the space so the next delete removes the "4" and not the space.
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_UP)
                    {
                        int index = cardNumberEdit.getSelectionEnd();
                        if (index > 0)
                        {
                            SpannableStringBuilder sb = new SpannableStringBuilder(cardNumberEdit.getText());
                            if (sb.charAt(index - 1) == ' ')
                            {
                                cardNumberEdit.setSelection(index - 1);
                            }
                        }
                    }

                    // Returning false leaves the key event to the field's normal handling.
                    return false;
                }
            });

            expiryDateEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String expiryDate = s.toString();

                    // When a character is added and the text reaches two characters, "/" is
                    // appended, for example "12" becomes "12/", and the cursor moves to the end.
                    // The replacement text is longer than the old text, so the watcher run it
                    // triggers does not append again.
                    if (count > before) {
                        // Added a character
                        if (expiryDate.length() == 2) {
                            // Add "/"
                            expiryDate += "/";
                            expiryDateEdit.setText(expiryDate);
                            expiryDateEdit.setSelection(expiryDateEdit.getText().length());
                        }
                    }
                    else {
                        // A deletion that starts at index 2 removes the slash; the code then also
                        // drops the last remaining character, so backspacing "12/" leaves "1". The
                        // setText this triggers starts at 0, so it does not trim again.
                        if (start == 2) {
                            // Delete "/"
                            expiryDate = expiryDate.substring(0, expiryDate.length() - 1);
                            expiryDateEdit.setText(expiryDate);
                            expiryDateEdit.setSelection(expiryDateEdit.getText().length());
                        }
                    }

                    // Any shown error is hidden as soon as the date is edited.
                    expiryDateLayout.setErrorEnabled(false);
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // A date that passes validation moves focus to CVV and marks the field as
                    // handled for the IME action.
                    if (validateInput(expiryDateEdit, false)) {
                        // Move to CVV
                        autoAdvance = false;
                        cvvEdit.requestFocus();
                    } else {
                        // Four digits, for example "13/99", still move focus to CVV even when the
                        // date is invalid; autoAdvance stays true so the IME action validates it
                        // again with error text.
                        if (s.toString().replace("/", "").length() == 4) {
                            // Move to CVV
                            cvvEdit.requestFocus();
                        }

                        autoAdvance = true;
                    }
                }
            });
        }

        // The CVV watcher is attached in every mode, since CVV is the one field that is always
        // editable.
        cvvEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                cvvLayout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s)
            {
               // A valid CVV closes the keyboard and moves focus to the main layout, which also
               // takes focus away from the field.
               if (validateInput(cvvEdit, false))
               {
                   autoAdvance = false;
                   UIUtil.dismissKeyboard(WalletSdkBindCardActivity.this);
                   mainLayout.requestFocus();
               }
               else
               {
                   autoAdvance = true;
               }
            }
        });
    }

    /**
     * Method applyDesign
     *
     */
    private void applyDesign()
    {
        // Each design attribute is applied only when it is set: a null object, a colour of 0 or a
        // size of 0.0f leaves the layout default in place.
        if (design != null)
        {
            // Toolbar
            if (design.getToolbar() != null)
            {
                this.setToolbarDesign(design.getToolbar());
            }

            // Gradient Drawable
            if (design.getGradientDrawable() != null)
            {
                // Copy as a new object. Keep the same gradient but allow it to be used for other screen
                mainBackground =  (GradientDrawable) design.getGradientDrawable().getConstantState().newDrawable();

                // mainBackground belongs to this instance and is replaced on each applyDesign call.
                this.mainLayout.setBackground(mainBackground);
            }

            // BindCard
            if (design.getBindCard() != null)
            {
                // The title, disclaimer, number, expiry, CVV and submit button blocks below are
                // independent, so any of them may be missing.
                SSBindCardDesignVO bindCardDesign = design.getBindCard();

                // Title Font
                if (bindCardDesign.getTitleFont() != null)
                {
                    // Color
                    if (bindCardDesign.getTitleFont().getColor() != 0)
                    {
                        // A colour value of 0 is treated as unset, so a fully transparent colour
                        // cannot be applied this way.
                        this.titleLabel.setTextColor(bindCardDesign.getTitleFont().getColor());
                    }

                    // Type Face
                    if (bindCardDesign.getTitleFont().getFontTypeFace() != null)
                    {
                        this.titleLabel.setTypeface(bindCardDesign.getTitleFont().getFontTypeFace());
                    }

                    // Text Size
                    if (bindCardDesign.getTitleFont().getSize() != 0.0f)
                    {
                        this.titleLabel.setTextSize(bindCardDesign.getTitleFont().getSize());
                    }

                    // Text Alignment
                    if (bindCardDesign.getTitleFont().getTextAlignmentType() != null)
                    {
                        // Alignment types other than middle and right, such as left, fall back to
                        // start alignment.
                        switch (bindCardDesign.getTitleFont().getTextAlignmentType())
                        {
                            case ComponentAlignmentTypeMiddle:
                            {
                                this.titleLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                            }
                            break;

                            case ComponentAlignmentTypeRight:
                            {
                                this.titleLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                            }
                            break;

                            default:
                            {
                                this.titleLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                            }
                        }
                    }
                }

                // Disclaimer Font
                if (bindCardDesign.getDisclaimerFont() != null)
                {
                    // Color
                    if (bindCardDesign.getDisclaimerFont().getColor() != 0)
                    {
                        this.disclaimerLabel.setTextColor(bindCardDesign.getDisclaimerFont().getColor());
                    }

                    // Type Face
                    if (bindCardDesign.getDisclaimerFont().getFontTypeFace() != null)
                    {
                        this.disclaimerLabel.setTypeface(bindCardDesign.getDisclaimerFont().getFontTypeFace());
                    }

                    // Text Size
                    if (bindCardDesign.getDisclaimerFont().getSize() != 0.0f)
                    {
                        this.disclaimerLabel.setTextSize(bindCardDesign.getDisclaimerFont().getSize());
                    }

                    // Text Alignment
                    if (bindCardDesign.getDisclaimerFont().getTextAlignmentType() != null)
                    {
                        switch (bindCardDesign.getDisclaimerFont().getTextAlignmentType())
                        {
                            case ComponentAlignmentTypeMiddle:
                            {
                                this.disclaimerLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                            }
                            break;

                            case ComponentAlignmentTypeRight:
                            {
                                this.disclaimerLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                            }
                            break;

                            default:
                            {
                                this.disclaimerLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                            }
                        }
                    }
                }

                // Card Number Font
                if (bindCardDesign.getCardNumberFont() != null)
                {
                    // Color
                    if (bindCardDesign.getCardNumberFont().getColor() != 0)
                    {
                        this.cardNumberEdit.setTextColor(bindCardDesign.getCardNumberFont().getColor());
                    }

                    // Type Face
                    if (bindCardDesign.getCardNumberFont().getFontTypeFace() != null)
                    {
                        this.cardNumberEdit.setTypeface(bindCardDesign.getCardNumberFont().getFontTypeFace());
                    }

                    // Text Size
                    if (bindCardDesign.getCardNumberFont().getSize() != 0.0f)
                    {
                        this.cardNumberEdit.setTextSize(bindCardDesign.getCardNumberFont().getSize());
                    }

                    // Camera Image Color
                    if (bindCardDesign.getCameraImageColor() != 0)
                    {
                        // The camera tint is read only inside the card number font block, so it
                        // has no effect unless a card number font is also set.
                        this.cameraButton.setBackgroundTintList(ColorStateList.valueOf(bindCardDesign.getCameraImageColor()));
                    }
                }

                // Expiry Date Font
                if (bindCardDesign.getExpiryDateFont() != null)
                {
                    // Color
                    if (bindCardDesign.getExpiryDateFont().getColor() != 0)
                    {
                        this.expiryDateEdit.setTextColor(bindCardDesign.getExpiryDateFont().getColor());
                    }

                    // Type Face
                    if (bindCardDesign.getExpiryDateFont().getFontTypeFace() != null)
                    {
                        this.expiryDateEdit.setTypeface(bindCardDesign.getExpiryDateFont().getFontTypeFace());
                    }

                    // Text Size
                    if (bindCardDesign.getExpiryDateFont().getSize() != 0.0f)
                    {
                        this.expiryDateEdit.setTextSize(bindCardDesign.getExpiryDateFont().getSize());
                    }
                }

                // CVV Font
                if (bindCardDesign.getCvvFont() != null)
                {
                    // Color
                    if (bindCardDesign.getCvvFont().getColor() != 0)
                    {
                        this.cvvEdit.setTextColor(bindCardDesign.getCvvFont().getColor());
                    }

                    // Type Face
                    if (bindCardDesign.getCvvFont().getFontTypeFace() != null)
                    {
                        this.cvvEdit.setTypeface(bindCardDesign.getCvvFont().getFontTypeFace());
                    }

                    // Text Size
                    if (bindCardDesign.getCvvFont().getSize() != 0.0f)
                    {
                        this.cvvEdit.setTextSize(bindCardDesign.getCvvFont().getSize());
                    }
                }

                // Submit Button
                if (bindCardDesign.getSubmitButton() != null)
                {
                    // Text Color
                    if (bindCardDesign.getSubmitButton().getTextColorStateList() != null)
                    {
                        this.submitButton.setTextColor(bindCardDesign.getSubmitButton().getTextColorStateList());
                    }

                    // Background
                    if (bindCardDesign.getSubmitButton().getBackgroundDrawable() != null)
                    {
                        this.submitButton.setBackground(bindCardDesign.getSubmitButton().getBackgroundDrawable());
                    }

                    // Type Face
                    if (bindCardDesign.getSubmitButton().getTextTypeface() != null)
                    {
                        this.submitButton.setTypeface(bindCardDesign.getSubmitButton().getTextTypeface());
                    }

                    // Text Size
                    if (bindCardDesign.getSubmitButton().getTextSize() != 0.0f)
                    {
                        this.submitButton.setTextSize(bindCardDesign.getSubmitButton().getTextSize());
                    }

                    // Alignment
                    if (bindCardDesign.getSubmitButton().getButtonAlignmentType() != null)
                    {
                        // A ConstraintSet is cloned from mainLayout, changed and applied back,
                        // which keeps all other constraints of the layout.
                        ConstraintSet cs;
                        switch (bindCardDesign.getSubmitButton().getButtonAlignmentType())
                        {
                            case ComponentAlignmentTypeMiddle:
                            {
                                // Linking both start and end to the parent centres the button
                                // horizontally.
                                cs = new ConstraintSet();
                                cs.clone(mainLayout);

                                // Center the button
                                cs.connect(my.com.elnefen.SSMobileWalletCore.R.id.btn_bindcard_submit, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                                cs.connect(my.com.elnefen.SSMobileWalletCore.R.id.btn_bindcard_submit, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);

                                // Apply the constraints
                                cs.applyTo(mainLayout);
                            }
                            break;

                            case ComponentAlignmentTypeRight:
                            {
                                // Clearing the start constraint and linking only the end to the
                                // parent pins the button to the right edge.
                                cs = new ConstraintSet();
                                cs.clone(mainLayout);

                                // Right align the button
                                cs.clear(my.com.elnefen.SSMobileWalletCore.R.id.btn_bindcard_submit, ConstraintSet.START);
                                cs.connect(my.com.elnefen.SSMobileWalletCore.R.id.btn_bindcard_submit, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);

                                // Apply the constraints
                                cs.applyTo(mainLayout);
                            }
                            break;

                            // Keep as default
                            default: {}
                        }
                    }
                }

                // Partner Image
                if ((bindCardDesign.getPartnerImage() != null) && (bindCardDesign.getPartnerImage().getDrawable() != null))
                {
                    // The partner image stays in its layout default state unless a drawable is
                    // supplied; when it is shown, it gets 10 pixels of right padding.
                    partnerImage.setVisibility(View.VISIBLE);

                    // Add padding
                    partnerImage.setPadding(0, 0, 10,0);

                    // Image
                    this.partnerImage.setImageDrawable(bindCardDesign.getPartnerImage().getDrawable());
                }
            }
        }
    }

    /**
     * Method btnCameraOnClicked
     *
     * @param view
     */
    public void btnCameraOnClicked(View view)
    {
        // The flag must be set before the scanner takes over, because leaving the screen triggers
        // onPause and returning triggers onResume.
        cameraOpened = true;
        UIUtil.dismissKeyboard(this);
        WalletSdkViewControlManager.getInstance().startCardScanner(new CardScanCallback()
        {
            @Override
            public void onCardScanned(CreditCard scannedCard)
            {
                // Both scanner outcomes register this activity with the managers again before
                // doing anything else.
                registerCallbacks();
                // A non-empty scanned number is written into the field, which in new-entry mode
                // also runs the formatting watcher, and the brand logo is updated directly.
                if (StringFormatUtil.isEmptyString(scannedCard.cardNumber) == false) {
                    cardNumber = scannedCard.cardNumber;
                    cardNumberLayout.getEditText().setText(cardNumber);
                    detectCardType(cardNumber);
                }
            }

            @Override
            public void onScanExited(boolean isCancelled)
            {
                // The stored number is cleared, and an exit that is not a cancel ends the whole
                // binding through cancelBinding.
                registerCallbacks();
                cardNumber = null;
                if (!isCancelled) {
                    cancelBinding();
                }
            }
        });
    }

    // btnCancelOnClicked
    @Override
    public void btnCancelOnClicked(View view)
    {
        // The cancel button follows the same path as a failed scan or resuming after a pause.
        cancelBinding();
    }

    /**
     * Method btnSubmitOnClicked
     *
     * @param view
     */
    public void btnSubmitOnClicked(View view)
    {
        // Setting the flag before calling mainLayoutOnClicked makes that call only close the
        // keyboard, so the form is not validated again on submit.
        submitClicked = true;
        mainLayoutOnClicked(view);
        String ccNum    = cardNumberEdit.getText().toString();

        if (!StringFormatUtil.isEmptyString(ccNum)) {
            // Separators are stripped so the request holds digits only, for example "4111 1111
            // 1111 1111" becomes "4111111111111111"; the expiry and CVV are sent as typed, with
            // the expiry in "MM/yy" form.
            ccNum = ccNum.replaceAll(" ", "");
        }

        String  expiry  = expiryDateEdit.getText().toString();
        String  cvv     = cvvEdit.getText().toString();

        // Fill CC Object
        SSWalletCardVO cc = new SSWalletCardVO();
        cc.setCardNumber(ccNum);
        cc.setExpiryDate(expiry);
        cc.setCvv(cvv);

        // In subsequent-charge mode the card id of the card being charged is also sent; viewType
        // must be non-null here.
        if (viewType.equals(WalletSdkEnum.BindCardViewType.BindCardSubsequentCharge))
        {
            cc.setCardId(walletCard.getCardId());
        }

        // Build Request Object
        cc.setProfileId(profileId);
        SSBindCardModelVO bindCardModel = new SSBindCardModelVO();
        SSBindCardDetailVO bindCardDetail = new SSBindCardDetailVO();
        // The card, profile id and wallet id are wrapped in a bind-card model, which goes to the
        // callback taken from WalletSdkManager.
        bindCardModel.setWalletId(walletId);
        bindCardModel.setBindCardDetail(bindCardDetail);
        bindCardModel.getBindCardDetail().setCreditDebitCard(cc);

        // The screen stays open after submitting; nothing else happens here after the callback.
        bindCardController.bindCard(bindCardModel);

    }

    /**
     * Method mainLayoutOnClicked
     *
     * @param view
     */
    public void mainLayoutOnClicked(View view)
    {
        UIUtil.dismissKeyboard(this);
        // A tap on the background validates every field with error text shown, unless the tap came
        // from the submit handler.
        if (submitClicked)
        {
            submitClicked = false;
        }
        else
        {
            validateInput(null, true);
        }
    }

    /************************************************
     *  onCreate
     * @param savedInstanceState
     ****/
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The content view must be set before bindViews can find the views.
        super.setContentViewWithAnimation(my.com.elnefen.SSMobileWalletCore.R.layout.ss_activity_wallet_sdk_bindcard, false);

        // Order matters: views are bound first, the design and intent data are loaded before
        // applyDesign and setupViews use them, and the activity is registered with the managers
        // last.
        this.bindViews();
        this.loadArguments();
        this.applyDesign();
        this.updateCameraButtonVisibility();
        this.setupViews();
        this.registerCallbacks();
    }
    /************************************************
     *  onPause
     ****/
    @Override
    public void onPause()
    {
        super.onPause();
        // Recorded so that the next onResume can tell that the screen was left.
        paused = true;
    }
    /************************************************
     *  onResume
     ****/
    @Override
    public void onResume()
    {
        super.onResume();

        // Every resume focuses the card number field and forces the soft keyboard open.
        cardNumberEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        // Coming back from the scanner only clears the flag; any other return after a pause
        // cancels the binding and closes the screen. The first onResume after onCreate does
        // neither, because paused starts as false.
        if (cameraOpened)
        {
            cameraOpened = false;
        }
        else if (paused)
        {
            cancelBinding();
            paused = false;
        }
    }
    /////////////////////////////////////////////////////////////

    /**
     * Method detectCardType
     *
     * @param ccNum
     */
    private void detectCardType(String ccNum) {
        // A throwaway card object carries the detected type to setCardLogo.
        SSWalletCardVO card = new SSWalletCardVO();

        // Prefixes matched as a group, together with the fixed prefixes checked inside the loop.
        String[] MasterCardNumPrefixArray = {"51", "52", "53", "54", "55", "22", "23", "24", "25", "26", "27"};
        for (String cardNumPrefix : MasterCardNumPrefixArray)
        {
            // The fixed prefixes are checked again on every pass and a match breaks out. For
            // "4111" the first pass picks id 0; "51…" matches on the first pass; "22…" runs five
            // passes, each setting -1, before it matches on the sixth; any other number, such as
            // "99", ends all eleven passes with -1.
            if (ccNum.startsWith("4"))
            {
                    card.setCardType(SSMobileWalletCoreEnumType.CardType.fromId(0));
                    break;
            }
            else if (ccNum.startsWith(cardNumPrefix))
            {
                card.setCardType(SSMobileWalletCoreEnumType.CardType.fromId(1));
                break;
            }
            else if (ccNum.startsWith("34") || ccNum.startsWith("37"))
            {
                card.setCardType(SSMobileWalletCoreEnumType.CardType.fromId(2));
                break;
            }
            else if (ccNum.startsWith("35"))
            {
                card.setCardType(SSMobileWalletCoreEnumType.CardType.fromId(3));
                break;
            }
            else if (ccNum.startsWith("62"))
            {
                card.setCardType(SSMobileWalletCoreEnumType.CardType.fromId(7));
                break;
            }
            else
            {
                // No break here, so the unknown type is only the final result when no later pass
                // matches.
                card.setCardType(SSMobileWalletCoreEnumType.CardType.fromId(-1));
            }
        }

        // The card's type decides the logo image.
        setCardLogo(card);
    }

    /**
     * Method updateCameraButtonVisibility
     *
     */
    private void updateCameraButtonVisibility() {
        // Hide the camera button if the permission is not granted
        if (PermissionUtil.check(WalletSdkManager.getInstance().getDesign().getParentActivity(), Manifest.permission.CAMERA) != PermissionUtil.PermissionState.GRANT)
        {
            // Permission is checked against the parent activity stored in the design, not against
            // this activity; anything short of GRANT hides the button.
            cameraButton.setVisibility(View.GONE);
        }
        else
        {
            cameraButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Method cancelBinding
     *
     */
    private void cancelBinding()
    {
        // The callback is told first, then the view control manager closes this activity.
        UIUtil.dismissKeyboard(this);
        // Callback controller
        bindCardController.cancelBindCard();

        // Close this activity
        WalletSdkViewControlManager.getInstance().closeBindCardActivity();
    }

    /**
     * Method loadArguments
     *
     */
    private void loadArguments()
    {
        // Design
        design = WalletSdkManager.getInstance().getDesign();

        // Controller
        bindCardController = WalletSdkManager.getInstance().getBindCardCallback();

        // Load data
        if (getIntent() != null) {
            // The view type is read as a serialisable extra; if it is absent, viewType is null and
            // no new-entry branch is taken.
            viewType        = (WalletSdkEnum.BindCardViewType) getIntent().getSerializableExtra("Bind_Card_Type_Mode");
            walletId        = getIntent().getStringExtra("Bind_Card_Wallet_Id");
            profileId       = getIntent().getStringExtra("Bind_Card_Profile_Id");
            // A non-empty number passed here is prefilled by setupViews, in every mode.
            cardNumber      = getIntent().getStringExtra("Bind_Card_Pan_Number");

            // SC
            walletCard = WalletSdkManager.getInstance().getWalletCard(getIntent().getStringExtra("Bind_Card_DebitCredit_Card_Id"));

        }
    }

    /**
     * Method bindViews
     *
     */
    private void bindViews()
    {
        // Ids come from the wallet core R class; all lookups must succeed for later code to work.
        cardNumberLayout = findViewById(R.id.til_bindcard_card_number);
        expiryDateLayout = findViewById(R.id.til_bindcard_expiry_date);
        cvvLayout = findViewById(R.id.til_bindcard_card_cvv);

        cardNumberEdit = findViewById(R.id.txt_bindcard_card_number);
        expiryDateEdit = findViewById(R.id.txt_bindcard_expiry_date);
        cvvEdit = findViewById(R.id.txt_bindcard_card_cvv);

        submitButton = findViewById(R.id.btn_bindcard_submit);
        cameraButton = findViewById(R.id.btn_bindcard_camera);

        mainLayout = findViewById(R.id.main_layout_bindcard);
        cardTypeImage = findViewById(R.id.img_bindcard_card_type);

        titleLabel = findViewById(R.id.lbl_bindcard_title);
        disclaimerLabel = findViewById(R.id.lbl_disclaimer);

        partnerImage = findViewById(R.id.img_partner);

        fasspayImage = findViewById(R.id.img_credit_fasspay);

        dateAndCvvLayout = findViewById(R.id.layout_bindcard_date_and_cvv);

        bottomDisclaimerLabel = findViewById(R.id.lbl_bottom_disclaimer);
    }

    /**
     * Method clearErrors
     *
     */
    private void clearErrors()
    {
        // Only hides error indicators and does not change the submit button.
        this.cardNumberLayout.setErrorEnabled(false);
        this.expiryDateLayout.setErrorEnabled(false);
        this.cvvLayout.setErrorEnabled(false);
    }

    /**
     * Method registerCallbacks
     *
     */
    private void registerCallbacks()
    {
        // Marks this screen as the current one in both managers; it is called again after each
        // scan because the scanner runs as a different screen.
        WalletSdkManager.getInstance().setCurrentActivity(this);
        WalletSdkViewControlManager.getInstance().setBindCardActivity(this);
    }

    /**
     * Method isNewEntryMode
     *
     * @return boolean
     */
    private boolean isNewEntryMode() {
        // New-entry modes are BindCardNewEntry and VisaCardEntry; every other view type, including
        // a null one, is treated as a prefilled card.
        return viewType == WalletSdkEnum.BindCardViewType.BindCardNewEntry || viewType == WalletSdkEnum.BindCardViewType.VisaCardEntry;
    }

    /**
     * Method setupViews
     *
     */
    private void setupViews()
    {
        // In VisaCardEntry mode the date and CVV row and the top disclaimer are hidden, and the
        // submit button is pushed down 150dp, converted to pixels for the current screen density.
        if (viewType == WalletSdkEnum.BindCardViewType.VisaCardEntry) {
            dateAndCvvLayout.setVisibility(View.GONE);
            disclaimerLabel.setVisibility(View.GONE);

            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) submitButton.getLayoutParams();
            params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, getResources().getDisplayMetrics());

            submitButton.setLayoutParams(params);
        } else {
            bottomDisclaimerLabel.setVisibility(View.GONE);
        }

        // Submit stays disabled until validateInput sees every field that applies pass.
        submitButton.setEnabled(false);

        // CVV input is capped at 3 characters, the same length validateField requires.
        cvvLayout.getEditText().setFilters(new InputFilter[] {new InputFilter.LengthFilter(3)});

        // A prefilled card shows its stored number and expiry, read-only and not long-clickable,
        // with its brand logo and no end icons; only the CVV field gets an IME action listener.
        if (isNewEntryMode() == false)
        {
            // Card number will always given upon subsequent charging
            cameraButton.setVisibility(View.INVISIBLE);

            titleLabel.setText(R.string.SSMOBILEWALLETSDK_BIND_CARD_TITLE_SC);
            setCardLogo(walletCard);

            // Show the card type image
            cardTypeImage.setVisibility(View.VISIBLE);

            // Set IME Done option
            cvvEdit.setOnEditorActionListener(createEditorActionListener());
            cardNumberLayout.getEditText().setText(walletCard.getCardNumber());
            expiryDateLayout.getEditText().setText(walletCard.getExpiryDate());
            cardNumberLayout.getEditText().setFocusable(false);
            expiryDateLayout.getEditText().setFocusable(false);
            cardNumberLayout.getEditText().setLongClickable(false);
            expiryDateLayout.getEditText().setLongClickable(false);

            cardNumberLayout.setEndIconMode(TextInputLayout.END_ICON_NONE);
            expiryDateLayout.setEndIconMode(TextInputLayout.END_ICON_NONE);
        }
        else
        {
            // Set the custom input filter, for the group of 4-digits number entry
            cardNumberLayout.getEditText().setFilters(new InputFilter[] {new InputFilterUtil.CardNumberInputFilter(), new InputFilter.LengthFilter(19)});

            // Five characters fit "MM/yy".
            expiryDateLayout.getEditText().setFilters(new InputFilter[] {new InputFilter.LengthFilter(5)});

            // The three layouts are collected here in field order.
            inputLayouts = new ArrayList<>();
            inputLayouts.add(cardNumberLayout);
            inputLayouts.add(expiryDateLayout);
            inputLayouts.add(cvvLayout);

            // Set each IME Next option for each EditText
            inputEditTexts = new ArrayList<>();
            // validateInput loops over this list in new-entry modes, checking the number, the
            // expiry and then the CVV.
            inputEditTexts.add(cardNumberEdit);
            inputEditTexts.add(expiryDateEdit);
            inputEditTexts.add(cvvEdit);

            for (TextInputEditText editText : inputEditTexts)
            {
                // A separate listener instance is attached to each field; all of them share the
                // branching logic in createEditorActionListener.
                editText.setOnEditorActionListener(createEditorActionListener());
            }
        }

        // Watchers are attached after the prefills of non-new modes, so those setText calls do not
        // run them.
        setupTextWatchers();
        clearErrors();

        // The number from the intent is written after the watchers are attached, so in new-entry
        // modes it is spaced and validated without error text; it also replaces the prefilled card
        // number in the other modes.
        if (StringFormatUtil.isEmptyString(cardNumber) == false)
        {
            cardNumberLayout.getEditText().setText(cardNumber);
            detectCardType(cardNumber);
        }

        // The credit image is hidden when the runtime settings turn that feature off.
        if (!CoreRuntime.getSettings().isFasspayEnabled()) {
            fasspayImage.setVisibility(View.GONE);
        }

        // Click handlers are attached in code, pointing at the public handler methods.
        mainLayout.setOnClickListener(this::mainLayoutOnClicked);
        cameraButton.setOnClickListener(this::btnCameraOnClicked);
        submitButton.setOnClickListener(this::btnSubmitOnClicked);
    }

    /**
     * Method setCardLogo
     *
     * @param card
     */
    private void setCardLogo(SSWalletCardVO card) {
        // A null type, or any type besides the four listed, shows the generic cards logo.
        if (card.getCardType() != null)
        {
            switch (card.getCardType())
            {
                case CardTypeVisa:
                    cardTypeImage.setImageResource(R.drawable.logo_visa_entry);
                    break;

                case CardTypeMaster:
                    cardTypeImage.setImageResource(R.drawable.logo_master_entry);
                    break;

                case CardTypeUnionPay:
                    cardTypeImage.setImageResource(R.drawable.logo_unionpay_entry);
                    break;

                case CardTypeJcb:
                    cardTypeImage.setImageResource(R.drawable.logo_jcb_entry);
                    break;

                default:
                    cardTypeImage.setImageResource(R.drawable.logo_cards_entry);
                    break;
            }
        }
        else
        {
            cardTypeImage.setImageResource(R.drawable.logo_cards_entry);
        }
    }

    /**
     * Method validateField
     *
     * @param editText The EditText of the field to be validated
     * @param showError If it's "true", then would show error indicator, directly
     * @return boolean
     */
    private boolean validateField(TextInputEditText editText, boolean showError)
    {
        // Validates one field and sets or clears only that field's error indicator; it returns
        // true when no message was produced, which includes a view other than the three fields.
        String target = editText.getText().toString();
        String msg = null;

        // Variable for checking for empty field, to determine whether to display the error text
        boolean emptyField = false;

        // The card number is stripped of spaces and then must pass the format check, for example
        // "4111 1111 1111 1111" is checked as "4111111111111111".
        if (editText == cardNumberEdit)
        {
            // Remove the space from the original card number
            target = target.replace(" ", "");
            editText = cardNumberEdit;
            // An empty field produces a message but is flagged so that no error text is ever shown
            // for it.
            if (StringFormatUtil.isEmptyString(target))
            {
                emptyField = true;
                msg = this.getResources().getString(R.string.SSMOBILEWALLETSDK_BIND_CARD_ERROR_CARD_NUMBER_EMPTY);
            }
            else if (StringFormatUtil.checkCreditCardNumberFormat(target) == false)
            {
                emptyField = false;
                msg = this.getResources().getString(R.string.SSMOBILEWALLETSDK_BIND_CARD_ERROR_CARD_NUMBER_INVALID);
            }
        }
        else if (editText == expiryDateEdit)
        {
            // Remove the slash from original date
            target = target.replace("/", "");
            editText = expiryDateEdit;
            // In VisaCardEntry mode the expiry always passes, since that row is hidden.
            if (viewType == WalletSdkEnum.BindCardViewType.VisaCardEntry) {
                // Don't validate anything
            } else if (StringFormatUtil.isEmptyString(target))
            {
                emptyField = true;
                msg = this.getResources().getString(R.string.SSMOBILEWALLETSDK_BIND_CARD_ERROR_EXPIRY_DATE_EMPTY);
            }
            else if (target.length() != 4 || // Needs have MMyy in it (need to be removed the "/" in it, if it has)
                    DateUtil.checkDateFormat(target, "MMyy") == false ||
                    DateUtil.isDateExpired(target, "MMyy"))
            {
                emptyField = false;
                // The date fails unless it is exactly four characters, matches MMyy and has not
                // expired; for example "12/30" is checked as "1230", while "1/30" fails on length.
                msg = this.getResources().getString(R.string.SSMOBILEWALLETSDK_BIND_CARD_ERROR_EXPIRY_DATE_INVALID);
            }
        }
        else if (editText == cvvEdit)
        {
            // CVV in VisaCardEntry mode always passes; otherwise it must be exactly 3 numeric
            // characters.
            editText = cvvEdit;
            if (viewType == WalletSdkEnum.BindCardViewType.VisaCardEntry) {
                // Don't validate anything
            } else if (StringFormatUtil.isEmptyString(target))
            {
                emptyField = true;
                msg = this.getResources().getString(R.string.SSMOBILEWALLETSDK_BIND_CARD_ERROR_CVV_EMPTY);
            }
            else if ((target.length() != 3) || StringFormatUtil.checkNumericFormat(target) == false)
            {
                emptyField = false;
                msg = this.getResources().getString(R.string.SSMOBILEWALLETSDK_BIND_CARD_ERROR_CVV_INVALID);
            }
        }

        // A failed field either hides its indicator, when showError is false, keeps its current
        // state when it is empty, or shows the message; all three cases return false.
        if (msg != null)
        {
            // With showError false an invalid field also has its existing error text removed.
            if (showError == false) {
                // Don't show error  yet
                if (editText == cardNumberEdit) {
                    cardNumberLayout.setErrorEnabled(false);
                }
                if (editText == expiryDateEdit) {
                    expiryDateLayout.setErrorEnabled(false);
                }
                if (editText == cvvEdit) {
                    cvvLayout.setErrorEnabled(false);
                }
                return false;
            } else if (emptyField){
                // No error text is shown for an empty field
                return false;
            }  else {
                // Only the layout of the field being checked receives the message.
                if (editText == cardNumberEdit) {
                    cardNumberLayout.setError(msg);
                }
                if (editText == expiryDateEdit) {
                    expiryDateLayout.setError(msg);
                }
                if (editText == cvvEdit) {
                    cvvLayout.setError(msg);
                }
                return false;
            }
        }
        else
        {
            // A valid field always hides its error indicator.
            if (editText == cardNumberEdit)
            {
                cardNumberLayout.setErrorEnabled(false);
            }
            if (editText == expiryDateEdit)
            {
                expiryDateLayout.setErrorEnabled(false);
            }
            if (editText == cvvEdit)
            {
                cvvLayout.setErrorEnabled(false);
            }
            return true;
        }
    }

    /**
     * Method validateInput
     *
     * @param editText The EditText of the field to be validated
     * @param showError If it's "true", then would show error indicator, directly
     * @return boolean
     */
    private boolean validateInput(TextInputEditText editText, boolean showError)
    {
        // A null field means validating the whole form, as a background tap does. The return value
        // and the submit button state both mean "every field that applies passed", despite the
        // variable name.
        if (editText == null)
        {
            // Indicators are reset first so that only fields failing in this pass show errors.
            clearErrors();
            boolean emptyField = false;

            // Prefilled modes check the CVV alone, since the number and expiry are read-only.
            if (isNewEntryMode()) {
                for (TextInputEditText editText2 : inputEditTexts) {
                    if (validateField(editText2, showError) == false) {
                        emptyField = true;
                    }
                }
            }
            else {
                // Validate only the CVV input
                if (validateField(cvvEdit, showError) == false) {
                    emptyField = true;
                }
            }

            // The button is enabled or disabled on every full-form pass.
            if (emptyField == false) {
                submitButton.setEnabled(true);
            }
            else {
                submitButton.setEnabled(false);
            }

            // If it has empty field, then it means it has error, vice versa
            return (emptyField == false);
        }
        else
        {
            // With a specific field, its own indicator is hidden first.
            if (editText == cardNumberEdit)
            {
                cardNumberLayout.setErrorEnabled(false);
            }
            if (editText == expiryDateEdit)
            {
                expiryDateLayout.setErrorEnabled(false);
            }
            if (editText == cvvEdit)
            {
                cvvLayout.setErrorEnabled(false);
            }

            // Every field that applies is then checked with errors shown; only non-empty invalid
            // fields show text, so an error can appear on another field while the user types.
            boolean emptyField = false;
            // Note that when showError is false, this loop can still show an error on the current
            // field, which the later call on that field then hides.
            if (isNewEntryMode()) {
                for (TextInputEditText editText2 : inputEditTexts) {
                    if (validateField(editText2, true) == false) {
                        emptyField = true;
                    }
                }
            } else {
                // Validate only the CVV input
                if (validateField(cvvEdit, true) == false) {
                    emptyField = true;
                }
            }

            // If the whole form passes, submit is enabled and the method returns true.
            if (emptyField == false) {
                // All fields are valid
                submitButton.setEnabled(true);
                return true;
            }

            // Otherwise the current field is checked again with the caller's showError, so while
            // typing its own error is hidden. If it passes, the method returns true and leaves the
            // button as it was, which lets the watchers move focus on even though another field is
            // still invalid.
            if (validateField(editText, showError)) {
                // Reach here to ensure the current field does not have any error, so it is valid
                return true;
            } else {
                // The submit button is disabled only when the current field itself fails.
                submitButton.setEnabled(false);
                return false;
            }
        }
    }
}
