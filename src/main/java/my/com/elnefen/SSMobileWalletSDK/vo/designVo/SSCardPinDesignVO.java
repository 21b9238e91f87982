package my.com.elnefen.SSMobileWalletSDK.vo.designVo;

/**
 * SSCardPinDesignVO: a value object handed between the SDK and the app.
 */
public class SSCardPinDesignVO implements java.io.Serializable {

    private String viewAlignmentType;

    private SSFontVO titleFont;

    private SSFontVO descriptionFont;

    private SSFontVO errorFont;

    private String forgotPinButton;

    private String pin;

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

    public String getForgotPinButton() {
        return forgotPinButton;
    }

    public String getPin() {
        return pin;
    }

    public SSImageVO getImagePartner() {
        return imagePartner;
    }
}
