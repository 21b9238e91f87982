/*
 * Handles OTP validation and OTP resend for a single shared instance, checking each request
 * against the last saved OTP request before it is sent. Both requests are queued on one background
 * thread. There, required fields are checked first. Then the request is compared with the saved
 * otpModel and lastApiCall, using the API type that WalletSdkManager records as completed. Only
 * then does OtpFlow run, with the callback routing the payload through the listener's
 * onSubmitRequest. Results and errors are posted back to the UI thread. saveOtpRequest must have
 * stored a request under a matching API type, or every validation or resend is rejected.
 * resetProcess clears that saved state.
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
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.account.service.OtpFlow;
import my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler;
import my.com.elnefen.SSMobileWalletSDK.service.location.LocationErrorHandler;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SSMobileWalletSdkImpl;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SdkRuntime;
import my.com.elnefen.SSMobileWalletSDK.common.internal.WalletSdkApiType;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSOtpVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkConstant;

import org.junit.Assert;

/**
 * Class responsible for handle the OTP callback.
 *
 */
public class OtpModuleHelper
{
    private static final String LOG_PREFIX = "OtpModuleHelper :: ";
    private static final String SEPARATOR = ", ";
    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference to a
     * partly built object.
     */
    private static volatile OtpModuleHelper instance;
    /**
     * One worker thread, so submitted validate and resend tasks run one at a time in the order
     * they were submitted.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Only the most recently submitted task is kept; each submit overwrites it, so resetProcess
     * can cancel just that latest task.
     */
    private Future<?> pendingTask;
    /**
     * API type under which the saved OTP request was created; set and cleared together with
     * otpModel in saveOtpRequest and clearState.
     */
    WalletSdkApiType lastApiCall;
    SSOtpModelVO otpModel;


    public OtpModuleHelper()
    {
        // JUnit's Assert throws AssertionError here if an instance already exists, so after
        // getInstance has run, a direct construction fails.
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    /**
     * The first null check skips locking once the instance exists; the second, inside the lock,
     * stops two racing threads from both creating one.
     */
    public static final OtpModuleHelper getInstance()
    {
        if (instance == null)
        {
            synchronized (OtpModuleHelper.class)
            {
                if (instance == null)
                {
                    instance = new OtpModuleHelper();
                }
            }
        }
        return instance;
    }

    private final void clearState()
    {
        this.otpModel = null;
        this.lastApiCall = null;
    }

    public final void resetProcess()
    {
        if (SdkRuntime.getLogger() != null)
            SdkRuntime.getLogger().verbose(LOG_PREFIX + "resetProcess");

        // cancel(true) interrupts the latest task if it is running, or stops it from starting if
        // it is still queued.
        if (this.pendingTask != null) this.pendingTask.cancel(true);

        clearState();
    }

    public final SSOtpModelVO getOtpModel(WalletSdkApiType apiType)
    {
        // The saved request is returned only for the API type that saved it; for example, a model
        // saved under type A asked for with type B gives null. The stored object itself is
        // returned.
        if (lastApiCall != null && otpModel != null && lastApiCall == apiType)
            return otpModel;


        return null;
    }

    public final void performOTPValidation(
            @NonNull final Activity activity,
            @NonNull final SSOtpModelVO vo,
            @NonNull final SSWalletSdkListener listener)
    {
        // The caller returns at once; the outcome reaches the listener later on the UI thread
        // through notifyResponse, notifyError or SSMobileWalletSdkImpl.handleError.
        pendingTask = executor.submit(new Runnable()
        {
            @Override
            public void run()
            {
                if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled())
                    SdkRuntime.getLogger().info("OtpModuleHelper :: ===== performOTPValidation =====");

                // validate input parameters
                String missingParam = "";
                // vo.getOtp() is dereferenced unchecked, so it must be non-null. Each missing
                // field appends "Name, ", so a missing type and value build "OtpType, OtpValue, ".
                missingParam += vo.getOtp().getOtpType() != null ? "" : "OtpType" + SEPARATOR;
                missingParam += StringFormatUtil.isEmptyString(vo.getOtp().getOtpPacNo()) ? "OtpPacNo" + SEPARATOR
                        : "";
                missingParam += StringFormatUtil.isEmptyString(vo.getOtp().getOtpValue()) ? "OtpValue" + SEPARATOR : "";

                if (!StringFormatUtil.isEmptyString(missingParam))
                {
                    // Drops the trailing separator and adds the prefix, giving for example
                    // "SSOtpModelVO :: OtpType, OtpValue".
                    missingParam = missingParam.substring(0, missingParam.length() - SEPARATOR.length());
                    missingParam = "SSOtpModelVO :: " + missingParam;
                    SSError errorObject = new SSError("SSMobileWalletSdkErrorDomain",
                            SSErrorType.SSErrorTypeInputValidationAlert,
                            SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE, null, null, null, missingParam);

                    // Input errors go to SSMobileWalletSdkImpl.handleError rather than
                    // notifyError, and the return stops before any request is made.
                    SSMobileWalletSdkImpl.getInstance().handleError(errorObject, listener);

                    return;
                }

                // validate SSOtpModelVO object with last created object
                if (!validateOtpRequest(vo, WalletSdkManager.getInstance().getCompletedApiType(), listener)) return;

                // perform OTP validation & make API call
                OtpFlow.getInstance().validateOtp(activity, vo, new my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler.ServiceCallback()
                {
                    @Override
                    public String provideString(SSMobileWalletCoreEnumType.ServiceType serviceType, String requestPath,
                                                String payload)
                    {
                        // The string that the app's listener returns for this payload and request
                        // path is handed back to OtpFlow as the response text.
                        return listener.onSubmitRequest(payload, requestPath);
                    }

                    @Override
                    public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object result)
                    {
                        // Records the current SDK API type as completed before notifying, so the
                        // next validateOtpRequest compares against it.
                        WalletSdkManager.getInstance().setCompletedApiType(SSMobileWalletSdkImpl.getApiType());

                        // Reads the shared field once into a local, so a resetProcess clearing
                        // otpModel on another thread cannot turn it null between the checks below.
                        final SSOtpModelVO savedModel = otpModel;
                        // The saved request takes on the OTP value that was just submitted.
                        if (savedModel != null)
                            savedModel.getOtp().setOtpValue(vo.getOtp().getOtpValue());
                        SSOtpModelVO responseVo = (SSOtpModelVO) result;

                        if (savedModel != null)
                        {
                            // A wallet id from the server replaces the saved one only when
                            // present. The response then always carries the saved id, so a null id
                            // from the server leaves the previously saved id in place.
                            if(responseVo.getWalletId() != null){
                                savedModel.setWalletId(responseVo.getWalletId());
                            }
                            responseVo.setWalletId(savedModel.getWalletId());

                            // When a saved request exists, the response carries the login id and
                            // type from it, not from the server result.
                            responseVo.setLoginId(savedModel.getLoginId());
                            responseVo.setLoginType(savedModel.getLoginType());
                        }
                        // notify to app
                        notifyResponse(responseVo, listener);

                    }

                    @Override
                    public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, final SSError error)
                    {
                        // Service errors are logged and posted to the UI thread by notifyError,
                        // unlike the input errors above.
                        notifyError(error, listener);
                    }
                });
            }
        });
    }

    public final void performOTPResend(
            @NonNull final Activity activity,
            @NonNull final SSOtpModelVO vo,
            @NonNull final SSWalletSdkListener listener)
    {
        // Shares the validation queue, so a resend waits behind any validation still pending.
        pendingTask = executor.submit(new Runnable()
        {
            @Override
            public void run()
            {
                if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled())
                    SdkRuntime.getLogger().info("OtpModuleHelper :: ===== performOTPResend =====");

                // validate input parameters
                String missingParam = "";
                // Resend requires only the OTP type; PAC number and OTP value are not checked
                // here.
                missingParam += vo.getOtp().getOtpType() != null ? "" : "OtpType" + SEPARATOR;

                if (!StringFormatUtil.isEmptyString(missingParam))
                {
                    missingParam = missingParam.substring(0, missingParam.length() - SEPARATOR.length());
                    missingParam = "SSOtpModelVO :: " + missingParam;
                    SSError errorObject = new SSError("SSMobileWalletSdkErrorDomain",
                            SSErrorType.SSErrorTypeInputValidationAlert,
                            SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE, null, null, null, missingParam);

                    SSMobileWalletSdkImpl.getInstance().handleError(errorObject, listener);

                    return;
                }

                // validate SSOTPModelVO with last OTP request
                if (!validateOtpRequest(vo, WalletSdkManager.getInstance().getCompletedApiType(), listener)) return;

                // perform OTP re-send & make API call
                OtpFlow.getInstance().resendOtp(activity, vo, new my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler.ServiceCallback()
                {
                    @Override
                    public String provideString(SSMobileWalletCoreEnumType.ServiceType serviceType, String requestPath,
                                                String payload)
                    {
                        return listener.onSubmitRequest(payload, requestPath);
                    }

                    @Override
                    public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object result)
                    {
                        // save OTP request of response
                        SSOtpModelVO response = (SSOtpModelVO) result;
                        final SSOtpModelVO savedModel = otpModel;
                        // Both shared fields are snapshotted so they stay paired even if
                        // resetProcess clears them during the callback.
                        final WalletSdkApiType savedApiCall = lastApiCall;
                        // With no saved request, the response is passed through unchanged and
                        // nothing new is saved.
                        if (savedModel != null)
                        {
                            response.setWalletId(savedModel.getWalletId());
                            response.setLoginId(savedModel.getLoginId());
                            response.setLoginType(savedModel.getLoginType());
                            // Re-saves the response, including its OTP fields, under the original
                            // API type, so a later validation is checked against the resent OTP.
                            // response.getOtp() must be non-null here.
                            saveOtpRequest(response, savedApiCall);
                        }

                        // notify to app
                        notifyResponse(response, listener);
                    }

                    @Override
                    public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error)
                    {
                        notifyError(error, listener);
                    }
                });
            }
        });
    }

    private void notifyError(SSError error, SSWalletSdkListener listener)
    {
        // The log line combines the error code and message through
        // LocationErrorHandler.appendErrorCode.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled())
            SdkRuntime.getLogger().error(LocationErrorHandler.appendErrorCode(error.getCode(), error.getMessage()));

        final SSError mobileCoreError = error;
        final SSWalletSdkListener listenerCallback = listener;
        // The listener is always called on the UI thread, whichever thread the service callback
        // came from.
        SharedHandler.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                listenerCallback.onError(mobileCoreError);
            }
        });
    }

    /**
     * Builds fresh objects holding only the wallet id, login id, login type and the three OTP
     * fields; no other field of vo is kept. Must run before validation or resend, or
     * validateOtpRequest fails with the API-mismatch error.
     */
    public final void saveOtpRequest(SSOtpModelVO vo, WalletSdkApiType lastApiCall)
    {
        // save OTP request
        SSOtpModelVO otpModelTemp = new SSOtpModelVO();
        otpModelTemp.setWalletId(vo.getWalletId());
        otpModelTemp.setLoginId(vo.getLoginId());
        otpModelTemp.setLoginType(vo.getLoginType());

        SSOtpVO otp = new SSOtpVO();
        otp.setOtpType(vo.getOtp().getOtpType());
        otp.setOtpPacNo(vo.getOtp().getOtpPacNo());
        otp.setOtpValue(vo.getOtp().getOtpValue());

        otpModelTemp.setOtp(otp);

        // Both fields are assigned together because getOtpModel and validateOtpRequest require
        // both non-null and lastApiCall matching.
        this.otpModel = otpModelTemp;
        this.lastApiCall = lastApiCall;
    }

    private void notifyResponse(SSResponseVO response, SSWalletSdkListener listener)
    {
        final SSResponseVO responseTemp = response;
        final SSWalletSdkListener listenerCallback = listener;
        // Unlike notifyError, nothing is logged; the response is only posted to the UI thread.
        SharedHandler.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                listenerCallback.onResponseCompleted(responseTemp);
            }
        });
    }

    /**
     * Returns true only when a saved request exists, apiType equals lastApiCall, the OTP types
     * match and the per-type identity check passes. Per-type failures return false directly, so
     * the shared error block at the end runs only for an API mismatch, a type mismatch or an OTP
     * type with no case below.
     */
    private boolean validateOtpRequest(SSOtpModelVO vo, WalletSdkApiType apiType,
                                       SSWalletSdkListener listener)
    {
        boolean isSuccess = false;
        String errorMsg = LOG_PREFIX;

        // Compares API types by reference; a null apiType never matches, because lastApiCall is
        // required non-null.
        if (lastApiCall != null && otpModel != null && lastApiCall == apiType)
        {
            if (otpModel.getOtp().getOtpType() == vo.getOtp().getOtpType())
            {

                // An OTP type with no case here leaves isSuccess false, so it ends in the generic
                // not-permitted error whose message is just LOG_PREFIX.
                switch (vo.getOtp().getOtpType())
                {
                    case OtpTypeRegistration:
                    case OtpTypeLogin:
                    case OtpTypeLoginSwitchDevice:
                    case OtpTypeForgotPassword:
                    {
                        // check if ID relevant
                        String missingParam = "";
                        // Both the saved and the incoming login id must be non-empty, and both
                        // login types non-null, before they are compared.
                        missingParam += (!StringFormatUtil.isEmptyString(otpModel.getLoginId())
                                && !StringFormatUtil.isEmptyString(vo.getLoginId()))
                                ? "" : "LoginId" + SEPARATOR;
                        missingParam += otpModel.getLoginType() != null && vo.getLoginType() != null
                                ? "" : "LoginType" + SEPARATOR;

                        if (!StringFormatUtil.isEmptyString(missingParam))
                        {
                            missingParam = missingParam.substring(0, missingParam.length() - SEPARATOR.length());
                            missingParam = "SSOtpModelVO :: " + missingParam;
                            SSError errorObject = new SSError("SSMobileWalletSdkErrorDomain",
                                    SSErrorType.SSErrorTypeInputValidationAlert,
                                    SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE,
                                    null, null, null, missingParam);

                            SSMobileWalletSdkImpl.getInstance().handleError(errorObject, listener);

                            return false;
                        }

                        // check loginId & loginType
                        if (otpModel.getLoginId().equalsIgnoreCase(vo.getLoginId())
                                && otpModel.getLoginType() == vo.getLoginType())
                        {
                            // The login id match ignores case, so "ABC" matches "abc", but the
                            // login type must be the same value.
                            isSuccess = true;
                        }
                        else
                        {
                            // errorMsg is replaced rather than appended and is only logged; the
                            // listener gets the localized invalid-login-info string instead.
                            errorMsg = "Error occurred due to mismatch loginID & loginType!";
                        }

                        if (!isSuccess)
                        {
                            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled())
                                SdkRuntime.getLogger().error(errorMsg);
                            // The user-facing message is read from the app context's resources, so
                            // SdkRuntime.getAppContext() must be set.
                            SSMobileWalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain",
                                            SSErrorType.SSErrorTypeInputValidationAlert,
                                            SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE, null,
                                            SdkRuntime.getAppContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_INVALID_LOGIN_INFO),
                                            null, null),
                                    listener);

                            return false;
                        }
                        break;
                    }

                    case OtpTypeChangeMobileNo:
                    case OtpTypeForgotCdcvmPin:
                    case OtpTypeResetCardPin:
                    {
                        // check if ID relevant
                        String missingParam = "";
                        // If either side's wallet id is empty, "WalletId" is reported as missing.
                        missingParam += StringFormatUtil.isEmptyString(otpModel.getWalletId())
                                || StringFormatUtil.isEmptyString(vo.getWalletId())
                                ? "WalletId" + SEPARATOR : "";

                        if (!StringFormatUtil.isEmptyString(missingParam))
                        {
                            missingParam = missingParam.substring(0, missingParam.length() - SEPARATOR.length());
                            missingParam = "SSOtpModelVO :: " + missingParam;
                            SSError errorObject = new SSError("SSMobileWalletSdkErrorDomain",
                                    SSErrorType.SSErrorTypeInputValidationAlert,
                                    SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE,
                                    null, null, null, missingParam);

                            SSMobileWalletSdkImpl.getInstance().handleError(errorObject, listener);

                            return false;
                        }

                        // check walletId
                        if (otpModel.getWalletId().equalsIgnoreCase(vo.getWalletId()))
                        {
                            // Wallet ids are compared ignoring case.
                            isSuccess = true;
                        }
                        else
                        {
                            errorMsg = "Error occurred due to missing/mismatch walletID!";
                        }

                        if (!isSuccess)
                        {
                            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled())
                                SdkRuntime.getLogger().error(errorMsg);
                            // A wallet mismatch is reported as an application error with the
                            // invalid-wallet-id code rather than as an input validation alert.
                            SSMobileWalletSdkImpl.getInstance().handleError(
                                    new SSError("SSMobileWalletSdkErrorDomain",
                                            SSErrorType.SSErrorTypeApplication,
                                            SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_WALLET_ID, null,
                                            null, null, null), listener);

                            return false;
                        }
                        break;
                    }
                }

            }
            else
            {
                // Appended to the prefix, giving for example "OtpModuleHelper :: Param
                // OtpModelVo.OtpType :X does not match with last created OtpModelVo.OtpType :Y".
                errorMsg += "Param OtpModelVo.OtpType :" + vo.getOtp().getOtpType()
                        + " does not match with last created OtpModelVo.OtpType :" + otpModel.getOtp().getOtpType();
                isSuccess = false;
            }
        }
        else
        {
            // Also reached when nothing is saved; a cleared state then prints "null" for
            // lastApiCall.
            errorMsg += "Previous completed api :" + apiType + " does not match with OTP creation API :" + lastApiCall;
            isSuccess = false;
        }

        if (!isSuccess)
        {
            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled())
                SdkRuntime.getLogger().error(errorMsg);
            // The built errorMsg travels as the error's message, under the action-not-permitted
            // code.
            SSMobileWalletSdkImpl.getInstance().handleError(
                    new SSError("SSMobileWalletSdkErrorDomain",
                            SSErrorType.SSErrorTypeApplication,
                            SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_ACTION_NOT_PERMITTED,
                            null, errorMsg, null, null),
                    listener);
        }

        return isSuccess;
    }
}
