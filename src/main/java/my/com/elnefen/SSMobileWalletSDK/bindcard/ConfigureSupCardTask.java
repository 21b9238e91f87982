/*
 * Validates a configure request on the helper's executor thread and, if it passes, hands it to
 * SupplementCardService with a ConfigureSupCardCallback. Missing fields are collected into one
 * message, so the app sees every problem in a single error. That error is reported through
 * SSMobileWalletSdkImpl.handleError, and the service is then not called.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import android.content.Context;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SSMobileWalletSdkImpl;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SdkRuntime;
import my.com.elnefen.SSMobileWalletSDK.account.service.SupplementCardService;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSMerchantCategoryVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkConstant;

import static my.com.elnefen.SSMobileWalletSDK.bindcard.CardMaintenanceModuleHelper.SEPARATOR;
import static my.com.elnefen.SSMobileWalletSDK.bindcard.CardMaintenanceModuleHelper.TAG_PREFIX;

/**
 * Configure SupCard
 */
class ConfigureSupCardTask implements Runnable {
    /**
     * These fields are package-visible so that ConfigureSupCardCallback can reach the helper and
     * listener through the task.
     */
    final CardMaintenanceModuleHelper helper;
    final SSUpdateProfileModelVO updateProfileModelVO;
    final SSWalletSdkListener listener;
    final          Context context;
    ConfigureSupCardTask(CardMaintenanceModuleHelper helper, SSUpdateProfileModelVO updateProfileModelVO, SSWalletSdkListener listener, Context context) {
        super();
        this.helper = helper;
        this.updateProfileModelVO = updateProfileModelVO;
        this.listener = listener;
        this.context = context;
    }


    @Override
    public void run() {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isDebugEnabled())
            SdkRuntime.getLogger().info(TAG_PREFIX + "===== performConfigureSupCard =====");

        String errorMessage = "";
        // A blank wallet ID is always an error; the getter chain needs the user profile and its
        // settings to be non-null, or it throws NullPointerException.
        if (StringFormatUtil.isEmptyString(updateProfileModelVO.getUserProfile().getProfileSettings().getWalletId()) == true) {
            errorMessage = errorMessage + "" + "ProfileSetting.walletId" + SEPARATOR;
        }
        // A null category list is allowed and an empty list adds nothing. With categories [A with
        // a blank ID, B with an ID], the message gains SupportedMerchantCategoryMid; with [A
        // valid, B blank], nothing is added.
        if (updateProfileModelVO.getUserProfile().getProfileSettings().getSupportedMerchantCategoryList() != null) {
            for (SSMerchantCategoryVO supportedMerchantCategory : updateProfileModelVO.getUserProfile().getProfileSettings().getSupportedMerchantCategoryList()) {
                if (StringFormatUtil.isEmptyString(supportedMerchantCategory.getMerchantCategoryId())) {
                    errorMessage = errorMessage + "" + "SupportedMerchantCategoryMid" + SEPARATOR;
                }
                // Only the first category is checked
                break;
            }
        }
        if (!StringFormatUtil.isEmptyString(errorMessage)) {

            // Drops the trailing separator: "ProfileSetting.walletId,
            // SupportedMerchantCategoryMid, " becomes "SSUpdateProfileModelVO ::
            // ProfileSetting.walletId, SupportedMerchantCategoryMid".
            errorMessage = "SSUpdateProfileModelVO :: " + errorMessage.substring(0, errorMessage.length() - SEPARATOR.length());

            final String finalMessage = errorMessage;

            SSError applicationError = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert,
                    SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE,
                    null,
                    null,
                    null,
                    finalMessage);

            SSMobileWalletSdkImpl.getInstance().handleError(applicationError, listener);
            // Returning here means an invalid request never reaches SupplementCardService.
            return;
        }

        // The callback keeps this task, so the outcome goes to the same listener and helper.
        SupplementCardService.getInstance().configureSupCard(context, updateProfileModelVO, new ConfigureSupCardCallback(this));
    }
}
