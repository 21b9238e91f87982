/*
 * Runs the wallet SDK's card pre-authorization flow on a background thread and reports results to
 * the host's listener on the UI thread. A lazily created singleton queues tasks on one
 * single-thread executor. PreAuthTask validates the request, asks PreAuthFlow to start a pre-auth
 * and then opens the top-up web view with the returned gateway URLs. When the web view reports a
 * result, performPreAuthCheckStatusFromWebView queues PreAuthWebViewTask, which checks the status
 * and delivers the outcome. PreAuthCheckStatusTask checks status for the stored request id
 * directly. The shared inProgress and completed flags let the web-view status check start only
 * while both are false, until they are reset through the setters.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import android.app.Activity;

import androidx.annotation.NonNull;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ChannelType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.PreAuthMethodType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.TransactionStatusType;
import my.com.elnefen.SSMobileWalletCore.common.UserDataHandler;
import my.com.elnefen.SSMobileWalletSDK.account.service.PreAuthFlow;
import my.com.elnefen.SSMobileWalletCore.request.ServiceCallback;
import my.com.elnefen.SSMobileWalletSDK.service.location.LocationErrorHandler;
import my.com.elnefen.SSMobileWalletSDK.service.control.PreAuthResultListener;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SdkRuntime;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SSMobileWalletSdkImpl;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkPreAuthListener;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.LoadingIndicator;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.WalletSdkViewControlManager;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSPreAuthDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSPreAuthModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkConstant;

import org.junit.Assert;

/**
 * Singleton whose tasks reach back into its private helpers (notifyError, notifyResponse,
 * isNumeric) and flags through their helper field, so every task shares the state of the one
 * instance.
 */
public class PreAuthModuleHelper {

    /**
     * Prefix for log lines; it is also used as the error domain for status failures, so hosts see
     * it in SSError objects.
     */
    private static final String LOG_PREFIX = "PreAuthModuleHelper :: ";
    /**
     * Joins the names of missing fields in validation messages; the trailing copy is cut off by
     * its length before the message is reported.
     */
    private static final String SEPARATOR = ", ";
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a reference
     * to a half-built instance.
     */
    private static volatile PreAuthModuleHelper instance;
    /**
     * True from the moment a web-view status check is queued until its callback arrives; while
     * true, further web-view results are ignored.
     */
    boolean inProgress;
    /**
     * Set when a web-view status check returns, on success or error; it blocks later checks until
     * setCompleted(false) is called.
     */
    boolean completed;
    protected boolean checkingStatus = false;
    /**
     * Future of the most recently submitted task; each submit overwrites it, so it only ever
     * refers to the latest task.
     */
    private Future<?> statusFuture;
    /**
     * One worker thread, so queued tasks run one at a time in submission order and never overlap.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * The assertion throws AssertionError if an instance already exists, so code outside
     * getInstance can build at most one instance, and only before the first getInstance call.
     */
    public PreAuthModuleHelper() {
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    /**
     * Reads the stored pre-auth request id from UserDataHandler. An SSError from either the
     * debug-log read or the real read makes it return null, and that null goes straight into the
     * status-check request.
     */
    final String getPreAuthTransactionRequestId() {
        String preauthRequestID = null;
        try {
            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isDebugEnabled()) {
                SdkRuntime.getLogger().debug(LOG_PREFIX + "===== getPreAuthTransactionRequestID: " + UserDataHandler.getInstance().getPreauthRequestId());
            }
            preauthRequestID = UserDataHandler.getInstance().getPreauthRequestId();

        } catch (SSError sSError) {
            // request id unavailable, null is returned
        }

        return preauthRequestID;
    }

    /**
     * The "#" pattern drops all fraction digits and grouping, and US symbols make the output
     * independent of the device locale. DecimalFormat rounds HALF_EVEN by default, so 12.5 gives
     * "12", 13.5 gives "14" and 1234.0 gives "1234".
     */
    public String formatAmount(double amount) {
        DecimalFormat formatter = new DecimalFormat("#", new DecimalFormatSymbols(Locale.US));
        return formatter.format(amount);
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean isInProgress() {
        return inProgress;
    }

    /**
     * Only hides the spinner and closes the top-up web view; inProgress and completed keep their
     * values, so a caller who wants a new flow must reset them with the setters.
     */
    public final void cancelPreAuth() {

        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performCancelPreAuth =====");
        }


        LoadingIndicator.hideLoading();
        WalletSdkViewControlManager.getInstance().closeTopUpWebView();
    }

    /**
     * Lets callers clear the in-progress guard so a later web-view result can start a new status
     * check.
     */
    public void setInProgress(boolean inProgress) {
        this.inProgress = inProgress;
    }

    /**
     * Double-checked locking: the unsynchronized first check avoids taking the lock once the
     * instance exists, and the second check inside the lock stops two racing threads from both
     * constructing one, which would trip the constructor's assertion.
     */
    public final static PreAuthModuleHelper getInstance() {

        if (instance == null) {
            //To make thread safe
            synchronized (PreAuthModuleHelper.class) {
                //Double check
                if (instance == null)
                    instance = new PreAuthModuleHelper();

            }
        }
        return instance;
    }

    /**
     * Returns right away; validation, the network call and the result all happen on the executor,
     * and results reach sdkListener on the UI thread.
     */
    public final void performPreAuthCheckStatus(@NonNull Activity activity,
                                                @NonNull SSPreAuthModelVO preauthModelVO,
                                                @NonNull SSWalletSdkPreAuthListener sdkListener) {

        statusFuture = executor.submit(
                new PreAuthCheckStatusTask(this, preauthModelVO, sdkListener, activity));
    }

    /**
     * Queues the full pre-auth flow; the design object is only stored once the request passes
     * validation inside the task.
     */
    public final void performPreAuth(@NonNull Activity activity,
                                     @NonNull SSPreAuthModelVO preauthModelVO,
                                     @NonNull SSDesignVO sdkDesignVO,
                                     @NonNull SSWalletSdkPreAuthListener sdkListener) {

        statusFuture = executor.submit(new PreAuthTask(this, preauthModelVO, sdkListener, sdkDesignVO, activity));

    }

    /**
     * Entry point from the web-view result listener. The guard drops the call when a check is
     * already running or has already finished.
     */
    private final void performPreAuthCheckStatusFromWebView(Activity activity, SSPreAuthModelVO preauthModelVO, boolean showFeedback,
                                                            SSWalletSdkPreAuthListener sdkListener) {

        if (!inProgress && !completed) {
            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
                SdkRuntime.getLogger().info(LOG_PREFIX + "===== performPreAuthCheckStatusFromPreAuthWebView =====");
            }

            // The loading spinner is shown on the caller's thread before the task is queued;
            // PreAuthWebViewCallback hides it on both result and error.
            LoadingIndicator.showLoading(WalletSdkManager.getInstance().getActivity(), R.style.SSFadeInOutAnim);

            // Set before submitting so that a second web-view result arriving before the task runs
            // already sees the flag and is ignored.
            inProgress = true;
            statusFuture = executor.submit(
                    new PreAuthWebViewTask(this, activity, preauthModelVO, sdkListener, showFeedback));
        }
    }

    /**
     * Logs the code and message first, then posts onError to the UI thread, because service
     * callbacks may arrive on a background thread.
     */
    private void notifyError(SSError sSError, SSWalletSdkListener sdkListener) {

        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled()) {
            SdkRuntime.getLogger().error(LocationErrorHandler.appendErrorCode(sSError.getCode(), sSError.getMessage()));
        }

        SharedHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdkListener.onError(sSError);
            }
        });
    }

    /**
     * Posts the completed response to the UI thread for the same reason as notifyError.
     */
    private void notifyResponse(SSResponseVO sSResponseVO, SSWalletSdkListener sdkListener) {

        SharedHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdkListener.onResponseCompleted(sSResponseVO);
            }
        });
    }

    /**
     * Resetting this to false, together with inProgress, allows another web-view status check.
     */
    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    /**
     * Accepts only strings that Integer.parseInt can read: "100", "-5" and "+5" pass, while
     * "10.50", "" and "3000000000" (above the int range) fail, so amounts must be whole numbers
     * within int range.
     */
    private boolean isNumeric(String value) {
        try {
            Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

    /**
     * Validates a pre-auth request, starts it through PreAuthFlow and, once the gateway answers,
     * opens the web view whose result leads into the status check.
     */
    static class PreAuthTask implements Runnable {
        final PreAuthModuleHelper helper;
        final SSPreAuthModelVO request;
        final SSWalletSdkPreAuthListener listener;
        final SSDesignVO designVO;
        final Activity activity;

        PreAuthTask(PreAuthModuleHelper helper, SSPreAuthModelVO request, SSWalletSdkPreAuthListener listener, SSDesignVO designVO, Activity activity) {
            this.helper = helper;
            this.request = request;
            this.listener = listener;
            this.designVO = designVO;
            this.activity = activity;
        }

        @Override
        public void run() {
            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
                SdkRuntime.getLogger().info(LOG_PREFIX + "===== performPreAuth =====");
            }

            // Collects the name of each missing or wrong field so that a single error can list all
            // of them.
            String errorMsg = "";

            errorMsg += (StringFormatUtil.isEmptyString(request.getSelectedWalletCard().getCardId()))
                    ? "CardID" + PreAuthModuleHelper.SEPARATOR : "";

            errorMsg += (StringFormatUtil.isEmptyString(request.getPreAuthDetailVO().getAmount()))
                    ? "Amount" + PreAuthModuleHelper.SEPARATOR : "";

            // Any method other than credit/debit card, including null, is reported as an invalid
            // PreAuthMethod.
            errorMsg += (request.getPreAuthDetailVO().getPreAuthMethod() != null &&
                    request.getPreAuthDetailVO().getPreAuthMethod() == PreAuthMethodType.PreAuthMethodTypeCreditDebitCard)
                    ? "" : "PreAuthMethod" + PreAuthModuleHelper.SEPARATOR;

            errorMsg += (StringFormatUtil.isEmptyString(request.getPreAuthDetailVO().getMid()))
                    ? "MID" + PreAuthModuleHelper.SEPARATOR : "";

            if (!StringFormatUtil.isEmptyString(errorMsg)) {
                // Strips the trailing separator: with CardID and MID missing, "CardID, MID, "
                // becomes "SSPreAuthModelVO :: CardID, MID".
                errorMsg = "SSPreAuthModelVO :: " + errorMsg.substring(0, errorMsg.length() - SEPARATOR.length());
                SSError sdkError = new SSError("SSMobileWalletSdkErrorDomain",
                        SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE, null, null, null, errorMsg);
                SSMobileWalletSdkImpl.getInstance().handleError(sdkError, listener);
                return;
            } else {
                // The design settings are stored only after validation passes, so a rejected
                // request leaves the previous design in place.
                WalletSdkManager.getInstance().setDesignVO(designVO);
            }

            // The card id must match a card the manager already holds; an unknown id fails here
            // before any network request is made.
            if (WalletSdkManager.getInstance().getWalletCard(request.getSelectedWalletCard().getCardId()) == null) {

                SSError sdkError = new SSError("SSMobileWalletSdkErrorDomain",
                        SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_CARD_ID, null, null, null, null);
                SSMobileWalletSdkImpl.getInstance().handleError(sdkError, listener);
                return;
            }


            // Runs after the empty check above, so this only rejects non-empty amounts that are
            // not whole ints, such as "12.50".
            if (!helper.isNumeric(request.getPreAuthDetailVO().getAmount())) {
                SSError sdkError = new SSError("SSMobileWalletSdkErrorDomain",
                        SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_AMOUNT_EMV_FORMAT, null, null, null, null);

                SSMobileWalletSdkImpl.getInstance().handleError(sdkError, listener);
                return;
            }

            //send your request to transaction module.
            if (request.getPreAuthDetailVO().getPreAuthMethod() == PreAuthMethodType.PreAuthMethodTypeCreditDebitCard) {
                // Sets the credit-card channel on the caller's own detail object before it is
                // sent.
                request.getPreAuthDetailVO().setChannelType(ChannelType.ChannelTypePreAuthCreditCard);
                PreAuthFlow.getInstance().requestPreAuth(activity, request,
                        new PreAuthCallback(this));
            }
        }

        /**
         * Bridges PreAuthFlow back to the host: outgoing payloads are handed to the host listener,
         * and results go on to the web view or to the error path.
         */
        static class PreAuthCallback implements my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler.ServiceCallback {
            final PreAuthTask task;

            PreAuthCallback(PreAuthTask task) {
                this.task = task;
            }

            @Override
            public String provideString(SSMobileWalletCoreEnumType.ServiceType sServiceType, String requestPath, String payload) {
                // The host app submits the payload to the given path itself, and the string it
                // returns is handed back to PreAuthFlow as the service reply.
                return task.listener.onSubmitRequest(payload, requestPath);
            }

            @Override
            public void onResult(SSMobileWalletCoreEnumType.ServiceType sSServiceType, Object obj) {
                // The result is cast without a check, so PreAuthFlow must deliver an
                // SSPreAuthModelVO for this service.
                SSPreAuthModelVO requestModelVO = (SSPreAuthModelVO) obj;

                //Performing UI on the Thread
                SharedHandler.runOnUiThread(new PreAuthResultUiTask(this, requestModelVO));
            }

            @Override
            public void onError(SSMobileWalletCoreEnumType.ServiceType sSServiceType, SSError e) {
                // Start-up errors go straight to the host; the flags are not changed because no
                // web-view check has started yet.
                task.helper.notifyError(e, task.listener);
            }

            /**
             * Opens the top-up web view on the UI thread, using the card id from the original
             * request and the gateway URLs from the service response.
             */
            static class PreAuthResultUiTask implements Runnable {
                final PreAuthCallback callback;
                final SSPreAuthModelVO response;

                PreAuthResultUiTask(PreAuthCallback callback, SSPreAuthModelVO response) {
                    this.callback = callback;
                    this.response = response;
                }

                @Override
                public void run() {
                    WalletSdkViewControlManager.getInstance().startTopUpWebView(
                            callback.task.request.getSelectedWalletCard().getCardId(),
                            response.getGatewayRequestUrl(),
                            response.getGatewayBaseUrl(),
                            null, null, null, new PreAuthCardListener(this));
                }

                /**
                 * Receives the web view's outcome and forwards it to the guarded status check; the
                 * showLoading value becomes PreAuthWebViewTask's cancelOnFailure.
                 */
                static class PreAuthCardListener implements PreAuthResultListener {
                    final PreAuthResultUiTask uiTask;

                    PreAuthCardListener(PreAuthResultUiTask uiTask) {
                        this.uiTask = uiTask;
                    }

                    @Override
                    public void onPreAuthResult(SSPreAuthModelVO obj, boolean showLoading) {
                        PreAuthTask task = uiTask.callback.task;
                        // Reuses the activity and listener of the task that started the flow, so
                        // the final result reaches the same host listener.
                        task.helper.performPreAuthCheckStatusFromWebView(task.activity, obj, showLoading,
                                task.listener);
                    }
                }
            }
        }
    }

    /**
     * Checks pre-auth status from the host's side, using the stored transaction request id instead
     * of a web-view result.
     */
    static class PreAuthCheckStatusTask implements Runnable {
        final PreAuthModuleHelper helper;
        final SSPreAuthModelVO request;
        final SSWalletSdkPreAuthListener listener;
        final Activity activity;

        PreAuthCheckStatusTask(PreAuthModuleHelper helper, SSPreAuthModelVO request, SSWalletSdkPreAuthListener listener, Activity activity) {
            this.helper = helper;
            this.request = request;
            this.listener = listener;
            this.activity = activity;
        }

        @Override
        public void run() {
            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
                SdkRuntime.getLogger().info(LOG_PREFIX + "===== performPreAuthCheckStatus =====");
            }

            String errorMsg = "";


            // Only the card id is required here; the collect-and-trim pattern matches PreAuthTask,
            // so the message reads "SSPreAuthModelVO :: CardID".
            errorMsg += (StringFormatUtil.isEmptyString(request.getSelectedWalletCard().getCardId()))
                    ? "CardID" + PreAuthModuleHelper.SEPARATOR : "";

            if (!StringFormatUtil.isEmptyString(errorMsg)) {
                errorMsg = "SSPreAuthModelVO :: " + errorMsg.substring(0, errorMsg.length() - SEPARATOR.length());
                SSError sdkError = new SSError("SSMobileWalletSdkErrorDomain",
                        SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE, null, null, null, errorMsg);
                SSMobileWalletSdkImpl.getInstance().handleError(sdkError, listener);
                return;
            }

            if (WalletSdkManager.getInstance().getWalletCard(request.getSelectedWalletCard().getCardId()) == null) {

                SSError sdkError = new SSError("SSMobileWalletSdkErrorDomain",
                        SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_CARD_ID, null, null, null, null);
                SSMobileWalletSdkImpl.getInstance().handleError(sdkError, listener);
                return;
            }

            // Builds a fresh request holding only the wallet id, a synchronous check flag, the
            // stored request id and the card id; other fields of the caller's request are not
            // sent.
            SSPreAuthModelVO requestModelVO = new SSPreAuthModelVO();

            requestModelVO.setWalletId(request.getWalletId());
            requestModelVO.setAsyncCheck(false);
            // May be null when UserDataHandler throws, in which case the request goes out without
            // a request id.
            requestModelVO.setTransactionRequestId(helper.getPreAuthTransactionRequestId());

            //get the selected Card from wallet
            SSWalletCardVO walletCardRequest = new SSWalletCardVO();
            walletCardRequest.setCardId(request.getSelectedWalletCard().getCardId());
            requestModelVO.setSelectedWalletCard(walletCardRequest);


            //send your request to transaction module
            PreAuthFlow.getInstance().checkPreAuthStatus(activity, requestModelVO,
                    new PreAuthCheckStatusCallback(this));
        }

        /**
         * Turns the status returned by PreAuthFlow into a response for the authorized case or an
         * error for every other case.
         */
        static class PreAuthCheckStatusCallback implements my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler.ServiceCallback {
            final PreAuthCheckStatusTask task;

            PreAuthCheckStatusCallback(PreAuthCheckStatusTask task) {
                this.task = task;
            }

            @Override
            public String provideString(SSMobileWalletCoreEnumType.ServiceType sServiceType, String requestPath, String payload) {
                // Status checks use the host's onSubmitCheckStatusRequest rather than
                // onSubmitRequest, so hosts can route the two calls differently.
                return task.listener.onSubmitCheckStatusRequest(payload, requestPath);
            }

            @Override
            public void onResult(SSMobileWalletCoreEnumType.ServiceType sSServiceType, Object obj) {
                SSPreAuthModelVO requestModelVO = (SSPreAuthModelVO) obj;

                // On an authorized status, the host receives only the card id and the manager's
                // current pre-auth method list, not the transaction details.
                if (TransactionStatusType.fromId(requestModelVO.getStatus().getCode()) == TransactionStatusType.TransactionStatusTypeAuthorized) {

                    WalletSdkManager.getInstance().setApiType(SSMobileWalletSdkImpl.getApiType());

                    SSPreAuthModelVO preAuthModelVO = new SSPreAuthModelVO();

                    SSWalletCardVO walletCardVO = new SSWalletCardVO();
                    walletCardVO.setCardId(requestModelVO.getSelectedWalletCard().getCardId());
                    preAuthModelVO.setSelectedWalletCard(walletCardVO);

                    preAuthModelVO.setPreAuthMethodVOList(WalletSdkManager.getInstance().getPreAuthMethodList());

                    task.helper.notifyResponse(preAuthModelVO, task.listener);
                } else {
                    // A processing status is reported as a pending business error with a localized
                    // message, sent through the SDK's common error handler.
                    if (requestModelVO.getStatus().getCode() == TransactionStatusType.TransactionStatusTypeProcessing.getId()) {
                        SSError sdkError = new SSError("SSMobileWalletSdkErrorDomain",
                                SSErrorType.SSErrorTypeBusiness, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_PRE_AUTH_CHECK_STATUS_TRANSACTION_PENDING, null,
                                SdkRuntime.getAppContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_PRE_AUTH_CHECK_STATUS_TRANSACTION_PENDING), null, null);
                        SSMobileWalletSdkImpl.getInstance().handleError(sdkError, task.listener);
                    } else {
                        // Any other status becomes an error whose code is the numeric status code
                        // as text, with the server's message and LOG_PREFIX as domain.
                        SSError sdkError = new SSError(LOG_PREFIX,
                                SSErrorType.SSErrorTypeBusiness, String.valueOf(requestModelVO.getStatus().getCode()), null,
                                requestModelVO.getStatus().getMessage(), null, null);
                        task.helper.notifyError(sdkError, task.listener);
                    }
                }
            }

            @Override
            public void onError(SSMobileWalletCoreEnumType.ServiceType sSServiceType, SSError e) {
                task.helper.notifyError(e, task.listener);
            }
        }
    }

    /**
     * Checks status for the result the web view reported and delivers the outcome; it is queued
     * only through the guarded performPreAuthCheckStatusFromWebView.
     */
    static class PreAuthWebViewTask implements Runnable {
        final PreAuthModuleHelper helper;
        final Activity activity;
        final SSPreAuthModelVO request;
        final SSWalletSdkPreAuthListener listener;
        /**
         * Carries the web view's showLoading flag; when true, any status other than authorized is
         * rewritten to cancelled.
         */
        final boolean cancelOnFailure;

        PreAuthWebViewTask(PreAuthModuleHelper helper, Activity activity, SSPreAuthModelVO request, SSWalletSdkPreAuthListener listener, boolean cancelOnFailure) {
            this.helper = helper;
            this.activity = activity;
            this.request = request;
            this.listener = listener;
            this.cancelOnFailure = cancelOnFailure;
        }

        @Override
        public void run() {
            // inProgress is set when the task is submitted, and again here on the executor thread.
            helper.inProgress = true;
            // Sends the web view's model object as received, without the field rebuilding done in
            // PreAuthCheckStatusTask.
            PreAuthFlow.getInstance().checkPreAuthStatus(activity, request,
                    new PreAuthWebViewCallback(this));
        }

        static class PreAuthWebViewCallback implements my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler.ServiceCallback {
            final PreAuthWebViewTask task;

            PreAuthWebViewCallback(PreAuthWebViewTask task) {
                this.task = task;
            }

            @Override
            public String provideString(SSMobileWalletCoreEnumType.ServiceType sServiceType, String requestPath, String payload) {
                return task.listener.onSubmitCheckStatusRequest(payload, requestPath);
            }

            @Override
            public void onResult(SSMobileWalletCoreEnumType.ServiceType sSServiceType, Object obj) {
                // Runs before the status is examined, so the spinner is hidden and the flags are
                // updated on both the success and failure paths.
                LoadingIndicator.hideLoading();
                WalletSdkManager.getInstance().setApiType(SSMobileWalletSdkImpl.getApiType());

                task.helper.inProgress = false;
                // Marking completion here blocks any later web-view result from starting another
                // check until setCompleted(false) is called.
                task.helper.completed = true;

                SSPreAuthModelVO requestModelVO = (SSPreAuthModelVO) obj;

                // With cancelOnFailure set, a declined or pending status is replaced by cancelled
                // with a localized message, so the error below carries the cancelled code rather
                // than the server's.
                if ((TransactionStatusType.fromId(requestModelVO.getStatus().getCode()) != TransactionStatusType.TransactionStatusTypeAuthorized)
                        && task.cancelOnFailure) {
                    requestModelVO.getStatus().setCode(TransactionStatusType.TransactionStatusTypeCancelled.getId());
                    requestModelVO.getStatus().setMessage(SdkRuntime.getAppContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_PRE_AUTH_CANCELLED));
                }

                // fromId is evaluated again because the code may have just been rewritten; a
                // rewritten status always falls into the error branch.
                if (TransactionStatusType.fromId(requestModelVO.getStatus().getCode()) == TransactionStatusType.
                        TransactionStatusTypeAuthorized) {

                    // Copies only chosen fields into a new object; card and detail fields are
                    // copied only when present, so either may be missing from the host's response.
                    SSPreAuthModelVO preAuthModelVO = new SSPreAuthModelVO();

                    if (requestModelVO.getSelectedWalletCard() != null) {
                        SSWalletCardVO walletCardVO = new SSWalletCardVO();
                        walletCardVO.setCardId(requestModelVO.getSelectedWalletCard().getCardId());
                        preAuthModelVO.setSelectedWalletCard(walletCardVO);
                    }

                    if (requestModelVO.getPreAuthDetailVO() != null) {
                        //Creating preauth detail vo
                        SSPreAuthDetailVO preAuthDetailVO = new SSPreAuthDetailVO();
                        preAuthDetailVO.setChannelType(requestModelVO.getPreAuthDetailVO().getChannelType());
                        preAuthDetailVO.setAmount(requestModelVO.getPreAuthDetailVO().getAmount());
                        preAuthDetailVO.setPreAuthMethod(requestModelVO.getPreAuthDetailVO().getPreAuthMethod());
                        preAuthModelVO.setPreAuthDetailVO(preAuthDetailVO);
                    }
                    preAuthModelVO.setTransactionId(requestModelVO.getTransactionId());
                    // The status object itself is shared with the service result, not copied.
                    preAuthModelVO.setStatus(requestModelVO.getStatus());

                    //Running on UI thread
                    SharedHandler.runOnUiThread(new PreAuthResultUiTask(this, preAuthModelVO));
                } else {
                    // Same error shape as in PreAuthCheckStatusCallback: the status code as text,
                    // the server's or cancelled message, and LOG_PREFIX as domain.
                    SSError sdkError = new SSError(LOG_PREFIX,
                            SSErrorType.SSErrorTypeBusiness, String.valueOf(requestModelVO.getStatus().getCode()), null,
                            requestModelVO.getStatus().getMessage(), null, null);
                    task.helper.notifyError(sdkError, task.listener);
                }
            }

            @Override
            public void onError(SSMobileWalletCoreEnumType.ServiceType sSServiceType, SSError e) {
                // Mirrors onResult: clears the spinner and the in-progress flag and marks
                // completion before reporting, so no further web-view check can start.
                LoadingIndicator.hideLoading();
                task.helper.inProgress = false;
                task.helper.completed = true;

                task.helper.notifyError(e, task.listener);
            }

            /**
             * Closes the web view before calling the listener, so the host handles the result
             * after the view is gone.
             */
            static class PreAuthResultUiTask implements Runnable {
                final PreAuthWebViewCallback callback;
                final SSPreAuthModelVO response;

                PreAuthResultUiTask(PreAuthWebViewCallback callback, SSPreAuthModelVO response) {
                    this.callback = callback;
                    this.response = response;
                }

                @Override
                public void run() {
                    WalletSdkViewControlManager.getInstance().closeTopUpWebView();
                    callback.task.listener.onResponseCompleted(response);
                }
            }
        }
    }
}
