/*
 * Holds the style of a PIN entry: a per-state color list for the PIN line, plus the text color and
 * size. Values are stored as given, with no checks.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.designVo;

import android.content.res.ColorStateList;

/**
 *  This class provides Pin Design and Style.
 */
//------------------------------------------------------------------------------------------------------
public class SSPinDesignVO {

    /**
     *  PIN Line
     */
    private ColorStateList pinLineColorStateList;

    /**
     *  PIN Color
     */
    private int pinTextColor;
    /**
     *  PIN Size
     */
    private float pinTextSize;

    /**
     * Arguments go in field order: line colors, text color, text size.
     */
    public SSPinDesignVO(ColorStateList pinLineColorStateList, int pinTextColor,float pinTextSize) {
        super();
        this.pinLineColorStateList = pinLineColorStateList;
        this.pinTextColor = pinTextColor;
        this.pinTextSize = pinTextSize;
    }

    public ColorStateList getPinLineColorStateList() {
        return pinLineColorStateList;
    }

    public int getPinTextColor() {
        return pinTextColor;
    }
    public float getPinTextSize() {
        return pinTextSize;
    }

    public void setPinLineColorStateList(ColorStateList pinLineColorStateList) {
        this.pinLineColorStateList = pinLineColorStateList;
    }

    public void setPinTextColor(int pinTextColor) {
        this.pinTextColor = pinTextColor;
    }
    public void setPinTextSize(float pinTextSize) {
        this.pinTextSize = pinTextSize;
    }

    /**
     * Leaves the line color list null and the text color and size at 0 until set.
     */
    public SSPinDesignVO() {
        super();
    }
}
