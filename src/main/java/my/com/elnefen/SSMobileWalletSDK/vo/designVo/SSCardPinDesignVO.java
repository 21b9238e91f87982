/*
 * Holds the styling of the card PIN screen: an alignment type from the core module, title,
 * description and error fonts, a forgot PIN button, PIN styling and an image.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.designVo;

/**
 * SSCardPinDesignVO: a value object handed between the SDK and the app.
 */
public class SSCardPinDesignVO implements java.io.Serializable {

    /**
     * No field has a setter in this class, so each value is only read back as held, and it is null
     * when never assigned.
     */
    private my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ComponentAlignmentType viewAlignmentType;

    private SSFontVO titleFont;

    private SSFontVO descriptionFont;

    private SSFontVO errorFont;

    private SSButtonVO forgotPinButton;

    private SSPinDesignVO pin;

    private SSImageVO imagePartner;

    public my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ComponentAlignmentType getViewAlignmentType() {
        return viewAlignmentType;
    }

    public SSFontVO getTitleFont() {
        return titleFont;
    }

    public SSFontVO getDescriptionFont() {
        return descriptionFont;
    }

    public SSFontVO getErrorFont() {
        return errorFont;
    }

    public SSButtonVO getForgotPinButton() {
        return forgotPinButton;
    }

    public SSPinDesignVO getPin() {
        return pin;
    }

    public SSImageVO getImagePartner() {
        return imagePartner;
    }
}
