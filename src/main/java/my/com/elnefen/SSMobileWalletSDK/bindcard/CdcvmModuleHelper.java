/*
 * Runs the CDCVM flows of the wallet SDK: PIN setup, PIN validation, PIN reset, PIN change with a
 * forgot-PIN OTP branch, fingerprint enable or disable, and a background CDCVM update request.
 * Each public flow first checks stored user state through UserDataHandler, then opens a CDCVM
 * screen or a FingerprintFragment and reports back through the SSWalletSdkCdcvmListener it was
 * given. A successful validation records a transaction type and timestamp, which isCdcvmValidated
 * later checks within a five-minute window. A successful PIN setup records a creation time that
 * lets setupCdcvmFingerprint skip PIN re-entry for sixty seconds. Network work runs on a single
 * background thread, and results are posted back to the UI thread before listeners or dialogs are
 * touched.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.annotation.NonNull;

import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SSFingerprintHandler;
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.common.UserDataHandler;
import my.com.elnefen.SSMobileWalletCore.imaging.ImageProcessor;
import my.com.elnefen.SSMobileWalletSDK.account.service.AccountManager;
import my.com.elnefen.SSMobileWalletSDK.account.service.OtpFlow;
import my.com.elnefen.SSMobileWalletCore.request.ServiceCallback;
import my.com.elnefen.SSMobileWalletSDK.service.location.LocationErrorHandler;
import my.com.elnefen.SSMobileWalletSDK.service.control.WalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkEnum;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SSMobileWalletSdkImpl;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SdkRuntime;
import my.com.elnefen.SSMobileWalletSDK.common.internal.WalletSdkApiType;
import my.com.elnefen.SSMobileWalletSDK.common.internal.WalletSdkEnum;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkCdcvmListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.FingerprintFragment;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.FingerprintFragment.FingerPrintPopUpType;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.FingerprintFragment.FingerprintPopupCallback;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.LoadingIndicator;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.WalletSdkViewControlManager;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.dialog.AlertDialogCallback;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.dialog.AlertDialogManager;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.dialog.AlertDialogType;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSCdcvmVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSOtpVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSLoginModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkConstant;

import org.junit.Assert;

/**
 * Helper class for performing CDCVM related action
 */

public class CdcvmModuleHelper {
    /**
     * Prefix for verbose log lines; the info logs in this class spell the same prefix out inline
     * instead.
     */
    private final static String logTag = "CdcvmModuleHelper :: ";
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a reference
     * before construction is visible.
     */
    private static volatile CdcvmModuleHelper instance = null;
    /**
     * One worker thread, so the forgot-PIN OTP request and the CDCVM update run one after another
     * in submission order, never in parallel.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Handle to the most recently submitted background task only; resetProcess cancels this one,
     * and an earlier task still queued is not tracked here.
     */
    private Future<?> cdcvmFuture;
    /**
     * Fingerprint popup currently owned by this helper; both popup methods check it to avoid
     * stacking a second dialog, and getSdkCore dismisses it.
     */
    private FingerprintFragment fingerprintDialog;
    /**
     * Transaction type stored when a PIN or fingerprint validation succeeds; isCdcvmValidated
     * grants access only when the caller asks for this same type.
     */
    SSMobileWalletSdkEnum.CdcvmTransactionType transactionType = SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypeUnknown;
    /**
     * Wall-clock milliseconds of the last successful validation; 0 after reset, which makes any
     * later validity check fail because the elapsed time is huge.
     */
    long validatedTime = 0;
    /**
     * Wall-clock milliseconds when a PIN setup last succeeded; read by isSetupPinRecent and
     * cleared to 0 by reset.
     */
    private long createTime = 0;
    /**
     * Listener kept by the PIN setup, reset and change flows; performUpdateCdcvm reads this field
     * to build its request, so one of those flows must run first and reset must not have cleared
     * it.
     */
    private SSWalletSdkCdcvmListener listener = null;
    /**
     * In-memory fingerprint flag set from the key-invalidated alert; it is separate from the
     * persisted flag in UserDataHandler and is cleared by reset.
     */
    private boolean fingerprintEnabled = false;

    /**
     * Constructor
     */
    public CdcvmModuleHelper() {
        // JUnit's assertTrue throws an AssertionError when instance is already set, so only the
        // first construction, normally the one inside getInstance, succeeds.
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    /**
     * A method to return the error for CDCVM not yet configured
     */
    private final SSError getLogger() {
        // Builds a fresh "CDCVM not configured" error each call so callers can hand it to
        // handleError without sharing a mutable SSError.
        return new SSError("SSMobileWalletSdkErrorDomain",
                                SSErrorType.SSErrorTypeApplication,
                                SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_CDCVM_PIN_HAS_NOT_BEEN_SETUP,
                                null,
                                SdkRuntime.getAppContext().getResources().getString(R.string.SSMOBILEWALLETSDK_CDCVM_HAS_NOT_BEEN_CONFIGURED),
                                null,
                                null);
    }

    /**
     * A method to return singleton instance
     */
    public final static CdcvmModuleHelper getInstance() {
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (CdcvmModuleHelper.class) {
                if (instance == null) {
                    instance = new CdcvmModuleHelper();
                }
            }
        }

        return instance;
    }

    /**
     * A method to return whether the setup pin is recent
     */
    private final boolean isSetupPinRecent() {
        // True only when the current API type is PIN setup and under 60,000 ms (60 s) have passed
        // since createTime; e.g. createTime 10,000 and now 55,000 gives 45,000, so true, while now
        // 75,000 gives 65,000, so false.
        return WalletSdkManager.getInstance().getApiType() == WalletSdkApiType.WalletSdkApiTypePerformSetupCdcvmPIN
                &&
                Calendar.getInstance().getTimeInMillis() - createTime < 60000;
    }

    /**
     * A method to clear registered objects
     */
    private void reset() {
        // Clears every piece of per-flow state so an earlier validation cannot be reused after a
        // reset.
        transactionType = SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypeUnknown;
        validatedTime = 0;
        createTime = 0;
        listener = null;
        fingerprintDialog = null;
        fingerprintEnabled = false;
    }

    /**
     * A method to return whether the fingerprint is enabled
     */
    public boolean getFingerprintEnabled() {
        return fingerprintEnabled;
    }

    /**
     * A method to cancel CDCVM process
     */
    public final void cancelCdcvm() {
        // The logger may be absent, so it is checked for null before the level test and the log
        // call.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info("CdcvmModuleHelper :: ===== performCancelCdcvm =====");
        }

        // close CDCVM pages
        WalletSdkViewControlManager.getInstance().closeCdcvmActivity();
        // After the CDCVM screens close, also dismisses any fingerprint popup still showing.
        getSdkCore();
    }

    /**
     * A method to reset the process
     */
    public final void resetProcess() {
        // reset process
        if (SdkRuntime.getLogger() != null)
            SdkRuntime.getLogger().verbose(logTag + "resetProcess");
        // cancel(true) interrupts the worker if the task is already running and drops it if it is
        // still queued; any response that arrives later is not stopped by this.
        if (cdcvmFuture != null)
            cdcvmFuture.cancel(true);

        // Only fields are cleared; the executor stays alive so later flows can still submit work
        // to it.
        reset();
    }


    /**
     * A method to setup CDCVM pin
     * @param activity Current activity
     * @param locale Current locale
     * @param sdkDesignVO SDK Design Object
     * @param listener SDK Listener
     */
    public final void setupCdcvmPin(final @NonNull Activity activity, final @NonNull String locale, final @NonNull SSDesignVO sdkDesignVO, final @NonNull SSWalletSdkCdcvmListener listener) {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info("CdcvmModuleHelper :: ===== performSetupCdcvmPIN =====");
        }

        try {
            // Setup is refused when a CDCVM PIN already exists, reported through handleError with
            // an "already configured" error.
            if (UserDataHandler.getInstance().hasCdcvm()) {
                // do err
                SSError err = new SSError("SSMobileWalletSdkErrorDomain",
                                            SSErrorType.SSErrorTypeApplication,
                                            SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_CDCVM_PIN_HAS_BEEN_SETUP,
                                            null,
                                            SdkRuntime.getAppContext().getResources().getString(R.string.SSMOBILEWALLETSDK_CDCVM_HAS_BEEN_CONFIGURED),
                                            null,
                                            null);

                // Stops here without touching design settings or the stored listener.
                SSMobileWalletSdkImpl.getInstance().handleError(err, listener);
                return;
            }
        } catch (SSError err) {
            // A failure while reading stored user data is logged and sent to the listener on the
            // UI thread.
            notifyError(err, listener);
            return;
        }

        // set SDK config
        WalletSdkManager.getInstance().setDesignVO(sdkDesignVO);

        // set listener
        this.listener = listener;

        // start CDCVM activity
        WalletSdkViewControlManager.getInstance().startCdcvm(WalletSdkEnum.CDCVMViewType.CDCVMViewTypeCreate, new WalletSdkListener() {
            @Override
            public void onCdcvmSuccess(WalletSdkEnum.CDCVMViewType toViewType) {
                // Recording the setup time here opens the 60-second window in which
                // setupCdcvmFingerprint can enable fingerprint without asking for the PIN again.
                createTime = Calendar.getInstance().getTimeInMillis();

                // Records the current API type; isSetupPinRecent requires it to be the PIN-setup
                // type for the shortcut to apply.
                WalletSdkManager.getInstance().setApiType(SSMobileWalletSdkImpl.getApiType());
                SSCdcvmVO responseVo = new SSCdcvmVO();
                try {
                    // The response reports fingerprint support only when the device supports it
                    // and has it enabled; any SSError from either check leaves the flag unset
                    // instead of failing setup.
                    if (ImageProcessor.isFingerprintSupported()
                            && SSFingerprintHandler.isDeviceEnabledFingerPrint(activity))
                        responseVo.setFingerprintSupported(true);

                } catch (SSError ignored) {}
                // Setup success is reported even when the fingerprint check threw.
                listener.onResponseCompleted(responseVo);
            }

            @Override
            public void onCancel() {
                // Closing the PIN screen maps to the cancel callback, not to an error.
                listener.onCancelledCdcvm();
            }

            @Override
            public void onForgotPin() {}

            @Override
            public void onError(final SSError error) {
                notifyError(error, listener);
            }
        });
    }

    /**
     * After a successful PIN or fingerprint check, flags that the CDCVM block should be lifted
     * when the web CDCVM is marked blocked; any read or write failure is ignored so it never
     * blocks the success path.
     */
    final void getAppContext() {
        // check unblock CDCVM state
        try {
            if (UserDataHandler.getInstance().isWebCdcvmBlocked())
                UserDataHandler.getInstance().setShouldUnblockCdcvm(true);
        } catch (SSError ignored) {}
    }

    /**
     * Dismisses the fingerprint popup and clears activity references, but only when the popup
     * exists and is visible; any exception is swallowed so it is harmless to call when nothing is
     * showing.
     */
    public final void getSdkCore() {
        try {
            // isVisible is false for a popup already dismissed or never shown, so a stale
            // reference is left alone.
            if(fingerprintDialog != null && fingerprintDialog.isVisible()) {
                if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
                    SdkRuntime.getLogger().info("CdcvmModuleHelper :: ===== closeFingerprintDialog =====");
                }

                // Dismissing fires no callback from this class, so the listener hears nothing
                // about this close.
                fingerprintDialog.dismiss();

                // close activity
                WalletSdkViewControlManager.getInstance().clearActivityReferences();
            }
        }
        catch (Exception ignored) {}
    }

    /**
     * A method to validate CDVM pin
     * @param activity Current activity
     * @param locale Current locale
     * @param sdkDesignVO SDK Design Object
     * @param transactionType Transaction Type
     * @param listener SDK Listener
     */
    public final void performCdcvmValidation(final @NonNull Activity activity,
                                             final @NonNull String locale,
                                             final @NonNull SSDesignVO sdkDesignVO,
                                             final @NonNull SSMobileWalletSdkEnum.CdcvmTransactionType transactionType,
                                             final @NonNull SSWalletSdkCdcvmListener listener) {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info("CdcvmModuleHelper :: ===== performCdcvmValidation =====");
        }

        // set SDK config
        WalletSdkManager.getInstance().setDesignVO(sdkDesignVO);

        try {
            // Validation needs an existing PIN; without one the "not configured" error is reported
            // and nothing is shown.
            if (!UserDataHandler.getInstance().hasCdcvm()) {
                SSMobileWalletSdkImpl.getInstance().handleError(getLogger(), listener);
                return;
            }

            // Fingerprint is tried first only when the retry limit is not reached, the user
            // enabled fingerprint and the device has it enabled; an SSError from any of these
            // checks is swallowed and the PIN screen is tried instead.
            if (!UserDataHandler.getInstance().isCdcvmRetryLimitReached() && UserDataHandler.getInstance().isFingerPrintEnabled() && SSFingerprintHandler.isDeviceEnabledFingerPrint(activity)) {
                // show fingerprint popup
                showFingerprintValidationPopup(activity, sdkDesignVO, transactionType, listener);
                // The popup handles success, cancel and fallback itself, so the PIN path below
                // must not also run.
                return;
            }
        } catch (SSError ignored) {}

        // The retry limit is read again here because the fingerprint branch above may have been
        // skipped for other reasons.
        try {
            // A reached retry limit yields a blocked error with a title and message instead of
            // opening the PIN screen.
            if (UserDataHandler.getInstance().isCdcvmRetryLimitReached()) {
                // show err
                SSError err = new SSError("SSMobileWalletSdkErrorDomain",
                                            SSErrorType.SSErrorTypeApplication,
                                            SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_CDCVM_MAX_RETRY_REACHED,
                                            WalletSdkManager.getInstance().getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_CDCVM_BLOCKED_TITLE),
                                            WalletSdkManager.getInstance().getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_CDCVM_BLOCKED_MSG),
                                            null,
                                            null);

                notifyError(err, listener);
            }
            else {
                // start CDCVM activity
                WalletSdkViewControlManager.getInstance().startCdcvm(WalletSdkEnum.CDCVMViewType.CDCVMViewTypeVerify, new WalletSdkListener() {
                    @Override
                    public void onCdcvmSuccess(WalletSdkEnum.CDCVMViewType toViewType) {
                        // Clears a web CDCVM block before recording the validation.
                        getAppContext();
                        // This timestamp starts the five-minute window checked by
                        // isCdcvmValidated.
                        validatedTime = Calendar.getInstance().getTimeInMillis();
                        // The outer class's field is named explicitly because the parameter of the
                        // same name shadows it inside this anonymous class.
                        CdcvmModuleHelper.this.transactionType = transactionType;

                        // For spending and withdrawal the API type is left as it was; every other
                        // transaction type overwrites it with the current SDK API type.
                        if (transactionType != SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypeSpending
                                &&
                                transactionType != SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypeWithdrawal) {
                            WalletSdkManager.getInstance().setApiType(SSMobileWalletSdkImpl.getApiType());
                        }
                        SSCdcvmVO responseVo = new SSCdcvmVO();
                        responseVo.setCdcvmValidated(true);

                        // The response only marks the CDCVM as validated; the caller later proves
                        // it through isCdcvmValidated.
                        listener.onResponseCompleted(responseVo);
                    }

                    @Override
                    public void onCancel() {
                        listener.onCancelledCdcvm();
                    }

                    @Override
                    public void onForgotPin() {}

                    @Override
                    public void onError(final SSError error) {
                        notifyError(error, listener);
                    }
                });
            }
        } catch (SSError err) {
            // Failures reading the retry limit or building the error texts are reported through
            // notifyError.
            notifyError(err, listener);
        }
    }

    /**
     * A method to reset CDCVM pin
     * @param activity Current activity
     * @param locale Current locale
     * @param sdkDesignVO SDK Design Object
     * @param listener SDK Listener
     */
    public final void resetCdcvmPin(final @NonNull Activity activity,
                                    final @NonNull String locale,
                                    final @NonNull SSDesignVO sdkDesignVO,
                                    final @NonNull SSWalletSdkCdcvmListener listener) {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info("CdcvmModuleHelper :: ===== performResetCdcvmPIN =====");
        }

        // set SDK config
        WalletSdkManager.getInstance().setDesignVO(sdkDesignVO);

        try {
            // Reset opens the create screen, so an existing PIN is required; without one the "not
            // configured" error is reported.
            if (UserDataHandler.getInstance().hasCdcvm()) {
                // set listener
                this.listener = listener;

                // start CDCVM activity
                WalletSdkViewControlManager.getInstance().startCdcvm(WalletSdkEnum.CDCVMViewType.CDCVMViewTypeCreate, new WalletSdkListener() {
                    @Override
                    public void onCdcvmSuccess(WalletSdkEnum.CDCVMViewType toViewType) {
                        // Records the API type before clearing OTP state and reporting success.
                        WalletSdkManager.getInstance().setApiType(SSMobileWalletSdkImpl.getApiType());
                        // clear pending OTP
                        OtpModuleHelper.getInstance().resetProcess();

                        // The response carries only the reset flag.
                        SSCdcvmVO responseVo = new SSCdcvmVO();
                        responseVo.setCdcvmPinReset(true);
                        listener.onResponseCompleted(responseVo);
                    }

                    @Override
                    public void onCancel() {
                        listener.onCancelledCdcvm();
                    }

                    @Override
                    public void onForgotPin() {}

                    @Override
                    public void onError(final SSError error) {
                        notifyError(error, listener);
                    }
                });
            }
            else
                SSMobileWalletSdkImpl.getInstance().handleError(getLogger(), listener);
        } catch (SSError err) {
            // Any SSError from reading stored user data ends the flow with an error callback.
            notifyError(err, listener);
        }
    }

    /**
     *
     * A method to submit for OTP from forgot CDCVM (called from changeCdcvmPin)
     */
    private final void submitForgotPinOtp(final Activity activity, final SSWalletSdkCdcvmListener listener) {
        // show loading indicator
        LoadingIndicator.show(WalletSdkManager.getInstance().getContext(), R.style.SSFadeInOutAnim);

        // Submit otp request
        cdcvmFuture = executor.submit(new Runnable() {
            @Override
            public void run() {
                // Runs on the single worker thread, so the OTP network request stays off the UI
                // thread; the request carries only the forgot-PIN OTP type.
                SSOtpVO otpVo = new SSOtpVO();
                otpVo.setOtpType(SSMobileWalletCoreEnumType.OtpType.OtpTypeForgotCdcvmPin);
                SSOtpModelVO otpModel = new SSOtpModelVO();
                otpModel.setOtp(otpVo);

                // requestOtp gets the raw payload from the listener through provideString and
                // later calls onResult or onError.
                OtpFlow.getInstance().requestOtp(activity, otpModel, new my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler.ServiceCallback() {
                    @Override
                    public String provideString(SSMobileWalletCoreEnumType.ServiceType serviceType, String requestPath, String payload) {
                        // The host app performs the actual network submission and returns the
                        // response body as a string.
                        return listener.onSubmitRequest(payload, requestPath);
                    }

                    @Override
                    public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, final Object result) {
                        // The result is assumed to be an SSOtpModelVO; any other type throws
                        // ClassCastException here on the callback thread.
                        final SSOtpModelVO otpResult = (SSOtpModelVO) result;
                        // Everything that touches dialogs, activities or the listener is moved to
                        // the UI thread.
                        SharedHandler.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Records the current API type before saving the OTP request.
                                WalletSdkManager.getInstance().setApiType(SSMobileWalletSdkImpl.getApiType());

                                // save OTP request
                                SSOtpModelVO otpModel = new SSOtpModelVO();
                                // A fresh model is built rather than reusing the response,
                                // carrying over only its OTP part.
                                otpModel.setOtp(otpResult.getOtp());
                                // If the wallet id cannot be read, the error is reported to the
                                // listener and no OTP request is saved.
                                try {
                                    otpModel.setWalletId(UserDataHandler.getInstance().getWalletId());
                                } catch (SSError err) {
                                    err.printStackTrace();
                                    LoadingIndicator.hide();
                                    WalletSdkViewControlManager.getInstance().closeCdcvmActivity();
                                    notifyError(err, listener);
                                    return;
                                }
                                // The login id is the wallet id just read, so later OTP validation
                                // logs in by wallet id.
                                otpModel.setLoginId(otpModel.getWalletId());
                                otpModel.setLoginType(SSMobileWalletCoreEnumType.LoginType.LoginTypeWalletId);

                                // Saving under the change-PIN API type lets the OTP module tie the
                                // later OTP verification back to the change-PIN flow.
                                OtpModuleHelper.getInstance().saveOtpRequest(otpModel, WalletSdkApiType.WalletSdkApiTypePerformChangeCdcvmPIN);

                                // hide loading indicator
                                LoadingIndicator.hide();

                                // close activity
                                WalletSdkViewControlManager.getInstance().closeCdcvmActivity();

                                // perform OTP verification
                                listener.shouldPerformOTPValidation(otpModel);
                            }
                        });
                    }

                    // Unlike onResult, this path calls hide and close on whatever thread the
                    // callback arrives on; only the listener call is posted to the UI thread
                    // through notifyError.
                    @Override
                    public void onError(final SSMobileWalletCoreEnumType.ServiceType serviceType, final SSError error) {
                        // hide loading indicator
                        LoadingIndicator.hide();

                        // close activity
                        WalletSdkViewControlManager.getInstance().closeCdcvmActivity();

                        // The loading indicator and CDCVM screen are closed before the error
                        // reaches the listener.
                        notifyError(error, listener);
                    }
                });
            }
        });
    }

    /**
     * A method to change CDCVM pin
     * @param activity Current activity
     * @param locale Current locale
     * @param sdkDesignVO SDK Design Object
     * @param listener SDK Listener
     */
    public final void changeCdcvmPin(final @NonNull Activity activity,
                                    final @NonNull String locale,
                                    final @NonNull SSDesignVO sdkDesignVO,
                                    final @NonNull SSWalletSdkCdcvmListener listener) {
        // Logs the start of the change flow when info logging is on.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info("CdcvmModuleHelper :: ===== performChangeCdcvmPIN =====");
        }

        // set SDK config
        WalletSdkManager.getInstance().setDesignVO(sdkDesignVO);

        try {
            // Change needs an existing PIN; otherwise the "not configured" error is reported.
            if (UserDataHandler.getInstance().hasCdcvm()) {
                // set listener
                this.listener = listener;

                // start CDCVM activity
                WalletSdkViewControlManager.getInstance().startCdcvm(WalletSdkEnum.CDCVMViewType.CDCVMViewTypeChange, new WalletSdkListener() {
                    @Override
                    public void onCdcvmSuccess(WalletSdkEnum.CDCVMViewType toViewType) {
                        // Records the API type before reporting the changed PIN.
                        WalletSdkManager.getInstance().setApiType(SSMobileWalletSdkImpl.getApiType());

                        SSCdcvmVO responseVo = new SSCdcvmVO();
                        responseVo.setCdcvmPinChanged(true);
                        listener.onResponseCompleted(responseVo);
                    }

                    @Override
                    public void onCancel() {
                        listener.onCancelledCdcvm();
                    }

                    @Override
                    public void onForgotPin() {
                        // Forgot PIN leaves the change screen and starts an OTP request; its
                        // result reaches the listener through shouldPerformOTPValidation or
                        // onError.
                        submitForgotPinOtp(activity, listener);
                    }

                    @Override
                    public void onError(final SSError error) {
                        notifyError(error, listener);
                    }
                });
            }
            else
                SSMobileWalletSdkImpl.getInstance().handleError(getLogger(), listener);
        } catch (SSError err) {
            // Failure to read stored user data ends the flow through notifyError.
            notifyError(err, listener);
        }
    }

    /**
     * A method to setup CDVM fingerprint
     * @param activity Current activity
     * @param locale Current locale
     * @param isEnable Whether to enable fingerprint
     * @param sdkDesignVO SDK Design Object
     * @param listener SDK Listener
     */
    public final void setupCdcvmFingerprint(final @NonNull Activity activity,
                                             final @NonNull String locale,
                                             final @NonNull boolean isEnable,
                                             final @NonNull SSDesignVO sdkDesignVO,
                                             final @NonNull SSWalletSdkCdcvmListener listener) {
        // Logs the start of the fingerprint setup flow when info logging is on.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info("CdcvmModuleHelper :: ===== performSetupCdcvmFingerprint =====");
        }

        try {
            // Checks run in order: PIN exists, fingerprint supported and enabled on the device,
            // retry limit not reached; the first failing check reports its error and stops the
            // flow.
            if (!UserDataHandler.getInstance().hasCdcvm()) {
                SSMobileWalletSdkImpl.getInstance().handleError(getLogger(), listener);
                return;
            }

            else if (!ImageProcessor.isFingerprintSupported()
                        || !SSFingerprintHandler.isDeviceEnabledFingerPrint(activity)) {
                // do err
                SSMobileWalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain",
                                                                                      SSErrorType.SSErrorTypeApplication,
                                                                                      SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_FINGERPRINT_NOT_SUPPORTED,
                                                                                      null,
                                                                                      SdkRuntime.getAppContext().getResources().getString(R.string.SSMOBILEWALLETSDK_CDCVM_FINGERPRINT_NOT_SUPPORTED),
                                                                                      null,
                                                                                      null),
                                                                                      listener);
                return;
            } else if (UserDataHandler.getInstance().isCdcvmRetryLimitReached()) {
                // show err
                SSError err = new SSError("SSMobileWalletSdkErrorDomain",
                                            SSErrorType.SSErrorTypeApplication,
                                            SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_CDCVM_MAX_RETRY_REACHED,
                                            WalletSdkManager.getInstance().getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_CDCVM_BLOCKED_TITLE),
                                            WalletSdkManager.getInstance().getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_CDCVM_BLOCKED_MSG),
                                            null,
                                            null);

                // A blocked CDCVM cannot re-verify the PIN, so setup stops before any screen
                // opens.
                notifyError(err, listener);
                return;
            }
        } catch (SSError err) {
            // err
            handleFingerprintError(err, listener, true);
            // SSErrors from the checks go through handleFingerprintError in setup mode, so an
            // unknown code is reported as "fingerprint not supported".
            return;
        }

        // set SDK config
        WalletSdkManager.getInstance().setDesignVO(sdkDesignVO);

        // Within 60 s of a successful PIN setup the user has just entered the PIN, so enrollment
        // or disabling runs directly; otherwise the PIN is verified first.
        if (WalletSdkManager.getInstance().getApiType() == WalletSdkApiType.WalletSdkApiTypePerformSetupCdcvmPIN && isSetupPinRecent()) {
            // setup or disable fingerprint
            enrollOrDisableFingerprint(activity, isEnable, listener);
        }
        else {
            // start CDCVM activity
            WalletSdkViewControlManager.getInstance().startCdcvm(WalletSdkEnum.CDCVMViewType.CDCVMViewTypeVerify, new WalletSdkListener() {
                @Override
                public void onCdcvmSuccess(WalletSdkEnum.CDCVMViewType toViewType) {
                    // Clears a web CDCVM block after the PIN is verified.
                    getAppContext();
                    // Enrollment is posted with a 500 ms delay instead of running directly in the
                    // success callback.
                    SharedHandler.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // setup or disable fingerprint
                            enrollOrDisableFingerprint(activity, isEnable, listener);
                        }
                    }, 500);
                }

                @Override
                public void onCancel() {
                    // Cancelling the PIN check also cancels the fingerprint change.
                    listener.onCancelledCdcvm();
                }

                @Override
                public void onForgotPin() {}

                @Override
                public void onError(final SSError error) {
                    // PIN screen errors go straight to the listener without fingerprint-specific
                    // message mapping.
                    notifyError(error, listener);
                }
            });
        }
    }

    /**
     * A method to show fingerprint registration dialog
     * @param activity Current activity
     */
    private final void showFingerprintLoginPopup(final Activity activity, final SSWalletSdkCdcvmListener listener) {
        // Returns silently when a popup is already visible, so a second request gets no callback
        // from this call.
        if (fingerprintDialog != null && fingerprintDialog.isVisible())
            return;

        // A new fragment is created each time and replaces the stored reference, which getSdkCore
        // uses to dismiss it.
        fingerprintDialog = new FingerprintFragment();
        fingerprintDialog.setPopUpType(FingerPrintPopUpType.FingerPrintPopUpTypeLogin);
        fingerprintDialog.setCallback(new FingerprintPopupCallback() {
            @Override
            public void onSuccess(FingerPrintPopUpType fingerPrintPopUpType) {
                // enable fingerprint
                try {
                    // Persists the enabled flag; a failure to save is ignored and success is still
                    // reported.
                    UserDataHandler.getInstance().setFingerPrintEnabled(true);
                } catch (SSError ignored) {}

                // Records the API type before reporting the enabled fingerprint.
                WalletSdkManager.getInstance().setApiType(SSMobileWalletSdkImpl.getApiType());
                SSCdcvmVO responseVo = new SSCdcvmVO();
                responseVo.setEnabledFingerprint(true);
                listener.onResponseCompleted(responseVo);
            }

            @Override
            public void onCancelled() {
                // Cancelling the popup maps to the CDCVM cancel callback.
                listener.onCancelledCdcvm();
            }

            @Override
            public void onError(FingerPrintPopUpType fingerPrintPopUpType, boolean isKeyInvalidated, SSError error) {

                // A null error from the popup is replaced by the unexpected-exception code so
                // handleFingerprintError can read a code and map the message.
                if(error == null) {
                    error = (new SSError("SSMobileWalletSdkErrorDomain",
                            SSErrorType.SSErrorTypeApplication,
                            SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_FINGERPRINT_UNEXPECTED_EXCEPTION,
                            null,
                            null,
                            null,
                            null));
                }

                // Runs in non-setup mode, so an unrecognised code keeps its own code and message.
                handleFingerprintError(error, listener, false);
            }
        });
        // Uses the platform fragment manager of the given activity, not a support-library one.
        fingerprintDialog.show(activity.getFragmentManager(), "FingerPrintFragment");
    }

    /**
     * A method to show fingerprint validation dialog
     * @param activity Current activity
     */
    private final void showFingerprintValidationPopup(final Activity activity, final SSDesignVO sdkDesignVO, final SSMobileWalletSdkEnum.CdcvmTransactionType transactionType, final SSWalletSdkCdcvmListener listener) {
        // A visible popup blocks a second one, and this call then returns with no callback.
        if (fingerprintDialog != null && fingerprintDialog.isVisible())
            return;

        fingerprintDialog = new FingerprintFragment();
        fingerprintDialog.setPopUpType(FingerPrintPopUpType.FingerPrintPopUpTypeCDCVM);
        fingerprintDialog.setCallback(new FingerprintPopupCallback() {
            @Override
            public void onSuccess(FingerPrintPopUpType fingerPrintPopUpType) {
                // Fingerprint success takes the same steps as PIN success: clear the web block,
                // stamp the time, store the type and report validated.
                getAppContext();
                validatedTime = Calendar.getInstance().getTimeInMillis();
                CdcvmModuleHelper.this.transactionType = transactionType;

                if (transactionType != SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypeSpending
                    &&
                    transactionType != SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypeWithdrawal) {
                    // As with PIN success, spending and withdrawal keep the current API type.
                    WalletSdkManager.getInstance().setApiType(SSMobileWalletSdkImpl.getApiType());
                }
                SSCdcvmVO responseVo = new SSCdcvmVO();
                responseVo.setCdcvmValidated(true);

                listener.onResponseCompleted(responseVo);
            }

            @Override
            public void onCancelled() {
                // Cancelling the fingerprint prompt cancels the whole validation; it does not fall
                // back to the PIN.
                listener.onCancelledCdcvm();
            }

            @Override
            public void onError(FingerPrintPopUpType fingerPrintPopUpType, boolean isKeyInvalidated, SSError error) {
                // An invalidated key cannot be used again, so the user gets a two-button alert to
                // either disable fingerprint or verify with the PIN.
                if (isKeyInvalidated) {
                    // show pop up
                    AlertDialogManager.showAlert(activity,
                            new AlertDialogCallback() {
                                @Override
                                public void onButtonClicked(int buttonId, int actionId) {
                                    // The negative button disables fingerprint both in memory and
                                    // in stored user data, then reports a key-invalidated error,
                                    // so the caller gets onError, not a cancel.
                                    if (buttonId == DialogInterface.BUTTON_NEGATIVE) {
                                        setFingerprintEnabled(false);

                                        try {
                                            UserDataHandler.getInstance().setFingerPrintEnabled(false);

                                            SSMobileWalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain",
                                                            SSErrorType.SSErrorTypeApplication,
                                                            SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_FINGERPRINT_KEY_INVALIDATED,
                                                            null,
                                                            SdkRuntime.getAppContext().getResources().getString(R.string.SSMOBILEWALLETSDK_CDCVM_FINGERPRINT_DISABLED),
                                                            null,
                                                            null),
                                                            listener);
                                        } catch (SSError err) {
                                            // If saving the disabled flag fails, that failure is
                                            // reported in place of the key-invalidated error.
                                            notifyError(err, listener);
                                        }
                                    } else {
                                        // Any other button keeps fingerprint enabled and falls
                                        // back to PIN verification for this transaction.
                                        setFingerprintEnabled(true);

                                        // start CDCVM activity
                                        WalletSdkViewControlManager.getInstance().startCdcvm(WalletSdkEnum.CDCVMViewType.CDCVMViewTypeVerify, new WalletSdkListener() {
                                            public void onCdcvmSuccess(WalletSdkEnum.CDCVMViewType toViewType) {
                                                // The PIN fallback succeeds in the same way as the
                                                // direct PIN validation flow.
                                                getAppContext();
                                                validatedTime = Calendar.getInstance().getTimeInMillis();
                                                CdcvmModuleHelper.this.transactionType = transactionType;

                                                if (transactionType != SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypeSpending
                                                        &&
                                                        transactionType != SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypeWithdrawal) {
                                                    WalletSdkManager.getInstance().setApiType(SSMobileWalletSdkImpl.getApiType());
                                                }

                                                SSCdcvmVO responseVo = new SSCdcvmVO();
                                                responseVo.setCdcvmValidated(true);

                                                listener.onResponseCompleted(responseVo);
                                            }

                                            @Override
                                            public void onCancel() {
                                                // Cancelling the fallback PIN screen reports a
                                                // cancel.
                                                listener.onCancelledCdcvm();
                                            }

                                            @Override
                                            public void onForgotPin() {}

                                            @Override
                                            public void onError(final SSError error) {
                                                // Fallback PIN errors are passed through unchanged.
                                                notifyError(error, listener);
                                            }
                                        });
                                    }
                                }
                            },
                            AlertDialogType.AlertDialogTypeTwoButtonsTwoActions, 0,
                            SdkRuntime.getAppContext().getString(R.string.SSMOBILEWALLETSDK_ALERT_GENERAL_ERROR_TITLE),
                            SdkRuntime.getAppContext().getString(R.string.SSMOBILEWALLETSDK_FINGER_PRINT_POPUP_ERROR_KEY_INVALIDATED_CDCVM),
                            SdkRuntime.getAppContext().getString(R.string.SSMOBILEWALLETSDK_GENERAL_BTN_TITLE_OK),
                            SdkRuntime.getAppContext().getString(R.string.SSMOBILEWALLETSDK_FINGER_PRINT_POPUP_BTN_DISABLE));
                } else {
                    if(error != null) {
                        // An unexpected-exception error also turns off the stored fingerprint
                        // flag, so the next validation goes straight to the PIN; a failure to save
                        // is only printed.
                        if (error.getCode().equalsIgnoreCase(SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_FINGERPRINT_UNEXPECTED_EXCEPTION)) {
                            // disabled fingerprint
                            try {
                                UserDataHandler.getInstance().setFingerPrintEnabled(false);
                            } catch (SSError err) {
                                err.printStackTrace();
                            }
                        }

                        // show error
                        handleFingerprintError(error, listener, false);
                    } else {
                        // start CDCVM activity
                        WalletSdkViewControlManager.getInstance().startCdcvm(WalletSdkEnum.CDCVMViewType.CDCVMViewTypeVerify, new WalletSdkListener() {
                            // A null error without an invalidated key falls back to PIN
                            // verification, with the same success handling as the other paths.
                            public void onCdcvmSuccess(WalletSdkEnum.CDCVMViewType toViewType) {
                                getAppContext();
                                validatedTime = Calendar.getInstance().getTimeInMillis();
                                CdcvmModuleHelper.this.transactionType = transactionType;
                                if (transactionType != SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypeSpending
                                        &&
                                        transactionType != SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypeWithdrawal) {
                                    WalletSdkManager.getInstance().setApiType(SSMobileWalletSdkImpl.getApiType());
                                }

                                SSCdcvmVO responseVo = new SSCdcvmVO();
                                responseVo.setCdcvmValidated(true);

                                listener.onResponseCompleted(responseVo);
                            }

                            @Override
                            public void onCancel() {
                                // Cancelling the fallback PIN screen reports a cancel.
                                listener.onCancelledCdcvm();
                            }

                            @Override
                            public void onForgotPin() {}

                            @Override
                            public void onError(final SSError error) {
                                // show error
                                notifyError(error, listener);
                            }
                        });
                    }
                }
            }
        });
        // Shown on the given activity's platform fragment manager under a fixed tag.
        fingerprintDialog.show(activity.getFragmentManager(), "FingerPrintFragment");
    }

    /**
     * With isEnable true, enrolls the device fingerprint and then asks the user to confirm it
     * through the login popup; with false, disables it at once and reports the result; any SSError
     * goes through handleFingerprintError in non-setup mode.
     */
    private void enrollOrDisableFingerprint(final Activity activity, final boolean isEnable, final SSWalletSdkCdcvmListener listener) {
        try {
            if (isEnable) {
                // Enrollment must succeed before the confirmation popup is shown; if it throws, no
                // popup appears.
                SSFingerprintHandler.performFingerprintEnrollment(activity);

                // The enabled flag is stored only when the popup reports success, not here.
                showFingerprintLoginPopup(activity, listener);
            } else {
                // Disabling needs no prompt: it sets the API type, clears the stored flag and
                // reports disabled fingerprint.
                WalletSdkManager.getInstance().setApiType(SSMobileWalletSdkImpl.getApiType());
                UserDataHandler.getInstance().setFingerPrintEnabled(false);
                SSCdcvmVO responseVo = new SSCdcvmVO();
                responseVo.setEnabledFingerprint(false);
                listener.onResponseCompleted(responseVo);
            }
        } catch (SSError err) {
            // err
            handleFingerprintError(err, listener, false);
        }
    }

    /**
     * A method that notifies error
     * @param error Error
     */
    private void notifyError(final SSError error, final SSWalletSdkListener listener) {
        // Logs the code and message before delivery when error logging is on.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled()) {
            SdkRuntime.getLogger().error(LocationErrorHandler.appendErrorCode(error.getCode(), error.getMessage()));
        }

        // Delivery is always posted to the UI thread, so callers on the worker thread or a network
        // callback can use this directly.
        SharedHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }


    /**
     * A method to handle fingerprint error
     * @param error SDK Error
     * @param isSetupMode Whether in setup mode
     * @param listener SDK Listener
     */
    private void handleFingerprintError(SSError error, final SSWalletSdkListener listener, boolean isSetupMode) {
        // Replaces the message for the three known fingerprint codes; in setup mode any other code
        // becomes "not supported" with its message. A new error with the resulting code and
        // message is then passed to handleError; e.g. setup mode with an unknown code reports the
        // not-supported code, while non-setup mode keeps the original code and message.
        if (error.getCode().equalsIgnoreCase(SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_FINGERPRINT_NOT_ENABLED_KEYGUARD_SECURED)) {
            error.setMessage(SdkRuntime.getAppContext().getResources().getString(R.string.SSMOBILEWALLETSDK_CDCVM_FINGERPRINT_ERROR_LOCK_SCREEN_NOT_SETUP));
        }
        else if (error.getCode().equalsIgnoreCase(SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_FINGERPRINT_NOT_ENROLLED)) {
            error.setMessage(SdkRuntime.getAppContext().getResources().getString(R.string.SSMOBILEWALLETSDK_CDCVM_FINGERPRINT_ERROR_FINGERPRINT_NOT_ENROLLED));
        }
        else if (error.getCode().equalsIgnoreCase(SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_FINGERPRINT_UNEXPECTED_EXCEPTION)) {
            error.setMessage(SdkRuntime.getAppContext().getResources().getString(R.string.SSMOBILEWALLETSDK_CDCVM_FINGERPRINT_ERROR_UNEXPECTED));
        }
        else if (isSetupMode) {
            // not supported
            error.setCode(SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_FINGERPRINT_NOT_SUPPORTED);
            // This overwrites the caller's error object too, not only the copy reported below.
            error.setMessage(SdkRuntime.getAppContext().getResources().getString(R.string.SSMOBILEWALLETSDK_CDCVM_FINGERPRINT_NOT_SUPPORTED));
        }

        // show err
        SSMobileWalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain",
                        SSErrorType.SSErrorTypeApplication,
                        error.getCode(),
                        null,
                        error.getMessage(),
                        null,
                        null),
                listener);
    }

    /**
     * A method that perform CDCVM update
     * @param loginModelVO SSLoginModelVO
     * @param activity Current activity
     * @param callback Service callback
     */
    public final void performUpdateCdcvm(final SSLoginModelVO loginModelVO,
                                         final Activity activity,
                                         final my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler.ServiceCallback callback) {
        // Logs the start of the update when info logging is on.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info("CdcvmModuleHelper :: ===== performUpdateCdcvm =====");
        }

        // show indicator
        LoadingIndicator.show(WalletSdkManager.getInstance().getContext(), R.style.SSFadeInOutAnim);

        // submit login request
        cdcvmFuture = executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // A logged-in user updates by wallet id, otherwise by mobile number; if login
                    // state cannot be read, the login type is left as the caller set it.
                    if (UserDataHandler.getInstance().isLoggedIn()) {
                        loginModelVO.setLoginType(SSMobileWalletCoreEnumType.LoginType.LoginTypeWalletId);
                    } else {
                        loginModelVO.setLoginType(SSMobileWalletCoreEnumType.LoginType.LoginTypeMobileNo);
                    }
                } catch (SSError ignored) {}

                // The update runs on the worker thread and gets its payload from the stored
                // listener through provideString.
                AccountManager.getInstance().updateCdcvm(activity, loginModelVO, new my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler.ServiceCallback() {
                    @Override
                    public String provideString(SSMobileWalletCoreEnumType.ServiceType serviceType, final String requestPath, String payload) {
                        // Reads the listener field, not a parameter, so it depends on a listener
                        // stored by an earlier setup, reset or change flow.
                        return listener.onSubmitUpdateCdcvmRequest(payload, requestPath);
                    }

                    @Override
                    public void onResult(final SSMobileWalletCoreEnumType.ServiceType serviceType, final Object result) {
                        // Both outcomes are posted to the UI thread so the indicator is hidden
                        // before the caller's callback runs.
                        SharedHandler.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // hide indicator
                                LoadingIndicator.hide();
                                callback.onResult(serviceType, result);
                            }
                        });
                    }

                    @Override
                    public void onError(final SSMobileWalletCoreEnumType.ServiceType serviceType, final SSError error) {
                        SharedHandler.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // hide indicator
                                LoadingIndicator.hide();
                                callback.onError(serviceType, error);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Sets only the in-memory flag; the persisted flag in UserDataHandler is not changed here.
     */
    public void setFingerprintEnabled (boolean isFingerprintEnabled) {
        this.fingerprintEnabled = isFingerprintEnabled;
    }

    /**
     * A method that returns whether CDCVM validated
     * @param expectedType Expected transaction type
     * @param listener SDK Listener
     */
    public final boolean isCdcvmValidated(SSMobileWalletSdkEnum.CdcvmTransactionType expectedType, SSWalletSdkListener listener) {
        // Valid only when the expected type is known, matches the stored type and fewer than
        // 300,000 ms (5 min) have passed since validation; e.g. validated at 1,000,000 and checked
        // at 1,250,000 gives 250,000, so valid, while 1,300,000 gives exactly 300,000 and fails.
        boolean valid = false;
        // Asking for the unknown type always fails, and after reset the stored type is unknown
        // with time 0, so nothing passes until a new validation succeeds.
        if (expectedType != SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypeUnknown
                &&
                expectedType == transactionType
                &&
                Calendar.getInstance().getTimeInMillis() - validatedTime < 300000)
            valid = true;

        // Every failure is also reported to the listener, so callers only need the boolean to
        // decide whether to go on.
        if (valid == false) {
            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled()) {
                SdkRuntime.getLogger().error("Error occurred due to CDCVM validation not performed/ expired");
            }

            SSError err = new SSError("SSMobileWalletSdkErrorDomain",
                                        SSErrorType.SSErrorTypeApplication,
                                        SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_CDCVM_NOT_PERFORMED,
                                        null,
                                        SdkRuntime.getAppContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_CDCVM_NOT_PERFORMED),
                                        null,
                                        null);

            SSMobileWalletSdkImpl.getInstance().handleError(err, listener);
        }

        // A successful check does not clear the stored state, so the same validation can pass
        // again until the five minutes run out or reset is called.
        return valid;
    }

}
