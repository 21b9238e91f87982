/*
 * Validates a top-up from a selected wallet card to a supplementary card on the executor thread,
 * then submits it to WalletTransferService with a TopUpSupCardCallback. The checks run in stages:
 * required fields, a known card, integer amounts, each amount within zero and the e-money limit,
 * and a positive card balance. The first stage that fails reports one error through
 * SSMobileWalletSdkImpl.handleError and stops the task. Only when all stages pass does the task
 * mark every transfer entry with the P2P fund-transfer channel type and call the service.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import android.app.Activity;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.common.UserDataHandler;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SSMobileWalletSdkImpl;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SdkRuntime;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletTransferDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletTransferModelVO;
import my.com.elnefen.SSMobileWalletSDK.module.wallet.service.WalletTransferService;
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkConstant;

import static my.com.elnefen.SSMobileWalletSDK.bindcard.CardMaintenanceModuleHelper.SEPARATOR;
import static my.com.elnefen.SSMobileWalletSDK.bindcard.CardMaintenanceModuleHelper.TAG_PREFIX;

/**
 * TopUp SupCard
 */
class TopUpSupCardTask implements Runnable {
    final CardMaintenanceModuleHelper helper;
    final SSWalletTransferModelVO walletTransferModelVO;
    final SSWalletSdkListener listener;
    final Activity activity;

    TopUpSupCardTask(CardMaintenanceModuleHelper helper, SSWalletTransferModelVO walletTransferModelVO, SSWalletSdkListener listener, Activity activity) {
        super();
        this.helper = helper;
        this.walletTransferModelVO = walletTransferModelVO;
        this.listener = listener;
        this.activity = activity;
    }


    @Override
    public void run() {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled())
            SdkRuntime.getLogger().info(TAG_PREFIX + "===== performTopUpSupCard =====");

        // Required fields are the selected card ID, plus the amount and wallet ID of the first
        // transfer entry only. The P2P list must hold at least one entry, because get(0) is read
        // directly.
        String errorMessage = "";
        if (StringFormatUtil.isEmptyString(walletTransferModelVO.getSelectedWalletCard().getCardId()) == true) {
            errorMessage = errorMessage + "" + "cardId" + SEPARATOR;
        }
        if (StringFormatUtil.isEmptyString(walletTransferModelVO.getP2pList().get(0).getAmount()) == true) {
            errorMessage = errorMessage + "" + "amount" + SEPARATOR;
        }
        if (StringFormatUtil.isEmptyString(walletTransferModelVO.getP2pList().get(0).getUserProfile().getProfileSettings().getWalletId()) == true) {
            errorMessage = errorMessage + "" + "profileSettings.walletId" + SEPARATOR;
        }
        if (!StringFormatUtil.isEmptyString(errorMessage)) {

            // Example: a blank card ID and a blank amount give "SSWalletTransferModelVO :: cardId,
            // amount".
            errorMessage = "SSWalletTransferModelVO :: " + errorMessage.substring(0, errorMessage.length() - SEPARATOR.length());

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

        // Select a valid card ID
        if (WalletSdkManager.getInstance().findCard(walletTransferModelVO.getSelectedWalletCard().getCardId()) == null) {
            // Selected card is not valid
            SSError error = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert,
                    SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_CARD_ID, null, null, null, null);
            // An ID that passes the blank check but is not known to WalletSdkManager stops here
            // with an invalid-card-ID error.
            SSMobileWalletSdkImpl.getInstance().handleError(error, listener);
            return;
        }

        // Every entry's amount must parse as an int, so "10.50" or "1,000" is rejected with the
        // INVALID_AMOUNT_EMV_FORMAT code before any range check.
        for (SSWalletTransferDetailVO userP2PVO : walletTransferModelVO.getP2pList()) {
            boolean isNumber = helper.isNumeric(userP2PVO.getAmount());

            if (!isNumber) {
                SSError error = new SSError("SSMobileWalletSdkErrorDomain",
                        SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_AMOUNT_EMV_FORMAT, null, null, null, null);
                SSMobileWalletSdkImpl.getInstance().handleError(error, listener);
                return;

            }
        }

        try {
            for (SSWalletTransferDetailVO userP2PVO : walletTransferModelVO.getP2pList()) {
                // Each amount must be above zero and no more than the e-money maximum read from
                // UserDataHandler. With a maximum of "500": "0" fails as a zero amount, "500"
                // passes and "501" fails as over the limit.
                if (Integer.parseInt(userP2PVO.getAmount()) <= 0) {
                    SSError error = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert,
                            SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE, null,
                            SdkRuntime.getAppContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_ZERO_AMOUNT), null, null);
                    SSMobileWalletSdkImpl.getInstance().handleError(error, listener);
                    return;
                } else if (Integer.parseInt(userP2PVO.getAmount()) > Integer.parseInt(UserDataHandler.getInstance().getEmoneyMaxAmount())) {
                    SSError error = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert,
                            SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE, null,
                            SdkRuntime.getAppContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_AMOUNT_MORE_THAN_EMONEY_LIMIT), null, null);
                    SSMobileWalletSdkImpl.getInstance().handleError(error, listener);
                    return;
                }
            }


        } catch (SSError e2) {
            // Any SSError raised while the amounts are checked becomes an application error with
            // the action-not-permitted code, keeping its message.
            SSError error = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeApplication,
                    SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_ACTION_NOT_PERMITTED, null, e2.getMessage(), null, null);
            SSMobileWalletSdkImpl.getInstance().handleError(error, listener);
            return;
        }

        // Checking whether card balance is greater than zero.
        if (Integer.parseInt(WalletSdkManager.getInstance().findCard(walletTransferModelVO.getSelectedWalletCard().getCardId()).getCardBalance()) <= 0) {
            // The card is looked up again by ID and its balance string is parsed as an int; a
            // balance of 0 or below is a business error, not an input error.
            SSError error = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeBusiness,
                    SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_BALANCE_AMOUNT_FOR_TRANSFER, null,
                    SdkRuntime.getAppContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_ZERO_BALANCE_FOR_TRANSFER), null, null);
            SSMobileWalletSdkImpl.getInstance().handleError(error, listener);
            return;
        }

        // The channel type is set only after every check passes, so a rejected request leaves the
        // app's model unchanged.
        for (SSWalletTransferDetailVO userP2PVO : walletTransferModelVO.getP2pList()) {
            userP2PVO.setChannelType(SSMobileWalletCoreEnumType.ChannelType.ChannelTypeFundTransferP2P);
        }

        // The Activity is passed to the service, and the callback reports the result to this
        // task's listener.
        WalletTransferService.getInstance().topUp(activity, walletTransferModelVO, new TopUpSupCardCallback(this));
    }
}
