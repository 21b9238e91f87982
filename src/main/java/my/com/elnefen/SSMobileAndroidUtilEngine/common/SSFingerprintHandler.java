/*
 * Checks fingerprint readiness and opens enrollment settings, reporting problems by throwing
 * SSError with a code instead of returning false.
 */
package my.com.elnefen.SSMobileAndroidUtilEngine.common;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.provider.Settings;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;

/**
 * The device's fingerprint state: a sensor with an enrolled finger and a secured lock screen.
 * Errors: 9955 no sensor, 9956 no finger enrolled, 9957 lock screen not secured.
 */
public final class SSFingerprintHandler {

    private SSFingerprintHandler() {
    }

    /**
     * Builds the shared error shape: this engine's name, application type and the given code, with
     * the other fields null.
     */
    private static SSError error(String code) {
        return new SSError("SSMobileAndroidUtilEngine", SSErrorType.SSErrorTypeApplication, code, null, null, null, null);
    }

    @SuppressWarnings("deprecation")
    public static boolean isDeviceEnabledFingerPrint(Context context) throws SSError {
        FingerprintManager manager = context == null ? null : (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        // A null context is reported as 9955, the same as a missing sensor.
        if (manager == null || !manager.isHardwareDetected()) {
            throw error("9955");
        }
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // Checks run in a fixed order, so a device with a sensor but no secure lock screen reports
        // 9957 even if no finger is enrolled either.
        if (keyguard == null || !keyguard.isKeyguardSecure()) {
            throw error("9957");
        }
        if (!manager.hasEnrolledFingerprints()) {
            throw error("9956");
        }
        return true;
    }

    /** Opens the device's security settings, where a fingerprint is enrolled. */
    public static void performFingerprintEnrollment(Context context) throws SSError {
        // A null context throws 9959 before any settings screen is opened.
        if (context == null) {
            throw error("9959");
        }
        Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
