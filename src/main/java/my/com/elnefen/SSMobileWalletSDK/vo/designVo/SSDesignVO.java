/*
 * Gathers the design objects of the separate screens (face validation, card scanner, bind card,
 * Cdcvm, fingerprint, text scanner, toolbar, card PIN), together with a parent activity and a
 * gradient drawable, into one object. Every getter returns the held reference itself and every
 * setter replaces it with no check. A screen's design object is therefore null until it is set,
 * and a caller that edits a returned object changes what this one holds.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.designVo;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;

/**
 * SSDesignVO: a value object handed between the SDK and the app.
 */
public class SSDesignVO implements java.io.Serializable {

    /**
     * Holds the activity itself, not a copy or a weak reference, so the activity stays reachable
     * for as long as this object is kept.
     */
    private Activity parentActivity;

    private SSFaceValidationDesignVO faceValidation;

    private SSCardScannerDesignVO cardScanner;

    private SSBindCardDesignVO bindCard;

    private SSCdcvmDesignVO cdcvm;

    private SSFingerprintDesignVO fingerprint;

    private GradientDrawable gradientDrawable;

    private SSTextScannerDesignVO textScanner;

    private SSToolbarDesignVO toolbar;

    /**
     * Of all the fields, only cardPin has a getter and no setter in this class.
     */
    private SSCardPinDesignVO cardPin;

    public Activity getParentActivity() {
        return parentActivity;
    }

    public void setParentActivity(Activity parentActivity) {
        this.parentActivity = parentActivity;
    }

    public SSFaceValidationDesignVO getFaceValidation() {
        return faceValidation;
    }

    public void setFaceValidation(SSFaceValidationDesignVO faceValidation) {
        this.faceValidation = faceValidation;
    }

    public SSCardScannerDesignVO getCardScanner() {
        return cardScanner;
    }

    public void setCardScanner(SSCardScannerDesignVO cardScanner) {
        this.cardScanner = cardScanner;
    }

    public SSBindCardDesignVO getBindCard() {
        return bindCard;
    }

    public void setBindCard(SSBindCardDesignVO bindCard) {
        this.bindCard = bindCard;
    }

    public SSCdcvmDesignVO getCdcvm() {
        return cdcvm;
    }

    public void setCdcvm(SSCdcvmDesignVO cdcvm) {
        this.cdcvm = cdcvm;
    }

    public SSFingerprintDesignVO getFingerprint() {
        return fingerprint;
    }

    public void setFingerprint(SSFingerprintDesignVO fingerprint) {
        this.fingerprint = fingerprint;
    }

    public GradientDrawable getGradientDrawable() {
        return gradientDrawable;
    }

    public void setGradientDrawable(GradientDrawable gradientDrawable) {
        this.gradientDrawable = gradientDrawable;
    }

    public SSTextScannerDesignVO getTextScanner() {
        return textScanner;
    }

    public void setTextScanner(SSTextScannerDesignVO textScanner) {
        this.textScanner = textScanner;
    }

    public SSToolbarDesignVO getToolbar() {
        return toolbar;
    }

    public void setToolbar(SSToolbarDesignVO toolbar) {
        this.toolbar = toolbar;
    }

    public SSCardPinDesignVO getCardPin() {
        return cardPin;
    }
}
