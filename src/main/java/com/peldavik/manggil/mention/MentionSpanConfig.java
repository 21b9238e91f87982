/*
 * An immutable set of four colour ints, one text and one background colour for the normal state
 * and the same pair for the selected state. The Builder holds default colours, and build copies
 * its four fields into a new config.
 */
package com.peldavik.manggil.mention;

import android.graphics.Color;

/**
 * The colours of a mention span, normal and selected.
 */
public class MentionSpanConfig {

    /**
     * Colour ints in Android's ARGB form, as Color.parseColor and the Color constants produce.
     */
    public final int normalTextColor;
    public final int normalTextBackgroundColor;
    public final int selectedTextColor;
    public final int selectedTextBackgroundColor;

    public MentionSpanConfig(int normalTextColor, int normalTextBackgroundColor,
                             int selectedTextColor, int selectedTextBackgroundColor) {
        this.normalTextColor = normalTextColor;
        this.normalTextBackgroundColor = normalTextBackgroundColor;
        this.selectedTextColor = selectedTextColor;
        this.selectedTextBackgroundColor = selectedTextBackgroundColor;
    }

    public static class Builder {
        private int normalTextColor = Color.parseColor("#00A0DC");
        /**
         * Transparent by default, so an unselected mention shows only its text colour.
         */
        private int normalTextBackgroundColor = Color.TRANSPARENT;
        private int selectedTextColor = Color.WHITE;
        private int selectedTextBackgroundColor = Color.parseColor("#0077B5");

        /**
         * Each call returns a new config with the Builder's current values.
         */
        public MentionSpanConfig build() {
            return new MentionSpanConfig(normalTextColor, normalTextBackgroundColor,
                    selectedTextColor, selectedTextBackgroundColor);
        }
    }
}
