/*
 * Holds the styling of the text scanner screen: a capture button, title and instruction fonts, and
 * a partner image, each returned as the same reference that was stored.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.designVo;

/**
 * SSTextScannerDesignVO: a value object handed between the SDK and the app.
 */
public class SSTextScannerDesignVO implements java.io.Serializable {

    private SSButtonVO captureButton;

    private SSFontVO titleFont;

    private SSFontVO instructionFont;

    /**
     * The image has a getter only, while the three fields above can also be set; any field never
     * assigned reads null.
     */
    private SSImageVO imagePartner;

    public SSButtonVO getCaptureButton() {
        return captureButton;
    }

    public void setCaptureButton(SSButtonVO captureButton) {
        this.captureButton = captureButton;
    }

    public SSFontVO getTitleFont() {
        return titleFont;
    }

    public void setTitleFont(SSFontVO titleFont) {
        this.titleFont = titleFont;
    }

    public SSFontVO getInstructionFont() {
        return instructionFont;
    }

    public void setInstructionFont(SSFontVO instructionFont) {
        this.instructionFont = instructionFont;
    }

    public SSImageVO getImagePartner() {
        return imagePartner;
    }
}
