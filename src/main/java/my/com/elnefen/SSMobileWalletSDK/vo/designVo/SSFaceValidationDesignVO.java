/*
 * Holds the styling of the face validation screen: a partner image, a capture button, title and
 * instruction fonts, and an int for the ring, each returned as stored.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.designVo;

/**
 * SSFaceValidationDesignVO: a value object handed between the SDK and the app.
 */
public class SSFaceValidationDesignVO implements java.io.Serializable {

    private SSImageVO imagePartner;

    private SSButtonVO captureButton;

    private SSFontVO titleFont;

    private SSFontVO instructionFont;

    /**
     * A primitive int with a getter only, so it reads 0 when never assigned; the four object
     * fields above also have setters and read null until set.
     */
    private int ringColor;

    public SSImageVO getImagePartner() {
        return imagePartner;
    }

    public void setImagePartner(SSImageVO imagePartner) {
        this.imagePartner = imagePartner;
    }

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

    public int getRingColor() {
        return ringColor;
    }
}
