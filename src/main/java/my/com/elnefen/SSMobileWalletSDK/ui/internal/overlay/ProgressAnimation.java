/*
 * Sets the bar's progress on every animation frame to a point between from and to, in proportion
 * to the interpolated time.
 */
package my.com.elnefen.SSMobileWalletSDK.ui.internal.overlay;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

/**
 * Moves a progress bar from one value to another over the animation's duration.
 */
public class ProgressAnimation extends Animation {

    private final ProgressBar progressBar;
    private final float from;
    private final float to;

    public ProgressAnimation(ProgressBar progressBar, float from, float to) {
        this.progressBar = progressBar;
        this.from = from;
        this.to = to;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // From 20 to 80 at interpolated time 0.5 gives 20 + 60 × 0.5 = 50; the int cast drops the
        // fraction, so 49.9 becomes 49.
        progressBar.setProgress((int) (from + (to - from) * interpolatedTime));
    }
}
