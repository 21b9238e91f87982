/*
 * Holds the style used to draw a button: text colors per state, background drawable, text
 * typeface, text size and alignment. It is a plain mutable holder. The full constructor sets all
 * five values; the no-argument one leaves references null and the size at 0. Setters assign the
 * given objects as they are, so a ColorStateList or Drawable passed in is shared with the caller.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.designVo;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;

/**
 *  This class provides Button Style Design.
 *
 */
//------------------------------------------------------------------------------------------------------
public class SSButtonVO {

    /**
     *  ColorStateList
     */
    private ColorStateList textColorStateList;
    /**
     *  Drawable
     */
    private Drawable backgroundDrawable;

    /**
     *  ComponentAlignmentType
     */
    private SSMobileWalletCoreEnumType.ComponentAlignmentType buttonAlignmentType;

    /**
     *   Text Typeface
     */
    private Typeface textTypeface;

    /**
     *  Text Size
     */
    private float    textSize;


    /**
     * The parameter order differs from the field order: typeface and size come before alignment,
     * and alignment is last. Swapped arguments of other types would not compile, but the order is
     * easy to misread.
     */
    public SSButtonVO(ColorStateList textColorStateList, Drawable backgroundDrawable,  Typeface textTypeface, float textSize, SSMobileWalletCoreEnumType.ComponentAlignmentType buttonAlignmentType) {
        super();
        this.textColorStateList = textColorStateList;
        this.backgroundDrawable = backgroundDrawable;
        this.textTypeface = textTypeface;
        this.textSize = textSize;
        this.buttonAlignmentType = buttonAlignmentType;
    }

    public Drawable getBackgroundDrawable() {
        return backgroundDrawable;
    }

    public SSMobileWalletCoreEnumType.ComponentAlignmentType getButtonAlignmentType() {
        return buttonAlignmentType;
    }

    public ColorStateList getTextColorStateList() {
        return textColorStateList;
    }

    public float getTextSize() {
        return textSize;
    }

    public Typeface getTextTypeface() {
        return textTypeface;
    }

    public void setBackgroundDrawable(Drawable backgroundDrawable) {
        this.backgroundDrawable = backgroundDrawable;
    }

    public void setButtonAlignmentType(SSMobileWalletCoreEnumType.ComponentAlignmentType buttonAlignmentType) {
        this.buttonAlignmentType = buttonAlignmentType;
    }

    public void setTextColorStateList(ColorStateList textColorStateList) {
        this.textColorStateList = textColorStateList;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setTextTypeface(Typeface textTypeface) {
        this.textTypeface = textTypeface;
    }

    /**
     * Leaves the three object fields and the alignment null and textSize at 0f; callers must set
     * them or handle nulls before use.
     */
    public SSButtonVO() {
        super();
    }
}
