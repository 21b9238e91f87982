/*
 * Checks the paging arguments of a sub-partner merchant list request on the executor thread, then
 * asks SupplementCardService for the list with a GetSubPartnerMerchantListCallback. The checks run
 * in stages: the page size and page number in text form, then page size above zero, then page
 * number above zero. The first stage that fails reports one error and stops the task.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import android.app.Activity;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SSMobileWalletSdkImpl;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SdkRuntime;
import my.com.elnefen.SSMobileWalletSDK.account.service.SupplementCardService;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSMerchantListModelVO;
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkConstant;

import static my.com.elnefen.SSMobileWalletSDK.bindcard.CardMaintenanceModuleHelper.SEPARATOR;
import static my.com.elnefen.SSMobileWalletSDK.bindcard.CardMaintenanceModuleHelper.TAG_PREFIX;

/**
 * This class uses for Get SubPartner Merchant List in Card Maintenance Module
 */
class GetSubPartnerMerchantListTask implements Runnable {
    final CardMaintenanceModuleHelper helper;
    final SSMerchantListModelVO merchantListModelVO;
    final SSWalletSdkListener listener;
    final Activity activity;

    GetSubPartnerMerchantListTask(CardMaintenanceModuleHelper helper, SSMerchantListModelVO merchantListModelVO, SSWalletSdkListener listener, Activity activity) {
        super();
        this.helper = helper;
        this.merchantListModelVO = merchantListModelVO;
        this.listener = listener;
        this.activity = activity;
    }


    @Override
    public void run() {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled())
            SdkRuntime.getLogger().info(TAG_PREFIX + "===== performGetSubPartnerMerchantList =====");

        String errorMessage = "";
        // Both values are numbers, turned into text with String.valueOf before the emptiness
        // check.
        if (StringFormatUtil.isEmptyString(String.valueOf(merchantListModelVO.getItemsPerPage())) == true) {
            errorMessage = errorMessage + "" + "ItemsPerPage" + SEPARATOR;
        }
        if (StringFormatUtil.isEmptyString(String.valueOf(merchantListModelVO.getPagingNo())) == true) {
            errorMessage = errorMessage + "" + "PagingNo" + SEPARATOR;
        }
        if (!StringFormatUtil.isEmptyString(errorMessage)) {

            // Unlike the other tasks, this message starts with the helper's TAG_PREFIX, for
            // example "CardMaintenanceModuleHelper :: ItemsPerPage, PagingNo".
            errorMessage = CardMaintenanceModuleHelper.TAG_PREFIX + errorMessage.substring(0, errorMessage.length() - SEPARATOR.length());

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

        // Page size is tested before page number, so with both set to 0 only the items-per-page
        // message is reported.
        if (merchantListModelVO.getItemsPerPage() <= 0) {
            SSError applicationError = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert,
                    SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE, null,
                    SdkRuntime.getAppContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_INVALID_ITEMS_PER_PAGE), null, null);
            // These range errors carry a message read from app resources and are sent by calling
            // listener.onError directly on the executor thread, not through handleError.
            listener.onError(applicationError);
            return;
        } else if (merchantListModelVO.getPagingNo() <= 0) {
            SSError applicationError = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert,
                    SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE, null,
                    SdkRuntime.getAppContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_INVALID_PAGING_NO), null, null);
            listener.onError(applicationError);
            return;
        }

        // Passes the Activity to the service; the callback delivers the list.
        SupplementCardService.getInstance().getSubPartnerMerchantList(activity, merchantListModelVO, new GetSubPartnerMerchantListCallback(this));
    }
}
