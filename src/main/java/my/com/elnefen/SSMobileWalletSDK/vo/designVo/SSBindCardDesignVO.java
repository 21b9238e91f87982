/*
 * Carries the styling of the bind card screen: fonts, a submit button, an image and one int value,
 * each returned by its getter exactly as stored.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.designVo;

/**
 * SSBindCardDesignVO: a value object handed between the SDK and the app.
 */
public class SSBindCardDesignVO implements java.io.Serializable {

    private SSFontVO titleFont;

    private SSButtonVO submitButton;

    private SSFontVO disclaimerFont;

    private SSFontVO cardNumberFont;

    /**
     * A primitive int, so it reads 0, not null, when never assigned, and a caller cannot tell an
     * unset value from a stored 0.
     */
    private int cameraImageColor;

    private SSFontVO expiryDateFont;

    private SSFontVO cvvFont;

    private SSImageVO partnerImage;

    /**
     * Only titleFont and submitButton have setters in this class; the other fields have getters
     * alone.
     */
    public SSFontVO getTitleFont() {
        return titleFont;
    }

    public void setTitleFont(SSFontVO titleFont) {
        this.titleFont = titleFont;
    }

    public SSButtonVO getSubmitButton() {
        return submitButton;
    }

    public void setSubmitButton(SSButtonVO submitButton) {
        this.submitButton = submitButton;
    }

    public SSFontVO getDisclaimerFont() {
        return disclaimerFont;
    }

    public SSFontVO getCardNumberFont() {
        return cardNumberFont;
    }

    public int getCameraImageColor() {
        return cameraImageColor;
    }

    public SSFontVO getExpiryDateFont() {
        return expiryDateFont;
    }

    public SSFontVO getCvvFont() {
        return cvvFont;
    }

    public SSImageVO getPartnerImage() {
        return partnerImage;
    }
}
