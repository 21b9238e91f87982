/*
 * Stand-in for the GMS Vision text recognizer (the vision library and its on-device OCR model are
 * not served): it is never operational and recognises no text, so the ID scanner screens get no
 * text blocks and their own checks fail the document as unreadable.
 */
package com.google.android.gms.vision.text;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

public class TextRecognizer extends Detector<TextBlock> {

    @Override
    public SparseArray<TextBlock> detect(Frame frame) {
        return new SparseArray<>();
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public TextRecognizer build() {
            return new TextRecognizer();
        }
    }
}
