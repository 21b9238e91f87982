/*
 * Handles the text scanner outcome for a request that carried its own name and identification
 * number. On success it merges the request's personal data with the identity read by the scan into
 * a new model. It then either validates that model directly or, when the user has the HigherLimit
 * or PremiumCard feature, runs face capture first, and the replies continue in
 * ValidationWithIdServiceCallback and ValidationWithIdFaceCallback. Cancel and error go to the
 * task's listener, and an eKYC failure is reported and can lead to a premium fallback on the UI
 * thread.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import android.app.Activity;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.common.UserDataHandler;
import my.com.elnefen.SSMobileWalletSDK.account.service.ProfileUpdateService;
import my.com.elnefen.SSMobileWalletSDK.service.control.EkycCallback;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.WalletSdkViewControlManager;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;

class ValidationWithIdCallback implements EkycCallback {

    /**
     * Source of the listener, helper, activity and original request for this callback and for
     * every callback created from it.
     */
    final ValidateProfileTask task;

    ValidationWithIdCallback(ValidateProfileTask task) {
        this.task = task;
    }

    @Override
    public void onEkycSuccess(SSUpdateProfileModelVO ekycVO) {

        // Shows the SDK loading view; the service and face callbacks hide it again on a result, an
        // error or a cancel.
        task.helper.setLoadingVisible(true);

        // Name, addresses, occupation and profile type come from the original request, while the
        // id type, number and both images come from the scan.
        SSUserProfileVO ssUserProfileVO = new SSUserProfileVO();
        ssUserProfileVO.setFullName(task.vo.getUserProfile().getFullName());
        ssUserProfileVO.setDeliveryAddress(task.vo.getUserProfile().getDeliveryAddress());
        ssUserProfileVO.setResidentialAddress(task.vo.getUserProfile().getResidentialAddress());
        ssUserProfileVO.setOccupation(task.vo.getUserProfile().getOccupation());
        ssUserProfileVO.setIdentificationType(ekycVO.getUserProfile().getIdentificationType());
        ssUserProfileVO.setIdentificationNo(ekycVO.getUserProfile().getIdentificationNo());
        ssUserProfileVO.setIdentificationImage(ekycVO.getUserProfile().getIdentificationImage());
        ssUserProfileVO.setIdentificationImageAlt(ekycVO.getUserProfile().getIdentificationImageAlt());
        ssUserProfileVO.setProfileType(task.vo.getUserProfile().getProfileType());

        SSUpdateProfileModelVO ssUpdateProfileModelVO = new SSUpdateProfileModelVO();
        ssUpdateProfileModelVO.setUserProfile(ssUserProfileVO);
        ssUpdateProfileModelVO.setSelectedWalletCard(task.vo.getSelectedWalletCard());

        //If it's not Higher Limit or Premium Card, skips face validation
        if (!UserDataHandler.getInstance().hasTransactionFeature(SSMobileWalletCoreEnumType.TransactionFeatureType.TransactionFeatureTypeHigherLimit)
                && !UserDataHandler.getInstance().hasTransactionFeature(SSMobileWalletCoreEnumType.TransactionFeatureType.TransactionFeatureTypePremiumCard)) {
            // Without either feature no selfie is taken, and the merged model goes to the service
            // with ValidationWithIdServiceCallback.
            ProfileUpdateService.getInstance().validateProfile(task.activity, ssUpdateProfileModelVO, this.provideCallback());
            return;
        }
        // The face callback keeps the merged model and adds the selfie to it before validating.
        WalletSdkViewControlManager.getInstance().startFaceValidation(this.provideCallback(ssUpdateProfileModelVO));
    }

    /**
     * Reports true for a cancel at the eKYC step, while the face step reports false.
     */
    @Override
    public void onCancelled() {

        //Returns the result through the listener
        task.listener.onCancelledProfileValidation(true);
    }

    @Override
    public void onEkycFailure(SSUpdateProfileModelVO vo, Activity activity) {

        task.listener.onEkycFailure(vo, activity);

        // The listener is told first; the fallback task then runs on the UI thread with the same
        // vo object, which it may change.
        SharedHandler.runOnUiThread(new ValidationWithIdPremiumTask(this, vo));
    }

    @Override
    public void onError(SSError ssError) {

        //Reset loading
        task.helper.setLoadingVisible(false);

        // The loading view is hidden before the error is posted to the listener.
        task.helper.notifyError(ssError, task.listener);
    }

    private ValidationWithIdServiceCallback provideCallback() {
        return new ValidationWithIdServiceCallback(this);
    }

    private ValidationWithIdFaceCallback provideCallback(SSUpdateProfileModelVO vo) {
        return new ValidationWithIdFaceCallback(this, vo);
    }
}
