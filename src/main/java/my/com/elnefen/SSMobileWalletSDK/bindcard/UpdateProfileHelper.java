/*
 * Runs a profile update request on a background thread and reports the outcome to an
 * SSWalletSdkListener by posting to the UI thread. performUpdateProfile submits an
 * UpdateProfileTask to the singleton's single-thread executor. The task checks that the profile
 * barcode data is present, then passes the model to UpdateProfileHandler with an
 * UpdateProfileCallback. The callback forwards request payloads to the listener, returns the
 * result model through notifyResponse and sends failures through notifyError.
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
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ServiceType;
import my.com.elnefen.SSMobileWalletCore.request.ServiceCallback;
import my.com.elnefen.SSMobileWalletSDK.account.service.UpdateProfileHandler;
import my.com.elnefen.SSMobileWalletSDK.service.location.LocationErrorHandler;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SSMobileWalletSdkImpl;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SdkRuntime;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkConstant;

import org.junit.Assert;

public class UpdateProfileHelper {
    private Future<?> task;
    /**
     * One worker thread, so profile updates run one after another in submission order.
     */
    private ExecutorService executor;
    /**
     * Volatile so getInstance's unlocked read sees only a fully constructed instance.
     */
    private static volatile UpdateProfileHelper instance = null;
    protected boolean busy = false;

    private static final String LOG_TAG_PREFIX = "DetachModuleHelper :: ";
    private static final String SEPARATOR = ", ";

    // constructor

    public UpdateProfileHelper() {
        this.executor = Executors.newSingleThreadExecutor();
        // Throws AssertionError when an instance already exists, so the constructor succeeds only
        // once, normally through getInstance.
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second
     * check inside it prevents two instances when threads race.
     */
    public final static UpdateProfileHelper getInstance() {
        if (UpdateProfileHelper.instance == null) {
            synchronized (UpdateProfileHelper.class) {
                if (UpdateProfileHelper.instance == null) {
                    UpdateProfileHelper.instance = new UpdateProfileHelper();
                }
            }
        }
        return UpdateProfileHelper.instance;
    }

    public final void performUpdateProfile(@NonNull final Activity activityContext,
                                           @NonNull SSUpdateProfileModelVO updateProfileModel,
                                           @NonNull SSWalletSdkListener walletSdkListener) {
        // Returns immediately; results and errors arrive later through walletSdkListener.
        this.task = this.executor.submit(new UpdateProfileTask(this, updateProfileModel, walletSdkListener, activityContext));
    }

    /**
     * Bridges the service handler's events for one task to that task's listener.
     */
    static class UpdateProfileCallback implements my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler.ServiceCallback {
        final UpdateProfileTask task;

        UpdateProfileCallback(UpdateProfileTask task) {
            this.task = task;
        }

        @Override
        public String provideString(ServiceType serviceType, String requestPath, String payload) {
            // The listener receives the payload first and the requestPath second.
            return this.task.listener.onSubmitRequest(payload, requestPath);
        }

        /**
         * Expects result to be an SSUpdateProfileModelVO; any other type makes the cast throw
         * ClassCastException.
         */
        @Override
        public void onResult(ServiceType serviceType, Object result) {
            // set api type
            WalletSdkManager.getInstance().setApiType(SSMobileWalletSdkImpl.getApiType());

            SSUpdateProfileModelVO updateProfileModelVO = (SSUpdateProfileModelVO) result;


            // The updated profile model itself is handed to notifyResponse as the response, which
            // compiles only because it is an SSResponseVO.
            this.task.helper.notifyResponse(updateProfileModelVO, this.task.listener);
        }

        @Override
        public void onError(ServiceType serviceType, SSError SSError) {
            // Logs the error, then delivers it to the listener on the UI thread.
            this.task.helper.notifyError(SSError, this.task.listener);
        }
    }


    /**
     * Holds one request's inputs in final fields and runs on the helper's executor thread.
     */
    static class UpdateProfileTask implements Runnable {
        final UpdateProfileHelper helper;

        final SSUpdateProfileModelVO updateProfileModelVO;
        final SSWalletSdkListener listener;
        final Activity activity;

        UpdateProfileTask(UpdateProfileHelper helper, SSUpdateProfileModelVO updateProfileModel, SSWalletSdkListener walletSdkListener, Activity activity) {
            this.helper = helper;
            this.updateProfileModelVO = updateProfileModel;
            this.listener = walletSdkListener;
            this.activity = activity;
        }

        @Override
        public void run() {
            if (SdkRuntime.getLogger() != null) {
                if (SdkRuntime.getLogger().isInfoEnabled()) {
                    SdkRuntime.getLogger().info(LOG_TAG_PREFIX + "===== performProcessDetachQR =====");
                }
            }


            String missingFields = "";

            // Barcode data is the only required field checked; the profile and settings objects
            // are dereferenced directly, so both must be non-null.
            if (StringFormatUtil.isEmptyString(updateProfileModelVO.getUserProfile().getProfileSettings().getProfileBarcodeData())) {
                missingFields += "Barcode data" + SEPARATOR;
            }

            if (!StringFormatUtil.isEmptyString(missingFields)) {
                // Drops the trailing separator, so the message reads "SSUpdateProfileModelVO ::
                // Barcode data".
                missingFields = missingFields.substring(0, missingFields.length() - SEPARATOR.length());

                String errorMessage = "SSUpdateProfileModelVO :: " + missingFields;
                SSError SSError = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert,
                        SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE, null, null, null, errorMessage);

                // Reported through SSMobileWalletSdkImpl.handleError, and the return keeps invalid
                // input from reaching UpdateProfileHandler.
                SSMobileWalletSdkImpl.getInstance().handleError(SSError, this.listener);
                return;
            }

            //submit profile request
            UpdateProfileHandler.getInstance().submitUpdateProfile(activity,updateProfileModelVO, new UpdateProfileCallback(this));
        }
    }

    /**
     * Logs the code and message if error logging is enabled, then posts onError to the UI thread;
     * the final parameters are captured by the Runnable.
     */
    private void notifyError(final SSError SSError, final SSWalletSdkListener walletSdkListener) {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled()) {
            SdkRuntime.getLogger().error(LocationErrorHandler.appendErrorCode(SSError.getCode(), SSError.getMessage()));
        }

        SharedHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                walletSdkListener.onError(SSError);
            }
        });
    }

    /**
     * Posts onResponseCompleted to the UI thread, so the listener is called there rather than on
     * the thread that delivered the result.
     */
    private void notifyResponse(final SSResponseVO responseVO, final SSWalletSdkListener walletSdkListener) {
        SharedHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                walletSdkListener.onResponseCompleted(responseVO);
            }
        });
    }

}
