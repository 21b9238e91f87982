/*
 * Runs on the helper's single background thread to request a profile barcode. It first checks that
 * the wallet id is present, then asks ProfileUpdateService to fetch the barcode with a
 * BarcodeServiceCallback bound to this task, and that callback relays the request and the result
 * to the listener. A missing wallet id ends the run through SSMobileWalletSdkImpl.handleError with
 * an input-validation error, and no service call is made.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import android.content.Context;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SSMobileWalletSdkImpl;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SdkRuntime;
import my.com.elnefen.SSMobileWalletSDK.account.service.ProfileUpdateService;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkConstant;

class GetProfileBarcodeTask implements Runnable {

    /**
     * Helper that posts the final success or error to the UI thread; BarcodeServiceCallback reads
     * this field and the listener through the task.
     */
    final UpdateProfileModuleHelper helper;
    final SSUpdateProfileModelVO vo;
    final SSWalletSdkListener listener;
    final Context context;

    GetProfileBarcodeTask(UpdateProfileModuleHelper helper,
                          SSUpdateProfileModelVO vo, SSWalletSdkListener listener,
                          Context context) {
        this.helper = helper;
        this.vo = vo;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void run() {

        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isDebugEnabled()) {
            SdkRuntime.getLogger().info(UpdateProfileModuleHelper.LOG_PREFIX + "===== performGetProfileBarcode =====");
        }

        //Validates overall SSUpdateProfileModelVO mandatory data
        String errorMessage = "";
        // Each missing field appends its label followed by SEPARATOR, so an empty wallet id leaves
        // "Wallet Id, " in the message.
        errorMessage += StringFormatUtil.isEmptyString(vo.getWalletId()) ? "Wallet Id" + UpdateProfileModuleHelper.SEPARATOR : "";

        if (!StringFormatUtil.isEmptyString(errorMessage)) {
            // Drops the trailing two-character separator and prefixes the model name, so "Wallet
            // Id, " becomes "SSUpdateProfileModelVO :: Wallet Id".
            errorMessage = "SSUpdateProfileModelVO :: " + errorMessage.substring(0, errorMessage.length() - 2);
            SSMobileWalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE, null, null, null, errorMessage), listener);
            return;
        }
        ProfileUpdateService.getInstance().fetchProfileBarcode(context, vo, this.provideCallBack());
    }

    private BarcodeServiceCallback provideCallBack() {
        return new BarcodeServiceCallback(this);
    }
}
