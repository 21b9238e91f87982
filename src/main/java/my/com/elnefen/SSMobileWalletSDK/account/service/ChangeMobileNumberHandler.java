/*
 * Sends a request to change the user's mobile number and turns the server's reply into OTP details
 * for the caller. submitChangeMobileNumber copies the new number into a request object, adding
 * login credentials only when the after-login flag is set. It then hands the request to
 * ServiceRequests together with a mapper that routes the raw request through requestString. On
 * success the base class sees the raw reply, fingerprint enrollment is redone when both
 * fingerprint flags are on, and the OTP fields are copied into a fresh value object for
 * deliverResult. On failure handleError's result is kept in lastError and passed to deliverError;
 * the handler is a lazily built singleton whose context field each call overwrites.
 */
package my.com.elnefen.SSMobileWalletSDK.account.service;

import android.content.Context;

import androidx.annotation.NonNull;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SSFingerprintHandler;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.common.UserDataHandler;
import my.com.elnefen.SSMobileWalletCore.request.ServiceRequests;
import my.com.elnefen.SSMobileWalletCore.request.ServiceResponseMapper;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.ChangeMobileNumberModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.LoginModelDAO;
import my.com.elnefen.SSMobileWalletSDK.bindcard.CdcvmModuleHelper;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SdkRuntime;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSOtpVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSChangeMobileNumberModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSLoginModelVO;

import org.junit.Assert;

/**
 * Service Handler class to handle the change of the user's mobile number
 */
public class ChangeMobileNumberHandler extends BaseServiceHandler
{
    /**
     * Declared volatile so a thread that reads it outside the synchronized block in getInstance
     * sees a fully built object.
     */
    private static volatile ChangeMobileNumberHandler instance = null;

    public ChangeMobileNumberHandler() {
        // Throws AssertionError once an instance exists, so after getInstance has run, a direct
        // call to new fails; callers go through getInstance.
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    public static ChangeMobileNumberHandler getInstance(){
        // Double-checked locking: the outer check skips the lock once the instance is built, and
        // the inner check stops two threads that both saw null from each building one.
        if(instance == null){
            synchronized (ChangeMobileNumberHandler.class){
                if(instance == null){
                    instance = new ChangeMobileNumberHandler();
                }
            }
        }
        return instance;
    }

    public void submitChangeMobileNumber(Context activity, @NonNull SSChangeMobileNumberModelVO changeMobileNumberModelVO, final ServiceCallback callback, boolean isChangeMobileNumberAfterLogin) {

        // The context is stored on the shared singleton, so a later call from another screen
        // replaces it.
        this.context = activity;

        final SSMobileWalletCoreEnumType.ServiceType serviceType = SSMobileWalletCoreEnumType.ServiceType.ServiceTypeChangeMobileNumber;

        ChangeMobileNumberModelDAO changeMobileNumberModelDAO = new ChangeMobileNumberModelDAO();
        changeMobileNumberModelDAO.setNewMobileNo(changeMobileNumberModelVO.getNewMobileNo());
        changeMobileNumberModelDAO.setNewMobileNoCountryCode(changeMobileNumberModelVO.getNewMobileNoCountryCode());
        // Login id, login type, password and biometric flag are sent only for an after-login
        // change; otherwise the request carries just the new number and its country code.
        if (isChangeMobileNumberAfterLogin){
            changeMobileNumberModelDAO.setLoginId(changeMobileNumberModelVO.getLoginId());
            changeMobileNumberModelDAO.setLoginTypeId(changeMobileNumberModelVO.getLoginType().getId());
            changeMobileNumberModelDAO.setLoginPassword(changeMobileNumberModelVO.getLoginPassword());
            changeMobileNumberModelDAO.setBiometricEnabled(changeMobileNumberModelVO.getBiometricEnabled());
            // For mobile-number logins, the country code of the current number is taken from the
            // signed-in user's info in WalletSdkManager, not from the caller's value object.
            if(changeMobileNumberModelDAO.getLoginTypeId() == SSMobileWalletCoreEnumType.LoginType.LoginTypeMobileNo.getId()) {
                changeMobileNumberModelDAO.setMobileNoCountryCode(WalletSdkManager.getInstance().getUserInfo().getMobileNoCountryCode());
            }
        }

        /* Send Request */
        ServiceRequests.sendRequestWithMapper(activity, serviceType, changeMobileNumberModelDAO, new ServiceResponseMapper() {
            @Override
            public String mapResponse(my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ServiceType serviceType, String requestPath, String payload) {
                // Each raw request is routed through the base class's requestString together with
                // the caller's callback.
                return requestString(serviceType, requestPath, payload, callback);
            }
        }, new my.com.elnefen.SSMobileWalletCore.request.ServiceCallback() {
            @Override
            public void onSuccess(my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ServiceType serviceType, Object responseEntity) {

                // The base class is given the raw reply before any mapping is done.
                onServiceResult(serviceType, responseEntity);

                try {
                    // Disable if finger print is enrolled
                    if(CdcvmModuleHelper.getInstance().getFingerprintEnabled() && UserDataHandler.getInstance().isFingerPrintEnabled()) {
                        CdcvmModuleHelper.getInstance().setFingerprintEnabled(false);
                        UserDataHandler.getInstance().setFingerPrintEnabled(false);

                        SSFingerprintHandler.performFingerprintEnrollment(activity);

                        UserDataHandler.getInstance().setFingerPrintEnabled(true);
                    }
                }catch (SSError error){
                    // An SSError from this block is logged with its code and swallowed, so the OTP
                    // result is still delivered; if enrollment throws, the user-data flag is left
                    // false.
                    SdkRuntime.getLogger().info("performFingerprintEnrollment error :: " + error.getCode());
                }

                LoginModelDAO changeMobileNumberModelDAO = (ChangeMobileNumberModelDAO) responseEntity;

                SSOtpVO otpVO = new SSOtpVO();
                // The reply must carry an OTP object, or these getters throw NullPointerException;
                // the OTP type id is turned into its enum through fromId.
                otpVO.setOtpType(SSMobileWalletCoreEnumType.OtpType.fromId(changeMobileNumberModelDAO.getOtp().getOtpTypeId()));
                otpVO.setOtpPacNo(changeMobileNumberModelDAO.getOtp().getOtpPacNo());
                otpVO.setOtpMobileNo(changeMobileNumberModelDAO.getOtp().getOtpMobileNo());
                otpVO.setOtpMobileNoCountryCode(changeMobileNumberModelDAO.getOtp().getOtpMobileNoCountryCode());
                // The caller may offer a resend after 10000 ms, that is ten seconds.
                otpVO.setAllowResendTimerMilliseconds(10000);

                SSLoginModelVO loginModelVO = new SSChangeMobileNumberModelVO();
                loginModelVO.setOtp(otpVO);

                // Only the OTP details reach the caller; the new number itself is not echoed back.
                deliverResult(serviceType,loginModelVO, callback);
            }

            @Override
            public void onError(my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {

                // handleError turns the core error into the SDK's error, and the result is kept in
                // the handler-wide lastError before being delivered.
                lastError = handleError(serviceType, error, callback);

                lastError.getType();

                deliverError(serviceType, lastError, callback);
            }
        });
    }
}
