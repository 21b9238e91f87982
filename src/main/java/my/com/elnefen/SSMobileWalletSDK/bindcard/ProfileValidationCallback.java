/*
 * Receives the outcome of the ID text scan started by RegisterContinueTask. On success it copies
 * the scanned identification images into the registration model. It then starts face capture
 * through FaceCaptureCallback when the user has the higher-limit feature, or the premium-card
 * feature with premium upgrade allowed; otherwise it submits the registration directly. Cancel,
 * error and eKYC failure are passed to the registration listener.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import android.app.Activity;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.common.UserDataHandler;
import my.com.elnefen.SSMobileWalletSDK.service.control.EkycCallback;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.WalletSdkViewControlManager;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;

class ProfileValidationCallback implements EkycCallback {
    final RegisterContinueTask task;
    ProfileValidationCallback(RegisterContinueTask task) {
        this.task = task;
    }

    @Override
    public void onEkycSuccess(SSUpdateProfileModelVO theUpdateProfileModel) {
        // Both images go into the same model that submitRegistration later sends.
        task.model.getUserProfile().setIdentificationImage(theUpdateProfileModel.getUserProfile().getIdentificationImage());
        task.model.getUserProfile().setIdentificationImageAlt(theUpdateProfileModel.getUserProfile().getIdentificationImageAlt());
        // Biometric Authentication/Verification
        try
        {
            // getAllowPremiumUpgrade is parsed with Boolean.parseBoolean, so null or anything
            // other than 'true' (ignoring case) counts as false. An SSError from these
            // UserDataHandler calls is printed and reported, and nothing is submitted.
            if (UserDataHandler.getInstance().hasTransactionFeature(SSMobileWalletCoreEnumType.TransactionFeatureType.TransactionFeatureTypeHigherLimit) ||
                    (UserDataHandler.getInstance().hasTransactionFeature(SSMobileWalletCoreEnumType.TransactionFeatureType.TransactionFeatureTypePremiumCard) &&
                            Boolean.parseBoolean(UserDataHandler.getInstance().getAllowPremiumUpgrade())))
            {
                // Submission is deferred to FaceCaptureCallback, which adds the face biometric
                // first.
                WalletSdkViewControlManager.getInstance().startFaceValidation(new FaceCaptureCallback(this));
            }
            else
            {
                //-- submit the registration request directly
                task.helper.submitRegistration(task.activity, task.model, task.listener, task.requireLoginPassword);
            }
        }
        catch(SSError eError)
        {
            eError.printStackTrace();
            task.helper.handleError(eError, task.listener);
        }
    }

    @Override
    public void onCancelled() {
        // true marks a cancel at the ID scan step; a cancel during face capture passes false.
        task.listener.onCancelledProfileValidation(true);
    }

    @Override
    public void onError(SSError theError) {
        // Clears the update-profile loading state before reporting, as FaceCaptureCallback.onError
        // does.
        UpdateProfileModuleHelper.getInstance().setLoadingVisible(false);
        task.helper.handleError(theError, task.listener);
    }

    @Override
    public void onEkycFailure(SSUpdateProfileModelVO theUpdateProfileModelVo, Activity theActivity) {
        // The failure goes to the listener together with the activity; no error is raised and no
        // registration is sent here.
        task.listener.onEkycFailure(theUpdateProfileModelVo, theActivity);
    }
}
