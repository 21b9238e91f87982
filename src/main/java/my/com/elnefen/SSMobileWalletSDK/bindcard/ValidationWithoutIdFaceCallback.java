/*
 * Receives the selfie from face validation on the without-id path and attaches it to the merged
 * model built in ValidationWithoutIdCallback. It then sends that model to the validation service,
 * and ValidationWithoutIdFaceUpdateCallback handles the reply. Cancel and error hide the SDK
 * loading view and go to the original task's listener.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import android.graphics.Bitmap;

import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.account.service.ProfileUpdateService;
import my.com.elnefen.SSMobileWalletSDK.service.control.BiometricCaptureListener;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.LoadingIndicator;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSBiometricIdentificationVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;

class ValidationWithoutIdFaceCallback implements BiometricCaptureListener {

    /**
     * Link back to the eKYC callback, and through it to the task's listener, helper and activity.
     */
    final ValidationWithoutIdCallback withoutIdCallback;
    /**
     * Merged model from onEkycSuccess; onSelfieCaptured changes it in place by setting the
     * biometric field.
     */
    final SSUpdateProfileModelVO vo;

    ValidationWithoutIdFaceCallback(ValidationWithoutIdCallback withoutIdCallback,
                                    SSUpdateProfileModelVO vo) {
        this.withoutIdCallback = withoutIdCallback;
        this.vo = vo;
    }

    @Override
    public void onSelfieCaptured(Bitmap bitmap) {

        //Show loading
        LoadingIndicator.show(WalletSdkManager.getInstance().getContext(),
                R.style.SSFadeInOutAnim);

        SSBiometricIdentificationVO ssBiometricIdentificationVO = new SSBiometricIdentificationVO();
        ssBiometricIdentificationVO.setBiometricType(SSMobileWalletCoreEnumType.BiometricType.BioMetricTypeFace);
        // The captured bitmap is sent as a Base64 string produced by UIUtil.
        ssBiometricIdentificationVO.setBiometricValue(UIUtil.convertBitmapToBase64String(bitmap));

        vo.getUserProfile().setBiometricIdentification(ssBiometricIdentificationVO);

        // The LoadingIndicator shown above stays visible until
        // ValidationWithoutIdFaceUpdateCallback hides it on a result or an error.
        ProfileUpdateService.getInstance().validateProfile(withoutIdCallback.task.activity, vo, this.provideCallback());
    }

    /**
     * Reports false for a cancel at the face step, while the eKYC step reports true.
     */
    @Override
    public void onCancelled() {

        //Reset loading
        UpdateProfileModuleHelper.getInstance().setLoadingVisible(false);

        //Returns the result through the listener
        withoutIdCallback.task.listener.onCancelledProfileValidation(false);
    }

    @Override
    public void onError(SSError ssError) {

        //Reset loading
        UpdateProfileModuleHelper.getInstance().setLoadingVisible(false);

        withoutIdCallback.task.helper.notifyError(ssError, withoutIdCallback.task.listener);
    }

    private ValidationWithoutIdFaceUpdateCallback provideCallback() {
        return new ValidationWithoutIdFaceUpdateCallback(this);
    }
}
