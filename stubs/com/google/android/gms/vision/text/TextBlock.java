/*
 * Stand-in for the GMS Vision text block (the vision library is not served): one recognised line
 * or paragraph of text.
 */
package com.google.android.gms.vision.text;

public class TextBlock {
    private final String value;

    public TextBlock(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
