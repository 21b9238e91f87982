/*
 * Validates a transaction status enquiry and hands it to TransactionHandler once the card is known
 * and the transaction can be identified. It requires a card id plus either a trace number or a
 * transaction id, then requires the card to exist in WalletSdkManager. The first failure goes to
 * SSMobileWalletSdkImpl.handleError and ends the run. Unlike the purchase flow, it checks no
 * amount or balance and leaves the model unchanged.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import android.app.Activity;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletSDK.account.service.TransactionHandler;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SdkRuntime;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SSMobileWalletSdkImpl;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingModelVO;
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkConstant;

/**
 * Runnable for Status Enquiry.
 */
class StatusEnquiryRunnable implements Runnable {
    /**
     * Read by StatusEnquiryCallback to post notices to the UI thread.
     */
    final MerchantModuleHelper helper;
    final SSSpendingModelVO vo;
    final SSWalletSdkListener listener;
    final Activity activity;

    StatusEnquiryRunnable(MerchantModuleHelper helper,
                          SSSpendingModelVO vo,
                          SSWalletSdkListener listener,
                          Activity activity) {
        this.helper = helper;
        this.vo = vo;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info("MerchantModuleHelper :: ===== performStatusEnquiry =====");
        }

        String tempMissingValidateInputField = "";

        // Validate required fields
        if (StringFormatUtil.isEmptyString(vo.getSelectedWalletCard().getCardId())) {
            tempMissingValidateInputField += "CardId, ";
        }

        // Either identifier is enough, and one combined entry is added only when both are empty;
        // with both identifiers and the card id missing, the message reads "SSSpendingModelVO ::
        // CardId, TraceNo and TransactionId".
        if (StringFormatUtil.isEmptyString(vo.getSpendingDetail().getTraceNo())
                && StringFormatUtil.isEmptyString(vo.getTransactionId())) {
            tempMissingValidateInputField += "TraceNo and TransactionId, ";
        }

        if (!StringFormatUtil.isEmptyString(tempMissingValidateInputField)) {
            // Cuts the final ", " that every entry ends with.
            String errorMessage = tempMissingValidateInputField.substring(0, tempMissingValidateInputField.length() - 2);
            errorMessage = "SSSpendingModelVO :: " + errorMessage;
            SSMobileWalletSdkImpl.getInstance().handleError(
                    new SSError(
                            "SSMobileWalletSdkErrorDomain",
                            SSErrorType.SSErrorTypeInputValidationAlert,
                            SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE,
                            null, null, null, errorMessage
                    ),
                    listener
            );
            return;
        }

        // Validate card exists
        if (WalletSdkManager.getInstance().getWalletCard(vo.getSelectedWalletCard().getCardId()) == null) {
            SSMobileWalletSdkImpl.getInstance().handleError(
                    new SSError(
                            "SSMobileWalletSdkErrorDomain",
                            SSErrorType.SSErrorTypeInputValidationAlert,
                            SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_CARD_ID,
                            null, null, null, null
                    ),
                    listener
            );
            return;
        }

        // The callback built around this runnable supplies the request text and relays the
        // outcome.
        TransactionHandler.getInstance().enquireTransactionStatus(
                activity,
                vo,
                new StatusEnquiryCallback(this)
        );
    }
}
