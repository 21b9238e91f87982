/*
 * Checks a P2P verification on the helper's background thread and then starts
 * WalletTransferService.verifyP2P with a VerifyP2PCallback. The model needs a wallet id and every
 * p2p entry needs a mobile number; the first missing one is reported through
 * SSMobileWalletSdkImpl.handleError and the service is not called. Before the call, the model's
 * total P2P count is set from the list size.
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
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletTransferDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletTransferModelVO;
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkConstant;

class VerifyP2PTask implements Runnable {
    final WalletTransferModuleHelper helper;
    final SSWalletTransferModelVO    model;
    final SSWalletSdkListener        listener;
    final Activity                   activity;

    VerifyP2PTask(WalletTransferModuleHelper helper, SSWalletTransferModelVO walletTransferModelVO, SSWalletSdkListener sdkListener, Activity activity) {
        this.helper    = helper;
        this.model     = walletTransferModelVO;
        this.listener  = sdkListener;
        this.activity  = activity;
    }

    @Override
    public void run() {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info("WalletTransferModuleHelper :: ===== performVerifyP2P =====");
        }

        String inputValidationIssue = "";
        // Only null counts as missing here, so an empty wallet id string passes this check.
        inputValidationIssue += (model.getWalletId() == null) ? "walletId, " : "";
        if (!StringFormatUtil.isEmptyString(inputValidationIssue)) {
            inputValidationIssue = "SSWalletTransferModelVO :: " + inputValidationIssue.substring(0, inputValidationIssue.length() - 2);
            final SSError error = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE, null, null,
                    null, inputValidationIssue);
            SSMobileWalletSdkImpl.getInstance().handleError(error, listener);
            return;
        } else {
            // One entry without a mobile number fails the whole request with the
            // empty-contact-list code.
            for ( SSWalletTransferDetailVO transferDetail : model.getP2pList()) {
                if (transferDetail.getUserProfile().getMobileNo() == null) {
                    SSError error = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_EMPTY_CONTACT_LIST, null, null, null, null);
                    SSMobileWalletSdkImpl.getInstance().handleError(error, listener);
                    return;
                }
            }

            if ( model.getP2pList() != null ) {
                // The count is the number of entries, e.g. three recipients give 3; no entry is
                // merged or dropped.
                model.setTotalP2PCount(model.getP2pList().size());
            }
        }

        // The task writes the count into the caller's own model object rather than a copy, and
        // that same object is what the service receives.
        WalletTransferService.getInstance().verifyP2P(activity, model, new VerifyP2PCallback(this));
    }
}
