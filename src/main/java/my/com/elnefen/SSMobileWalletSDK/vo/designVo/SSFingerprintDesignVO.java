/*
 * Holds the styling of the fingerprint screen: title, description and done fonts, and three
 * buttons for entering a password, cancelling and entering a user PIN. Each getter and setter
 * returns or replaces the held reference with no check, so a field never set reads null, and a
 * null can also be stored on purpose.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.designVo;

/**
 * SSFingerprintDesignVO: a value object handed between the SDK and the app.
 */
public class SSFingerprintDesignVO implements java.io.Serializable {

    private SSFontVO titleFont;

    private SSFontVO descriptionFont;

    private SSFontVO doneFont;

    /**
     * The three button fields share the type SSButtonVO, so only the setter called tells them
     * apart, and one object may be given to more than one of them.
     */
    private SSButtonVO enterPasswordButton;

    private SSButtonVO cancelButton;

    private SSButtonVO enterUserPinButton;

    public SSFontVO getTitleFont() {
        return titleFont;
    }

    public void setTitleFont(SSFontVO titleFont) {
        this.titleFont = titleFont;
    }

    public SSFontVO getDescriptionFont() {
        return descriptionFont;
    }

    public void setDescriptionFont(SSFontVO descriptionFont) {
        this.descriptionFont = descriptionFont;
    }

    public SSFontVO getDoneFont() {
        return doneFont;
    }

    public void setDoneFont(SSFontVO doneFont) {
        this.doneFont = doneFont;
    }

    public SSButtonVO getEnterPasswordButton() {
        return enterPasswordButton;
    }

    public void setEnterPasswordButton(SSButtonVO enterPasswordButton) {
        this.enterPasswordButton = enterPasswordButton;
    }

    public SSButtonVO getCancelButton() {
        return cancelButton;
    }

    public void setCancelButton(SSButtonVO cancelButton) {
        this.cancelButton = cancelButton;
    }

    public SSButtonVO getEnterUserPinButton() {
        return enterUserPinButton;
    }

    public void setEnterUserPinButton(SSButtonVO enterUserPinButton) {
        this.enterUserPinButton = enterUserPinButton;
    }
}
