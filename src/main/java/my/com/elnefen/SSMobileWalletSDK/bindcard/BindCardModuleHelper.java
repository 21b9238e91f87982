/*
 * Runs the card binding, card unbinding and bind-status check flows of the wallet SDK on one
 * background thread, reporting outcomes through the caller's listener or the SDK's error handler.
 * performBindCard validates the wallet and profile, opens the card entry screen, sends the entered
 * card through BindCardAction, then opens a gateway web view whose completion triggers
 * performBindCardCheckStatus. The status check maps the server status, optionally turning a
 * non-approved result into a cancellation, and then either closes the bind screens and delivers a
 * trimmed result or raises a business error. performUnbindCard validates the card and calls the
 * unbind service directly. The shared singleton holds the executor and the checkingStatus and
 * completed flags, which block further status checks once one is queued or has finished, until
 * completed is reset with setCompleted(false).
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import android.app.Activity;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ServiceType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.TransactionStatusType;
import my.com.elnefen.SSMobileWalletCore.common.UserDataHandler;
import my.com.elnefen.SSMobileWalletSDK.account.service.BindCardAction;
import my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler;
import my.com.elnefen.SSMobileWalletSDK.service.control.BindCardCallback;
import my.com.elnefen.SSMobileWalletSDK.service.location.LocationErrorHandler;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SSMobileWalletSdkImpl;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SdkRuntime;
import my.com.elnefen.SSMobileWalletSDK.common.internal.WalletSdkEnum;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkBindCardListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.LoadingIndicator;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.WalletSdkViewControlManager;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSBindCardDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBindCardModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkConstant;

import org.junit.Assert;

/**
 * Internal class
 */
public class BindCardModuleHelper
{
    /**
     * Prefix for every log line here; also used as the error domain for business errors raised
     * from a non-approved status check.
     */
    private static final String LOG_PREFIX = "BindCardModuleHelper :: ";
    /**
     * Joins the names of missing fields in validation messages; its two-character length is cut
     * off the end of the joined text.
     */
    private static final String SEPARATOR = ", ";

    /**
     * Volatile so the double-checked locking in getInstance sees a fully built instance from any
     * thread.
     */
    private static volatile BindCardModuleHelper instance;
    /**
     * Single-thread executor: bind, unbind and status-check tasks run one at a time, in the order
     * they are submitted.
     */
    private ExecutorService executor;
    /**
     * Future of the most recently submitted task; each submit replaces it.
     */
    private Future<?> bindTask;
    /**
     * Set while a status check task is queued or running; read by performBindCardCheckStatus.
     */
    boolean checkingStatus;
    /**
     * Raised once a status check returns a result or an error, and cleared in the shown code only
     * by setCompleted; while raised, performBindCardCheckStatus submits nothing.
     */
    boolean completed;

    protected boolean inProgress;

    /**
     * Throws an AssertionError from JUnit's Assert if the singleton field is already set, so
     * building a second instance after getInstance has run fails.
     */
    public BindCardModuleHelper()
    {
        this.inProgress = false;
        this.executor = Executors.newSingleThreadExecutor();
        // During getInstance the field is still null here, because it is assigned only after this
        // constructor returns.
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    /**
     * Double-checked locking: the unsynchronised check skips the lock once the instance exists,
     * and the second check inside the lock stops two threads that both saw null from each building
     * one.
     */
    public static final BindCardModuleHelper getInstance()
    {
        if (instance == null)
        {
            synchronized (BindCardModuleHelper.class)
            {
                if (instance == null)
                {
                    instance = new BindCardModuleHelper();
                }
            }
        }

        return instance;
    }

    /**
     * Lets outside code raise or clear the guard read by performBindCardCheckStatus; clearing it
     * while a check runs, with completed still false, would let a second check be submitted.
     */
    public void setCheckingStatus(boolean checking)
    {
        this.checkingStatus = checking;
    }

    public boolean getCheckingStatus()
    {
        return this.checkingStatus;
    }

    /**
     * Runs on the caller's thread, not the executor: hides the loading indicator, then closes the
     * card scanner and bind card screens. No listener is notified.
     */
    public final void cancelBindCard()
    {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled())
        {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performCancelBindCard =====");
        }

        LoadingIndicator.hide();
        WalletSdkViewControlManager.getInstance().closeCardScannerActivity();
        WalletSdkViewControlManager.getInstance().closeBindCardActivity();
    }

    /**
     * Returns at once; validation, the card entry screen and the bind request all start later on
     * the executor thread, queued behind any task already submitted.
     */
    public final void performBindCard(
            @NonNull final Activity activity, @NonNull final SSDesignVO designVo,
            final @NonNull SSBindCardModelVO modelVo,
            @NonNull final SSWalletSdkBindCardListener listener)
    {
        this.bindTask = executor.submit(new BindCardTask(this, designVo, modelVo, listener, activity));
    }

    /***
     * Internal class, developer should not use the class and its methods in development.
     */
    class BindCardTask implements Runnable
    {
        final BindCardModuleHelper helper;
        final SSDesignVO designVo;
        final @NonNull SSBindCardModelVO modelVo;
        final @NonNull SSWalletSdkBindCardListener listener;
        final Activity activity;

        BindCardTask(
                BindCardModuleHelper helper, final SSDesignVO designVo,
                @NonNull SSBindCardModelVO modelVo,
                @NonNull SSWalletSdkBindCardListener listener,
                final Activity activity)
        {
            this.helper = helper;
            this.designVo = designVo;
            this.modelVo = modelVo;
            this.listener = listener;
            this.activity = activity;
        }

        /**
         * Runs on the executor thread. Checks inputs, confirms the profile is known, then hands
         * control to the card entry screen; every later step arrives through CardEntryListener.
         */
        @Override
        public void run()
        {
            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled())
            {
                SdkRuntime.getLogger().info(LOG_PREFIX + "===== performBindCard =====");
            }

            // The design is set before validation, so it is applied even when the task returns
            // early with an error.
            WalletSdkManager.getInstance().setDesign(this.designVo);

            // Starts as the separator so that its length, two characters, can be used below to cut
            // the trailing separator from errMessage.
            String logMessage = BindCardModuleHelper.SEPARATOR;
            String errMessage = "";

            // Each missing field appends its name followed by the separator; with both missing,
            // errMessage becomes "WalletID, ProfileID, ".
            errMessage += (StringFormatUtil.isEmptyString(this.modelVo.getWalletId()))
                    ? "WalletID" + BindCardModuleHelper.SEPARATOR : "";

            errMessage += (StringFormatUtil.isEmptyString(this.modelVo.getBindCardDetail().
                    getCreditDebitCard().getProfileId()))
                    ? "ProfileID" + BindCardModuleHelper.SEPARATOR : "";

            // Any missing field ends the task here with one invalid-parameter error naming all
            // missing fields, so the profile lookup is not attempted.
            if (!StringFormatUtil.isEmptyString(errMessage))
            {
                // The right side is evaluated before the assignment, so logMessage.length() is
                // still 2: "WalletID, ProfileID, " becomes "WalletID, ProfileID" and the message
                // reads "SSBindCardModelVO :: WalletID, ProfileID".
                logMessage = "SSBindCardModelVO :: "
                        + errMessage.substring(0, errMessage.length() - logMessage.length());

                SSError sdkError = new SSError("SSMobileWalletSdkErrorDomain",
                        SSErrorType.SSErrorTypeInputValidationAlert,
                        SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE,
                        null, null, null, logMessage);

                // Validation errors go to the SDK-wide error handler together with the listener,
                // not through notifyError.
                SSMobileWalletSdkImpl.getInstance().handleError(sdkError, listener);

                return;
            }

            // verify profileId
            if (WalletSdkManager.getInstance().findProfile(
                    this.modelVo.getBindCardDetail().getCreditDebitCard().getProfileId()) == null)
            {
                // A profile ID that is present but not found by WalletSdkManager gets its own
                // invalid-profile error, with no message text.
                SSError sdkError = new SSError("SSMobileWalletSdkErrorDomain",
                        SSErrorType.SSErrorTypeInputValidationAlert,
                        SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PROFILE_ID,
                        null, null, null, null);

                SSMobileWalletSdkImpl.getInstance().handleError(sdkError, listener);

                return;
            }

            // Only the profile ID is carried into the wallet card handed to the entry screen.
            SSWalletCardVO walletCard = new SSWalletCardVO();
            walletCard.setProfileId(this.modelVo.getBindCardDetail().getCreditDebitCard().getProfileId());

            // Opens the card entry screen in new-entry mode; the user's submit, cancel or error
            // arrives on CardEntryListener, tied back to this task.
            WalletSdkViewControlManager.getInstance().startBindCardFlow(
                    WalletSdkEnum.BindCardViewType.BindCardNewEntry, this.modelVo.getWalletId(), walletCard,
                    new CardEntryListener(this));
        }

        /***
         * Internal class, developer should not use the class and its methods in development.
         */
        private class CardEntryListener implements BindCardCallback
        {
            /**
             * Gives every later callback access to the task's helper, activity and host listener.
             */
            private final BindCardTask task;

            public CardEntryListener(BindCardTask task)
            {
                this.task = task;
            }

            /**
             * Called with the card details the user entered. Shows the loading indicator, stamps
             * the holder name and sends the bind request; the indicator is hidden again by the
             * service callback or by the catch below.
             */
            @Override
            public void bindCard(final SSBindCardModelVO modelVo)
            {
                try
                {
                    LoadingIndicator.show(WalletSdkManager.getInstance().getCurrentActivity(),
                            my.com.elnefen.SSMobileWalletCore.R.style.SSFadeInOutAnim);

                    // set card holder name before sending to server
                    modelVo.getBindCardDetail().getCreditDebitCard().
                            setCardHolderName(UserDataHandler.getInstance().getUserProfile().getFullName());

                    // The service callback gets this listener so it can reach the task, and
                    // through it the helper and host listener.
                    BindCardAction.getInstance().bindCard(this.task.activity, modelVo, new BindCardServiceCallback(this));

                }
                catch (SSError sdkError)
                {
                    // An SSError thrown while reading the user profile or sending the request ends
                    // the flow here; the indicator shown above is hidden before the error goes to
                    // the listener on the UI thread.
                    LoadingIndicator.hide();

                    this.task.helper.notifyError(sdkError, this.task.listener);
                }
            }

            @Override
            public void cancelBindCard()
            {
                // The user left card entry; the host is told through onCancelledCardDetailEntry
                // and no request is sent.
                this.task.listener.onCancelledCardDetailEntry();
            }

            /**
             * Does nothing; the status check is started only from
             * CardEntryResultListener.onBindCardComplete.
             */
            @Override
            public void onBindCardComplete(SSBindCardModelVO modelVO, boolean refresh)
            {

            }

            @Override
            public void onError(SSError sdkError)
            {
                // Errors raised by the entry screen reach the host listener on the UI thread.
                this.task.helper.notifyError(sdkError, this.task.listener);
            }

            /***
             * Internal class, developer should not use the class and its methods in development.
             */

            class BindCardServiceCallback implements my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler.ServiceCallback
            {
                /**
                 * The listener that sent the request; its task gives access to the helper and host
                 * listener.
                 */
                private final CardEntryListener entryListener;

                public BindCardServiceCallback(CardEntryListener listener)
                {
                    this.entryListener = listener;
                }

                /**
                 * The host app's listener supplies the string for each service request; whatever
                 * it returns is handed straight back to the service handler.
                 */
                @Override
                public String provideString(ServiceType type, String requestPath, String payload)
                {
                    // Arguments are passed to the listener as (payload, requestPath), the reverse of
                    // this method's order.
                    return this.entryListener.task.listener.onSubmitRequest(payload, requestPath);
                }

                /**
                 * Bind request succeeded: hides the indicator, then on the UI thread opens the
                 * gateway web view for the new card. Nothing is reported to the host yet; the
                 * final outcome comes from the status check.
                 */
                @Override
                public void onResult(ServiceType type, Object result)
                {
                    LoadingIndicator.hide();

                    // The service result is cast to the bind model, which carries the card ID and
                    // the gateway request and base URLs used below.
                    final SSBindCardModelVO modelVo = (SSBindCardModelVO) result;


                    /***
                     * Internal class, developer should not use the class and its methods in development.
                     */
                    class ShowCardEntryTask implements Runnable
                    {
                        private final BindCardServiceCallback serviceCallback;
                        private final SSBindCardModelVO modelVo;

                        public ShowCardEntryTask(
                                BindCardServiceCallback serviceCallback,
                                SSBindCardModelVO modelVO)
                        {
                            this.serviceCallback = serviceCallback;
                            this.modelVo = modelVO;
                        }

                        /**
                         * Opens the top-up web view with the card ID and the two gateway URLs from
                         * the bind response; the remaining arguments are null.
                         */
                        @Override
                        public void run()
                        {
                            WalletSdkViewControlManager.getInstance().startTopUpWebView(
                                    this.modelVo.getBindCardDetail().getCreditDebitCard().getCardId(),
                                    this.modelVo.getGatewayRequestUrl(),
                                    this.modelVo.getGatewayBaseUrl(), null, null,
                                    new CardEntryResultListener(this), null);
                        }

                        /***
                         * Internal class, developer should not use the class and its methods in development.
                         */
                        private class CardEntryResultListener implements BindCardCallback
                        {
                            /**
                             * Only onBindCardComplete acts; the other three callbacks of this
                             * listener are empty.
                             */
                            private final ShowCardEntryTask showTask;

                            public CardEntryResultListener(ShowCardEntryTask task)
                            {
                                this.showTask = task;
                            }

                            @Override
                            public void bindCard(SSBindCardModelVO modelVO)
                            {

                            }

                            @Override
                            public void cancelBindCard()
                            {

                            }

                            /**
                             * The web view's completion starts the status check with the model it
                             * passes in and the flag that decides whether a non-approved status
                             * becomes a cancellation; repeat calls are dropped by the guard in
                             * performBindCardCheckStatus.
                             */
                            @Override
                            public void onBindCardComplete(SSBindCardModelVO modelVO, boolean cancel)
                            {
                                this.showTask.serviceCallback.entryListener.task.helper
                                        .performBindCardCheckStatus(
                                                this.showTask.serviceCallback.entryListener.task.activity, modelVO, cancel,
                                                this.showTask.serviceCallback.entryListener.task.listener);
                            }

                            @Override
                            public void onError(SSError sdkError)
                            {

                            }
                        }
                    }

                    // Posted to the UI thread through SharedHandler rather than run on the
                    // callback's own thread.
                    SharedHandler.runOnUiThread(new ShowCardEntryTask(this, modelVo));
                }

                /**
                 * Bind request failed: the indicator is hidden and the error goes to the host
                 * listener; no web view opens.
                 */
                @Override
                public void onError(ServiceType type, SSError error)
                {
                    LoadingIndicator.hide();

                    this.entryListener.task.helper.notifyError(error, this.entryListener.task.listener);
                }

            }   // End of 'BindCardServiceCallback'
        }   // End of 'CardEntryListener'

    }   // End of 'BindCardTask'


    /**
     * Reads the flag that stops further status checks once one has finished.
     */
    public boolean getCompleted()
    {
        return this.completed;
    }

    /**
     * setCompleted(false) is what lets a later bind flow run a status check again; nothing else in
     * this code clears the flag.
     */
    public void setCompleted(boolean completed)
    {
        this.completed = completed;
    }

    /**
     * Returns at once; the unbind task runs on the executor thread after any task already queued.
     * No loading indicator is shown in this flow.
     */
    public final void performUnbindCard(
            final @NonNull Activity activity,
            final @NonNull SSBindCardModelVO modelVo,
            @NonNull SSWalletSdkListener listener)
    {
        this.bindTask = executor.submit(new UnbindCardTask(this, modelVo, activity, listener));
    }

    /***
     * Internal class, developer should not use the class and its methods in development.
     */

    class UnbindCardTask implements Runnable
    {
        final BindCardModuleHelper helper;
        final @NonNull SSBindCardModelVO modelVo;
        final @NonNull SSWalletSdkListener listener;
        final Activity activity;

        UnbindCardTask(
                BindCardModuleHelper helper,
                final @NonNull SSBindCardModelVO modelVo,
                Activity activity, @NonNull SSWalletSdkListener listener)
        {
            this.helper = helper;
            this.modelVo = modelVo;
            this.activity = activity;
            this.listener = listener;
        }

        /**
         * Validates the selected card's ID, confirms the card is known, then calls the unbind
         * service; each failure ends the task with one error.
         */
        @Override
        public void run()
        {
            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled())
            {
                SdkRuntime.getLogger().info(LOG_PREFIX + "===== performUnbindCard =====");
            }

            // Unlike the bind task, the trailing separator is cut with SEPARATOR.length()
            // directly, so logMessage can start empty.
            String logMessage = "";
            String errMessage = "";

            errMessage += (StringFormatUtil.isEmptyString(this.modelVo.getSelectedWalletCard().getCardId()))
                    ? "CardId" + BindCardModuleHelper.SEPARATOR : "";

            if (!StringFormatUtil.isEmptyString(errMessage))
            {
                // With the ID missing, "CardId, " loses its last two characters and the message
                // reads "SSBindCardModelVO :: CardId".
                logMessage = "SSBindCardModelVO :: "
                        + errMessage.substring(0, errMessage.length() - SEPARATOR.length());

                SSError sdkError = new SSError("SSMobileWalletSdkErrorDomain",
                        SSErrorType.SSErrorTypeInputValidationAlert,
                        SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE,
                        null, null, null, logMessage);

                SSMobileWalletSdkImpl.getInstance().handleError(sdkError, this.listener);

                return;
            }

            // A card ID that is set but not found by WalletSdkManager gives the invalid-card error
            // instead.
            if (WalletSdkManager.getInstance().findWalletCard(this.modelVo.getSelectedWalletCard().getCardId()) == null)
            {
                SSError sdkError = new SSError("SSMobileWalletSdkErrorDomain",
                        SSErrorType.SSErrorTypeInputValidationAlert,
                        SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_CARD_ID,
                        null, null, null, null);

                SSMobileWalletSdkImpl.getInstance().handleError(sdkError, this.listener);

                return;
            }

            // The task ends here; the outcome arrives later on UnbindServiceCallback.
            BindCardAction.getInstance().unbindCard(this.activity, this.modelVo, new UnbindServiceCallback(this));
        }   // End of 'run'

        class UnbindServiceCallback implements my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler.ServiceCallback
        {
            private final UnbindCardTask task;

            public UnbindServiceCallback(UnbindCardTask task)
            {
                this.task = task;
            }

            @Override
            public String provideString(ServiceType type, String requestPath, String payload)
            {
                // As in the bind flow, the host supplies the request string, with payload passed
                // first and path second.
                return this.task.listener.onSubmitRequest(payload, requestPath);
            }

            @Override
            public void onResult(ServiceType type, Object result)
            {
                // The service result is not passed on: the host receives onResponseCompleted with
                // a null response, on the UI thread.
                this.task.helper.notifyResponse(null, this.task.listener);
            }

            @Override
            public void onError(ServiceType type, SSError error)
            {
                // Service errors go to the host listener through notifyError.
                this.task.helper.notifyError(error, this.task.listener);
            }
        }
    }   // End of 'UnbindCardTask'

    /**
     * Logs the code and message when error logging is on, then delivers the error on the UI
     * thread; both parameters are captured by the posted runnable.
     */
    private void notifyError(SSError error, SSWalletSdkListener listener)
    {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled())
        {
            SdkRuntime.getLogger().error(LocationErrorHandler.appendErrorCode(error.getCode(), error.getMessage()));
        }

        SharedHandler.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                listener.onError(error);
            }
        });
    }

    /**
     * Posts the response, which is null in the unbind flow, to the listener's onResponseCompleted
     * on the UI thread.
     */
    private void notifyResponse(SSResponseVO response, SSWalletSdkListener listener)
    {
        SharedHandler.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                listener.onResponseCompleted(response);
            }
        });
    }

    /**
     * Entry point from the gateway web view. Proceeds only when no check is queued or running and
     * none has finished; otherwise the call is dropped without notice.
     */
    private final void performBindCardCheckStatus(
            Activity activity,
            SSBindCardModelVO modelVo,
            boolean cancelIfNotApprove,
            SSWalletSdkBindCardListener listener )
    {
        // Skip while a status check is running or after one has finished
        if (!this.checkingStatus && !this.completed)
        {
            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled())
            {
                SdkRuntime.getLogger().info(LOG_PREFIX + "===== performBindCardCheckStatusFromTopUpWebView =====");
            }

            // The indicator stays up until the check's service callback hides it on result or
            // error.
            LoadingIndicator.show(WalletSdkManager.getInstance().getCurrentActivity(),
                    my.com.elnefen.SSMobileWalletCore.R.style.SSFadeInOutAnim);

            // Raised here, on the calling thread and before submission, so a second call arriving
            // before the task starts is already dropped.
            this.checkingStatus = true;

            // Queued on the same single-thread executor, so it runs after any bind or unbind task
            // still pending.
            this.bindTask = executor.submit(new BindCardCheckStatusTask(
                    this, activity, modelVo, listener, cancelIfNotApprove));
        }
    }

    /***
     * Internal class, developer should not use the class and its methods in development.
     */
    class BindCardCheckStatusTask implements Runnable
    {
        final BindCardModuleHelper helper;
        final Activity activity;
        final SSBindCardModelVO modelVo;
        final SSWalletSdkBindCardListener listener;
        final boolean cancelIfNotApproved;

        BindCardCheckStatusTask(
                BindCardModuleHelper helper,
                Activity activity,
                SSBindCardModelVO modelVo,
                SSWalletSdkBindCardListener listener,
                boolean cancel)
        {
            this.helper = helper;
            this.activity = activity;
            this.modelVo = modelVo;
            this.listener = listener;
            this.cancelIfNotApproved = cancel;
        }

        /**
         * Runs on the executor thread and only starts the check; the outcome is handled in
         * CheckStatusServiceCallback.
         */
        @Override
        public void run()
        {
            // checkingStatus is already raised when the task is submitted; it stays raised while
            // the task runs.
            this.helper.checkingStatus = true;
            BindCardAction.getInstance().checkBindCardStatus(this.activity, this.modelVo,
                    new CheckStatusServiceCallback(this));
        }

        /**
         * Both outcomes hide the indicator, clear checkingStatus and raise completed before
         * anything is reported, so no further check can start until setCompleted(false).
         */
        class CheckStatusServiceCallback implements my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler.ServiceCallback
        {
            private final BindCardCheckStatusTask task;

            public CheckStatusServiceCallback(BindCardCheckStatusTask task)
            {
                this.task = task;
            }

            @Override
            public String provideString(ServiceType type, String requestPath, String payload)
            {
                // Status-check requests use a separate host hook,
                // onSubmitBindCardCheckStatusRequest, again with payload first and path second.
                return this.task.listener.onSubmitBindCardCheckStatusRequest(payload, requestPath);
            }

            @Override
            public void onResult(ServiceType type, Object responseObject)
            {
                LoadingIndicator.hide();

                // The API type is copied from SSMobileWalletSdkImpl into WalletSdkManager before
                // the result is examined.
                WalletSdkManager.getInstance().setApiType(SSMobileWalletSdkImpl.getApiType());

                this.task.helper.checkingStatus = false;
                this.task.helper.completed = true;


                // The response is cast to a bind model; bindCardDetail is read before the status
                // may be rewritten below.
                SSBindCardModelVO modelVo = (SSBindCardModelVO) responseObject;
                SSBindCardDetailVO bindCardDetail = modelVo.getBindCardDetail();

                // The server status code is mapped to the enum; approved is the only value that
                // leads to a success report.
                TransactionStatusType responseStatus =
                        TransactionStatusType.fromId(modelVo.getStatus().getCode());

                // With cancelIfNotApproved set, any status other than approved becomes a
                // cancellation: the code is replaced by the cancelled ID and the message by the
                // bind-cancelled string, and fromId then yields Cancelled, so the error branch
                // below runs with those values. With the flag clear, the server's own code and
                // message are kept.
                if ((responseStatus != TransactionStatusType.TransactionStatusTypeApproved) &&
                            this.task.cancelIfNotApproved)
                {
                    // Mark the result as cancelled:
                    modelVo.getStatus().setCode(TransactionStatusType.TransactionStatusTypeCancelled.getId());

                    // Set the cancellation message:
                    modelVo.getStatus().setMessage(SdkRuntime.getAppContext().getResources().
                            getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_BINDCARD_CANCELLED));

                    responseStatus = TransactionStatusType.fromId(modelVo.getStatus().getCode());
                }

                if (responseStatus == TransactionStatusType.TransactionStatusTypeApproved)
                {
                    // Builds a fresh result holding only the credit/debit card, status and
                    // transaction request ID; other fields of the response are not passed to the
                    // host.
                    SSBindCardModelVO bindCardResultVo = new SSBindCardModelVO();

                    SSBindCardDetailVO cardDetailValue = new SSBindCardDetailVO();
                    cardDetailValue.setCreditDebitCard(bindCardDetail.getCreditDebitCard());

                    bindCardResultVo.setBindCardDetail(cardDetailValue);
                    bindCardResultVo.setStatus(modelVo.getStatus());
                    bindCardResultVo.setTransactionRequestId(modelVo.getTransactionRequestId());

                    /***
                     * Internal class, developer should not use the class and its methods in development.
                     */
                    class CompleteBindCardRunnable implements Runnable
                    {
                        private final CheckStatusServiceCallback statusCallback;
                        private final SSBindCardModelVO resultVo;

                        public CompleteBindCardRunnable(CheckStatusServiceCallback callback, SSBindCardModelVO resultVo)
                        {
                            this.statusCallback = callback;
                            this.resultVo = resultVo;
                        }

                        /**
                         * On the UI thread, the bind card screen and the web view are closed
                         * before the host receives the result.
                         */
                        @Override
                        public void run()
                        {
                            WalletSdkViewControlManager.getInstance().closeBindCardActivity();
                            WalletSdkViewControlManager.getInstance().closeTopUpWebView();

                            this.statusCallback.task.listener.onResponseCompleted(this.resultVo);
                        }
                    }

                    SharedHandler.runOnUiThread(new CompleteBindCardRunnable(this, bindCardResultVo));

                }
                else
                {
                    // A non-approved or cancelled outcome becomes a business error carrying the
                    // status code as text and the status message, with LOG_PREFIX as its domain;
                    // the bind screens are not closed on this path.
                    SSError error = new SSError(LOG_PREFIX,
                            SSErrorType.SSErrorTypeBusiness,
                            String.valueOf(modelVo.getStatus().getCode()),
                            null,
                            modelVo.getStatus().getMessage(),
                            null, null);

                    this.task.helper.notifyError(error, this.task.listener);
                }

            }

            /**
             * Service failure: same flag handling as onResult, so no further check can start until
             * completed is reset; the error goes to the host unchanged.
             */
            @Override
            public void onError(ServiceType type, SSError error)
            {
                LoadingIndicator.hide();

                this.task.helper.checkingStatus = false;
                this.task.helper.completed = true;

                this.task.helper.notifyError(error, this.task.listener);
            }

        }       // End of 'CheckStatusServiceCallback'

    }   // End of 'BindCardCheckStatusTask'

}
