/*
 * Holds the styling of the card scanner screen: a manual entry button, three fonts, an image and
 * one int for the overlay guide, each returned as stored.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.designVo;

/**
 * SSCardScannerDesignVO: a value object handed between the SDK and the app.
 */
public class SSCardScannerDesignVO implements java.io.Serializable {

    private SSButtonVO enterManualButton;

    private SSFontVO titleFont;

    private SSFontVO instructionFont;

    private SSFontVO subtitleFont;

    private SSImageVO partnerImage;

    /**
     * A primitive int, so it reads 0 when never assigned; like partnerImage, it has a getter and
     * no setter here.
     */
    private int overlayGuideColor;

    public SSButtonVO getEnterManualButton() {
        return enterManualButton;
    }

    public void setEnterManualButton(SSButtonVO enterManualButton) {
        this.enterManualButton = enterManualButton;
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

    public SSFontVO getSubtitleFont() {
        return subtitleFont;
    }

    public SSImageVO getPartnerImage() {
        return partnerImage;
    }

    public int getOverlayGuideColor() {
        return overlayGuideColor;
    }
}
