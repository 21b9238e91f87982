/*
 * Runs on the helper's single background thread to check a history request and, if it passes,
 * start it through WalletTransferService with a RequestHistoryCallback that points back to this
 * task. The only check is that the selected card has a non-empty card id; a failure is reported
 * through SSMobileWalletSdkImpl.handleError and the service is never called.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import android.app.Activity;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SSMobileWalletSdkImpl;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SdkRuntime;
import my.com.elnefen.SSMobileWalletSDK.module.wallet.service.WalletTransferService;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletTransferModelVO;
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkConstant;

class RequestHistoryTask implements Runnable {
    /**
     * These fields are read by RequestHistoryCallback after run returns, so they stay final and
     * package-visible.
     */
    final WalletTransferModuleHelper    helper;
    final SSWalletTransferModelVO       model;
    final SSWalletSdkListener           listener;
    final Activity                      activity;

    RequestHistoryTask(WalletTransferModuleHelper helper, SSWalletTransferModelVO walletTransferModelVO, SSWalletSdkListener sdkListener, Activity activity) {
        this.helper   = helper;
        this.model    = walletTransferModelVO;
        this.listener = sdkListener;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info("WalletTransferModuleHelper :: ===== performRequestHistory =====");
        }

        String inputValidationIssue = "";
        inputValidationIssue += (StringFormatUtil.isEmptyString(model.getSelectedWalletCard().getCardId())) ? "cardId, " : "";
        if (!StringFormatUtil.isEmptyString(inputValidationIssue)) {
            // Strips the trailing ", " from the issue list, so a missing card id yields
            // "SSWalletTransferModelVO :: cardId".
            inputValidationIssue = "SSWalletTransferModelVO :: " + inputValidationIssue.substring(0, inputValidationIssue.length() - 2);
            final SSError error = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE, null, null,
                    null, inputValidationIssue);
            SSMobileWalletSdkImpl.getInstance().handleError(error, listener);
            return;
        }

        // The callback holds this task, so the helper and listener captured here are the ones the
        // result or error reaches.
        WalletTransferService.getInstance().requestHistory(activity, model, new RequestHistoryCallback(this));
    }
}
