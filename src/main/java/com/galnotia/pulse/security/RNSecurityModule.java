/*
 * Lets JavaScript ask whether ADB debugging is enabled or the app runs on an emulator, and lets it
 * end the app's own process, optionally after a toast. Both exitApp and the USB listener installed
 * by initUSBDetector go through exitAppWithTip, whose atomic flag lets only the first exit request
 * proceed.
 */
package com.galnotia.pulse.security;

import android.app.Activity;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.framgia.android.emulator.EmulatorDetector;

import dev.haenara.adbdetector.AdbDetector;
import dev.haenara.adbdetector.OnAdbUsbListener;

import java.util.concurrent.atomic.AtomicBoolean;

public class RNSecurityModule extends ReactContextBaseJavaModule {

    private final AdbDetector mAdbDetector;

    /**
     * Set by the first exit request and never cleared, because the process is killed after it.
     */
    private final AtomicBoolean mKillingProcess = new AtomicBoolean(false);

    public RNSecurityModule(@Nullable ReactApplicationContext reactContext) {
        super(reactContext);
        this.mAdbDetector = new AdbDetector(reactContext);
    }

    private void exitAppWithTip(String tip) {
        if (!mKillingProcess.compareAndSet(false, true)) return;
        // A null or empty tip skips the toast and kills the process at once. The same happens when
        // there is no live activity, window or decor view to show the toast on.
        if (TextUtils.isEmpty(tip)) {
            killProcess();
            return;
        }
        final Activity currentActivity = getCurrentActivity();
        if (currentActivity == null || currentActivity.isFinishing()) {
            killProcess();
            return;
        }
        final Window window = currentActivity.getWindow();
        if (window == null) {
            killProcess();
            return;
        }
        final View decorView = window.getDecorView();
        if (decorView == null) {
            killProcess();
            return;
        }
        currentActivity.runOnUiThread(() -> Toast.makeText(currentActivity, tip, Toast.LENGTH_LONG).show());
        // The kill is posted on the decor view with a 100 ms delay, after the toast request, so
        // the toast is queued before the process ends.
        decorView.postDelayed(this::killProcess, 100L);
    }

    private void killProcess() {
        Process.killProcess(Process.myPid());
    }

    @ReactMethod
    public void exitApp(String tip) {
        exitAppWithTip(tip);
    }

    @NonNull
    @Override
    public String getName() {
        return "RNSecurityModule";
    }

    /**
     * When the listener's callback fires and mAdbDetector.isAdbEnabled() reports true, the app exits with
     * tip.
     */
    @ReactMethod
    public void initUSBDetector(final String tip) {
        mAdbDetector.setOnAdbUsbListener(new OnAdbUsbListener() {

            @Override
            public void onUsbConnected(@NonNull Context context) {
                if (mAdbDetector.isAdbEnabled()) {
                    exitAppWithTip(tip);
                }
            }

            @Override
            public void onUsbDisconnected(@NonNull Context context) {
            }
        });
    }

    @ReactMethod
    public void isEmulator(Promise promise) {
        EmulatorDetector.with(getReactApplicationContext())
                .setCheckTelephony(false)
                .setDebug(true)
                .detect(new PromiseEmulatorListener(promise));
    }

    @ReactMethod
    public void isUsbDebuggingMode(Promise promise) {
        promise.resolve(mAdbDetector.isAdbEnabled());
    }
}
