/*
 * Runs supplementary-card and sub-partner merchant requests away from the caller's thread and
 * reports each outcome back on the UI thread. Each public request method wraps its model, listener
 * and Context or Activity in a task object and submits that task to one single-thread executor.
 * Because of that executor, requests run one at a time in the order they were submitted. The task
 * validates its input and then calls a service with a matching callback. The callback hands
 * results and service errors to notifyResponse or notifyError, which post the listener call to the
 * UI thread. The class is a lazily created singleton obtained through getInstance.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.config.CoreRuntime;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SdkRuntime;
import my.com.elnefen.SSMobileWalletSDK.service.location.LocationErrorHandler;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSMerchantListModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletTransferModelVO;

import org.junit.Assert;

/**
 * This class help to handle the steps required for Card Maintenance Module.
 */

public class CardMaintenanceModuleHelper {
    /**
     * Joins the missing-field names in validation messages; each task removes these two characters
     * from the end of the built list before reporting it.
     */
    static final String  SEPARATOR  = ", ";

    /**
     * Prefix for log lines here and in the tasks; the merchant-list task also starts its
     * validation message with it.
     */
    static final String  TAG_PREFIX = "CardMaintenanceModuleHelper :: ";

    /**
     * Volatile so that the unlocked read in getInstance sees a fully constructed object from any
     * thread.
     */
    private static volatile CardMaintenanceModuleHelper instance   = null;

    /**
     * A single worker thread, so the run bodies of submitted tasks execute strictly one after
     * another and never overlap.
     */
    private ExecutorService executor;
    /**
     * Holds only the Future of the most recent submit; each request method overwrites it, so reset
     * can cancel only that last task.
     */
    private Future<?>       pendingTask;

    private void clearState() {
    }

    /**
     * Cancels the latest submitted task with interruption allowed: a task still waiting in the
     * queue will not start, and a running one has its thread interrupted.
     */
    public final void reset() {
        CoreRuntime.getCoreLogger().verbose(TAG_PREFIX + "resetProcess");

        // Null until the first request is submitted, so a reset before any request only logs and
        // calls clearState.
        if (pendingTask != null) {
            pendingTask.cancel(true);
        }

        clearState();
    }

    public CardMaintenanceModuleHelper() {
        super();

        executor = Executors.newSingleThreadExecutor();
        // JUnit's Assert throws AssertionError when an instance already exists, so calling new
        // directly after getInstance fails; getInstance itself passes this check because it
        // constructs while instance is still null.
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    /**
     * Double-checked locking: the unlocked test avoids the lock once the instance exists, and the
     * second test inside the lock stops two threads that both saw null from building two
     * instances.
     */
    public static final CardMaintenanceModuleHelper getInstance() {
        if (instance == null) {
            synchronized (CardMaintenanceModuleHelper.class) {
                if(instance == null) {
                    instance = new CardMaintenanceModuleHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns at once; validation and the service call happen later on the executor thread, and
     * the app hears the outcome only through its listener.
     */
    public final void getSubPartnerMerchantList(@NonNull Activity activity,
                                                @NonNull final SSMerchantListModelVO merchantListModelVO,
                                                @NonNull final SSWalletSdkListener listener) {
        // ============================ SUB PARTNER MERCHANT LOGIC ==============================

        pendingTask = executor.submit(new GetSubPartnerMerchantListTask (this, merchantListModelVO, listener, activity));
    }


    /**
     * Like every request method, this replaces pendingTask, so an earlier request still waiting in
     * the queue can no longer be cancelled by reset.
     */
    public final void deleteSupCard(@NonNull Context context,
                                    @NonNull final SSUpdateProfileModelVO updateProfileModelVO,
                                    @NonNull final SSWalletSdkListener listener) {
        // ============================ SUPPLEMENTARY CARD DELETE LOGIC ==============================
        pendingTask = executor.submit(new DeleteSupCardTask(this, updateProfileModelVO, listener, context));
    }

    /**
     * Unlink SupCard
     */
    public final void unlinkSupCard(@NonNull Context context,
                                    @NonNull final SSUpdateProfileModelVO updateProfileModelVO,
                                    @NonNull final SSWalletSdkListener listener) {
        // ============================ SUPPLEMENTARY CARD UNLINK LOGIC ==============================
        pendingTask = executor.submit(new UnlinkSupCardTask(this, updateProfileModelVO, listener, context));
    }

    /**
     * TopUp SupCard
     */
    public final void topUpSupCard(@NonNull Activity activity,
                                   @NonNull final SSWalletTransferModelVO walletTransferModelVO,
                                   @NonNull final SSWalletSdkListener listener) {
        // ============================ supCard TopUp LOGIC ==============================
        pendingTask = executor.submit(new TopUpSupCardTask(this, walletTransferModelVO, listener, activity));
    }

    /**
     * Configure SupCard
     */
    public final void configureSupCard(@NonNull Context context,
                                       @NonNull final SSUpdateProfileModelVO updateProfileModelVO,
                                       @NonNull final SSWalletSdkListener listener) {
        // ============================ SUPPLEMENTARY CARD CONFIGURE LOGIC ==============================
        pendingTask = executor.submit(new ConfigureSupCardTask(this, updateProfileModelVO, listener, context));
    }


    /**
     * Case-insensitive match of exactly true or false, so "TRUE" passes and " true" does not; a
     * null argument throws NullPointerException.
     */
    private boolean isBooleanString(String booleanExpression) {
        return booleanExpression.equalsIgnoreCase("true") || booleanExpression.equalsIgnoreCase("false");
    }

    /**
     * Accepts only strings that Integer.parseInt can read: "12" and "-3" give true, while "1.5",
     * "", null and "3000000000" (beyond int range) give false.
     */
    final boolean isNumeric(String value) {
        boolean numeric = true;

        try {
            Integer.parseInt(value);
        } catch (NumberFormatException nfex) {
            numeric = false;
        }

        return numeric;
    }

    /**
     * Notify error back to app
     */
    void notifyError(final SSError error, final SSWalletSdkListener listener) {
        // The error is logged only when a logger is set and error level is on; the listener is
        // notified either way.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled())
            SdkRuntime.getLogger().error(LocationErrorHandler.appendErrorCode(error.getCode(), error.getMessage()));

        // Posting means the listener runs on the UI thread whatever thread the service callback
        // used; the parameters are final because the anonymous Runnable captures them.
        SharedHandler.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }

    /**
     * Notify back response to app
     */
    void notifyResponse(final SSResponseVO responseVO, final SSWalletSdkListener listener) {
        // Same UI-thread posting as notifyError; responseVO may be null, because the delete and
        // unlink callbacks pass null.
        SharedHandler.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                listener.onResponseCompleted(responseVO);
            }
        });
    }
}
