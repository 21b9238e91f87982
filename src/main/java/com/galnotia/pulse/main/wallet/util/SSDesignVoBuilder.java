/*
 * Assembles the SDK's screen styling object. Each configure method builds the styling for one
 * section (cdcvm, fingerprint, card binding, face validation, card scanner, text scanner) from
 * shared helpers for fonts, buttons and color lists. It stores the result in a field and returns
 * the builder for chaining. build copies the activity and every stored section into a new
 * SSDesignVO, and a section whose configure method was never called goes in as null. Configure
 * calls may come in any order but must precede build. Repeated builds share the same section
 * objects.
 */
package com.galnotia.pulse.main.wallet.util;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RoundRectShape;

import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSBindCardDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSButtonVO;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSCardScannerDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSCdcvmDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSFaceValidationDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSFingerprintDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSFontVO;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSImageVO;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSPinDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSTextScannerDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSToolbarDesignVO;

public class SSDesignVoBuilder {

  /**
   * Set only through setActivity, then passed to the design object as its parent activity.
   */
  private Activity activity;
  /**
   * No method assigns this field, so build passes null for the gradient drawable.
   */
  private GradientDrawable gradientDrawable;
  private SSToolbarDesignVO toolbar;
  private SSCdcvmDesignVO cdcvm;
  private SSFingerprintDesignVO fingerprint;
  /**
   * configureBindCard fills alternateBindCard rather than this field, and build's later
   * setBindCard call uses that value.
   */
  private SSBindCardDesignVO bindCard;
  private SSCardScannerDesignVO cardScanner;
  private SSFaceValidationDesignVO faceValidation;
  private SSTextScannerDesignVO textScanner;

  /**
   * Red text on a white background at size 14, used as the fingerprint cancel button. The state
   * entries are matched in order and the first match wins. Because all four colors are red, the
   * text stays red in every state.
   */
  private SSButtonVO createTextButton() {
    int[][] states = new int[][] {
        new int[] { android.R.attr.state_enabled}, // enabled
        new int[] {-android.R.attr.state_enabled}, // disabled
        new int[] {-android.R.attr.state_checked}, // unchecked
        new int[] { android.R.attr.state_pressed}  // pressed
    };

    int[] colors = new int[] {
        Color.RED,
        Color.RED,
        Color.RED,
        Color.RED
    };

    ColorStateList stateList = new ColorStateList(states, colors);
    SSButtonVO buttonVO = new SSButtonVO();
    buttonVO.setTextColorStateList(stateList);
    ColorDrawable colorDrawable = new ColorDrawable(Color.WHITE);
    buttonVO.setBackgroundDrawable(colorDrawable);
    Typeface typeface = Typeface.create("SFProText-Medium", Typeface.NORMAL);
    buttonVO.setTextTypeface(typeface);
    buttonVO.setTextSize(14f);

    return buttonVO;
  }

  /**
   * Builds a round button from two oval layers: a small pink dot beneath a 60 x 60 red dot. In
   * LayerDrawable's default nested padding mode, the pink layer's 30-pixel padding insets the red
   * layer, so the pink shows as a ring around it. The combined intrinsic size comes to 60 plus 30
   * on each side, 120 x 120.
   */
  private SSButtonVO createCaptureButton() {
    final SSButtonVO button = new SSButtonVO();
    ShapeDrawable redDot = new ShapeDrawable(new OvalShape());
    redDot.setIntrinsicHeight(60);
    redDot.setIntrinsicWidth(60);
    redDot.setBounds(new Rect(0,0,60,60));
    redDot.getPaint().setColor(Color.RED);

    ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
    shapeDrawable.setIntrinsicHeight(10);
    shapeDrawable.setIntrinsicWidth(10);
    shapeDrawable.setBounds(new Rect(0,0,10,10));
    shapeDrawable.getPaint().setColor(Color.rgb(255, 204, 203));
    shapeDrawable.setPadding(30, 30, 30, 30);

    LayerDrawable layerDrawable = new LayerDrawable(new Drawable[] { shapeDrawable, redDot });

    button.setBackgroundDrawable(layerDrawable);
    button.setTextSize(13f);
    return button;
  }

  /**
   * Red pill button whose text color, size, typeface, intrinsic size and padding come from the
   * caller. paddingInfo holds left, top, right and bottom, so it needs at least four entries.
   */
  private SSButtonVO createSubmitButton(final int textColor,
                                        final int intrinsicHeight,
                                        final int intrinsicWidth,
                                        final float textSize,
                                        final Typeface typeface,
                                        final int[] paddingInfo) {

    final SSButtonVO button = new SSButtonVO();

    int[][] states = new int[][] {
        new int[] { android.R.attr.state_enabled}, // enabled
        new int[] {-android.R.attr.state_enabled}, // disabled
        new int[] {-android.R.attr.state_checked}, // unchecked
        new int[] { android.R.attr.state_pressed}  // pressed
    };

    int[] colors = new int[] {
        textColor,
        textColor,
        textColor,
        textColor
    };

    ColorStateList colorst = new ColorStateList(states, colors);

    // The eight values are an x and y radius for each of the four corners. A 75 radius is more
    // than half of heights such as 75 or 50, so both ends come out fully rounded.
    float[] outerRadii = new float[] { 75, 75, 75, 75, 75, 75, 75, 75 };
    RoundRectShape rr = new RoundRectShape(outerRadii, null, outerRadii);
    ShapeDrawable drawable = new ShapeDrawable(rr);
    drawable.getPaint().setColor(Color.rgb(241, 23, 43));

    drawable.setIntrinsicHeight(intrinsicHeight);
    drawable.setIntrinsicWidth(intrinsicWidth);
    drawable.setPadding(paddingInfo[0] /*left*/, paddingInfo[1] /*top*/, paddingInfo[2] /*right*/, paddingInfo[3] /*bottom*/);

    button.setTextColorStateList(colorst);
    button.setTextTypeface(typeface);
    button.setTextSize(textSize);
    button.setBackgroundDrawable(drawable);
    return button;
  }

  /**
   * Plain button with a flat background color and caller-supplied text colors at size 14.
   */
  private SSButtonVO createForgotPinButton(final int backgroundColor, final ColorStateList textColors) {
    SSButtonVO forgotPinButton = new SSButtonVO();
    forgotPinButton.setTextColorStateList(textColors);
    ColorDrawable drawable = new ColorDrawable(backgroundColor);
    forgotPinButton.setBackgroundDrawable(drawable);
    Typeface typeface = Typeface.create("SFProText-Medium", Typeface.NORMAL);
    forgotPinButton.setTextTypeface(typeface);
    forgotPinButton.setTextSize(14f);

    return forgotPinButton;
  }

  /**
   * Bundles a color, a size and a typeface into an SDK font setting.
   */
  private SSFontVO createFont(final int color, final int size, final Typeface typeface) {
    SSFontVO fontVO = new SSFontVO();
    fontVO.setColor(color);
    fontVO.setFontTypeFace(typeface);
    fontVO.setSize(size);
    return fontVO;
  }

  /**
   * White bold text at size 12 on a 250 x 50 red pill, with 60-pixel side padding and 20-pixel top
   * and bottom padding. Each call makes new drawables, so the fingerprint screen's two buttons
   * share none.
   */
  private SSButtonVO createPrimaryButton() {
    int[][] states = new int[][] {
        new int[] { android.R.attr.state_enabled}, // enabled
        new int[] {-android.R.attr.state_enabled}, // disabled
        new int[] {-android.R.attr.state_checked}, // unchecked
        new int[] { android.R.attr.state_pressed}  // pressed
    };

    int[] colors = new int[] {
        Color.WHITE,
        Color.WHITE,
        Color.WHITE,
        Color.WHITE
    };

    ColorStateList colorst = new ColorStateList(states, colors);

    SSButtonVO primaryButton = new SSButtonVO();

    float[] outerRadii = new float[] { 75, 75, 75, 75, 75, 75, 75, 75 };
    RoundRectShape rr = new RoundRectShape(outerRadii, null, outerRadii);

    ShapeDrawable drawable = new ShapeDrawable(rr);
    drawable.getPaint().setColor(Color.rgb(241, 23, 43));
    drawable.setIntrinsicHeight(50);
    drawable.setIntrinsicWidth(250);
    drawable.setPadding(60, 20, 60, 20);

    primaryButton.setTextColorStateList(colorst);
    primaryButton.setTextTypeface(Typeface.create("SFProText-Bold", Typeface.BOLD));
    primaryButton.setTextSize(12f);
    primaryButton.setBackgroundDrawable(drawable);
    return primaryButton;
  }

  /**
   * Dark gray text in the SFProText-Bold family at the given size. The weight comes from the
   * family name, because the style passed is NORMAL.
   */
  private SSFontVO createBoldFont(final int size) {
    SSFontVO boldFont = new SSFontVO();
    boldFont.setColor(Color.rgb(47, 47, 47));
    boldFont.setFontTypeFace(Typeface.create("SFProText-Bold", Typeface.NORMAL));
    boldFont.setSize(size);

    return boldFont;
  }

  /**
   * Bind card and text scanner are each set twice, and the second calls, using the alternate
   * fields, decide the result. bindCard itself stays null, so configureBindCard's value reaches
   * the design only through the second call. For the text scanner, both fields hold the same
   * object.
   */
  public SSDesignVO build() {
    SSDesignVO designVO = new SSDesignVO();
    designVO.setParentActivity(activity);
    designVO.setFaceValidation(faceValidation);
    designVO.setCardScanner(cardScanner);
    designVO.setBindCard(bindCard);
    designVO.setCdcvm(cdcvm);
    designVO.setFingerprint(fingerprint);
    designVO.setGradientDrawable(gradientDrawable);
    designVO.setTextScanner(textScanner);
    designVO.setToolbar(toolbar);
    designVO.setBindCard(alternateBindCard);
    designVO.setTextScanner(alternateTextScanner);
    return designVO;
  }

  public SSDesignVoBuilder setActivity(final Activity activity) {
    this.activity = activity;
    return this;
  }

  /**
   * Styles the cdcvm section with a bold description at 16 and orange error text at 13. It also
   * adds a forgot-PIN button with red text on white, plus black PIN lines and digits at size 10.
   */
  public SSDesignVoBuilder configureCdcvm() {
    SSCdcvmDesignVO cdcvmDesignVO = new SSCdcvmDesignVO();
    cdcvmDesignVO.setDescriptionFont(createBoldFont(16));
    cdcvmDesignVO.setErrorFont(createFont(Color.rgb(255, 132, 0), 13, Typeface.DEFAULT));
    ColorStateList errorMessage = createStateList(Color.RED);
    cdcvmDesignVO.setForgotPinButton(createForgotPinButton(Color.WHITE, errorMessage));
    SSPinDesignVO pinDesignVO = new SSPinDesignVO();
    pinDesignVO.setPinLineColorStateList(createStateList(Color.BLACK));
    pinDesignVO.setPinTextSize(10f);
    pinDesignVO.setPinTextColor(Color.BLACK);
    cdcvmDesignVO.setPin(pinDesignVO);
    this.cdcvm = cdcvmDesignVO;
    return this;
  }

  /**
   * Fingerprint section: bold title, description and done fonts at 16, 13 and 14, two separately
   * built primary buttons, and a red-text cancel button.
   */
  public SSDesignVoBuilder configureFingerprint() {
    SSFingerprintDesignVO fingerprintDesignVO = new SSFingerprintDesignVO();
    fingerprintDesignVO.setTitleFont(createBoldFont(16));
    fingerprintDesignVO.setDescriptionFont(createBoldFont(13));
    fingerprintDesignVO.setDoneFont(createBoldFont(14));
    fingerprintDesignVO.setEnterPasswordButton(createPrimaryButton());
    fingerprintDesignVO.setCancelButton(createTextButton());
    fingerprintDesignVO.setEnterUserPinButton(createPrimaryButton());
    this.fingerprint = fingerprintDesignVO;
    return this;
  }

  /**
   * Card binding: a bold title at 16 and a 500 x 75 submit button with white text at 12 and 65/20
   * padding. The result goes to alternateBindCard, which build applies.
   */
  public SSDesignVoBuilder configureBindCard() {
    SSBindCardDesignVO bindCardDesignVO = new SSBindCardDesignVO();

    bindCardDesignVO.setTitleFont(createFont(Color.rgb(47, 47, 47), 16, Typeface.create("SFProText-Bold", Typeface.BOLD)));
    bindCardDesignVO.setSubmitButton(
        createSubmitButton(Color.WHITE, 75, 500, 12.0f,  Typeface.create("SFProText-Bold", Typeface.BOLD),
            new int[] { 65, 20, 65, 20 }));

    alternateBindCard = bindCardDesignVO;

    return this;
  }

  /**
   * Face validation: a red ring image, the two-dot capture button, and bold title and instruction
   * fonts at 16 and 13.
   */
  public SSDesignVoBuilder configureFaceValidation() {
    SSFaceValidationDesignVO faceValidationDesignVO = new SSFaceValidationDesignVO();
    faceValidationDesignVO.setImagePartner(createImage());
    faceValidationDesignVO.setCaptureButton(createCaptureButton());
    faceValidationDesignVO.setTitleFont(createBoldFont(16));
    faceValidationDesignVO.setInstructionFont(createBoldFont(13));
    this.faceValidation = faceValidationDesignVO;
    return this;
  }

  /**
   * Returns a new ring drawable on each call; the 40-pixel red stroke draws the ring.
   */
  public SSImageVO createImage() {
    final SSImageVO imagePartner = new SSImageVO();
    GradientDrawable gradientDrawable = new GradientDrawable();
    gradientDrawable.setCornerRadius(100);
    gradientDrawable.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
    gradientDrawable.setShape(GradientDrawable.RING);
    gradientDrawable.setGradientRadius(100f);
    gradientDrawable.setStroke(40, Color.RED);
    imagePartner.setDrawable(gradientDrawable);
    return imagePartner;
  }

  /**
   * The two-dot capture button also serves as the enter-manual button.
   */
  public SSDesignVoBuilder configureCardScanner() {
    final SSCardScannerDesignVO cardScannerDesignVO = new SSCardScannerDesignVO();
    final SSButtonVO button = createCaptureButton();

    cardScannerDesignVO.setEnterManualButton(button);
    cardScannerDesignVO.setTitleFont(createBoldFont(16));
    cardScannerDesignVO.setInstructionFont(createBoldFont(14));

    this.cardScanner = cardScannerDesignVO;
    return this;
  }

  /**
   * Filled by configureBindCard and applied by build's second setBindCard call.
   */
  private SSBindCardDesignVO alternateBindCard;

  /**
   * Holds the same object as textScanner once configureTextScanner runs.
   */
  private SSTextScannerDesignVO alternateTextScanner;

  public SSDesignVoBuilder configureTextScanner() {
    final SSTextScannerDesignVO textScannerDesignVO = new SSTextScannerDesignVO();

    textScannerDesignVO.setCaptureButton(createCaptureButton());
    textScannerDesignVO.setTitleFont(createBoldFont(16));
    textScannerDesignVO.setInstructionFont(createBoldFont(13));

    this.textScanner = textScannerDesignVO;
    alternateTextScanner = textScannerDesignVO;

    return this;
  }

  /**
   * Every view is either enabled or disabled, so one of the first two entries always matches. The
   * given color therefore applies in every state.
   */
  public ColorStateList createStateList(final int color) {
    int[][] states = new int[][] {
        new int[] { android.R.attr.state_enabled}, // enabled
        new int[] {-android.R.attr.state_enabled}, // disabled
        new int[] {-android.R.attr.state_checked}, // unchecked
        new int[] { android.R.attr.state_pressed}  // pressed
    };

    int[] colors = new int[] {
        color,
        color,
        color,
        color};
    return new ColorStateList(states, colors);
  }
}
