/*
 * Builds the styling bundle handed to the wallet SDK. Each public set...() method builds one
 * screen's design value object from fixed fonts, colours and drawables and stores it in a field,
 * and build() copies those fields into a new SSDesignVO. The private get...() helpers make the
 * fonts, buttons and shapes, creating new objects on every call. The setters may be called in any
 * subset and any order, but they must run before build(), which reads only the fields.
 * drawableFromUrl is a static helper that touches none of this state.
 */
package com.galnotia.pulse.wallet.util;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RoundRectShape;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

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

/**
 * Every set...() method returns this, so configuration can be chained and ended with build().
 */
public class SSDesignVoBuilder {

    private Activity                    _parentActivity;
    private SSTextScannerDesignVO       _textScanner;
    private SSCardScannerDesignVO       _cardScanner;
    private SSFaceValidationDesignVO    _faceValidation;
    private SSToolbarDesignVO           _toolbar;
    /**
     * Filled by setCardScanner(); when non-null, build() passes it as the text scanner design in
     * place of _textScanner.
     */
    private SSTextScannerDesignVO       _cardScannerDetails;
    /**
     * Filled by setCardDetails(); build() passes it to setBindCard after _bindCard, so it is the
     * value the SDK ends up with.
     */
    private SSBindCardDesignVO          _cardDetails;
    private SSBindCardDesignVO          _bindCard;
    private SSFingerprintDesignVO       _fingerprint;
    private SSCdcvmDesignVO             _cdcvm;
    private GradientDrawable            _gradientDrawable;

    /**
     * The argument is opened as a local file path, not fetched over a network. A missing file
     * throws FileNotFoundException from the stream constructor, before any stream exists. Once the
     * stream is open, the finally block closes it whether or not decoding succeeds.
     */
    public static Drawable drawableFromUrl(String url) throws IOException {
        File f= new File(url);
        Bitmap x;

        FileInputStream in = new FileInputStream(f);
        try {
            // BitmapFactory returns null rather than throwing when the bytes are not a decodable
            // image, so x can be null here.
            x = BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }

        // Resources.getSystem() gives the drawable the system display metrics rather than those of
        // an app context, because this static method has no context.
        Drawable d = new BitmapDrawable(Resources.getSystem(), x);

        return d;
    }


    /**
     * Text is always dark grey rgb(47,47,47) in the "Avenir-Heavy" family; only the size varies.
     * For example, 16 is used for titles and 13 for instructions on several screens.
     */
    private SSFontVO getAvenirHeavyFont(int fontSize) {
        SSFontVO fontTextScanner = new SSFontVO();
        fontTextScanner.setColor(Color.rgb(47, 47, 47));
        fontTextScanner.setFontTypeFace(Typeface.create("Avenir-Heavy", Typeface.NORMAL));
        fontTextScanner.setSize(fontSize);
        return fontTextScanner;
    }

    private SSButtonVO getCancelButtonDesign() {
        // Every state is given the same colour, so it makes no difference which of the four state
        // specs a view matches first: the text stays red when enabled, disabled or pressed.
        int states[][] = {{android.R.attr.state_enabled}, {-android.R.attr.state_enabled},
                {-android.R.attr.state_checked}, {android.R.attr.state_pressed}};

        int color[] = {Color.RED, Color.RED, Color.RED, Color.RED};

        ColorStateList cs1 = new ColorStateList(states, color);

        SSButtonVO submitButton = new SSButtonVO();
        submitButton.setTextColorStateList(cs1);
        submitButton.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        submitButton.setTextTypeface(Typeface.create("Avenir-Roman", Typeface.NORMAL));
        submitButton.setTextSize(14);
        return submitButton;
    }

    /**
     * Builds a new button object and new drawables on each call, so the text scanner, face
     * validation and identity card screens never share one Drawable instance and its bounds or
     * state.
     */
    private SSButtonVO getCaptureButton() {
        SSButtonVO captureButton = new SSButtonVO();

        ShapeDrawable mDrawable = new ShapeDrawable(new OvalShape());
        mDrawable.setIntrinsicHeight(60);
        mDrawable.setIntrinsicWidth(60);

        mDrawable.setBounds(new Rect(0, 0, 60, 60));
        mDrawable.getPaint().setColor(Color.RED);

        ShapeDrawable whiteCircle = new ShapeDrawable(new OvalShape());
        whiteCircle.setIntrinsicHeight(10);
        whiteCircle.setIntrinsicWidth(10);

        whiteCircle.setBounds(new Rect(0, 0, 10, 10));
        whiteCircle.getPaint().setColor(Color.rgb(255, 204, 203));

        whiteCircle.setPadding(30, 30, 30, 30);

        // LayerDrawable paints the array in order with the first element at the bottom, so the
        // 60px red oval is drawn over the 10px pink one.
        Drawable[] layers = {whiteCircle, mDrawable};

        LayerDrawable layerDrawable = new LayerDrawable(layers);

        captureButton.setBackgroundDrawable(layerDrawable);
        captureButton.setTextSize(13);

        return captureButton;
    }

    /**
     * padding must hold at least four entries, read as left, top, right, bottom; a shorter array
     * throws ArrayIndexOutOfBoundsException. The color argument sets only the text colour, while
     * the background is always red rgb(241,23,43). For example, setCardDetails passes 75 high, 500
     * wide and padding {65,20,65,20}, which gives a 500x75 red pill with white text.
     */
    private SSButtonVO getCustomisedButton(int color, int intrinsicHeight, int intrinsicWidth,
                                           float textSize, Typeface textTypeface, int[] padding) {
        SSButtonVO customisedButton = new SSButtonVO();

        int states[][] = {{android.R.attr.state_enabled}, {-android.R.attr.state_enabled},
                {-android.R.attr.state_checked}, {android.R.attr.state_pressed}};

        int intColor[] = {color, color, color, color};

        ColorStateList cs = new ColorStateList(states, intColor);

        // The eight values are x/y radius pairs for the four corners. Because the inset is null
        // there is no inner cut-out, and the inner radii array has no effect.
        ShapeDrawable drawableBackground = new ShapeDrawable(new RoundRectShape(
                new float[]{75, 75, 75, 75, 75, 75, 75, 75}, null,
                new float[]{75, 75, 75, 75, 75, 75, 75, 75}));
        drawableBackground.getPaint().setColor(Color.rgb(241, 23, 43));

        drawableBackground.setIntrinsicHeight(intrinsicHeight);
        drawableBackground.setIntrinsicWidth(intrinsicWidth);
        drawableBackground.setPadding(padding[0],padding[1],padding[2],padding[3]);

        customisedButton.setTextColorStateList(cs);
        customisedButton.setTextTypeface(textTypeface);
        customisedButton.setTextSize(textSize);
        customisedButton.setBackgroundDrawable(drawableBackground);
        return customisedButton;
    }

    /**
     * Gives a flat colour background with no rounded shape; the font is fixed at "Avenir-Roman"
     * size 14 and only the background and text colours come from the caller.
     */
    private SSButtonVO getCustomisedButtonDesign(int backgroundColor, ColorStateList color) {

        SSButtonVO submitButton = new SSButtonVO();
        submitButton.setTextColorStateList(color);
        submitButton.setBackgroundDrawable(new ColorDrawable(backgroundColor));
        submitButton.setTextTypeface(Typeface.create("Avenir-Roman", Typeface.NORMAL));
        submitButton.setTextSize(14);
        return submitButton;
    }


    private SSFontVO getCustomisedFont(int fontSize, int color, Typeface typeface) {
        SSFontVO fontTextScanner = new SSFontVO();
        fontTextScanner.setColor(color);
        fontTextScanner.setFontTypeFace(typeface);
        fontTextScanner.setSize(fontSize);
        return fontTextScanner;
    }

    /**
     * Produces the same result as getCustomisedButton(Color.WHITE, 50, 250, 12, Avenir-Black bold,
     * {60,20,60,20}): white text on a 250x50 red pill.
     */
    private SSButtonVO getEnterPasswordButton() {
        int states[][] = {{android.R.attr.state_enabled}, {-android.R.attr.state_enabled},
                {-android.R.attr.state_checked}, {android.R.attr.state_pressed}};

        int color[] = {Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE};

        ColorStateList cs2 = new ColorStateList(states, color);
        SSButtonVO enterPasswordButton = new SSButtonVO();

        ShapeDrawable drawableBackground = new ShapeDrawable(new RoundRectShape(
                new float[]{75, 75, 75, 75, 75, 75, 75, 75}, null,
                new float[]{75, 75, 75, 75, 75, 75, 75, 75}));
        drawableBackground.getPaint().setColor(Color.rgb(241, 23, 43));

        drawableBackground.setIntrinsicHeight(50);
        drawableBackground.setIntrinsicWidth(250);
        drawableBackground.setPadding(60,20,60,20);

        enterPasswordButton.setTextColorStateList(cs2);
        enterPasswordButton.setTextTypeface(Typeface.create("Avenir-Black", Typeface.BOLD));
        enterPasswordButton.setTextSize(12);
        enterPasswordButton.setBackgroundDrawable(drawableBackground);
        return enterPasswordButton;
    }

    /**
     * Fields whose setter was never called are passed as null. setBindCard and setTextScanner are
     * each called twice, and the calls with _cardDetails and _cardScannerDetails come last. The
     * second setTextScanner call is skipped when _cardScannerDetails is null.
     * Reordering these lines changes which design the SDK receives last.
     */
    public SSDesignVO build() {
        // Each call makes a new SSDesignVO, but it holds the same field objects, so two build()
        // calls hand the same screen designs to both results.
        SSDesignVO design =  new SSDesignVO();
        design.setParentActivity(_parentActivity);
        design.setFaceValidation(_faceValidation);
        design.setCardScanner(_cardScanner);
        design.setBindCard(_bindCard);
        design.setCdcvm(_cdcvm);
        design.setFingerprint(_fingerprint);
        design.setGradientDrawable(_gradientDrawable);
        design.setTextScanner(_textScanner);
        design.setToolbar(_toolbar);
        design.setBindCard(_cardDetails);
        if (_cardScannerDetails != null) {
            design.setTextScanner(_cardScannerDetails);
        }
        return design;
    }

    /**
     * All four states share one colour, so the list behaves as a single fixed colour that also
     * reports itself as state-aware.
     */
    public ColorStateList getColoStateList(int color) {
        int[][] states = {
                {android.R.attr.state_enabled}, // enable
                {-android.R.attr.state_enabled}, // disable
                {-android.R.attr.state_checked}, // unchecked
                {android.R.attr.state_pressed} // pressed
        };

        int[] colors = {color, color, color, color};
        return new ColorStateList(states, colors);
    }

    /**
     * Corner radius is fixed at 10. adjustPadding follows the same four-entry left, top, right,
     * bottom rule as getCustomisedButton.
     */
    public ShapeDrawable getRoundRectShapeDrawable(int intrinsicHeight, int intrinsicWidth, int color, int[] adjustPadding) {
        RoundRectShape rrect = new RoundRectShape(new float[]{10,10, 10,10, 10,10, 10,10},
                null, new float[] {10,10, 10,10, 10,10, 10,10});
        ShapeDrawable roundRectDrawable = new ShapeDrawable(rrect);
        roundRectDrawable.setIntrinsicHeight(intrinsicHeight);
        roundRectDrawable.setIntrinsicWidth(intrinsicWidth);
        roundRectDrawable.getPaint().setColor(color);
        roundRectDrawable.setPadding(adjustPadding[0],adjustPadding[1],adjustPadding[2],adjustPadding[3]);
        return roundRectDrawable;
    }

    public SSImageVO getSelfieStroke() {

        SSImageVO imagePartner = new SSImageVO();
        // A RING-shaped GradientDrawable whose visible part is a 40px red stroke. It is wrapped in
        // SSImageVO to serve as the face validation image.
        GradientDrawable selfieStroke = new GradientDrawable();
        selfieStroke.setCornerRadius(100);
        selfieStroke.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
        selfieStroke.setShape(GradientDrawable.RING);
        selfieStroke.setGradientRadius(100);
        selfieStroke.setStroke(40, Color.RED);
        imagePartner.setDrawable(selfieStroke);

        return imagePartner;
    }

    /**
     * Stores into _cardDetails, which build() applies after _bindCard, so this design wins for the
     * bind-card screen.
     */
    public SSDesignVoBuilder setCardDetails() {
        SSBindCardDesignVO cardDetails = new SSBindCardDesignVO();

        cardDetails.setTitleFont(getCustomisedFont(16, Color.rgb(47, 47, 47), Typeface.create("Avenir-Black", Typeface.BOLD)));

        cardDetails.setSubmitButton(getCustomisedButton(Color.WHITE, 75, 500, 12,Typeface.create("Avenir-Black", Typeface.BOLD), new int[]{65,20,65,20} ));
        _cardDetails = cardDetails;

        return this;
    }

    /**
     * Despite the method name, this fills _cardScannerDetails, a text scanner design, and not
     * _cardScanner; setIdentityCardScanner fills _cardScanner. The title and instruction text are
     * both yellow, 16, Avenir-Black bold.
     */
    public SSDesignVoBuilder setCardScanner() {

        SSTextScannerDesignVO cardScannerDetails = new SSTextScannerDesignVO();
        cardScannerDetails.setInstructionFont(getCustomisedFont(16, Color.YELLOW, Typeface.create("Avenir-Black", Typeface.BOLD)));
        cardScannerDetails.setTitleFont(getCustomisedFont(16, Color.YELLOW, Typeface.create("Avenir-Black", Typeface.BOLD)));

        _cardScannerDetails = cardScannerDetails;

        return this;
    }

    public SSDesignVoBuilder setCdcvmDesign() {
        SSCdcvmDesignVO cdcvmDesignVO = new SSCdcvmDesignVO();
        cdcvmDesignVO.setDescriptionFont(getAvenirHeavyFont(16));
        // Error text is orange rgb(255,132,0), size 13, in the platform default typeface.
        cdcvmDesignVO.setErrorFont(getCustomisedFont(13, Color.rgb(255, 132, 0), Typeface.DEFAULT));
        ColorStateList colors = getColoStateList(Color.RED);

        // Red text in every state on a white background, like the fingerprint cancel button.
        cdcvmDesignVO.setForgotPinButton(getCustomisedButtonDesign(Color.WHITE, colors));

        //pin design
        SSPinDesignVO pinDesignVO = new SSPinDesignVO();
        // Pin underline is black in every state, matching the black pin text set below.
        pinDesignVO.setPinLineColorStateList(getColoStateList(Color.BLACK));

        pinDesignVO.setPinTextSize(10);
        pinDesignVO.setPinTextColor(Color.BLACK);
        cdcvmDesignVO.setPin(pinDesignVO);
        _cdcvm = cdcvmDesignVO;
        return this;
    }

    /**
     * The capture button and ring image are new objects from their helpers, not shared with the
     * other scanner designs.
     */
    public SSDesignVoBuilder setFaceValidationScanner() {
        SSFaceValidationDesignVO faceValidationDetails = new SSFaceValidationDesignVO();
        faceValidationDetails.setImagePartner(getSelfieStroke());
        faceValidationDetails.setCaptureButton(getCaptureButton());
        faceValidationDetails.setTitleFont(getAvenirHeavyFont(16));
        faceValidationDetails.setInstructionFont(getAvenirHeavyFont(13));
        _faceValidation = faceValidationDetails;

        return this;
    }

    public SSDesignVoBuilder setFingerprintDesign() {
        SSFingerprintDesignVO fingerprintDesignVO = new SSFingerprintDesignVO();
        fingerprintDesignVO.setTitleFont(getAvenirHeavyFont(16));
        fingerprintDesignVO.setDescriptionFont(getAvenirHeavyFont(13));
        fingerprintDesignVO.setDoneFont(getAvenirHeavyFont(14));
        // The enter password and enter user pin buttons come from two separate helper calls, so
        // they look identical but are distinct objects.
        fingerprintDesignVO.setEnterPasswordButton(getEnterPasswordButton());
        fingerprintDesignVO.setCancelButton(getCancelButtonDesign());
        fingerprintDesignVO.setEnterUserPinButton(getEnterPasswordButton());
        _fingerprint = fingerprintDesignVO;

        return this;
    }

    public SSDesignVoBuilder setIdentityCardScanner() {
        SSCardScannerDesignVO cardDetailsScannerMANUAL = new SSCardScannerDesignVO();
        // The manual-entry button reuses the circular capture button look rather than a text
        // button.
        cardDetailsScannerMANUAL.setEnterManualButton(getCaptureButton());
        cardDetailsScannerMANUAL.setTitleFont(getAvenirHeavyFont(16));
        cardDetailsScannerMANUAL.setInstructionFont(getAvenirHeavyFont(14));
        _cardScanner = cardDetailsScannerMANUAL;
        return this;
    }

    public SSDesignVoBuilder setParentActivity(Activity activity) {
        // The builder keeps this reference until build() hands it to the SDK; no other method here
        // reads it.
        _parentActivity = activity;
        return this;
    }

    public SSDesignVoBuilder setTextScannerDesign() {

        SSTextScannerDesignVO textScannerDesignVO = new SSTextScannerDesignVO();
        // Title 16 and instruction 13 match the face validation fonts; build() replaces this whole
        // design if setCardScanner() was also called.
        textScannerDesignVO.setCaptureButton(getCaptureButton());
        textScannerDesignVO.setTitleFont(getAvenirHeavyFont(16));
        textScannerDesignVO.setInstructionFont(getAvenirHeavyFont(13));
        _textScanner = textScannerDesignVO;
        return this;
    }

}
