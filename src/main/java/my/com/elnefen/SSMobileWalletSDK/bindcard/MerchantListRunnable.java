/*
 * Checks the paging values of a merchant list request and passes the request to TransactionHandler
 * only when both values are present and above zero. Missing values are reported together through
 * SSMobileWalletSdkImpl.handleError. A zero or negative value is reported one at a time, items per
 * page before paging number, straight to the listener's onError. The outcome of the submitted
 * request is handled by MerchantListCallback, which reads this runnable's helper and listener.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import android.app.Activity;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletSDK.account.service.TransactionHandler;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SdkRuntime;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SSMobileWalletSdkImpl;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSMerchantListModelVO;
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkConstant;

/**
 * Runnable for Merchant List.
 */
class MerchantListRunnable implements Runnable {
    /**
     * Read by MerchantListCallback to post notices to the UI thread.
     */
    final MerchantModuleHelper helper;
    final SSMerchantListModelVO vo;
    final SSWalletSdkListener listener;
    final Activity activity;

    MerchantListRunnable(MerchantModuleHelper helper,
                         SSMerchantListModelVO vo,
                         SSWalletSdkListener listener,
                         Activity activity) {
        this.helper = helper;
        this.vo = vo;
        this.listener = listener;
        this.activity = activity;
    }

    /**
     * Every failure path returns right after reporting, so each run sends at most one error and
     * submits nothing after a failure.
     */
    @Override
    public void run() {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info("MerchantModuleHelper :: ===== performGetMerchantList =====");
        }

        // Holds the name of each missing field, followed by ", "; the last separator is cut before
        // reporting.
        String tempMissingValidateInputField = "";

        // Validate required fields
        if (StringFormatUtil.isEmptyString(String.valueOf(vo.getItemsPerPage()))) {
            tempMissingValidateInputField += "ItemsPerPage, ";
        }

        if (StringFormatUtil.isEmptyString(String.valueOf(vo.getPagingNo()))) {
            tempMissingValidateInputField += "PagingNo, ";
        }

        if (!StringFormatUtil.isEmptyString(tempMissingValidateInputField)) {
            // For example, both values missing give "ItemsPerPage, PagingNo, ", which is reported
            // as "MerchantModuleHelper :: ItemsPerPage, PagingNo".
            String errorMessage = tempMissingValidateInputField.substring(0, tempMissingValidateInputField.length() - 2);
            errorMessage = "MerchantModuleHelper :: " + errorMessage;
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

        // Validate itemsPerPage is greater than 0
        if (vo.getItemsPerPage() <= 0) {
            listener.onError(
                    new SSError(
                            "SSMobileWalletSdkErrorDomain",
                            SSErrorType.SSErrorTypeInputValidationAlert,
                            SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE,
                            null,
                            SdkRuntime.getAppContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_INVALID_ITEMS_PER_PAGE),
                            null, null
                    )
            );
            return;
        }

        // Validate pagingNo is greater than 0
        if (vo.getPagingNo() <= 0) {
            listener.onError(
                    new SSError(
                            "SSMobileWalletSdkErrorDomain",
                            SSErrorType.SSErrorTypeInputValidationAlert,
                            SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE,
                            null,
                            SdkRuntime.getAppContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_INVALID_PAGING_NO),
                            null, null
                    )
            );
            return;
        }

        // Submits the model unchanged, with a callback built around this runnable for the request
        // text and the outcome.
        TransactionHandler.getInstance().getMerchantList(
                activity,
                vo,
                new MerchantListCallback(this)
        );
    }
}
