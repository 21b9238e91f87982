/*
 * Validates a supplementary-card delete request on the executor thread and, when valid, passes it
 * to SupplementCardService with a DeleteSupCardCallback. Which fields are required depends on
 * whether a wallet ID was given. Every missing field is named in one input-validation error, sent
 * through SSMobileWalletSdkImpl.handleError.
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
 * Delete SupCard
 */
class DeleteSupCardTask implements Runnable {
    final CardMaintenanceModuleHelper helper;
    final SSUpdateProfileModelVO updateProfileModelVO;
    final SSWalletSdkListener listener;
    final Context context;

    DeleteSupCardTask(CardMaintenanceModuleHelper helper, SSUpdateProfileModelVO updateProfileModelVO, SSWalletSdkListener listener, Context context) {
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

        // verify either walletId or SupQR.
        if (StringFormatUtil.isEmptyString(updateProfileModelVO.getUserProfile().getProfileSettings().getWalletId()) == true) {
            // Without a wallet ID, the supplement QR, identification number and full name are all
            // required; each blank one adds its own label.
            errorMessage = errorMessage + "" + (StringFormatUtil.isEmptyString(updateProfileModelVO.getUserProfile().getProfileSettings().getSupplementQR()) ? "supplementQR" + SEPARATOR : "");
            errorMessage = errorMessage + "" + (StringFormatUtil.isEmptyString(updateProfileModelVO.getUserProfile().getProfileSettings().getIdentificationNo()) ? "supplement identification No." + SEPARATOR : "");
            errorMessage = errorMessage + "" + (StringFormatUtil.isEmptyString(updateProfileModelVO.getUserProfile().getProfileSettings().getFullName()) ? "supplement full name" + SEPARATOR : "");
        } else {
            errorMessage = errorMessage + "" + (StringFormatUtil.isEmptyString(updateProfileModelVO.getUserProfile().getProfileSettings().getWalletId()) ? "ProfileSetting.walletId" + SEPARATOR : "");
            // With a wallet ID present, the supplement card's serial number is also required, and
            // getSupplementCard must be non-null here or the call throws NullPointerException.
            errorMessage = errorMessage + "" + (StringFormatUtil.isEmptyString(updateProfileModelVO.getUserProfile().getProfileSettings().getSupplementCard().getCardSerialNo()) ? "SupCardSerialNo" + SEPARATOR : "");
        }


        if (!StringFormatUtil.isEmptyString(errorMessage)) {

            // Example: no wallet ID, QR given, identification number and name blank gives
            // "SSUpdateProfileModelVO :: supplement identification No., supplement full name".
            errorMessage = "SSUpdateProfileModelVO :: " + errorMessage.substring(0, errorMessage.length() - SEPARATOR.length());

            final String finalMessage = errorMessage;

            SSError applicationError = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert,
                    SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE,
                    null,
                    null,
                    null,
                    finalMessage);

            // A validation failure goes through handleError and returns, so the service is not
            // called.
            SSMobileWalletSdkImpl.getInstance().handleError(applicationError, listener);
            return;
        }

        // Hands the validated model to SupplementCardService; DeleteSupCardCallback reports back
        // through this task's helper and listener.
        SupplementCardService.getInstance().linkSupCard(context, updateProfileModelVO, new DeleteSupCardCallback(this));
    }
}
