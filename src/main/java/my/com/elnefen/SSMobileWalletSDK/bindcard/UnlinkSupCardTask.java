/*
 * Validates an unlink request on the executor thread and, if it is valid, hands it to
 * SupplementCardService.unlinkSupCard with an UnlinkSupCardCallback. All missing fields are listed
 * in one input-validation error sent through SSMobileWalletSdkImpl.handleError. That error ends
 * the task without calling the service.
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
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkConstant;

import static my.com.elnefen.SSMobileWalletSDK.bindcard.CardMaintenanceModuleHelper.SEPARATOR;
import static my.com.elnefen.SSMobileWalletSDK.bindcard.CardMaintenanceModuleHelper.TAG_PREFIX;

/**
 * Unlink SupCard
 */
class UnlinkSupCardTask implements Runnable {
    final CardMaintenanceModuleHelper helper;
    final SSUpdateProfileModelVO updateProfileModelVO;
    final SSWalletSdkListener listener;
    final Context context;

    UnlinkSupCardTask(CardMaintenanceModuleHelper helper, SSUpdateProfileModelVO updateProfileModelVO, SSWalletSdkListener listener, Context context) {
        super();
        this.helper = helper;
        this.updateProfileModelVO = updateProfileModelVO;
        this.listener = listener;
        this.context = context;
    }


    @Override
    public void run() {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isDebugEnabled())
            SdkRuntime.getLogger().info(TAG_PREFIX + "===== performUnlinkSupCard =====");

        String errorMessage = "";
        // A wallet ID is always required.
        if (StringFormatUtil.isEmptyString(updateProfileModelVO.getUserProfile().getProfileSettings().getWalletId()) == true) {
            errorMessage = errorMessage + "" + "ProfileSetting.walletId" + SEPARATOR;
        }
        // The supplement card itself is optional: when it is null no serial check is made, but
        // when present its serial number must not be blank.
        if (updateProfileModelVO.getUserProfile().getProfileSettings().getSupplementCard() != null) {
            errorMessage = errorMessage + "" + (StringFormatUtil.isEmptyString(updateProfileModelVO.getUserProfile().getProfileSettings().getSupplementCard().getCardSerialNo()) ? "SupCardSerialNo" + SEPARATOR : "");
        }
        if (!StringFormatUtil.isEmptyString(errorMessage)) {

            // Example: a blank wallet ID and a card with a blank serial give
            // "SSUpdateProfileModelVO :: ProfileSetting.walletId, SupCardSerialNo".
            errorMessage = "SSUpdateProfileModelVO :: " + errorMessage.substring(0, errorMessage.length() - SEPARATOR.length());

            final String finalMessage = errorMessage;

            SSError applicationError = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert,
                    SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE,
                    null,
                    null,
                    null,
                    finalMessage);

            SSMobileWalletSdkImpl.getInstance().handleError(applicationError, listener);
            return;
        }

        // The callback keeps this task so the outcome reaches the same listener.
        SupplementCardService.getInstance().unlinkSupCard(context, updateProfileModelVO, new UnlinkSupCardCallback(this));
    }
}
