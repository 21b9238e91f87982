package my.com.elnefen.SSMobileWalletSDK.bindcard;

import android.app.Activity;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SdkRuntime;
import my.com.elnefen.SSMobileWalletSDK.service.location.LocationErrorHandler;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSMerchantListModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingModelVO;

import org.junit.Assert;

/**
 * Entry point for merchant operations. Each public call hands a runnable to one single-thread
 * executor, so requests run one at a time in the order they were submitted.
 */
public class MerchantModuleHelper {
    private static final String LOG_PREFIX = "MerchantModuleHelper :: ";
    private static final String SEPARATOR = ", ";

    // Singleton instance - lazy initialization with double-checked locking
    private static volatile MerchantModuleHelper instance;

    // Executor for background tasks
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * A second construction fails with an assertion error once the shared instance exists, so go
     * through getInstance rather than calling new.
     */
    public MerchantModuleHelper() {
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    /**
     * Creates the shared helper on first use. The second null check inside the class lock stops a
     * thread that waited on the lock from building another instance, which the constructor would
     * reject.
     */
    public static final MerchantModuleHelper getInstance() {
        if (instance == null) {
            synchronized (MerchantModuleHelper.class) {
                if (instance == null) {
                    instance = new MerchantModuleHelper();
                }
            }
        }
        return instance;
    }

    //current pending task for cancellation
    private Future<?> pendingTask;

    private void clearState() {
    }

    /**
     * Reset/cancel current background task.
     */
    public final void resetProcess() {
        // cancel(true) interrupts the task if it is already running; a task still queued never
        // starts. Only the task held in pendingTask is affected.
        if (SdkRuntime.getLogger() != null) {
            SdkRuntime.getLogger().verbose(LOG_PREFIX + "resetProcess");
        }
        if (pendingTask != null) {
            pendingTask.cancel(true);
        }
        clearState();
    }

    /**
     * Get merchant list with pagination support.
     *
     * @param activity  Android activity context
     * @param vo        merchant list model with pagination info (itemsPerPage, pagingNo)
     * @param listener  callback providing string data and receiving results
     */
    public final void getMerchantList(@NonNull Activity activity,
                                       @NonNull SSMerchantListModelVO vo,
                                       @NonNull SSWalletSdkListener listener) {
        // Each submission replaces pendingTask, so resetProcess acts on the most recent request.
        pendingTask = executor.submit(new MerchantListRunnable(this, vo, listener, activity));
    }

    /**
     * Execute status enquiry to check transaction status by TraceNo or TransactionId.
     *
     * @param activity  Android activity context
     * @param vo        spending model containing TraceNo or TransactionId
     * @param listener  callback providing string data and receiving results
     */
    public final void performStatusEnquiry(@NonNull Activity activity,
                                           @NonNull SSSpendingModelVO vo,
                                           @NonNull SSWalletSdkListener listener) {
        pendingTask = executor.submit(new StatusEnquiryRunnable(this, vo, listener, activity));
    }

    /**
     * Execute In-App Purchase (E-commerce payment).
     * Fields required besides card id and amount:
     * - bill payment feature enabled and bill payment model set: productCode, biller fields
     * - otherwise: mid
     *
     * @param activity  Android activity context
     * @param vo        spending model with transaction details
     * @param listener  callback providing string data and receiving results
     */
    public final void performInAppPurchase(@NonNull Activity activity,
                                            @NonNull SSSpendingModelVO vo,
                                            @NonNull SSWalletSdkListener listener) {
        pendingTask = executor.submit(new InAppPurchaseRunnable(this, vo, listener, activity));
    }



    /**
     * Log the error and notify it on UI thread
     */
    void notifyError(SSError error, SSWalletSdkListener listener) {
        // Logging is skipped when no logger is configured, but the listener is still notified.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled()) {
            SdkRuntime.getLogger().error(LocationErrorHandler.appendErrorCode(error.getCode(), error.getMessage()));
        }

        // The callback is posted to the UI thread so the listener may touch views. The error is
        // logged first, on the calling thread.
        SharedHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }

    /**
     * Notify success on UI thread
     */
    void notifySuccess(SSResponseVO response, SSWalletSdkListener listener) {
        // Same as notifyError: the listener always hears of success on the UI thread, not on the
        // executor thread.
        SharedHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onResponseCompleted(response);
            }
        });
    }

    /**
     * True only for strings Integer.parseInt accepts: optional sign, decimal digits, within int
     * range. "-5" gives true; "12.50", "2147483648" and null give false.
     */
    final boolean isNumeric(String str) {
        try {
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
