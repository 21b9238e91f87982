package my.com.elnefen.SSMobileWalletSDK.vo.designVo;

/**
 * SSCardPinDesignVO: a value object handed between the SDK and the app.
 */
public class SSCardPinDesignVO implements java.io.Serializable {

    private String viewAlignmentType;

    private SSFontVO titleFont;

    private SSFontVO descriptionFont;

    private SSFontVO errorFont;

    private SSButtonVO forgotPinButton;

    private SSPinDesignVO pin;

    private SSImageVO imagePartner;

    public String getViewAlignmentType() {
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
