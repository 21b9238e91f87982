/*
 * Runs a three-step card withdrawal (check, request, confirm) for the wallet SDK through one
 * shared singleton. Each step is queued on a single-thread executor as a task that validates the
 * value object, then calls the matching WithdrawalModule service with a callback. Success and
 * failure go back to the caller's listener, mostly through the UI thread. The steps must run in
 * order. A successful check stores previousVo, which the request step needs; a successful request
 * stores confirmedVo, which the confirm step needs. A successful confirm or a cancelProcess call
 * clears both.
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
import my.com.elnefen.SSMobileWalletCore.common.UserDataHandler;
import my.com.elnefen.SSMobileWalletCore.common.config.CoreRuntime;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletProfileDAO;
import my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler;
import my.com.elnefen.SSMobileWalletSDK.account.service.WithdrawalModule;
import my.com.elnefen.SSMobileWalletSDK.service.location.LocationErrorHandler;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SSMobileWalletSdkImpl;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SdkRuntime;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkWithdrawalListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWithdrawalModelVO;
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkConstant;

import org.junit.Assert;

public class WithdrawalModuleHelper
{
    private static final String TAG = "WithdrawalModuleHelper :: ";

    private static final String PARAM_SEPARATOR = ", ";

    /**
     * Set once by getInstance under the class lock; volatile so the double-checked read outside
     * the lock sees a fully built object.
     */
    private static volatile WithdrawalModuleHelper instance;

    /**
     * Result of the last successful check; the request step reads its card id and withdrawal
     * maximum.
     */
    SSWithdrawalModelVO previousVo;
    /**
     * Result of the last successful request; the confirm step compares its card id and transaction
     * request id with the caller's object.
     */
    SSWithdrawalModelVO confirmedVo;

    /**
     * Holds only the most recently submitted task, so cancelProcess can interrupt only that one;
     * earlier queued tasks are removed by shutting the executor down.
     */
    private Future<?> runningTask;

    /**
     * One worker thread, so queued steps run one at a time in submission order. Volatile because
     * cancelProcess replaces it.
     */
    private volatile ExecutorService executor = Executors.newSingleThreadExecutor();


    /**
     * JUnit's assertTrue throws AssertionError when the singleton already exists. Inside
     * getInstance the field is still null during construction, so that path passes.
     */
    public WithdrawalModuleHelper(){
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    /**
     * Prepends the currency resource string and a space to an already formatted amount, for the
     * maximum-amount error text.
     */
    private String formatAmountLabel(String amount) {
        Context context = my.com.elnefen.SSMobileWalletSDK.common.internal.SdkRuntime.getAppContext();
        return context.getResources().getString(R.string.SSMOBILEWALLETSDK_WITHDRAW_CURRENCY) + " " + amount;
    }

    /**
     * Sets both stored results back to null, so a later request or confirm fails its stored-state
     * checks until a new check runs.
     */
    final void clearState() {
        confirmedVo = previousVo = null;
    }

    /**
     * Called at the start of every check, so a new check always begins with an empty queue and no
     * stored state.
     */
    public final void cancelProcess() {
        CoreRuntime.getCoreLogger().verbose(TAG + "resetProcess");
        if (runningTask != null) {
            runningTask.cancel(true);
        }
        // The tasks queued before it are dropped too, and a fresh worker takes the next flow.
        executor.shutdownNow();
        // A shut-down executor rejects new tasks, so a new one is created before anything else is
        // submitted.
        executor = Executors.newSingleThreadExecutor();
        clearState();
    }


    /**
     * Entry point for a new withdrawal. It resets the CDCVM helper and cancels any earlier flow
     * before queuing the check task.
     */
    public final void startWithdrawalCheck(@NonNull Context context, @NonNull SSWithdrawalModelVO withdrawaModelVO, @NonNull SSWalletSdkWithdrawalListener listener) {
        CdcvmModuleHelper.getInstance().resetProcess();
        cancelProcess();
        runningTask = executor.submit(new PerformWithdrawalCheckTask(this, withdrawaModelVO, listener, context));
    }

    /**
     * Runs on the executor thread. Validation failures go straight to handleError on this thread;
     * only a valid card reaches the check service.
     */
    static class PerformWithdrawalCheckTask
            implements Runnable
    {
        final WithdrawalModuleHelper helper;
        final SSWithdrawalModelVO vo;
        final SSWalletSdkWithdrawalListener listener;
        final Context context;

        PerformWithdrawalCheckTask(WithdrawalModuleHelper h, SSWithdrawalModelVO v, SSWalletSdkWithdrawalListener l, Context c)
        {
            helper = h;
            vo = v;
            listener = l;
            context = c;
        }
        @Override
        public void run()
        {
            if ((SdkRuntime.getLogger() != null) && (SdkRuntime.getLogger().isDebugEnabled())) {
                SdkRuntime.getLogger().info("WithdrawalModuleHelper :: ===== performWithdrawalCheck =====");
            }
            // Each missing field appends its name and ", ", so the message can list several
            // fields. Here only the card id is tested.
            String errTemp = StringFormatUtil.isEmptyString(vo.getSelectedWalletCard().getCardId()) ? "CardId, " : "";

            String errorMsg = "" + errTemp;
            if (!StringFormatUtil.isEmptyString(errorMsg))
            {
                // Drops the trailing ", ". For example, "CardId, " becomes "SSWithdrawalModelVO ::
                // CardId".
                errorMsg = "SSWithdrawalModelVO :: " + errorMsg.substring(0, errorMsg.length() - 2);
                SSMobileWalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE, null, null, null, errorMsg), listener);
                return;
            }
            boolean go = true;
            try
            {
                // Only the first wallet profile is consulted. A personal profile type stops the
                // flow with an account-not-verified error.
                WalletProfileDAO wpDao = UserDataHandler.getInstance().getUserProfile().getWalletProfileList().get(0);
                if (wpDao.getProfileTypeId() == SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonal.getId())
                {
                    SSMobileWalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeBusiness, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_ACCOUNT_NOT_VERIFIED, null, "", null, null), listener);
                    return;
                }
            }
            catch (SSError ignored) {}
            // The card id must match a card known to WalletSdkManager; otherwise an
            // invalid-card-id error is raised.
            if (WalletSdkManager.getInstance().findWalletCard(vo.getSelectedWalletCard().getCardId()) == null)
            {
                SSMobileWalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_CARD_ID, null, null, null, null), listener);
                return;
            }
            if (go) {
                WithdrawalModule.getInstance().checkWithdrawal(context, vo, new WithdrawalCheckCallback(this));
            }
        }
    }

    /**
     * Receives the check service's outcome. It stores the result only when the balance is above
     * the charges.
     */
    static class WithdrawalCheckCallback
            implements my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler.ServiceCallback
    {
        final PerformWithdrawalCheckTask task;

        WithdrawalCheckCallback(PerformWithdrawalCheckTask taskInner)
        {
            task = taskInner;
        }

        @Override
        public String provideString(SSMobileWalletCoreEnumType.ServiceType serviceType, String requestPath, String payload)
        {
            // The listener gets payload first and requestPath second, which is the reverse of
            // the order they arrive in here.
            return task.listener.onSubmitRequest(payload, requestPath);
        }

        @Override
        public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object result)
        {
            // Copies the SDK's current API type into WalletSdkManager before the result is used.
            WalletSdkManager.getInstance().setApiType(SSMobileWalletSdkImpl.getApiType());
            SSWithdrawalModelVO vo = (SSWithdrawalModelVO) result;
            // Both strings are parsed as ints, and Integer.parseInt throws NumberFormatException
            // on non-numeric text. A balance equal to the charges counts as insufficient: balance
            // 500 with charges 500 takes this branch, while 501 continues.
            if (Integer.parseInt(vo.getSelectedWalletCard().getCardBalance()) <= Integer.parseInt(vo.getWithdrawalDetail().getWithdrawalCharges()))
            {
                // The insufficient-balance error is posted to the UI thread. previousVo is left
                // unchanged, so a following request step finds no matching check.
                SharedHandler.runOnUiThread(new InsufficientBalanceAlert(this));
            }
            else
            {
                // The bank list from WalletSdkManager is attached before the result is stored and
                // returned, so previousVo and the listener both see it.
                vo.setWithdrawalBankList(WalletSdkManager.getInstance().getWithdrawalBankList());
                task.helper.previousVo = vo;
                task.helper.notifyResponse(vo, task.listener);
            }
        }

        @Override
        public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error)
        {
            // Service errors are logged and delivered on the UI thread through notifyError.
            task.helper.notifyError(error, task.listener);
        }
    }

    /**
     * UI-thread runnable that reports insufficient balance for the check step, using the listener
     * held by the originating task.
     */
    static class InsufficientBalanceAlert
            implements Runnable
    {
        final WithdrawalCheckCallback callback;

        InsufficientBalanceAlert(WithdrawalCheckCallback cb)
        {
            callback = cb;
        }

        @Override
        public void run()
        {
            SSMobileWalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeBusiness, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_WITHDRAWAL_INSUFFICIENT_BALANCE, null, SdkRuntime.getAppContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_WITHDRAW_INSUFFICIENT_BALANCE), null, null), callback.task.listener);
        }
    }

    /**
     * Second step. It needs a prior successful check for the same card, because the amount is
     * limited by that check's maximum.
     */
    static class PerformWithdrawalTask
            implements Runnable
    {
        final WithdrawalModuleHelper helper;
        final SSWithdrawalModelVO vo;
        final SSWalletSdkWithdrawalListener listener;
        final Context context;


        PerformWithdrawalTask(WithdrawalModuleHelper window, SSWithdrawalModelVO nest, SSWalletSdkWithdrawalListener t, Context c)
        {
            helper = window;
            vo = nest;
            listener = t;
            context = c;
        }

        @Override
        public void run()
        {
            if ((SdkRuntime.getLogger() != null) && (SdkRuntime.getLogger().isDebugEnabled())) {
                SdkRuntime.getLogger().info("WithdrawalModuleHelper :: ===== performWithdrawal =====");
            }
            // All five required fields are tested before reporting, so one error names every
            // missing field, e.g. "SSWithdrawalModelVO :: Amount, AccountNo".
            String errTemp = StringFormatUtil.isEmptyString(vo.getSelectedWalletCard().getCardId()) ? "CardId, " : "";
            errTemp += (StringFormatUtil.isEmptyString(vo.getWithdrawalDetail().getAmount()) ? "Amount, " : "");
            // The bank id is turned into text with String.valueOf before the emptiness test.
            errTemp += (StringFormatUtil.isEmptyString(String.valueOf(vo.getWithdrawalDetail().getBankId())) ? "BankId, " : "");
            errTemp += (StringFormatUtil.isEmptyString(vo.getWithdrawalDetail().getAccountNo()) ? "AccountNo, " : "");
            errTemp += (StringFormatUtil.isEmptyString(vo.getWithdrawalDetail().getAccountName()) ? "AccountName, " : "");

            String errorMsg = errTemp;
            if (!StringFormatUtil.isEmptyString(errorMsg))
            {
                errorMsg = "SSWithdrawalModelVO :: " + errorMsg.substring(0, errorMsg.length() - 2);
                SSMobileWalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE, null, null, null, errorMsg), listener);
                return;
            }
            // Three outcomes: card unknown, card not the one last checked (or no check yet), or
            // amount tested against the limit. The first two report the same invalid-card-id
            // error.
            if (WalletSdkManager.getInstance().findWalletCard(vo.getSelectedWalletCard().getCardId()) != null)
            {
                // A missing previousVo (no check, or a check that hit insufficient balance) is
                // treated the same as a different card.
                if (helper.previousVo != null && vo.getSelectedWalletCard().getCardId().equals(helper.previousVo.getSelectedWalletCard().getCardId()))
                {
                    // Strict comparison, so an amount equal to the maximum is allowed. For
                    // example, with a maximum of 1000, an amount of 1000 proceeds and 1001 is
                    // rejected. The error text appends the maximum, formatted as currency with the
                    // currency label.
                    if (Integer.parseInt(vo.getWithdrawalDetail().getAmount()) > Integer.parseInt(helper.previousVo.getWithdrawalDetail().getWithdrawalMaxAmount())) {
                        SSMobileWalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeBusiness, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_WITHDRAWAL_MAX_AMOUNT_EXCEEDED, null, SdkRuntime.getAppContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_WITHDRAW_MAXIMUM_AMOUNT_ERROR) + " " + helper.formatAmountLabel(StringFormatUtil.formatCurrencyFromEmvFormat(helper.previousVo.getWithdrawalDetail().getWithdrawalMaxAmount())), null, null), listener);
                    } else {
                        WithdrawalModule.getInstance().requestWithdrawal(context, vo, new WithdrawalCallback(this));
                    }
                }
                else {
                    SSMobileWalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_CARD_ID, null, null, null, null), listener);
                }
            }
            else {
                SSMobileWalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_CARD_ID, null, null, null, null), listener);
            }
        }
    }

    /**
     * Receives the request service's outcome. On success it stores confirmedVo and asks the
     * listener to confirm.
     */
    static class WithdrawalCallback
            implements my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler.ServiceCallback
    {
        final PerformWithdrawalTask task;

        WithdrawalCallback(PerformWithdrawalTask t)
        {
            task = t;
        }

        @Override
        public String provideString(SSMobileWalletCoreEnumType.ServiceType serviceType, String requestPath, String payload)
        {
            // Whatever string the listener returns is passed back to the service as the result of
            // this call.
            return task.listener.onSubmitRequest(payload, requestPath);
        }

        @Override
        public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object result)
        {
            WalletSdkManager.getInstance().setApiType(SSMobileWalletSdkImpl.getApiType());
            SSWithdrawalModelVO vo = (SSWithdrawalModelVO) result;
            Runnable r;
            // Same rule as the check step: a balance less than or equal to the charges fails, and
            // nothing is stored in that case.
            if (Integer.parseInt(vo.getSelectedWalletCard().getCardBalance()) <= Integer.parseInt(vo.getWithdrawalDetail().getWithdrawalCharges())) {
                r = new WithdrawalInsufficientBalanceAlert(this);
            } else {
                // Stored on the callback's thread before the UI notification is posted, so a
                // confirm started from that notification finds it.
                task.helper.setConfirmedVo(vo);
                r = new ConfirmWithdrawalNotifier(this, vo);
            }
            // Both outcomes are delivered on the UI thread.
            SharedHandler.runOnUiThread(r);
        }
        @Override
        public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error)
        {
            task.helper.notifyError(error, task.listener);
        }
    }

    /**
     * UI-thread runnable that reports insufficient balance for the request step.
     */
    static class WithdrawalInsufficientBalanceAlert
            implements Runnable
    {
        final WithdrawalCallback callback;

        WithdrawalInsufficientBalanceAlert(WithdrawalCallback cb)
        {
            callback = cb;
        }

        @Override
        public void run()
        {
            SSMobileWalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeBusiness, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_WITHDRAWAL_INSUFFICIENT_BALANCE, null, SdkRuntime.getAppContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_WITHDRAW_INSUFFICIENT_BALANCE), null, null), callback.task.listener);
        }
    }

    /**
     * UI-thread runnable that hands the service's result to the listener, so it can gather
     * confirmation and call confirmWithdrawal.
     */
    static class ConfirmWithdrawalNotifier
            implements Runnable
    {
        final WithdrawalCallback callback;
        final SSWithdrawalModelVO vo;

        ConfirmWithdrawalNotifier(WithdrawalCallback cb, SSWithdrawalModelVO v)
        {
            callback = cb;
            vo = v;
        }

        @Override
        public void run()
        {
            callback.task.listener.shouldPerformConfirmWithdrawal(vo);
        }
    }

    /**
     * The error is logged with its code when error logging is enabled. listener.onError is then
     * posted to the UI thread, so callers receive it off the service thread.
     */
    private void notifyError(SSError error, SSWalletSdkListener listener)
    {
        if ((SdkRuntime.getLogger() != null) && (SdkRuntime.getLogger().isErrorEnabled())) {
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
     * Posts the completed response to the listener on the UI thread.
     */
    private void notifyResponse(SSResponseVO s, SSWalletSdkListener listener)
    {
        SharedHandler.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                listener.onResponseCompleted(s);
            }
        });
    }

    private void setConfirmedVo(SSWithdrawalModelVO s)
    {
        confirmedVo = s;
    }

    /**
     * Lazily creates the shared helper. The outer null check avoids taking the lock on every call
     * after creation.
     */
    public static final WithdrawalModuleHelper getInstance()
    {
        if (instance == null) {
            synchronized (WithdrawalModuleHelper.class)
            {
                if (instance == null) {
                    instance = new WithdrawalModuleHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Unlike startWithdrawalCheck, this neither cancels nor resets. It queues behind any running
     * task and depends on previousVo set by an earlier check.
     */
    public final void startWithdrawal(@NonNull Context context, @NonNull SSWithdrawalModelVO withdrawaModelVO, @NonNull SSWalletSdkWithdrawalListener listener) {
        runningTask = executor.submit(new PerformWithdrawalTask(this, withdrawaModelVO, listener,context));
    }

    /**
     * Queues the confirm step. It depends on confirmedVo set by a successful request step.
     */
    public final void confirmWithdrawal(@NonNull Context context, @NonNull SSWithdrawalModelVO withdrawaModelVO, @NonNull SSWalletSdkWithdrawalListener listener) {
        runningTask = executor.submit(new PerformConfirmWithdrawalTask(this, withdrawaModelVO, listener,context));
    }

    /**
     * Final step. It checks that the caller's card and transaction request id match the stored
     * request result before calling the confirm service.
     */
    static class PerformConfirmWithdrawalTask
            implements Runnable
    {
        final WithdrawalModuleHelper helper;
        final SSWithdrawalModelVO vo;
        final SSWalletSdkWithdrawalListener listener;
        final Context context;


        PerformConfirmWithdrawalTask(WithdrawalModuleHelper c, SSWithdrawalModelVO v, SSWalletSdkWithdrawalListener a, Context b)
        {
            helper = c;
            vo = v;
            listener = a;
            context = b;
        }

        @Override
        public void run()
        {
            if ((SdkRuntime.getLogger() != null) && (SdkRuntime.getLogger().isDebugEnabled())) {
                SdkRuntime.getLogger().info("WithdrawalModuleHelper :: ===== performConfirmWithdrawal =====");
            }
            // The card id and transaction request id are both required. Missing ones are listed
            // together, as in the other steps.
            String errTemp = StringFormatUtil.isEmptyString(vo.getSelectedWalletCard().getCardId()) ? "CardId, " : "";
            errTemp += (StringFormatUtil.isEmptyString(vo.getTransactionRequestId()) ? "TransactionRequestId, " : "");

            String errorMsg = errTemp;
            if (!StringFormatUtil.isEmptyString(errorMsg))
            {
                errorMsg = "SSWithdrawalModelVO :: " + errorMsg.substring(0, errorMsg.length() - 2);
                SSMobileWalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE, null, null, null, errorMsg), listener);
                return;
            }
            if (WalletSdkManager.getInstance().findWalletCard(vo.getSelectedWalletCard().getCardId()) == null)
            {
                SSMobileWalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_CARD_ID, null, null, null, null), listener);
                return;
            }
            // No stored request result, or a different card, gives the invalid-card-id error. A
            // second confirm after a successful one lands here, because the first one clears the
            // state.
            if (helper.confirmedVo == null || !vo.getSelectedWalletCard().getCardId().equals(helper.confirmedVo.getSelectedWalletCard().getCardId()))
            {
                SSMobileWalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_CARD_ID, null, null, null, null), listener);
                return;
            }
            // The transaction request id must match the one from the request step exactly, or a
            // mismatch business error with a localized message is raised.
            if (!vo.getTransactionRequestId().equals(helper.confirmedVo.getTransactionRequestId()))
            {
                SSMobileWalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeBusiness, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_WITHDRAWAL_MISMATCH_TRANSACTION_REQUEST_ID, null, SdkRuntime.getAppContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_WITHDRAW_TRANSACTION_REQUEST_ID_NOT_MATCH), null, null), listener);
                return;
            }
            WithdrawalModule.getInstance().confirmWithdrawal(context, vo, new ConfirmWithdrawalCallback(this));
        }
    }

    /**
     * Receives the confirm service's outcome. Both success and error reset the CDCVM helper.
     */
    static class ConfirmWithdrawalCallback
            implements my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler.ServiceCallback
    {
        final PerformConfirmWithdrawalTask withdrawalTask;

        ConfirmWithdrawalCallback(PerformConfirmWithdrawalTask taskInner)
        {
            withdrawalTask = taskInner;
        }

        @Override
        public String provideString(SSMobileWalletCoreEnumType.ServiceType serviceType, String requestPath, String payload)
        {
            // Whatever string the listener returns is passed back to the service as the result of
            // this call.
            return withdrawalTask.listener.onSubmitRequest(payload, requestPath);
        }

        @Override
        public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object result)
        {
            WalletSdkManager.getInstance().setApiType(SSMobileWalletSdkImpl.getApiType());
            SSWithdrawalModelVO confirmVO = (SSWithdrawalModelVO) result;
            // Cleared before the listener is notified, so the finished withdrawal cannot be
            // confirmed again. A new check must run before the next withdrawal.
            withdrawalTask.helper.clearState();
            CdcvmModuleHelper.getInstance().resetProcess();

            withdrawalTask.helper.notifyResponse(confirmVO, withdrawalTask.listener);
        }

        @Override
        public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error)
        {
            // On error the stored results are kept, so the same confirmation can be submitted
            // again.
            CdcvmModuleHelper.getInstance().resetProcess();
            withdrawalTask.helper.notifyError(error, withdrawalTask.listener);
        }
    }


}
