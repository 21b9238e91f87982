/*
 * Validates an in-app purchase request and, only if every check passes, tags it as an in-app
 * purchase and submits it to TransactionHandler. The checks run in a fixed order: required fields,
 * card existence, card balance, amount format, amount above zero, and amount within the e-money
 * limit. The first failure is reported with one SSMobileWalletSdkImpl.handleError call and ends
 * the run. The outcome of a submitted request is handled by InAppPurchaseCallback, which reads
 * this runnable's helper and listener.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import android.app.Activity;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.common.UserDataHandler;
import my.com.elnefen.SSMobileWalletSDK.account.service.TransactionHandler;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SdkRuntime;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SSMobileWalletSdkImpl;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingModelVO;
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkConstant;

/**
 * Runnable for In-App Purchase (E-commerce payment).
 * Fields required besides card id and amount:
 * - bill payment feature enabled and bill payment model set: productCode, biller fields
 * - otherwise: mid
 */
class InAppPurchaseRunnable implements Runnable {
    /**
     * Used by the callback to post success or error notices to the UI thread.
     */
    final MerchantModuleHelper helper;
    /**
     * Request model; run() changes its channel type before submission.
     */
    final SSSpendingModelVO vo;
    final SSWalletSdkListener listener;
    final Activity activity;

    InAppPurchaseRunnable(MerchantModuleHelper helper,
                          SSSpendingModelVO vo,
                          SSWalletSdkListener listener,
                          Activity activity) {
        this.helper = helper;
        this.vo = vo;
        this.listener = listener;
        this.activity = activity;
    }

    /**
     * When submitted by MerchantModuleHelper, this runs on that helper's single-thread executor,
     * one task at a time.
     */
    @Override
    public void run() {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info("MerchantModuleHelper :: ===== performInAppPurchase =====");
        }

        // Collects the name of each missing field, followed by ", ", so every gap is reported
        // together in one error rather than one per attempt.
        String tempMissingValidateInputField = "";

        // Common required fields
        if (StringFormatUtil.isEmptyString(vo.getSelectedWalletCard().getCardId())) {
            tempMissingValidateInputField += "CardId, ";
        }

        if (StringFormatUtil.isEmptyString(vo.getSpendingDetail().getAmount())) {
            tempMissingValidateInputField += "Amount, ";
        }

        // Feature-specific fields
        if (UserDataHandler.getInstance().hasTransactionFeature(
                SSMobileWalletCoreEnumType.TransactionFeatureType.TransactionFeatureTypeBillPayment)
                && vo.getSpendingDetail().getBillPaymentModelVO() != null) {
            if (StringFormatUtil.isEmptyString(vo.getSpendingDetail().getBillPaymentModelVO().getProductCode())) {
                tempMissingValidateInputField += "Biller Product Code, ";
            }
            // Only the first entry of the biller input field list is checked for a value.
            if (StringFormatUtil.isEmptyString(vo.getSpendingDetail().getBillPaymentModelVO().getBillPaymentInputFieldList().get(0).getBillPaymentFieldValue())) {
                tempMissingValidateInputField += "Biller Fields, ";
            }
        } else {
            if (StringFormatUtil.isEmptyString(vo.getSpendingDetail().getMid())) {
                tempMissingValidateInputField += "Mid, ";
            }
        }

        if (!StringFormatUtil.isEmptyString(tempMissingValidateInputField)) {
            // Drops the trailing separator; for example, an empty CardId and Mid give "CardId,
            // Mid, ", which is reported as "SSSpendingModelVO :: CardId, Mid".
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

        // Validate card has balance
        if (Integer.parseInt(WalletSdkManager.getInstance().getWalletCard(vo.getSelectedWalletCard().getCardId()).getCardBalance()) <= 0 ) {
            SSMobileWalletSdkImpl.getInstance().handleError(
                    new SSError(
                            "SSMobileWalletSdkErrorDomain",
                            SSErrorType.SSErrorTypeBusiness,
                            SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_BALANCE_AMOUNT,
                            null,
                            SdkRuntime.getAppContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_ZERO_BALANCE),
                            null, null
                    ),
                    listener
            );
            return;
        }

        // The amount must parse as an int, so values such as "10.50" or "1,000" are rejected here;
        // once this check passes, parsing the amount below cannot throw.
        if (!helper.isNumeric(vo.getSpendingDetail().getAmount())) {
            SSMobileWalletSdkImpl.getInstance().handleError(
                    new SSError(
                            "SSMobileWalletSdkErrorDomain",
                            SSErrorType.SSErrorTypeInputValidationAlert,
                            SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_AMOUNT_EMV_FORMAT,
                            null, null, null, null
                    ),
                    listener
            );
            return;
        }

        // Validate transaction amount is positive
        try {
            // For example, "0" or "-5" fail here with the zero-amount message.
            if (Integer.parseInt(vo.getSpendingDetail().getAmount()) <= 0) {
                SSMobileWalletSdkImpl.getInstance().handleError(
                        new SSError(
                                "SSMobileWalletSdkErrorDomain",
                                SSErrorType.SSErrorTypeInputValidationAlert,
                                SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE,
                                null,
                                SdkRuntime.getAppContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_ZERO_AMOUNT),
                                null, null
                        ),
                        listener
                );
                return;
            }

            // Validate transaction amount does not exceed limit
            if (Integer.parseInt(vo.getSpendingDetail().getAmount()) > Integer.parseInt(UserDataHandler.getInstance().getEmoneyMaxAmount())) {
                SSMobileWalletSdkImpl.getInstance().handleError(
                        new SSError(
                                "SSMobileWalletSdkErrorDomain",
                                SSErrorType.SSErrorTypeInputValidationAlert,
                                SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE,
                                null,
                                SdkRuntime.getAppContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_AMOUNT_MORE_THAN_EMONEY_LIMIT),
                                null, null
                        ),
                        listener
                );
                return;
            }
        } catch (SSError | NumberFormatException e) {
            SSMobileWalletSdkImpl.getInstance().handleError(
                    new SSError(
                            "SSMobileWalletSdkErrorDomain",
                            SSErrorType.SSErrorTypeApplication,
                            SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_ACTION_NOT_PERMITTED,
                            null, e.getMessage(), null, null
                    ),
                    listener
            );
            return;
        }

        // Marks the request as coming from the in-app purchase channel before submission; the
        // change stays on the caller's model.
        vo.getSpendingDetail().setChannelType(SSMobileWalletCoreEnumType.ChannelType.ChannelTypeSpendingInAppPurchase);
        // The callback built around this runnable supplies the request text and receives the
        // outcome.
        TransactionHandler.getInstance().submitInAppPurchase(
                activity,
                vo,
                new InAppPurchaseCallback(this)
        );
    }
}
