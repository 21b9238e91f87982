/*
 * Holds the styling of the Cdcvm screen, with the same seven fields by name and type as the card
 * PIN design: description, error and title fonts, a forgot PIN button, PIN styling, an alignment
 * type and an image.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.designVo;

/**
 * SSCdcvmDesignVO: a value object handed between the SDK and the app.
 */
public class SSCdcvmDesignVO implements java.io.Serializable {

    private SSFontVO descriptionFont;

    private SSFontVO errorFont;

    private SSButtonVO forgotPinButton;

    private SSPinDesignVO pin;

    /**
     * The four fields above have setters, but this one and the two after it have getters only.
     * Each getter returns the held object itself, so changes made to a returned object show in
     * this one.
     */
    private my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ComponentAlignmentType viewAlignmentType;

    private SSFontVO titleFont;

    private SSImageVO imagePartner;

    public SSFontVO getDescriptionFont() {
        return descriptionFont;
    }

    public void setDescriptionFont(SSFontVO descriptionFont) {
        this.descriptionFont = descriptionFont;
    }

    public SSFontVO getErrorFont() {
        return errorFont;
    }

    public void setErrorFont(SSFontVO errorFont) {
        this.errorFont = errorFont;
    }

    public SSButtonVO getForgotPinButton() {
        return forgotPinButton;
    }

    public void setForgotPinButton(SSButtonVO forgotPinButton) {
        this.forgotPinButton = forgotPinButton;
    }

    public SSPinDesignVO getPin() {
        return pin;
    }

    public void setPin(SSPinDesignVO pin) {
        this.pin = pin;
    }

    public my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ComponentAlignmentType getViewAlignmentType() {
        return viewAlignmentType;
    }

    public SSFontVO getTitleFont() {
        return titleFont;
    }

    public SSImageVO getImagePartner() {
        return imagePartner;
    }
}
