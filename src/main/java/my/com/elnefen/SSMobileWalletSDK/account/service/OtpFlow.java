/*
 * Sends the wallet's three OTP service calls through ServiceRequests: request, resend and
 * validate. Each turns the caller's SSOtpModelVO into an OtpModelDAO and builds a new SSOtpModelVO
 * from the response for the callback. Every call stores its context on the shared singleton and
 * passes a mapper that hands the request to requestString; resend and validate first append a
 * suffix chosen by OTP type. A core callback then either runs onServiceResult, maps the result and
 * calls deliverResult, or runs handleError and deliverError. Validate also updates stored user
 * data according to the OTP type the server returns.
 */
package my.com.elnefen.SSMobileWalletSDK.account.service;

import android.content.Context;

import androidx.annotation.NonNull;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.LoginType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.OtpType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ServiceType;
import my.com.elnefen.SSMobileWalletCore.common.UserDataHandler;
import my.com.elnefen.SSMobileWalletCore.request.ServiceCallback;
import my.com.elnefen.SSMobileWalletCore.request.ServiceRequests;
import my.com.elnefen.SSMobileWalletCore.request.ServiceResponseMapper;
import my.com.elnefen.SSMobileWalletCore.service.dao.OtpDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.UserProfileDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.OtpModelDAO;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SdkRuntime;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSOtpVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;

import org.junit.Assert;

/**
 * One instance serves all callers through getInstance, so the context and lastError fields it
 * assigns always hold the values of the most recent call.
 */
public class OtpFlow extends BaseServiceHandler {

    // Singleton instance
    private static volatile OtpFlow instance = null;

    // Instance Creator
    public OtpFlow () {
        // JUnit's assertTrue throws AssertionError when an instance already exists, so
        // constructing directly after getInstance has created one fails.
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    // Singleton Creator
    public static OtpFlow getInstance () {
        // Double-checked locking: the unlocked check skips synchronization once the instance
        // exists. The second check inside the lock stops two threads that both saw null from each
        // building one. The volatile field publishes the fully constructed object to other
        // threads.
        if (instance == null) {
            synchronized (OtpFlow.class) {
                if (instance == null) {
                    instance = new OtpFlow();
                }
            }
        }
        return instance;
    }

    // Public Interfaces
    public void requestOtp(Context context,
                           @NonNull SSOtpModelVO otpModelVO,
                           @NonNull BaseServiceHandler.ServiceCallback callback)
    {
        // Update current context
        this.context = context;

        // The OTP section is optional for a first request; with no OTP in the input, the request
        // model is sent without one.
        OtpModelDAO otpRequestModelDAO = new OtpModelDAO();

        // OTP
        if (otpModelVO.getOtp() != null) {
            // Populate OTP information
            OtpDAO otpRequestDAO = new OtpDAO();
            // When an OTP section is given, its type must be set, because its id is read directly
            // and is the only OTP field sent here.
            otpRequestDAO.setOtpTypeId(otpModelVO.getOtp().getOtpType().getId());
            otpRequestModelDAO.setOtp(otpRequestDAO);
        }

        // Send OTP request
        ServiceRequests.sendRequestWithMapper(context, ServiceType.ServiceTypeOtpRequest, otpRequestModelDAO, new ServiceResponseMapper() {
            @Override
            public String mapResponse(ServiceType serviceType, String requestPath, String payload) {
                // The request path is passed on unchanged here. Unlike in resend and validate,
                // no auth suffix is added.
                return requestString(serviceType, requestPath, payload, callback);
            }
        }, new my.com.elnefen.SSMobileWalletCore.request.ServiceCallback() {
            // Runs on a successful response. The result must be an OtpModelDAO for this service
            // type, otherwise the cast below throws ClassCastException.
            @Override
            public void onSuccess(ServiceType serviceType, Object result) {
                // Handle result
                onServiceResult(serviceType, result);

                // Prepare OTP response
                OtpModelDAO otpResponseModelDAO = (OtpModelDAO) result;
                // A new VO is built for the callback, so the caller's input VO is not modified by
                // the response.
                SSOtpModelVO otpResponseModelVO = new SSOtpModelVO();
                // If the response has no OTP section, the delivered VO carries no OTP, only what a
                // fresh SSOtpModelVO holds.
                if (otpResponseModelDAO.getOtp() != null) {
                    SSOtpVO otpResponseVO = new SSOtpVO();
                    otpResponseVO.setOtpPacNo(otpResponseModelDAO.getOtp().getOtpPacNo());
                    otpResponseVO.setOtpType(OtpType.fromId(otpResponseModelDAO.getOtp().getOtpTypeId()));
                    otpResponseVO.setOtpMobileNo(otpResponseModelDAO.getOtp().getOtpMobileNo());
                    otpResponseVO.setOtpMobileNoCountryCode(otpResponseModelDAO.getOtp().getOtpMobileNoCountryCode());
                    // The resend wait is fixed at 10000 ms, that is 10 seconds, whatever the
                    // server returned.
                    otpResponseVO.setAllowResendTimerMilliseconds(10000L); // Hardcoded value
                    otpResponseModelVO.setOtp(otpResponseVO);
                }

                // Deliver final result
                deliverResult(serviceType, otpResponseModelVO, callback);
            }

            // The value returned by handleError, not the raw error from the request layer, is
            // stored in lastError and passed to deliverError.
            @Override
            public void onError(ServiceType serviceType, SSError error) {
                // Handle error
                lastError = handleError(serviceType, error, callback);
                lastError.getType();

                // Deliver error
                deliverError(serviceType, lastError, callback);
            }
        });
    }

    /**
     * Unlike requestOtp, the OTP section and its type are required here, because both are read
     * without a null check.
     */
    public void resendOtp(Context context,
                          @NonNull SSOtpModelVO otpModelVO,
                          @NonNull BaseServiceHandler.ServiceCallback callback)
    {
        // Update current context
        this.context = context;

        // Prepare OTP
        OtpDAO otpRequestDAO = new OtpDAO();
        otpRequestDAO.setOtpTypeId(otpModelVO.getOtp().getOtpType().getId());

        // Prepare login ID if present
        OtpModelDAO otpRequestModelDAO = new OtpModelDAO();
        // The login ID and type are sent as a pair, and only when a login ID is given; a login
        // type must then be set as well.
        if (otpModelVO.getLoginId() != null) {
            otpRequestModelDAO.setLoginId(otpModelVO.getLoginId());
            otpRequestModelDAO.setLoginTypeId(otpModelVO.getLoginType().getId());
        }
        otpRequestModelDAO.setOtp(otpRequestDAO);

        // OTP type for mapper
        final SSMobileWalletCoreEnumType.OtpType otpType = otpModelVO.getOtp().getOtpType();

        // Send OTP resend request
        ServiceRequests.sendRequestWithMapper(context, ServiceType.ServiceTypeOtpResend, otpRequestModelDAO, new ServiceResponseMapper() {
            // The request layer calls this with the service's base path, and whatever path is
            // built here is what goes to requestString.
            @Override
            public String mapResponse(ServiceType serviceType, String requestPath, String payload) {
                // Filter service type and build new request path base on service type and OTP type
                if (serviceType == ServiceType.ServiceTypeOtpResend) {

                    // Determine to use 'xauth' or 'auth' based on OTP type
                    switch (otpType) {
                        // These three types get '/auth', while every other type, such as
                        // OtpTypeLogin or OtpTypeRegistration, falls to default and gets '/xauth'.
                        // For example, resending an OtpTypeChangeMobileNo OTP turns path P into
                        // P/auth, and an OtpTypeLogin one turns it into P/xauth.
                        case OtpTypeChangeMobileNo:
                        case OtpTypeForgotCdcvmPin:
                        case OtpTypeResetCardPin:
                            requestPath += "/auth";
                            break;

                        default:
                            requestPath += "/xauth";
                            break;
                    }
                }

                // Any other service type reaches this call with its path unchanged, because the
                // suffix is added only for the resend type.
                return requestString(serviceType,
                        requestPath,
                        payload,
                        callback);
            }
        }, new my.com.elnefen.SSMobileWalletCore.request.ServiceCallback() {
            @Override
            public void onSuccess(ServiceType serviceType, Object result) {
                // Handle result
                onServiceResult(serviceType, result);

                // Prepare OTP response
                OtpModelDAO otpResponseModelDAO = (OtpModelDAO) result;
                // Resend echoes the login ID back, and LoginType.fromId turns the returned login
                // type id into the enum.
                SSOtpModelVO otpResponseModelVO = new SSOtpModelVO();
                otpResponseModelVO.setLoginId(otpResponseModelDAO.getLoginId());
                otpResponseModelVO.setLoginType(LoginType.fromId(otpResponseModelDAO.getLoginTypeId()));
                if (otpResponseModelDAO.getOtp() != null) {
                    SSOtpVO otpResponseVO = new SSOtpVO();
                    otpResponseVO.setOtpPacNo(otpResponseModelDAO.getOtp().getOtpPacNo());
                    otpResponseVO.setOtpType(OtpType.fromId(otpResponseModelDAO.getOtp().getOtpTypeId()));
                    otpResponseVO.setOtpMobileNo(otpResponseModelDAO.getOtp().getOtpMobileNo());
                    otpResponseVO.setOtpMobileNoCountryCode(otpResponseModelDAO.getOtp().getOtpMobileNoCountryCode());
                    // Same fixed 10-second resend wait as for a first request.
                    otpResponseVO.setAllowResendTimerMilliseconds(10000L); // Hardcoded value
                    otpResponseModelVO.setOtp(otpResponseVO);
                }

                // Deliver final result
                deliverResult(serviceType, otpResponseModelVO, callback);
            }

            @Override
            public void onError(ServiceType serviceType, SSError error) {
                // Handle error
                lastError = handleError(serviceType, error, callback);
                lastError.getType();

                // Deliver error
                deliverError(serviceType, lastError, callback);
            }
        });
    }

    /**
     * Validation sends the entered value together with the OTP type and PAC number. On success it
     * changes stored user data according to the returned OTP type before the result is delivered.
     */
    public void validateOtp(Context context,
                            @NonNull SSOtpModelVO otpModelVO,
                            @NonNull BaseServiceHandler.ServiceCallback callback)
    {
        // Update current context
        this.context = context;

        // Prepare OTP fields required for OTP validation
        OtpDAO otpRequestDAO = new OtpDAO();
        // Type, PAC number and entered value together identify the OTP the server checks, so the
        // OTP section and its type are required.
        otpRequestDAO.setOtpTypeId(otpModelVO.getOtp().getOtpType().getId());
        otpRequestDAO.setOtpPacNo(otpModelVO.getOtp().getOtpPacNo());
        otpRequestDAO.setOtpValue(otpModelVO.getOtp().getOtpValue());

        // Prepare login ID and, if present, login type
        OtpModelDAO otpRequestModelDAO = new OtpModelDAO();
        // The login ID is always set, even when it is null, while the login type id is set only
        // when a type is given.
        otpRequestModelDAO.setLoginId(otpModelVO.getLoginId());
        if (otpModelVO.getLoginType() != null) {
            otpRequestModelDAO.setLoginTypeId(otpModelVO.getLoginType().getId());
        }
        otpRequestModelDAO.setOtp(otpRequestDAO);

        // OTP type for mapper
        final SSMobileWalletCoreEnumType.OtpType otpType = otpModelVO.getOtp().getOtpType();

        // Send OTP validation request
        ServiceRequests.sendRequestWithMapper(context, ServiceType.ServiceTypeOtpValidate, otpRequestModelDAO, new ServiceResponseMapper() {
            // Same suffix rule as in resend, applied only when the service type is the validate
            // one.
            @Override
            public String mapResponse(ServiceType serviceType, String requestPath, String payload) {
                // Filter service type and build new request path base on service type and OTP type
                if (serviceType == ServiceType.ServiceTypeOtpValidate) {

                    // Determine to use 'xauth' or 'auth' based on OTP type
                    switch (otpType) {
                        // For example, validating an OtpTypeResetCardPin OTP appends '/auth',
                        // while an OtpTypeLoginSwitchDevice OTP appends '/xauth'.
                        case OtpTypeChangeMobileNo:
                        case OtpTypeForgotCdcvmPin:
                        case OtpTypeResetCardPin:
                            requestPath += "/auth";
                            break;

                        default:
                            requestPath += "/xauth";
                            break;
                    }
                }

                return requestString(serviceType,
                        requestPath,
                        payload,
                        callback);
            }
        }, new my.com.elnefen.SSMobileWalletCore.request.ServiceCallback() {
            @Override
            public void onSuccess(ServiceType serviceType, Object result) {
                // Handle result
                onServiceResult(serviceType, result);

                // Get OTP validation model result
                OtpModelDAO otpResponseModelDAO = (OtpModelDAO) result;
                SSOtpModelVO otpResponseModelVO = new SSOtpModelVO();
                otpResponseModelVO.setLoginId(otpResponseModelDAO.getLoginId());
                otpResponseModelVO.setLoginType(LoginType.fromId(otpResponseModelDAO.getLoginTypeId()));
                // Validate alone copies the wallet ID, and the login branch below passes that same
                // ID on when saving the session.
                otpResponseModelVO.setWalletId(otpResponseModelDAO.getWalletId());
                // The returned OTP part carries only its type; PAC number and mobile fields are
                // not copied for validation.
                if (otpResponseModelDAO.getOtp() != null) {
                    SSOtpVO otpResponseVO = new SSOtpVO();
                    otpResponseVO.setOtpType(OtpType.fromId(otpResponseModelDAO.getOtp().getOtpTypeId()));
                    otpResponseModelVO.setOtp(otpResponseVO);
                }

                // When the response carries an OTP section, its type picks the local follow-up
                // steps below.
                if (otpResponseModelVO.getOtp() == null) {
                    // No OTP section, so no follow-up steps apply
                } else if (otpResponseModelVO.getOtp().getOtpType() == OtpType.OtpTypeLogin ||
                    otpResponseModelVO.getOtp().getOtpType() == OtpType.OtpTypeLoginSwitchDevice)
                {
                    // Enforce CDCVM Setup
                    otpResponseModelVO.setCDCVMSetupRequired(true);

                    // The session is saved, and CDCVM data and the eKYC count are cleared, only
                    // when the server returned session data. Otherwise only the CDCVM setup flag
                    // is set.
                    if (otpResponseModelDAO.getUserSessionCreatedData() != null) {
                        // Save user session
                        AccountManager.getInstance().saveUserSession(otpResponseModelDAO.getWalletId(),
                                otpResponseModelDAO.getLoginId(),
                                otpResponseModelDAO.getLoginTypeId(),
                                otpResponseModelDAO.getUserSessionCreatedData());

                        // Clear up required data and reset counter
                        try {
                            // clearCdcvm runs before the counter reset. If it throws, the reset is
                            // skipped and the error is only logged, and the result is still
                            // delivered as a success.
                            UserDataHandler.getInstance().clearCdcvm();
                            UserDataHandler.getInstance().setEkycRetryCount(0);
                        } catch (SSError err) {
                            SdkRuntime.getLogger().error("switchDeviceClearUserAuthenticationData error :: " + err.getCode());
                        }
                    }

                } else if (otpResponseModelVO.getOtp().getOtpType() == OtpType.OtpTypeChangeMobileNo) {

                    // Set new Mobile Number
                    otpResponseModelVO.setNewMobileNo(otpResponseModelDAO.getNewMobileNo());
                    // updateMobileNo logs its own failures, so a failed local update does not stop
                    // the success result from being delivered.
                    updateMobileNo(otpResponseModelDAO.getNewMobileNo());
                } else if (otpResponseModelVO.getOtp().getOtpType() == OtpType.OtpTypeRegistration) {
                    // Reset eKYC counter
                    try {
                        // An SSError here is only logged, and the result is still delivered. Any
                        // OTP type other than the four handled above changes no stored data.
                        UserDataHandler.getInstance().setEkycRetryCount(0);
                    } catch (SSError err) {
                        SdkRuntime.getLogger().error("registerResetEkycCounter error :: " + err.getCode());
                    }
                }

                // Deliver final result
                deliverResult(serviceType, otpResponseModelVO, callback);
            }

            @Override
            public void onError(ServiceType serviceType, SSError error) {
                // Handle error
                lastError = handleError(serviceType, error, callback);
                lastError.getType();

                // Deliver error
                deliverError(serviceType, lastError, callback);
            }
        });
    }

    /** Private methods **/
    private void updateMobileNo(String newMobileNo) {

        // Update user data and user profile
        try {
            // Update user ID if Mobile Number is the ID type
            if (UserDataHandler.getInstance().getLoginIdType() == LoginType.LoginTypeMobileNo.getId()) {
                // The stored login ID follows the new number only when the stored login type is
                // the mobile number; for any other login type it is kept.
                UserDataHandler.getInstance().setLoginId(newMobileNo);
            }

            // The stored profile is read, changed and written back, and only after that write is
            // WalletSdkManager.onUserProfileUpdated called.
            UserProfileDAO userProfileDAO = UserDataHandler.getInstance().getUserProfile();
            userProfileDAO.setMobileNo(newMobileNo);
            UserDataHandler.getInstance().setUserProfile(userProfileDAO);
            WalletSdkManager.getInstance().onUserProfileUpdated();
        } catch (SSError err) {
            // An SSError anywhere in the block ends it early and is only logged. For example, if
            // setLoginId throws, the profile keeps the old number and no update notice is sent.
            SdkRuntime.getLogger().error("init new number error :: " + err.getCode());
        }
    }
}
