/*
 * Holds text styling: a color int, a typeface, a size and an alignment. It is a mutable holder
 * with getters and setters. Values are stored as given, with no validation.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.designVo;

import android.graphics.Typeface;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ComponentAlignmentType;

/**
 *  This class provides Text setting like: color, Typeface, text size, etc.
 */
//------------------------------------------------------------------------------------------------------
public class SSFontVO {

    /**
     *  Text Color
     */
    private int color;

    /**
     *  Text Typeface
     */
    private Typeface fontTypeFace;

    /**
     * Text Size
     */
    private float    size;

    /**
     * Text Alignment
     */
    private SSMobileWalletCoreEnumType.ComponentAlignmentType textAlignmentType;

    /**
     * Arguments go in field order: color, typeface, size, alignment.
     */
    public SSFontVO(int color, Typeface fontTypeFace, float size, ComponentAlignmentType textAlignmentType) {
        super();
        this.color = color;
        this.fontTypeFace = fontTypeFace;
        this.size = size;
        this.textAlignmentType = textAlignmentType;
    }

    public int getColor() {
        return color;
    }

    public Typeface getFontTypeFace() {
        return fontTypeFace;
    }

    public float getSize() {
        return size;
    }

    public ComponentAlignmentType getTextAlignmentType() {
        return textAlignmentType;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setFontTypeFace(Typeface fontTypeFace) {
        this.fontTypeFace = fontTypeFace;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public void setTextAlignmentType(ComponentAlignmentType textAlignmentType) {
        this.textAlignmentType = textAlignmentType;
    }

    /**
     * Leaves color at 0, size at 0f and the typeface and alignment null until set.
     */
    public SSFontVO() {
        super();
    }
}
