/*
 * Keeps at most one spinner dialog in a static field shared by every caller, so any hide closes
 * whatever was shown last. show and hide both move to the main thread through onMain. show
 * replaces an existing spinner rather than stacking a second one.
 */
package my.com.elnefen.SSMobileWalletSDK.ui.internal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

/**
 * The SDK's one loading overlay: a dialog with a spinner in the given dialog style, shown over the
 * context's screen until hidden. Calls from any thread run on the main thread.
 */
public final class LoadingIndicator {

    private static Dialog dialog;

    private LoadingIndicator() {
    }

    /**
     * On the main thread the work runs inline. From any other thread it is posted, so it runs
     * later and the caller does not wait for it.
     */
    private static void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public static void show(final Context context, final int style) {
        onMain(new Runnable() {
            @Override
            public void run() {
                // A dialog needs an activity window, so any other context, or an activity that is
                // already finishing, shows nothing.
                if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
                    return;
                }
                dismissNow();
                Dialog loading = new Dialog(context, style);
                // The back key and outside touches cannot close it; only hide, hideLoading or
                // dismiss do.
                loading.setCancelable(false);
                loading.setContentView(new ProgressBar(context));
                if (loading.getWindow() != null) {
                    loading.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                loading.show();
                dialog = loading;
            }
        });
    }

    public static void showLoading(Activity activity, int style) {
        show(activity, style);
    }

    public static void hide() {
        onMain(new Runnable() {
            @Override
            public void run() {
                dismissNow();
            }
        });
    }

    public static void hideLoading() {
        hide();
    }

    public static void dismiss() {
        hide();
    }

    /**
     * The field is cleared even when dismiss throws, so the next show starts fresh.
     */
    private static void dismissNow() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (RuntimeException ignored) {
                // the window is already gone
            }
            dialog = null;
        }
    }
}
