/*
 * Runs on the helper's background thread to submit a profile update. Unless the request is marked
 * refresh-all, it validates the input first: a missing profile id in the wallet profile list is
 * reported, and without that list a profile picture is required. After that, every requested
 * profile id must already exist in the profile held by WalletSdkManager, and any email that is
 * supplied must be well formed. The first failed check is reported through
 * SSMobileWalletSdkImpl.handleError and ends the run; otherwise ProfileUpdateService.updateProfile
 * runs with an UpdateProfileServiceCallback, and a refresh-all request goes to it directly without
 * any checks.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SSMobileWalletSdkImpl;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SdkRuntime;
import my.com.elnefen.SSMobileWalletSDK.account.service.ProfileUpdateService;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletProfileVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkConstant;

class UpdateProfileTask implements Runnable {

    final UpdateProfileModuleHelper helper;
    final SSUpdateProfileModelVO vo;
    final SSWalletSdkListener listener;
    final Context context;

    UpdateProfileTask(UpdateProfileModuleHelper helper,
                      SSUpdateProfileModelVO vo,
                      SSWalletSdkListener listener,
                      Context context) {
        this.helper = helper;
        this.vo = vo;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void run() {

        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isDebugEnabled()) {
            SdkRuntime.getLogger().info(UpdateProfileModuleHelper.LOG_PREFIX + "===== performUpdateProfile =====");
        }

        //Validates overall SSUpdateProfileModelVO mandatory data
        if (!vo.isRefreshAll()) {

            // Collects the labels of missing fields, each followed by SEPARATOR, so that one
            // message can name all of them.
            String errorMessage = "";

            // vo.getUserProfile() must be non-null here; a null or empty wallet profile list falls
            // through to the profile picture check.
            if (vo.getUserProfile().getWalletProfileList() != null && vo.getUserProfile().getWalletProfileList().size() > 0) {

                for (SSWalletProfileVO profile : vo.getUserProfile().getWalletProfileList()) {

                    if (StringFormatUtil.isEmptyString(profile.getProfileId())) {
                        errorMessage += "SSWalletProfileVO.ProfileId" + UpdateProfileModuleHelper.SEPARATOR;
                    }
                    break;
                }
            } else {
                // Without wallet profiles, an empty picture is reported under the combined label
                // "ProfilePicture / WalletProfileList".
                if (StringFormatUtil.isEmptyString(vo.getUserProfile().getProfilePicture())) {
                    errorMessage += "ProfilePicture / WalletProfileList" + UpdateProfileModuleHelper.SEPARATOR;
                }
            }

            if (!StringFormatUtil.isEmptyString(errorMessage)) {
                // Removes the trailing ", " and prefixes the model name, so
                // "SSWalletProfileVO.ProfileId, " becomes "SSUpdateProfileModelVO ::
                // SSWalletProfileVO.ProfileId".
                errorMessage = "SSUpdateProfileModelVO :: " + errorMessage.substring(0, errorMessage.length() - 2);
                SSMobileWalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE, null, null, null, errorMessage), listener);
                return;
            }

            if (vo.getUserProfile().getWalletProfileList() != null && vo.getUserProfile().getWalletProfileList().size() > 0) {

                // Holds the ids of the profiles already stored in WalletSdkManager; a requested id
                // that is not in this list is rejected with INVALID_PROFILE_ID.
                List <String> availableProfileIdList = new ArrayList <>();

                for (SSWalletProfileVO coreProfile : WalletSdkManager.getInstance().getUserProfile().getWalletProfileList()) {
                    availableProfileIdList.add(coreProfile.getProfileId());
                }

                // Profiles are checked in list order and the first one that fails ends the run, so
                // the profiles after it are not examined.
                for (SSWalletProfileVO profile : vo.getUserProfile().getWalletProfileList()) {

                    if (!availableProfileIdList.contains(profile.getProfileId())) {
                        SSMobileWalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PROFILE_ID, null, null, null, null), listener);
                        return;
                    }

                    // An empty email is allowed and not checked; only a non-empty email must pass
                    // the format test, else INVALID_EMAIL_ADDRESS is reported.
                    if (!StringFormatUtil.isEmptyString(profile.getEmail())) {
                        if (!StringFormatUtil.checkEmailFormat(profile.getEmail())) {
                            SSMobileWalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_EMAIL_ADDRESS, null, null, null, null), listener);
                            return;
                        }
                    }
                }
            }
        }

        //Processes the service only if the field data is validated.
        ProfileUpdateService.getInstance().updateProfile(context, vo, this.provideCallBack());
    }

    private UpdateProfileServiceCallback provideCallBack() {
        return new UpdateProfileServiceCallback(this);
    }
}
