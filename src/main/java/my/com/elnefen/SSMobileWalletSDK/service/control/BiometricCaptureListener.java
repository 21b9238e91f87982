package my.com.elnefen.SSMobileWalletSDK.service.control;

import android.graphics.Bitmap;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;

/**
 * Told by the face validation screen how the selfie capture ended.
 */
public interface BiometricCaptureListener {

    void onSelfieCaptured(Bitmap bitmap);

    void onCancelled();

    void onError(SSError error);
}
