/*
 * Runs a change-mobile-number request away from the caller's thread and turns its outcome into
 * listener calls posted to the UI thread. performChangeMobileNumber wraps the model, listener and
 * context in a ChangeMobileNumberTask and submits it to the singleton's single-thread executor, so
 * requests run one at a time in submission order. The task checks that the new number and its
 * country code are present, then hands the request to ChangeMobileNumberHandler together with a
 * ChangeMobileNumberCallback. On success the callback builds an OTP model keyed by the wallet id,
 * saves it with OtpModuleHelper and asks the listener to perform OTP validation; failures go
 * through notifyError.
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
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.LoginType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ServiceType;
import my.com.elnefen.SSMobileWalletCore.common.UserDataHandler;
import my.com.elnefen.SSMobileWalletCore.common.config.CoreRuntime;
import my.com.elnefen.SSMobileWalletSDK.account.service.ChangeMobileNumberHandler;
import my.com.elnefen.SSMobileWalletCore.request.ServiceCallback;
import my.com.elnefen.SSMobileWalletSDK.service.location.LocationErrorHandler;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SSMobileWalletSdkImpl;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SdkRuntime;
import my.com.elnefen.SSMobileWalletSDK.common.internal.WalletSdkApiType;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkChangeMobileNumberListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSChangeMobileNumberModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkConstant;

import org.junit.Assert;

public class ChangeMobileNumberHelper {
    /**
     * Holds the Future of the most recently submitted task, which resetProcess cancels; each new
     * submission replaces it.
     */
    private Future<?> task;
    /**
     * One worker thread: submitted tasks queue and run in order, never at the same time.
     */
    private ExecutorService executor;
    /**
     * Volatile so a thread that sees a non-null value in getInstance's unlocked check also sees a
     * fully constructed object.
     */
    private static volatile ChangeMobileNumberHelper instance = null;

    private static final String LOG_TAG_PREFIX = "ChangeMobileNumberModuleHelper :: ";
    private static final String SEPARATOR = ", ";

    // constructor

    public ChangeMobileNumberHelper() {
        this.executor = Executors.newSingleThreadExecutor();
        // Throws AssertionError once an instance exists, so after getInstance has created the
        // singleton, calling this constructor directly fails.
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    private String addPlusPrefix(String countryCode) {
        return countryCode.charAt(0) == '+' ? countryCode : "+" + countryCode;
    }

    private void clearState() {
    }

    /**
     * cancel(true) keeps a queued task from ever running, interrupts one already running, and has
     * no effect on one that has finished.
     */
    public final void resetProcess() {
        CoreRuntime.getCoreLogger().verbose(LOG_TAG_PREFIX + " - resetProcess");
        if (this.task != null) {
            this.task.cancel(true);
        }

        clearState();

    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one.
     */
    public final static ChangeMobileNumberHelper getInstance() {
        if (ChangeMobileNumberHelper.instance == null) {
            synchronized (ChangeMobileNumberHelper.class) {
                if (ChangeMobileNumberHelper.instance == null) {
                    ChangeMobileNumberHelper.instance = new ChangeMobileNumberHelper();
                }
            }
        }

        return ChangeMobileNumberHelper.instance;
    }

    public final void performChangeMobileNumber(final @NonNull Context activityContext,
                                                final @NonNull SSChangeMobileNumberModelVO changeMobileNumberModel, final @NonNull SSWalletSdkChangeMobileNumberListener changeMobileNumberListener,
                                                final boolean shouldTriggerLocationBasedFeature) {
        // Returns at once; the outcome reaches the caller only through the listener.
        this.task = this.executor.submit(new ChangeMobileNumberTask(this, changeMobileNumberModel, changeMobileNumberListener,
                activityContext, shouldTriggerLocationBasedFeature));
    }

    /**
     * Receives the service handler's events for one task and reaches that task's listener and
     * helper through the stored task.
     */
    static class ChangeMobileNumberCallback implements my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler.ServiceCallback {
        final ChangeMobileNumberTask task;

        ChangeMobileNumberCallback(ChangeMobileNumberTask task) {
            this.task = task;
        }

        @Override
        public String provideString(ServiceType serviceType, String requestPath, String payload) {
            // The listener receives the payload first and the requestPath second, which is
            // the reverse of this method's parameter order.
            return this.task.listener.onSubmitRequest(payload, requestPath);
        }

        /**
         * Expects result to be an SSChangeMobileNumberModelVO; any other type makes the cast throw
         * ClassCastException.
         */
        @Override
        public void onResult(ServiceType serviceType, Object result) {
            // set api type
            WalletSdkManager.getInstance().setApiType(SSMobileWalletSdkImpl.getApiType());

            // generate OTP model for callback
            SSChangeMobileNumberModelVO changeMobileNumberModelVO = (SSChangeMobileNumberModelVO) result;

            // Only the OTP is taken from the server result; the user is identified by the stored
            // wallet id instead.
            SSOtpModelVO sdkOtpModelVO = new SSOtpModelVO();
            sdkOtpModelVO.setOtp(changeMobileNumberModelVO.getOtp());

            // If the wallet id lookup fails, the error is reported to the listener and no OTP
            // request is saved.
            try {
                sdkOtpModelVO.setWalletId(UserDataHandler.getInstance().getWalletId());
            } catch (SSError SSError) {
                SSError.printStackTrace();
                this.task.helper.notifyError(SSError, this.task.listener);
                return;
            }
            // The wallet id doubles as the login id, which matches the wallet-id login type set
            // next.
            sdkOtpModelVO.setLoginId(sdkOtpModelVO.getWalletId());
            sdkOtpModelVO.setLoginType(LoginType.LoginTypeWalletId);

            // Saved under the change-mobile-number API type before the listener is prompted, so
            // the request already exists when the posted validation callback runs.
            OtpModuleHelper.getInstance().saveOtpRequest(sdkOtpModelVO, WalletSdkApiType.WalletSdkApiTypePerformChangeMobileNumber);

            // The prompt is posted through SharedHandler.runOnUiThread, the same way notifyError
            // posts errors, so listener code is called from the UI thread.
            SharedHandler.runOnUiThread(new OtpValidationRunnable(this, sdkOtpModelVO));
        }

        /**
         * notifyError logs on the current thread; only the listener's onError call is moved to the
         * UI thread.
         */
        @Override
        public void onError(ServiceType serviceType, SSError SSError) {
            // handle on UI thread
            this.task.helper.notifyError(SSError, this.task.listener);
        }

        /**
         * Carries the callback and OTP model into the posted work, giving run access to the task's
         * listener.
         */
        static class OtpValidationRunnable implements Runnable {
            final ChangeMobileNumberCallback callback;
            final SSOtpModelVO modelVO;

            OtpValidationRunnable(ChangeMobileNumberCallback callback, SSOtpModelVO modelVO) {
                this.callback = callback;
                this.modelVO = modelVO;
            }

            @Override
            public void run() {
                this.callback.task.listener.shouldPerformOTPValidation(this.modelVO);
            }
        }

    }

    /**
     * Captures one request's inputs in final fields and runs on the helper's executor thread.
     */
    static class ChangeMobileNumberTask implements Runnable {
        final ChangeMobileNumberHelper helper;

        final SSChangeMobileNumberModelVO changeMobileNumberModelVO;
        final SSWalletSdkChangeMobileNumberListener listener;
        final Context activityContext;
        final boolean shouldTriggerLocationBasedFeature;

        ChangeMobileNumberTask(ChangeMobileNumberHelper helper, SSChangeMobileNumberModelVO changeMobileNumberModel, SSWalletSdkChangeMobileNumberListener changeMobileNumberListener,
                               Context activityContext, final boolean shouldTriggerLocationBasedFeature) {
            this.helper = helper;
            this.changeMobileNumberModelVO = changeMobileNumberModel;
            this.listener = changeMobileNumberListener;
            this.activityContext = activityContext;
            this.shouldTriggerLocationBasedFeature = shouldTriggerLocationBasedFeature;
        }

        @Override
        public void run() {
            // The SDK logger may be absent, so it is null-checked before any use.
            if (SdkRuntime.getLogger() != null) {
                if (SdkRuntime.getLogger().isDebugEnabled()) {
                    SdkRuntime.getLogger().info(LOG_TAG_PREFIX + "===== performChangeMobileNumber =====");
                }
            }


            // Collects the name of each empty required field, each followed by SEPARATOR, so one
            // error can list every missing field.
            String missingFields = "";

            if (StringFormatUtil.isEmptyString(changeMobileNumberModelVO.getNewMobileNo())) {
                missingFields += "NewMobileNo" + SEPARATOR;
            }

            if (StringFormatUtil.isEmptyString(changeMobileNumberModelVO.getNewMobileNoCountryCode())) {
                missingFields += "NewMobileNoCountryCode" + SEPARATOR;
            }

            if (!StringFormatUtil.isEmptyString(missingFields)) {
                // Strips the trailing separator: with both fields empty, "NewMobileNo,
                // NewMobileNoCountryCode, " becomes "NewMobileNo, NewMobileNoCountryCode".
                missingFields = missingFields.substring(0, missingFields.length() - SEPARATOR.length());

                String errorMessage = "SSChangeMobileNumberModelVO :: " + missingFields;
                SSError SSError = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert,
                        SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE, null, null, null, errorMessage);

                // Validation failures are reported through SSMobileWalletSdkImpl.handleError, and
                // the return below ensures no request is submitted for invalid input.
                SSMobileWalletSdkImpl.getInstance().handleError(SSError, this.listener);

                return;
            }

            //submit change mobile number request

            ChangeMobileNumberHandler.getInstance().submitChangeMobileNumber(activityContext,
                    changeMobileNumberModelVO, new ChangeMobileNumberCallback(this), shouldTriggerLocationBasedFeature);
        }
    }

    /**
     * Logs the code and message when error logging is enabled, then posts onError to the UI
     * thread; the parameters are final because the anonymous Runnable captures them.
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

    private void notifyResponse(final SSResponseVO responseVO, final SSWalletSdkListener walletSdkListener) {
        SharedHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                walletSdkListener.onResponseCompleted(responseVO);
            }
        });
    }


}
