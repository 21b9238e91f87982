/*
 * Static helpers to hide the soft keyboard of an activity and to turn a bitmap into Base64 JPEG
 * text.
 */
package my.com.elnefen.SSMobileAndroidUtilEngine.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.ByteArrayOutputStream;

import my.com.elnefen.SSMobileUtilEngine.codec.Base64;

/**
 * UI helpers: hiding the soft keyboard, and a bitmap as Base64 JPEG.
 */
public final class UIUtil {

    private UIUtil() {
    }

    /**
     * Needs the focused view's window token; with no focused view, or no input service, nothing is
     * hidden.
     */
    public static final void dismissKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && manager != null) {
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Returns null for a null bitmap. JPEG at quality 90 is lossy and drops any transparency.
     */
    public static final String convertBitmapToBase64String(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray());
    }
}
