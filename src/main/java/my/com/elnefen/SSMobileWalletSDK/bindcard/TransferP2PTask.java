/*
 * Checks a P2P transfer on the helper's background thread and, when every check passes, marks the
 * first p2p entry with the fund-transfer P2P channel type and starts
 * WalletTransferService.transferP2P with a TransferP2PCallback. Only the first entry of the p2p
 * list is looked at. Whether it carries a transfer request detail picks the path: with one, the
 * call acts on a transfer request identified by its id and status; without one, it is a direct
 * transfer that needs an amount. Both paths need the selected card to be known to
 * WalletSdkManager, and each failed check reports one error through
 * SSMobileWalletSdkImpl.handleError and returns.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import android.app.Activity;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SSMobileWalletSdkImpl;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SdkRuntime;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.module.wallet.service.WalletTransferService;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletTransferRequestDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletTransferModelVO;
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkConstant;

class TransferP2PTask implements Runnable {
    final WalletTransferModuleHelper    helper;
    final SSWalletTransferModelVO       model;
    final SSWalletSdkListener           listener;
    final Activity                      activity;

    TransferP2PTask(WalletTransferModuleHelper helper, SSWalletTransferModelVO walletTransferModelVO, SSWalletSdkListener sdkListener, Activity activity) {
        this.helper    = helper;
        this.model     = walletTransferModelVO;
        this.listener  = sdkListener;
        this.activity  = activity;
    }


    @Override
    public void run() {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info("WalletTransferModuleHelper :: ===== performTransferP2P =====");
        }

        // The p2p list must hold at least one entry, since get(0) is read before any check.
        SSWalletTransferRequestDetailVO transferRequestDetail = model.getP2pList().get(0).getTransferRequestDetail();
        String inputValidationIssue = "";
        if (transferRequestDetail != null) {
            inputValidationIssue += (StringFormatUtil.isEmptyString(model.getSelectedWalletCard().getCardId()))?"cardId, ":"";
            inputValidationIssue += (StringFormatUtil.isEmptyString(model.getP2pList().get(0).getTransferRequestDetail().getTransferRequestId()))?"TransferRequestId, ":"";
            // The status only has to be non-null here; its value matters just for the balance
            // check below.
            inputValidationIssue += (model.getP2pList().get(0).getTransferRequestDetail().getTransferRequestStatus() == null) ? "TransferRequestStatus, " : "";
            if (!StringFormatUtil.isEmptyString(inputValidationIssue)) {
                // Missing items are listed in check order, so a blank card id and a null status
                // give "SSWalletTransferModelVO :: cardId, TransferRequestStatus" after the
                // trailing separator is cut.
                inputValidationIssue = "SSWalletTransferModelVO :: " + inputValidationIssue.substring(0, inputValidationIssue.length() - 2);
                SSError error = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE, null, null, null, inputValidationIssue);
                SSMobileWalletSdkImpl.getInstance().handleError(error, listener);
                return;
            }

            // The card id must also match a card that WalletSdkManager holds; a non-empty but
            // unknown id fails here with INVALID_CARD_ID.
            if (WalletSdkManager.getInstance().getWalletCard(model.getSelectedWalletCard().getCardId()) == null ) {
                SSError error = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_CARD_ID, null, null, null, null);
                SSMobileWalletSdkImpl.getInstance().handleError(error, listener);
                return;
            }
            // Only an approving status needs funds; any other status skips the balance check, and
            // no amount is compared on this path.
            if (model.getP2pList().get(0).getTransferRequestDetail().getTransferRequestStatus() ==
                    SSMobileWalletCoreEnumType.TransferRequestStatus.TransferRequestStatusApprove) {
                // The stored balance is parsed as an int, so a balance of "0" or below is reported
                // as a business error rather than an input error.
                if (Integer.parseInt(WalletSdkManager.getInstance().getWalletCard(model.getSelectedWalletCard().getCardId()).getCardBalance()) <= 0) {
                    SSError error = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeBusiness, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_BALANCE_AMOUNT_FOR_TRANSFER, null, SdkRuntime.getAppContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_ZERO_BALANCE_FOR_TRANSFER), null, null);
                    SSMobileWalletSdkImpl.getInstance().handleError(error, listener);
                    return;
                }
            }

        } else {
            inputValidationIssue += (StringFormatUtil.isEmptyString(model.getSelectedWalletCard().getCardId()))?"cardId, ":"";
            // Here only a null amount counts as missing; a blank or non-integer amount is left to
            // the isNumeric check below.
            inputValidationIssue += (model.getP2pList().get(0).getAmount() == null) ? "amount, " : "";
            if (!StringFormatUtil.isEmptyString(inputValidationIssue)) {
                inputValidationIssue = "SSWalletTransferModelVO :: " + inputValidationIssue.substring(0, inputValidationIssue.length() - 2);
                SSError error = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE, null, null, null, inputValidationIssue);
                SSMobileWalletSdkImpl.getInstance().handleError(error, listener);
                return;
            }

            if (WalletSdkManager.getInstance().getWalletCard(model.getSelectedWalletCard().getCardId()) == null) {
                SSError error = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_CARD_ID, null, null, null, null);
                SSMobileWalletSdkImpl.getInstance().handleError(error, listener);
                return;
            }
            // The amount must parse as an int, so the balance comparison below cannot fail on it.
            if (!helper.isNumeric(model.getP2pList().get(0).getAmount())) {
                SSError error = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_AMOUNT_EMV_FORMAT, null, null, null, null);
                SSMobileWalletSdkImpl.getInstance().handleError(error, listener);
                return;
            }
            // Sending to a wallet id equal to the model's own wallet id is rejected.
            if (model.getP2pList().get(0).getUserProfile().getProfileSettings().getWalletId().equals(model.getWalletId())) {
                SSError error = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE, null, null, null, null);
                SSMobileWalletSdkImpl.getInstance().handleError(error, listener);
                return;
            }
            // Example: balance "50" with amount "80" fails since 50 < 80, and balance "0" fails
            // whatever the amount; balance "80" with amount "80" passes.
            if ( Integer.parseInt(WalletSdkManager.getInstance().getWalletCard(model.getSelectedWalletCard().getCardId()).getCardBalance()) <= 0 ||
                    Integer.parseInt(WalletSdkManager.getInstance().getWalletCard(model.getSelectedWalletCard().getCardId()).getCardBalance()) < Integer.parseInt(model.getP2pList().get(0).getAmount()) ) {
                SSError error = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeBusiness, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_BALANCE_AMOUNT_FOR_TRANSFER, null, SdkRuntime.getAppContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_ZERO_BALANCE_FOR_TRANSFER), null, null);
                SSMobileWalletSdkImpl.getInstance().handleError(error, listener);
                return;
            }

        }

        // Only the first entry gets the channel type, matching the single entry that was checked.
        model.getP2pList().get(0).setChannelType(SSMobileWalletCoreEnumType.ChannelType.ChannelTypeFundTransferP2P);

        // Every path that reaches this line has checked the card id, the card lookup and, where it
        // applies, the balance.
        WalletTransferService.getInstance().transferP2P(activity, model, new TransferP2PCallback(this));
    }
}
