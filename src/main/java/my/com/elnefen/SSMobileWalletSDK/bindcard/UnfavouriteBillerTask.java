/*
 * Background job queued by BillPaymentModuleHelper. It validates the spending model and, if that
 * passes, hands it to UnfavouriteBillerAction with a callback that routes the outcome back to the
 * listener.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import android.app.Activity;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletSDK.account.service.UnfavouriteBillerAction;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SdkRuntime;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SSMobileWalletSdkImpl;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingModelVO;
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkConstant;

class UnfavouriteBillerTask implements Runnable {

    /**
     * The helper is kept so the callback can reach notifyResponse and notifyError.
     */
    final BillPaymentModuleHelper helper;
    final SSSpendingModelVO vo;
    final Activity activity;
    /**
     * The listener supplies request strings and receives the final response or error.
     */
    final SSWalletSdkListener listener;

    UnfavouriteBillerTask(BillPaymentModuleHelper helper, SSSpendingModelVO vo, Activity activity, SSWalletSdkListener listener) {
        this.helper = helper;
        this.vo = vo;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Validate input for SSSpendingModelVO
        if( SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled() ) {
            SdkRuntime.getLogger().info(BillPaymentModuleHelper.LOG_PREFIX + "===== performUnfavouriteBiller =====");
        }

        // Names of missing fields are gathered here, each followed by the separator. For example,
        // a blank card id gives "CardId, ", which becomes "SSSpendingModelVO :: CardId" once the
        // trailing separator is trimmed.
        String sError = "";
        // getSelectedWalletCard() must be non-null at this point, since it is dereferenced without
        // a check.
        if (StringFormatUtil.isEmptyString(vo.getSelectedWalletCard().getCardId())) {
            sError += "CardId" + BillPaymentModuleHelper.SEPARATOR;
        }

        if (!StringFormatUtil.isEmptyString(sError)) {
            String msg = "SSSpendingModelVO :: " +
                    sError.substring(0, sError.length() - BillPaymentModuleHelper.SEPARATOR.length());
            SSError error = new SSError("SSMobileWalletSdkErrorDomain",
                    SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE, null, null, null, msg);
            // A validation failure goes to the SDK-wide handleError with this task's listener,
            // so the listener gets onError for it.
            SSMobileWalletSdkImpl.getInstance().handleError(error, listener);
            // Returning here means an invalid model never reaches the service call.
            return;
        }

        // Performs unfavourite biller
        UnfavouriteBillerAction
                .getInstance()
                .unfavouriteBiller(activity, vo, new UnfavouriteBillerCallback(this));
    }
}
