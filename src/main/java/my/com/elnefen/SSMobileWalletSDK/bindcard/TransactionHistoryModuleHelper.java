/*
 * Fetches one page of transaction history on a single background thread. fetchTransactionHistory
 * submits a TransactionHistoryTask. The task fixes the page size at 10, checks the paging number
 * and an optional card ID, and either reports an input error through
 * SSMobileWalletSdkImpl.handleError or calls TransactionHistoryHandler with a
 * TransactionHistoryRequestCallback. The callback supplies request strings from the listener and
 * posts results or service errors back to the listener on the UI thread. reset cancels only the
 * most recently submitted task.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.common.config.CoreRuntime;
import my.com.elnefen.SSMobileWalletSDK.service.location.LocationErrorHandler;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SSMobileWalletSdkImpl;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SdkRuntime;
import my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler;
import my.com.elnefen.SSMobileWalletSDK.account.service.TransactionHistoryHandler;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSTransactionHistoryModelVO;
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkConstant;

import org.junit.Assert;

public class TransactionHistoryModuleHelper {
    private static final String                  logPrefix   = "TransactionHistoryModuleHelper :: ";
    private static final String                  separator   = ", ";
    /**
     * A single worker thread runs history requests one after another in submission order.
     */
    private              ExecutorService         executor    = Executors.newSingleThreadExecutor();
    /**
     * The Future of the latest request; reset cancels only this one.
     */
    private              Future<?>               task;
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * helper.
     */
    private static volatile TransactionHistoryModuleHelper instance    = null;


    /**
     * Throws AssertionError when an instance already exists, so only one helper can be
     * constructed.
     */
    public TransactionHistoryModuleHelper() {
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    /**
     * The outer check skips locking once the helper exists; the inner check under the lock
     * prevents a second construction when two threads race.
     */
    public final static TransactionHistoryModuleHelper getInstance() {
        if (instance == null) {
            synchronized (TransactionHistoryModuleHelper.class) {
                if (instance == null) {
                    instance = new TransactionHistoryModuleHelper();
                }
            }
        }
        return instance;
    }

    private void clearState() {

    }
    //-------------------------------------------------------------------------

    public final void reset() {

        // Logs through the core logger, with no null check on this path.
        CoreRuntime.getCoreLogger().verbose(logPrefix + " - resetProcess");

        // Null before the first fetch. Otherwise it stops a queued request or interrupts a running
        // one.
        if(task != null) {
            task.cancel(true);
        }

        clearState();

    }

    //-------------------------------------------------------------------------
    public final void fetchTransactionHistory(@NonNull  Context                       context,
                                              @NonNull  SSTransactionHistoryModelVO   vo,
                                              @NonNull  SSWalletSdkListener           listener) {

        // Returns at once; validation and the service call run later on the executor thread.
        task = executor.submit(new TransactionHistoryTask(this, vo, listener, context));
    }

    /**
     * Responsible to sent callback to client with error
     * @param e SSError object
     * @param listener WalletListener reference
     */
    private void dispatchError(SSError e, SSWalletSdkListener listener) {
        // A null logger is tolerated; only the log line is skipped.
        if(SdkRuntime.getLogger() !=null && SdkRuntime.getLogger().isErrorEnabled()) {
            SdkRuntime.getLogger().error(LocationErrorHandler.appendErrorCode(e.getCode(), e.getMessage()));
        }
        final SSError error = e;
        final SSWalletSdkListener sdkListener  = listener;
        // Moves the error callback onto the UI thread.
        SharedHandler.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                sdkListener.onError(error);
            }
        });
    }

    /**
     * Responsible to sent callback to client with response
     * @param response SSResponseVO object
     * @param listener WalletListener reference
     */
    private void dispatchResponse(SSResponseVO response, SSWalletSdkListener listener) {
        final SSResponseVO responseVO      = response;
        final SSWalletSdkListener sdkListener     = listener;

        // Moves the success callback onto the UI thread.
        SharedHandler.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                sdkListener.onResponseCompleted(responseVO);
            }
        });
    }

    /**
     * Carries one fetch request's inputs to the worker thread and is the object the nested
     * callback reads its listener and helper from.
     */
    class TransactionHistoryTask implements Runnable {

        private final Context                   context;
        private final SSWalletSdkListener       listener;
        private final TransactionHistoryModuleHelper helper;
        private final SSTransactionHistoryModelVO       vo;

        TransactionHistoryTask(TransactionHistoryModuleHelper transactionHistoryHelper, SSTransactionHistoryModelVO vo, SSWalletSdkListener listener, Context context) {
            this.helper     = transactionHistoryHelper;
            this.vo         = vo;
            this.listener   = listener;
            this.context    = context;

        }

        @Override
        public void run() {
            // The message is written at info level but only when isDebugEnabled reports true.
            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isDebugEnabled()) {
                SdkRuntime.getLogger().info(logPrefix + "===== performGetTransactionHistory =====");
            }
            String errorMessage = "";
            //check if any mandatory field is missing
            vo.setItemsPerPage(10);
            // String.valueOf turns the number into text, such as "10", before the emptiness check.
            if(StringFormatUtil.isEmptyString(String.valueOf(vo.getItemsPerPage()))) {
                errorMessage += "ItemsPerPage, ";
            }
            if(StringFormatUtil.isEmptyString(String.valueOf(vo.getPagingNo()))) {
                errorMessage += "PagingNo, ";
            }


            // Trims the final ", " and adds the model prefix. A flagged paging number, for
            // example, gives "SSTransactionHistoryModel :: PagingNo".
            if (!StringFormatUtil.isEmptyString(errorMessage)) {
                errorMessage = errorMessage.substring(0, errorMessage.length()-2);
                errorMessage = "SSTransactionHistoryModel :: " + errorMessage;
                SSError sdkError = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE, null, null, null, errorMessage);
                SSMobileWalletSdkImpl.getInstance().handleError(sdkError, this.listener);
                return;
            }

            // Both paging values must be positive. A pagingNo of 0 produces the
            // invalid-paging-number error, whose localized text comes from the app's resources and
            // goes in a different SSError argument than the missing-field message above.
            if(this.vo.getItemsPerPage() <= 0){
                SSError sdkError = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE, null, SdkRuntime.getAppContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_INVALID_ITEMS_PER_PAGE), null, null);
                SSMobileWalletSdkImpl.getInstance().handleError(sdkError, this.listener);
                return;
            }
            if(this.vo.getPagingNo() <= 0){
                SSError sdkError = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE, null, SdkRuntime.getAppContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_INVALID_PAGING_NO), null, null);
                SSMobileWalletSdkImpl.getInstance().handleError(sdkError, this.listener);
                return;
            }
            // The card ID is optional. When one is given, it must match a card WalletSdkManager
            // already knows, or the request fails with INVALID_CARD_ID and carries no message
            // text.
            if(!StringFormatUtil.isEmptyString(this.vo.getSearchWalletCardId())) {
                if(WalletSdkManager.getInstance().getWalletCardById(this.vo.getSearchWalletCardId()) == null) {
                    SSError sdkError = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_CARD_ID, null, null, null, null);
                    SSMobileWalletSdkImpl.getInstance().handleError(sdkError, this.listener);
                    return;
                }
            }

            /** Do service call */
            TransactionHistoryHandler.getInstance().requestTransactionHistory(this.context, this.vo, new TransactionHistoryModuleHelper.TransactionHistoryTask.TransactionHistoryRequestCallback(this));

        }

        /**
         * Routes TransactionHistoryHandler's requests and outcomes back to the client listener
         * held by the task.
         */
        class TransactionHistoryRequestCallback implements my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler.ServiceCallback {

            private final TransactionHistoryTask task;

            TransactionHistoryRequestCallback(TransactionHistoryModuleHelper.TransactionHistoryTask transactionHistoryTask) {
                this.task = transactionHistoryTask;
            }

            @Override
            public String provideString(SSMobileWalletCoreEnumType.ServiceType serviceType, String requestPath, String payload) {
                // Forwards the string request to the client, passing payload first and requestPath
                // second.
                return this.task.listener.onSubmitRequest(payload, requestPath);
            }

            @Override
            public void onResult(SSMobileWalletCoreEnumType.ServiceType requestedType, Object responseObject) {
                // Updates the API type on WalletSdkManager before the page is delivered.
                WalletSdkManager.getInstance().setApiType(SSMobileWalletSdkImpl.getApiType());

                // The response must be an SSTransactionHistoryModelVO; any other type throws
                // ClassCastException and nothing is dispatched.
                SSTransactionHistoryModelVO vo   = (SSTransactionHistoryModelVO) responseObject;
                this.task.helper.dispatchResponse(vo, this.task.listener);

            }

            @Override
            public void onError(SSMobileWalletCoreEnumType.ServiceType requestedType, SSError error) {
                // Logs the service error, then posts it to the listener on the UI thread.
                this.task.helper.dispatchError(error, this.task.listener);
            }
        }
    }
}
