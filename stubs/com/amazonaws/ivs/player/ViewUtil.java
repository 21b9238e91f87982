// Stand-in for ViewUtil, which the Amazon IVS player SDK in the build (ivs-player 1.16.0) does not
// hold: the one member the live player's PlayerView calls.
package com.amazonaws.ivs.player;

import android.graphics.Matrix;
import android.view.TextureView;

public final class ViewUtil {
    private ViewUtil() {
    }

    /** Scales the texture so that a video of the given size fits the view, centred, aspect kept. */
    public static void setTransform(TextureView view, int videoWidth, int videoHeight) {
        int width = view.getWidth();
        int height = view.getHeight();
        if (width == 0 || height == 0 || videoWidth == 0 || videoHeight == 0) {
            return;
        }
        float scale = Math.min(width / (float) videoWidth, height / (float) videoHeight);
        float scaleX = videoWidth * scale / width;
        float scaleY = videoHeight * scale / height;
        Matrix matrix = new Matrix();
        matrix.setScale(scaleX, scaleY, width / 2f, height / 2f);
        view.setTransform(matrix);
    }
}
