/*
 * Shows a dialog with only a cancel button while the fingerprint sensor listens, and turns the
 * outcome into one of three callback calls. Listening starts in onResume with a fresh
 * CancellationSignal. stopListening ends it on pause, cancel or error, so the sensor is held only
 * while the dialog is in front. Success dismisses the dialog and reports the pop-up type. A
 * missing sensor, no enrolled finger, or any sensor error other than a cancel goes through
 * finishWithError. setPopUpType and setCallback are meant to be called before the dialog shows;
 * with no callback set, outcomes are dropped.
 */
package my.com.elnefen.SSMobileWalletSDK.ui.internal;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkConstant;

/**
 * The fingerprint popup of the CDCVM flows: asks for the finger through the device's fingerprint
 * sensor and reports success, cancel, or an error (9959) to its callback.
 */
@SuppressWarnings("deprecation")
public class FingerprintFragment extends DialogFragment {

    /**
     * Passed back unchanged in onSuccess and onError, so one callback can serve both uses; CDCVM
     * is the default.
     */
    public enum FingerPrintPopUpType {
        FingerPrintPopUpTypeLogin,
        FingerPrintPopUpTypeCDCVM
    }

    public interface FingerprintPopupCallback {
        void onSuccess(FingerPrintPopUpType fingerPrintPopUpType);

        void onCancelled();

        void onError(FingerPrintPopUpType fingerPrintPopUpType, boolean isKeyInvalidated, SSError error);
    }

    private FingerPrintPopUpType popUpType = FingerPrintPopUpType.FingerPrintPopUpTypeCDCVM;
    private FingerprintPopupCallback callback;
    /**
     * Non-null only while the sensor is listening; stopListening cancels it and clears it.
     */
    private CancellationSignal cancellationSignal;

    public void setPopUpType(FingerPrintPopUpType popUpType) {
        this.popUpType = popUpType;
    }

    public void setCallback(FingerprintPopupCallback callback) {
        this.callback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(android.R.string.dialog_alert_title)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The sensor is stopped before the caller is told, so no success can
                        // arrive after a cancel.
                        stopListening();
                        if (callback != null) callback.onCancelled();
                    }
                })
                .create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // A back key press or a touch outside the dialog ends up here and is handled the same way
        // as the cancel button.
        stopListening();
        if (callback != null) callback.onCancelled();
    }

    @Override
    public void onResume() {
        super.onResume();
        FingerprintManager manager = (FingerprintManager) getActivity().getSystemService(Context.FINGERPRINT_SERVICE);
        if (manager == null || !manager.isHardwareDetected() || !manager.hasEnrolledFingerprints()) {
            finishWithError();
            return;
        }
        cancellationSignal = new CancellationSignal();
        // No crypto object and flags 0, so the result only shows that an enrolled finger matched.
        // The null handler delivers the callbacks on the main thread. A finger that does not match
        // calls onAuthenticationFailed, which is not overridden, so the sensor keeps listening.
        manager.authenticate(null, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                dismissAllowingStateLoss();
                if (callback != null) callback.onSuccess(popUpType);
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // Cancelling the signal, as onPause and stopListening do, ends with
                // FINGERPRINT_ERROR_CANCELED. Without this check, every pause would be reported as
                // an error. Other errors, such as lockout or timeout, close the dialog.
                if (errorCode != FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                    finishWithError();
                }
            }
        }, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume starts a new listen each time, so a pause has to release the sensor.
        stopListening();
    }

    private void stopListening() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    /**
     * Every failure is reported with isKeyInvalidated false and the same application error code,
     * whatever the sensor's own error was.
     */
    private void finishWithError() {
        stopListening();
        dismissAllowingStateLoss();
        if (callback != null) {
            callback.onError(popUpType, false,
                    new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeApplication, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_FINGERPRINT_UNEXPECTED_EXCEPTION, null, null, null, null));
        }
    }
}
