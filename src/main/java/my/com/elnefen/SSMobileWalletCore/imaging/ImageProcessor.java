package my.com.elnefen.SSMobileWalletCore.imaging;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;

/**
 * Image helpers of the SDK's scanners, and whether this Android version offers fingerprint
 * authentication (Android 6 on).
 */
public final class ImageProcessor {

    private ImageProcessor() {
    }

    public static boolean isFingerprintSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * The part of a camera image that the view shows: the image scaled to cover the view, centred,
     * and cut to the view's width and height.
     */
    public static Bitmap cropToView(Bitmap image, View view) {
        if (image == null || view == null || view.getWidth() == 0 || view.getHeight() == 0) {
            return image;
        }
        float scale = Math.max((float) view.getWidth() / image.getWidth(), (float) view.getHeight() / image.getHeight());
        int width = Math.min(image.getWidth(), Math.round(view.getWidth() / scale));
        int height = Math.min(image.getHeight(), Math.round(view.getHeight() / scale));
        int left = (image.getWidth() - width) / 2;
        int top = (image.getHeight() - height) / 2;
        return Bitmap.createBitmap(image, left, top, width, height);
    }
}
