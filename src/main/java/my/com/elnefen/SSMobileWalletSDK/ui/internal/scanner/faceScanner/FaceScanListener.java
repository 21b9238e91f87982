package my.com.elnefen.SSMobileWalletSDK.ui.internal.scanner.faceScanner;

import android.graphics.Bitmap;

import my.com.elnefen.SSMobileWalletSDK.ui.internal.scanner.faceScanner.model.FaceDirection;

/**
 * What the selfie capture view tells its screen: each face pose it finds, a face that could not
 * be validated, and the captured selfie.
 */
public interface FaceScanListener {
    void ssRealTimeSelfieCaptureDidDetectedFaceDirection(SSRealTimeSelfieCaptureView captureView, FaceDirection faceDirection);

    void faceNotValidated();

    void captureCompletedForSelfie(Bitmap capturedBitmap);
}
