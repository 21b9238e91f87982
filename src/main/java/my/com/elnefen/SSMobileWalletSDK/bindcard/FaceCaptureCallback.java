/*
 * Bridges the face-capture screen started by ProfileValidationCallback back into registration. A
 * captured selfie shows a loading indicator, is turned into a Base64 face biometric, is attached
 * to the registration model's user profile and is then submitted through the helper. Cancelling or
 * failing the capture is reported to the registration listener instead of being submitted.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import android.graphics.Bitmap;

import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.service.control.BiometricCaptureListener;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.LoadingIndicator;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSBiometricIdentificationVO;

class FaceCaptureCallback implements BiometricCaptureListener {
    final ProfileValidationCallback profileCallback;
    FaceCaptureCallback(ProfileValidationCallback profileCallback) {
        this.profileCallback = profileCallback;
    }
    @Override
    public void onSelfieCaptured(Bitmap capturedImage) {
        // The indicator stays up until submitRegistration's callback hides it on result or on
        // error.
        LoadingIndicator.show(WalletSdkManager.getInstance().getContext(), R.style.SSFadeInOutAnim);
        SSBiometricIdentificationVO biometricIdentification = new SSBiometricIdentificationVO();
        biometricIdentification.setBiometricType(SSMobileWalletCoreEnumType.BiometricType.BioMetricTypeFace);
        // The image is sent as a Base64 string made from the bitmap.
        biometricIdentification.setBiometricValue(UIUtil.convertBitmapToBase64String(capturedImage));

        // Writes into the same model object that RegisterContinueTask holds, so the submission
        // below includes the face biometric.
        profileCallback.task.model.getUserProfile().setBiometricIdentification(biometricIdentification);

        RegisterContinueTask task = profileCallback.task;
        task.helper.submitRegistration(task.activity, task.model, task.listener, task.requireLoginPassword);
    }

    @Override
    public void onCancelled() {
        // Passes false here, while the ID scan's own cancel passes true, so the listener can tell
        // which step was dropped.
        profileCallback.task.listener.onCancelledProfileValidation(false);
    }

    @Override
    public void onError(SSError theError) {
        // Clears the update-profile loading state before the failure is reported.
        UpdateProfileModuleHelper.getInstance().setLoadingVisible(false);
        profileCallback.task.helper.handleError(theError, profileCallback.task.listener);
    }
}
