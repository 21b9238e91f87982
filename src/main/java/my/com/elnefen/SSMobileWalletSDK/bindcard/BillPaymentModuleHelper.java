/*
 * Queues unfavourite-biller work on one background thread and hands the outcome back to the
 * caller's listener on the UI thread. unfavouriteBiller only submits an UnfavouriteBillerTask. The
 * task and its UnfavouriteBillerCallback later call notifyResponse or notifyError here, and each
 * of these posts the listener call through SharedHandler.runOnUiThread.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import android.app.Activity;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletSDK.service.location.LocationErrorHandler;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SdkRuntime;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingModelVO;

import org.junit.Assert;

public class BillPaymentModuleHelper {
    protected boolean initialized = false;

    /**
     * Package-visible so that UnfavouriteBillerTask can prefix its log lines with it.
     */
    static final String LOG_PREFIX = "BillPaymentModuleHelper :: ";
    /**
     * Follows each field name in a validation message; the task trims the last one off.
     */
    static final String SEPARATOR = ", ";

    private static volatile BillPaymentModuleHelper instance;

    /**
     * A single worker thread, so submitted tasks run one at a time in submission order.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Each submission overwrites this, so it only ever refers to the most recent task.
     */
    private Future<?> pendingTask;
    private boolean busy;

    private boolean done;

    public BillPaymentModuleHelper() {
        // Throws AssertionError once getInstance has stored an instance.
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    public static final BillPaymentModuleHelper getInstance() {
        if( instance == null ) {
            synchronized (BillPaymentModuleHelper.class) {
                if( instance == null ) {
                    instance = new BillPaymentModuleHelper();
                }
            }
        }
        return instance;
    }

    public final void unfavouriteBiller(@NonNull Activity activity, @NonNull SSSpendingModelVO ssSpendingModelVO, @NonNull SSWalletSdkListener ssWalletSdkListener) {
        // Returns at once without waiting; validation and the service call both happen later on
        // the executor thread.
        pendingTask = executor.submit(new UnfavouriteBillerTask(this, ssSpendingModelVO, activity, ssWalletSdkListener));
    }

    void notifyError(SSError error, SSWalletSdkListener ssWalletSdkListener) {
        if( SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled() ) {
            // The error is logged, with its code attached by appendErrorCode, on the calling
            // thread before the listener call is posted.
            SdkRuntime.getLogger().error(LocationErrorHandler.appendErrorCode(error.getCode(), error.getMessage()));
        }
        SharedHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The listener runs on the UI thread, not on the worker thread that reported the
                // error.
                ssWalletSdkListener.onError(error);
            }
        });
    }

    void notifyResponse(SSResponseVO ssResponseVO, SSWalletSdkListener ssWalletSdkListener) {
        SharedHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ssWalletSdkListener.onResponseCompleted(ssResponseVO);
            }
        });
    }
}
