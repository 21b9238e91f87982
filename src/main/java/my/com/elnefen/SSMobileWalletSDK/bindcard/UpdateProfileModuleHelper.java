/*
 * Singleton entry point for the profile flows. validateProfile, getProfileBarcode and
 * updateProfile each wrap their arguments in a task that runs on one background thread, and those
 * tasks and their callback chains end in notifySuccess or notifyError, which deliver the result to
 * the listener on the UI thread. Because the executor has a single thread, submitted tasks run one
 * at a time in submission order. Only the most recently submitted task is remembered, and
 * resetProcess cancels that one alone. The class also shows or hides the SDK loading view and
 * checks whether a name has at least two words.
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
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkProfileValidationListener;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.WalletSdkViewControlManager;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;

import org.junit.Assert;

public class UpdateProfileModuleHelper {

    /**
     * Prefix for the log lines written here and by the task classes in this package.
     */
    static final String LOG_PREFIX = "UpdateProfileModuleHelper :: ";
    /**
     * Written after each missing-field label; the tasks strip the last two characters of the
     * message, so this must stay two characters long.
     */
    static final String SEPARATOR = ", ";
    /**
     * Declared volatile so that the double-checked locking in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile UpdateProfileModuleHelper instance;

    //region Async Task Executor
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Future of the last submitted task; each submit overwrites it, so earlier tasks can no longer
     * be cancelled through resetProcess.
     */
    private Future<?> pendingTask;

    private void clearState() {
    }

    public final void resetProcess() {
        CoreRuntime.getCoreLogger().verbose(LOG_PREFIX + " - resetProcess");
        if(pendingTask != null){
            // Passing true interrupts the task if it is already running; a finished or already
            // cancelled task is left as it is.
            pendingTask.cancel(true);
        }
        clearState();
    }

    public UpdateProfileModuleHelper(){
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    public static final UpdateProfileModuleHelper getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // building an instance.
            synchronized (UpdateProfileModuleHelper.class) {
                if (instance == null){
                    instance = new UpdateProfileModuleHelper();
                }
            }
        }
        return instance;
    }

    public final void validateProfile(@NonNull final Activity activity,
                                      @NonNull final SSUpdateProfileModelVO vo,
                                      @NonNull final SSDesignVO design,
                                      @NonNull final SSWalletSdkProfileValidationListener listener) {
        // The result reaches the validation listener later through the ValidateProfileTask
        // callback chain, not through a return value here.
        pendingTask = executor.submit(new ValidateProfileTask(this,vo, listener, activity, design));
    }

    public final void getProfileBarcode(@NonNull final Context context,
                                        @NonNull final SSUpdateProfileModelVO vo,
                                        @NonNull final SSWalletSdkListener listener) {
        pendingTask = executor.submit(new GetProfileBarcodeTask(this, vo, listener, context));
    }

    public final void updateProfile(@NonNull final Context context,
                                    @NonNull final SSUpdateProfileModelVO vo,
                                    @NonNull final SSWalletSdkListener listener) {
        pendingTask = executor.submit(new UpdateProfileTask(this, vo, listener, context));
    }

    /**
     * Logs the error code and message when error logging is enabled, then delivers onError on the
     * UI thread, so it may be called from the background or service thread.
     */
    void notifyError(final SSError error,
                     final SSWalletSdkListener listener) {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled()) {
            SdkRuntime.getLogger().error(LocationErrorHandler.appendErrorCode(error.getCode(), error.getMessage()));
        }
        SharedHandler.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(error);
                    }
                });
    }

    /**
     * Posts onResponseCompleted to the UI thread; callers that run on the background or service
     * thread rely on this switch of thread.
     */
    void notifySuccess(final SSResponseVO response,
                       final SSWalletSdkListener listener) {
        SharedHandler.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        listener.onResponseCompleted(response);
                    }
                });
    }

    public final void setLoadingVisible(boolean visible) {

        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performCancelValidateProfile =====");
        }

        // false hides the SDK loading view and true shows it; the validation callbacks show it
        // after eKYC succeeds and hide it again on each result, error or face cancel.
        if(!visible){
            WalletSdkViewControlManager.getInstance().hideLoading();
        } else {
            WalletSdkViewControlManager.getInstance().showLoading();
        }
    }

    /**
     * fullName must be non-null, since trim is called on it.
     */
    boolean isFullName(String fullName) {
        // Trimming and then splitting on runs of whitespace counts the words: " first  last "
        // gives two parts and passes, "first" gives one and fails, and an empty string gives one
        // empty part and fails.
        String [] elements = fullName.trim().split("\\s+");
        return elements.length >= 2;
    }
}
