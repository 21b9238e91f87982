/*
 * Runs the wallet account flows against the remote service: MyInfo setup and retrieval, referral
 * check, registration in two steps, login, logout, password change and reset, CDCVM update,
 * biometric confirmation and wallet init. Each request method stores the caller's context, copies
 * the caller's VO into a DAO and sends it through ServiceRequests.sendRequestWithMapper. The
 * mapper routes the raw exchange to requestString, sometimes with an "/auth" or "/xauth" suffix on
 * the path. On success the callback calls onServiceResult, maps the response DAO back to a VO, and
 * updates UserDataHandler where needed. On error the callback passes the failure through
 * handleError into lastError and then to deliverError. The object is a process-wide singleton, so
 * context and lastError hold whatever the most recent call wrote.
 */
package my.com.elnefen.SSMobileWalletSDK.account.service;

import android.content.Context;

import androidx.annotation.NonNull;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ServiceType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.TransactionFeatureType;
import my.com.elnefen.SSMobileWalletCore.common.UserDataHandler;
import my.com.elnefen.SSMobileWalletCore.common.config.SessionManager;
import my.com.elnefen.SSMobileWalletCore.request.ServiceResponseMapper;
import my.com.elnefen.SSMobileWalletCore.request.ServiceCallback;
import my.com.elnefen.SSMobileWalletCore.request.ServiceRequests;
import my.com.elnefen.SSMobileWalletCore.service.dao.AddressDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.BiometricIdentificationDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.OccupationDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.OtpDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.ParameterDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.TransactionFeatureSupportedDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.UserProfileDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.UserSessionCreatedDataDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletCardDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.ChangePasswordModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.InitModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.LoginModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.LogoutModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.RegisterModelDAO;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SdkRuntime;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSAddressVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSOtpVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSChangePasswordModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSForgotPasswordModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSInitModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSLoginModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSRegisterModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;

import org.junit.Assert;

/**
 * Uses context, lastError, requestString, onServiceResult, handleError, deliverResult and
 * deliverError, none of which are declared here, so they come from the BaseServiceHandler side.
 * Because there is one shared instance, overlapping calls share those two fields.
 */
public class AccountManager extends BaseServiceHandler {

    /**
     * Volatile is needed for the double-checked locking in getInstance: a thread that reads a
     * non-null value here also sees the constructor's completed work.
     */
    private static volatile AccountManager instance;

    public AccountManager() {
        // Throws AssertionError once getInstance has stored an instance, so later direct
        // construction fails.
        Assert.assertTrue("Duplication of singleton instance", AccountManager.instance == null);
    }

    /**
     * Returns the singleton instance.
     */
    public static AccountManager getInstance() {
        // This first check runs without the lock, so calls made after the instance exists never
        // synchronize.
        if (instance == null) {
            synchronized (AccountManager.class) {
                // The check is repeated under the lock because two threads can both pass the outer
                // check. Without it the second thread would construct again, and the constructor's
                // assertion would throw.
                if (AccountManager.instance == null) {
                    AccountManager.instance = new AccountManager();
                }
            }
        }
        // After the first successful construction this always returns the same object.
        return AccountManager.instance;
    }

    /**
     * Do initial MyInfo api call.
     */
    public void initialMyInfo(final Context context,
                              @NonNull final BaseServiceHandler.ServiceCallback businessListener) {

        // Stored on the shared singleton, so a later call from another screen replaces it before
        // this request's callbacks run.
        this.context = context;

        // Prepare data object
        ServiceType serviceType = ServiceType.ServiceTypeInitialMyInfo;
        // The request sends an empty DAO; this call takes no input from the caller.
        RegisterModelDAO registerModelDAO = new RegisterModelDAO();

        // Try to do initial MyInfo
        ServiceRequests.sendRequestWithMapper(context, serviceType, registerModelDAO,
                new ServiceResponseMapper() {
            @Override
            public String mapResponse(ServiceType type, String requestPath, String payload) {
                // The path is passed on unchanged. The listener goes along so the base handler can
                // report transport problems to the same caller.
                return AccountManager.this.requestString(type, requestPath, payload, businessListener);
            }
        }, new my.com.elnefen.SSMobileWalletCore.request.ServiceCallback() {
            @Override
            public void onSuccess(ServiceType type, Object data) {
                // Every success handler in this class calls onServiceResult first, before it casts
                // and maps the response.
                AccountManager.this.onServiceResult(type, data);

                // Return result.
                RegisterModelDAO result = (RegisterModelDAO) data;
                // Only the gateway base URL, the gateway request URL and the transaction request
                // id are copied. A later retrieveMyInfo call sends back that transaction request
                // id.
                SSRegisterModelVO mapped = new SSRegisterModelVO();
                mapped.setGatewayBaseUrl(result.getGatewayBaseUrl());
                mapped.setGatewayRequestUrl(result.getGatewayRequestUrl());
                mapped.setTransactionRequestId(result.getTransactionRequestId());
                // The mapped object goes straight to businessListener.onResult, not through
                // deliverResult as in the other flows.
                businessListener.onResult(type, mapped);
            }

            @Override
            public void onError(ServiceType type, SSError error) {
                // handleError turns the raw error into the value kept in the shared lastError
                // field. deliverError then passes that processed value on, not the original error.
                lastError = handleError(type, error, businessListener);
                lastError.getType();

                // Error callback
                deliverError(type, lastError, businessListener);
            }
        });
    }

    /**
     * Do logout api call.
     */
    public void logout(final Context context,
                       @NonNull final BaseServiceHandler.ServiceCallback businessListener) {

        this.context = context;

        // Prepare data object
        ServiceType serviceType = ServiceType.ServiceTypeLogout;
        // Logout sends an empty DAO; the server is expected to identify the session from the
        // request context.
        LogoutModelDAO logoutModelDAO = new LogoutModelDAO();

        // Try to do logout
        ServiceRequests.sendRequestWithMapper(context, serviceType, logoutModelDAO,
                new ServiceResponseMapper() {
            @Override
            public String mapResponse(ServiceType type, String requestPath, String payload) {
                return AccountManager.this.requestString(type, requestPath, payload, businessListener);
            }
        }, new my.com.elnefen.SSMobileWalletCore.request.ServiceCallback() {
            @Override
            public void onSuccess(ServiceType type, Object data) {
                AccountManager.this.onServiceResult(type, data);

                // Reset logged in status and token
                try {
                    // The local logged-in flag is cleared before the session token. If setLoggedIn
                    // throws SSError, the token reset is skipped, because both calls share one try
                    // block.
                    UserDataHandler.getInstance().setLoggedIn(false);
                    // Whether or not these resets succeed, the listener then gets the raw response
                    // object, unmapped.
                    SessionManager.getInstance2().setToken(null);
                } catch (SSError e) {
                }

                // Success callback
                businessListener.onResult(type, data);
            }

            @Override
            public void onError(ServiceType type, SSError error) {
                lastError = handleError(type, error, businessListener);
                lastError.getType();

                // Error callback
                deliverError(type, lastError, businessListener);
            }
        });
    }


    /**
     * Do validate referral api call.
     */
    public void validateReferral(final Context context, @NonNull final SSRegisterModelVO registerVO,
                                 @NonNull final BaseServiceHandler.ServiceCallback businessListener) {

        this.context = context;

        // Prepare data object
        ServiceType serviceType = ServiceType.ServiceTypeValidateReferral;
        RegisterModelDAO registerModelDAO = new RegisterModelDAO();
        // Only the wallet id and the referral code are sent. Other fields of the register VO are
        // ignored in this flow.
        registerModelDAO.setWalletId(registerVO.getWalletId());
        registerModelDAO.setReferralCode(registerVO.getReferralCode());

        // Try to do validate referral
        ServiceRequests.sendRequestWithMapper(context, serviceType, registerModelDAO,
                new ServiceResponseMapper() {
            @Override
            public String mapResponse(ServiceType type, String requestPath, String payload) {
                return AccountManager.this.requestString(type, requestPath, payload, businessListener);
            }
        }, new my.com.elnefen.SSMobileWalletCore.request.ServiceCallback() {
            @Override
            public void onSuccess(ServiceType type, Object data) {
                AccountManager.this.onServiceResult(type, data);

                // Return result
                RegisterModelDAO result = (RegisterModelDAO) data;
                SSRegisterModelVO mapped = new SSRegisterModelVO();
                // The validation flag and the wallet id come back to the caller. A
                // registerContinue request sends the isValidated value its VO carries.
                mapped.setValidated(result.isValidated());
                mapped.setWalletId(result.getWalletId());
                deliverResult(type, mapped, businessListener);
            }

            @Override
            public void onError(ServiceType type, SSError error) {
                lastError = handleError(type, error, businessListener);
                lastError.getType();

                // Error callback
                deliverError(type, lastError, businessListener);
            }
        });
    }

    /**
     * Clears the eKYC retry count once per calendar day. The stored value is epoch milliseconds
     * written by this method. When nothing is stored yet, it stores the current time and
     * returns, so the daily reset starts from the next call.
     */
    public void resetDailyState() {
        try {
            // The stored value is the epoch-millisecond time of the previous call to this method,
            // written as a decimal string.
            String lastEkycDate = UserDataHandler.getInstance().getLastEkycDate();

            // On the first run there is nothing to compare with, so the current time is stored and
            // no retry-count reset happens.
            if (StringFormatUtil.isEmptyString(lastEkycDate)) {
                UserDataHandler.getInstance().setLastEkycDate(String.valueOf(System.currentTimeMillis()));
                return;
            }

            // Store the current time as the last check
            UserDataHandler.getInstance().setLastEkycDate(String.valueOf(System.currentTimeMillis()));

            // Compare the day to see if should reset
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            // Each timestamp is formatted to its yyyy-MM-dd day and parsed back, which gives local
            // midnight of that day. Only the calendar date is compared, not the time of day.
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(System.currentTimeMillis());
            // The current time was already written back above. The old timestamp survives only in
            // lastEkycDate, so the comparison uses the previous call's time, not the one just
            // stored.
            Date now = formatter.parse(formatter.format(cal.getTime()));
            // Long.parseLong needs the stored string to be a decimal long. NumberFormatException
            // is not one of the exceptions caught below.
            cal.setTimeInMillis(Long.parseLong(lastEkycDate));
            Date lastEkyc = formatter.parse(formatter.format(cal.getTime()));
            assert now != null;
            // Example: previous call at 23:50 on one day, this call at 00:10 the next day.
            // Midnight of today is after midnight of yesterday, so the retry count goes to 0. Two
            // calls on the same date give equal midnights, after is false, and the count is kept.
            // A clock moved back to an earlier date also keeps it.
            if (now.after(lastEkyc)) {
                UserDataHandler.getInstance().setEkycRetryCount(0);
            }
        } catch (SSError | ParseException f) {
        }
    }

    /**
     * Do change password api call.
     */
    public void changePassword(final Context context, @NonNull final SSChangePasswordModelVO changePasswordVO,
                               @NonNull final BaseServiceHandler.ServiceCallback businessListener) {

        this.context = context;

        // Prepare data object
        ServiceType serviceType = ServiceType.ServiceTypeChangePassword;
        // getLoginType() and getId() are called with no null check, so the VO must carry a login
        // type.
        ChangePasswordModelDAO changePasswordModelDAO = new ChangePasswordModelDAO();
        changePasswordModelDAO.setWalletId(changePasswordVO.getWalletId());
        changePasswordModelDAO.setLoginId(changePasswordVO.getLoginId());
        changePasswordModelDAO.setLoginTypeId(changePasswordVO.getLoginType().getId());
        changePasswordModelDAO.setLoginPassword(changePasswordVO.getLoginPassword());
        changePasswordModelDAO.setLoginPasswordNew(changePasswordVO.getLoginPasswordNew());
        // The reset flag is sent in the body and also chooses the request path in the mapper
        // below.
        changePasswordModelDAO.setResetPassword(changePasswordVO.isResetPassword());
        // OTP is optional. When present, its type, PAC number and value are all copied, and the
        // OTP type must be non-null.
        if (changePasswordVO.getOtp() != null) {
            OtpDAO otpDAO = new OtpDAO();
            otpDAO.setOtpTypeId(changePasswordVO.getOtp().getOtpType().getId());
            otpDAO.setOtpPacNo(changePasswordVO.getOtp().getOtpPacNo());
            otpDAO.setOtpValue(changePasswordVO.getOtp().getOtpValue());
            changePasswordModelDAO.setOtp(otpDAO);
        }

        // Try to do change password
        ServiceRequests.sendRequestWithMapper(context, serviceType, changePasswordModelDAO,
                new ServiceResponseMapper() {
            @Override
            public String mapResponse(ServiceType type, String requestPath, String payload) {
                // For a request path p, a reset goes to p + "/xauth" and an ordinary change goes
                // to p + "/auth". The flag is read from the caller's VO at mapping time, not from
                // the DAO.
                return AccountManager.this.requestString(type,
                        changePasswordVO.isResetPassword() ? (requestPath + "/xauth") : (requestPath + "/auth"), payload, businessListener);
            }
        }, new my.com.elnefen.SSMobileWalletCore.request.ServiceCallback() {
            @Override
            public void onSuccess(ServiceType type, Object data) {
                AccountManager.this.onServiceResult(type, data);

                ChangePasswordModelDAO result = (ChangePasswordModelDAO) data;

                // When the server reports a device switch, the locally stored CDCVM data is
                // cleared. A failure is only logged, and the result is still delivered.
                if (result.isSwitchDevice()) {
                    try {
                        UserDataHandler.getInstance().clearCdcvm();
                    } catch (SSError f) {
                        SdkRuntime.getLogger().error("switchDeviceClearUserAuthenticationData error :: " + f.getCode());
                    }
                }

                // Return result
                SSChangePasswordModelVO mapped = new SSChangePasswordModelVO();
                mapped.setWalletId(result.getWalletId());
                mapped.setResetPassword(result.isResetPassword());
                mapped.setLoginId(result.getLoginId());
                // The login type is rebuilt from the numeric id in the response with
                // LoginType.fromId, not copied from the request.
                mapped.setLoginType(SSMobileWalletCoreEnumType.LoginType.fromId(result.getLoginTypeId()));

                deliverResult(type, mapped, businessListener);
            }

            @Override
            public void onError(ServiceType type, SSError error) {
                lastError = handleError(type, error, businessListener);
                lastError.getType();

                // Error callback
                deliverError(type, lastError, businessListener);
            }
        });
    }

    /**
     * Do cdcvm api call.
     */
    public void updateCdcvm(final Context context, @NonNull final SSLoginModelVO loginVO,
                            @NonNull final BaseServiceHandler.ServiceCallback businessListener) {

        this.context = context;

        // Prepare data object
        ServiceType serviceType = ServiceType.ServiceTypeUpdateCdcvm;
        // The request carries the wallet id, the CDCVM PIN hash and the login type id. The login
        // type must be non-null.
        LoginModelDAO loginModelDAO = new LoginModelDAO();
        loginModelDAO.setWalletId(loginVO.getWalletId());
        loginModelDAO.setCdcvmPinHash(loginVO.getCdcvmPinHash());
        loginModelDAO.setLoginTypeId(loginVO.getLoginType().getId());

        // Try to do cdcvm
        ServiceRequests.sendRequestWithMapper(context, serviceType, loginModelDAO,
                new ServiceResponseMapper() {
            @Override
            public String mapResponse(ServiceType type, String requestPath, String payload) {
                return AccountManager.this.requestString(type, requestPath, payload, businessListener);
            }
        }, new my.com.elnefen.SSMobileWalletCore.request.ServiceCallback() {
            @Override
            public void onSuccess(ServiceType type, Object data) {
                AccountManager.this.onServiceResult(type, data);

                // Return result
                LoginModelDAO result = (LoginModelDAO) data;
                SSLoginModelVO mapped = new SSLoginModelVO();
                mapped.setWalletId(result.getWalletId());
                mapped.setCdcvmUpdated(result.getCdcvmUpdated());
                try {
                    // After a successful update, CDCVM is marked synced and both web-blocked and
                    // should-unblock are cleared. These steps share one try block, so an SSError
                    // stops the rest, but the result is still delivered.
                    UserDataHandler.getInstance().setCdcvmSynced(true);
                    UserDataHandler.getInstance().setWebCdcvmBlocked(false);

                    UserDataHandler.getInstance().setShouldUnblockCdcvm(false);
                } catch (SSError ssError) {
                }

                deliverResult(type, mapped, businessListener);
            }

            @Override
            public void onError(ServiceType type, SSError error) {
                lastError = handleError(type, error, businessListener);
                lastError.getType();

                // Error callback
                deliverError(type, lastError, businessListener);
            }
        });
    }

    /**
     * Starts the forgot-password flow: it sends the login id and type, plus some identity fields
     * when a profile is given, and returns any OTP challenge the server issues.
     */
    public void forgotPassword(final Context context, @NonNull final SSForgotPasswordModelVO forgotVO,
                               @NonNull final BaseServiceHandler.ServiceCallback businessListener) {
        this.context = context;

        // Prepare data object
        ServiceType serviceType = ServiceType.ServiceTypeForgotPassword;

        RegisterModelDAO registerModelDAO = new RegisterModelDAO();
        registerModelDAO.setLoginId(forgotVO.getLoginId());
        registerModelDAO.setLoginTypeId(forgotVO.getLoginType().getId());

        // The profile is optional. When present, six fields are copied, and its identification
        // type must be non-null because getId() is called on it.
        if (forgotVO.getUserProfile() != null) {
            UserProfileDAO profileDAO = new UserProfileDAO();
            profileDAO.setMobileNo(forgotVO.getUserProfile().getMobileNo());
            profileDAO.setMobileNoCountryCode(forgotVO.getUserProfile().getMobileNoCountryCode());
            profileDAO.setEmail(forgotVO.getUserProfile().getEmail());
            profileDAO.setIdentificationNo(forgotVO.getUserProfile().getIdentificationNo());
            profileDAO.setIdentificationTypeId(forgotVO.getUserProfile().getIdentificationType().getId());
            profileDAO.setNationalityCountryCode(forgotVO.getUserProfile().getNationalityCountryCode());
            registerModelDAO.setUserProfile(profileDAO);
        }

        // Try to do forgot password
        ServiceRequests.sendRequestWithMapper(context, serviceType, registerModelDAO,
                new ServiceResponseMapper() {
            @Override
            public String mapResponse(ServiceType type, String requestPath, String payload) {
                return AccountManager.this.requestString(type, requestPath, payload, businessListener);
            }
        }, new my.com.elnefen.SSMobileWalletCore.request.ServiceCallback() {
            @Override
            public void onSuccess(ServiceType type, Object data) {
                AccountManager.this.onServiceResult(type, data);

                // OTP
                RegisterModelDAO result = (RegisterModelDAO) data;
                SSRegisterModelVO mapped = new SSRegisterModelVO();
                // With no OTP in the response, the caller gets an empty SSRegisterModelVO.
                if (result.getOtp()  != null ) {
                    SSOtpVO ssOtpVO = new SSOtpVO();
                    ssOtpVO.setOtpPacNo(result.getOtp().getOtpPacNo());
                    ssOtpVO.setOtpType(SSMobileWalletCoreEnumType.OtpType.fromId(result.getOtp().getOtpTypeId()));
                    ssOtpVO.setOtpMobileNo(result.getOtp().getOtpMobileNo());
                    ssOtpVO.setOtpMobileNoCountryCode(result.getOtp().getOtpMobileNoCountryCode());
                    // The resend timer is fixed at 10000 ms, ten seconds, on the client. The
                    // response does not supply it. Login and register use the same value.
                    ssOtpVO.setAllowResendTimerMilliseconds(10000L);
                    mapped.setOtp(ssOtpVO);
                }

                // Return result
                deliverResult(type, mapped, businessListener);
            }

            @Override
            public void onError(ServiceType type, SSError error) {
                lastError = handleError(type, error, businessListener);
                lastError.getType();

                // Error callback
                deliverError(type, lastError, businessListener);
            }
        });
    }

    /**
     * Retrieve my info.
     *
     * @param needRetrieveMyInfoVO retrieve MyInfo modal
     */
    public void retrieveMyInfo(final Context context, @NonNull final SSRegisterModelVO needRetrieveMyInfoVO,
                               @NonNull final BaseServiceHandler.ServiceCallback businessListener) {
        this.context = context;

        // Prepare data object
        ServiceType serviceType = ServiceType.ServiceTypeRetrieveMyInfo;

        RegisterModelDAO registerModelDAO = new RegisterModelDAO();
        // Only the transaction request id is sent. It is the id an earlier initialMyInfo call
        // returned.
        registerModelDAO.setTransactionRequestId(needRetrieveMyInfoVO.getTransactionRequestId());

        ServiceRequests.sendRequestWithMapper(context, serviceType, registerModelDAO,
                new ServiceResponseMapper() {
            @Override
            public String mapResponse(ServiceType type, String requestPath, String payload) {
                return AccountManager.this.requestString(type, requestPath, payload, businessListener);
            }
        }, new my.com.elnefen.SSMobileWalletCore.request.ServiceCallback() {
            @Override
            public void onSuccess(ServiceType type, Object data) {
                AccountManager.this.onServiceResult(type, data);

                RegisterModelDAO result = (RegisterModelDAO) data;
                SSRegisterModelVO mapped = new SSRegisterModelVO();
                SSUserProfileVO profileVO = new SSUserProfileVO();
                SSAddressVO addressVO = new SSAddressVO();
                // The response must carry a user profile with an address. Both are dereferenced
                // here without checks, and five address fields are copied.
                addressVO.setAddressLine1(result.getUserProfile().getAddress().getAddressLine1());
                addressVO.setAddressLine2(result.getUserProfile().getAddress().getAddressLine2());
                addressVO.setPostalCode(result.getUserProfile().getAddress().getPostalCode());
                addressVO.setCity(result.getUserProfile().getAddress().getCity());
                addressVO.setState(result.getUserProfile().getAddress().getState());
                profileVO.setAddress(addressVO);
                profileVO.setFullName(result.getUserProfile().getFullName());
                profileVO.setNickName(result.getUserProfile().getNickName());
                profileVO.setIdentificationNo(result.getUserProfile().getIdentificationNo());
                profileVO.setDateOfBirth(result.getUserProfile().getDateOfBirth());
                profileVO.setNationalityCountryCode(result.getUserProfile().getNationalityCountryCode());
                profileVO.setEmail(result.getUserProfile().getEmail());
                // The gender arrives as a numeric id and is turned into the enum with
                // GenderType.fromId.
                profileVO.setGenderType(SSMobileWalletCoreEnumType.GenderType.fromId(result.getUserProfile().getGenderTypeId()));

                mapped.setUserProfile(profileVO);

                // Return result
                deliverResult(type, mapped, businessListener);
            }

            @Override
            public void onError(ServiceType type,  SSError error) {
                lastError = handleError(type, error, businessListener);
                lastError.getType();

                // Error callback
                deliverError(type, lastError, businessListener);
            }
        });
    }

    /**
     * Do init api call.
     */
    public void initialize(final Context context, @NonNull final SSInitModelVO initModelVO,
                           final BaseServiceHandler.ServiceCallback businessListener) {

        // businessListener has no @NonNull here, unlike the other request methods.
        this.context = context;

        // Prepare data object
        ServiceType serviceType = ServiceType.ServiceTypeInit;
        InitModelDAO initModelDAO = new InitModelDAO();
        // Only the wallet id is sent. It also decides below which of two service types is used.
        initModelDAO.setWalletId(initModelVO.getWalletId());

        // The refresh path needs three things: a non-empty wallet id, a match with the registered
        // wallet, and a logged-in user. Example: a registered and logged-in wallet passes all
        // three. A different or empty id fails the test and the user is logged out locally.
        try {
            // Same registered wallet still logged in: refresh instead of a fresh init
            if (!StringFormatUtil.isEmptyString(initModelVO.getWalletId())
                    && UserDataHandler.getInstance().isWalletIdMatchRegistered(initModelVO.getWalletId())
                    && UserDataHandler.getInstance().isLoggedIn()
            ) {
                // The same DAO is sent either way. Only the service type changes, and with it the
                // endpoint the request layer picks.
                serviceType = ServiceType.ServiceTypeRefreshInit;
            } else {
                // Any init that is not a refresh clears the local logged-in flag before the
                // request is sent.
                UserDataHandler.getInstance().setLoggedIn(false);
            }
        } catch (SSError f) {
            // If UserDataHandler throws, serviceType stays the plain init and the logged-in flag
            // is left as it was.
            f.printStackTrace();
        }

        // Try to do init
        ServiceRequests.sendRequestWithMapper(context, serviceType, initModelDAO,
                new ServiceResponseMapper() {
            @Override
            public String mapResponse(ServiceType type, String requestPath, String payload) {
                return AccountManager.this.requestString(type, requestPath, payload, businessListener);
            }
        }, new my.com.elnefen.SSMobileWalletCore.request.ServiceCallback() {
            @Override
            public void onSuccess(ServiceType type, Object data) {
                AccountManager.this.onServiceResult(type, data);

                // Return result
                InitModelDAO result = (InitModelDAO) data;
                // The object is typed as SSResponseVO, but it is built as an SSInitModelVO, and
                // only the wallet id is set.
                SSResponseVO mapped = new SSInitModelVO();
                mapped.setWalletId(result.getWalletId());

                // An SSError from any setter ends the loop. It skips the remaining parameters and
                // the daily reset, but the result is still delivered below.
                try {
                    // Read wallet configuration, convert into transaction feature variable
                    for (ParameterDAO element : result.getConfigurationList()) {
                        // Each listed parameter id goes to its own setter, and ids not listed are
                        // skipped. If an id appears more than once, the last entry wins for that
                        // setter.
                        if (element.getParamId() == 405) { // Transaction features
                            applyTransactionFeatures(element.getParamValue());
                        } else if (element.getParamId() == 419) {
                            UserDataHandler.getInstance().setEkycCounter(element.getParamValue());
                        } else if (element.getParamId() == 420) {
                            UserDataHandler.getInstance().setOcrAccuracy(element.getParamValue());
                        } else if (element.getParamId() == 421) {
                            UserDataHandler.getInstance().setAllowPremiumUpgrade(element.getParamValue());
                        } else if (element.getParamId() == 423) {
                            UserDataHandler.getInstance().setMyInfoResponseUrl(element.getParamValue());
                        }
                    }

                    // Daily reset
                    resetDailyState();

                } catch (SSError e) {
                }

                // Runs after the configuration has been applied, so a listener that reads
                // UserDataHandler sees the new values.
                deliverResult(type, mapped, businessListener);
            }

            @Override
            public void onError(ServiceType type, SSError error) {
                lastError = handleError(type, error, businessListener);
                lastError.getType();

                // Error callback
                deliverError(type, lastError, businessListener);
            }
        });
    }

    /**
     * Do confirm Biometric api call.
     */
    public void confirmBiometric(final Context context, @NonNull final SSLoginModelVO loginVO,
                                 @NonNull final BaseServiceHandler.ServiceCallback businessListener) {

        this.context = context;

        // Prepare data object
        ServiceType serviceType = ServiceType.ServiceTypeConfirmBiometric;
        LoginModelDAO loginModelDAO = new LoginModelDAO();
        loginModelDAO.setWalletId(loginVO.getWalletId());
        // Only the wallet id and the biometric flag are sent.
        loginModelDAO.setBiometricEnabled(loginVO.getBiometricEnabled());

        // Try to do confirm Biometric
        ServiceRequests.sendRequestWithMapper(context, serviceType, loginModelDAO,
                new ServiceResponseMapper() {
            @Override
            public String mapResponse(ServiceType type, String requestPath, String payload) {
                return AccountManager.this.requestString(type, requestPath, payload, businessListener);
            }
        }, new my.com.elnefen.SSMobileWalletCore.request.ServiceCallback() {
            @Override
            public void onSuccess(ServiceType type, Object data) {
                AccountManager.this.onServiceResult(type, data);

                // Return result
                LoginModelDAO result = (LoginModelDAO) data;
                SSLoginModelVO mapped = new SSLoginModelVO();
                mapped.setWalletId(result.getWalletId());
                mapped.setBiometricEnabled(result.getBiometricEnabled());

                try {
                    // The local fingerprint setting is set from the server's echoed flag, not from
                    // the value the caller sent.
                    UserDataHandler.getInstance().setFingerPrintEnabled(result.getBiometricEnabled());
                } catch (SSError ignored) {
                }

                deliverResult(type, mapped, businessListener);
            }

            @Override
            public void onError(ServiceType type, SSError error) {
                lastError = handleError(type, error, businessListener);
                lastError.getType();

                // Error callback
                deliverError(type, lastError, businessListener);
            }
        });

    }

    /**
     * Do login api call.
     *
     * @param authRequired whether the request goes to the "/auth" path
     */
    public void login(final Context context, @NonNull final SSLoginModelVO loginVO,
                      @NonNull final BaseServiceHandler.ServiceCallback businessListener, final boolean authRequired) {

        this.context = context;

        // Prepare data object
        ServiceType serviceType = ServiceType.ServiceTypeLogin;
        // The login type must be non-null. The mobile country code and the biometric flag are sent
        // along with the credentials.
        LoginModelDAO loginModelDAO = new LoginModelDAO();
        loginModelDAO.setLoginId(loginVO.getLoginId());
        loginModelDAO.setLoginTypeId(loginVO.getLoginType().getId());
        loginModelDAO.setLoginPassword(loginVO.getLoginPassword());
        loginModelDAO.setBiometricEnabled(loginVO.getBiometricEnabled());
        loginModelDAO.setMobileNoCountryCode(loginVO.getMobileNoCountryCode());

        // Try to do login
        ServiceRequests.sendRequestWithMapper(context, serviceType, loginModelDAO,
                new ServiceResponseMapper() {
            @Override
            public String mapResponse(ServiceType type, String requestPath, String payload) {
                // With authRequired the path gains "/auth". Otherwise the path is used
                // unchanged.
                return AccountManager.this.requestString(type, authRequired ? (requestPath + "/auth") : requestPath, payload, businessListener);
            }
        }, new my.com.elnefen.SSMobileWalletCore.request.ServiceCallback() {
            @Override
            public void onSuccess(ServiceType type, Object data) {
                AccountManager.this.onServiceResult(type, data);

                // Return result
                LoginModelDAO result = (LoginModelDAO) data;
                SSLoginModelVO mapped = new SSLoginModelVO();
                mapped.setLoginId(result.getLoginId());
                mapped.setLoginType(SSMobileWalletCoreEnumType.LoginType.fromId(result.getLoginTypeId()));
                // The login mode returned by the server decides how much of the VO below is filled
                // in.
                mapped.setLoginMode(SSMobileWalletCoreEnumType.LoginMode.fromId(result.getLoginMode()));

                // OTP mode adds the OTP challenge and skips the session save and the wallet id.
                // Any mode other than OTP or normal returns only the login id, type and mode.
                if (mapped.getLoginMode() == SSMobileWalletCoreEnumType.LoginMode.LoginModeOTP) {
                    if (result.getOtp() != null) {
                        SSOtpVO ssOtpVO = new SSOtpVO();
                        ssOtpVO.setOtpPacNo(result.getOtp().getOtpPacNo());
                        ssOtpVO.setOtpType(SSMobileWalletCoreEnumType.OtpType.fromId(result.getOtp().getOtpTypeId()));
                        ssOtpVO.setOtpMobileNo(result.getOtp().getOtpMobileNo());
                        ssOtpVO.setOtpMobileNoCountryCode(result.getOtp().getOtpMobileNoCountryCode());
                        ssOtpVO.setAllowResendTimerMilliseconds(10000L);
                        mapped.setOtp(ssOtpVO);
                    }
                } else if (mapped.getLoginMode() == SSMobileWalletCoreEnumType.LoginMode.LoginModeNormal) {
                    // In normal mode the session data is saved only when the server includes it.
                    // The wallet id is returned either way.
                    if (result.getUserSessionCreatedData() != null) {
                        saveUserSession(result.getWalletId(), result.getLoginId(), result.getLoginTypeId(), result.getUserSessionCreatedData());
                    }

                    mapped.setWalletId(result.getWalletId());

                    // CDCVM setup is reported as required when UserDataHandler has no stored
                    // CDCVM. If that check throws, the flag is left unset.
                    try {
                        // CDCVM is not present
                        mapped.setCDCVMSetupRequired(!UserDataHandler.getInstance().hasCdcvm());
                    } catch (SSError ignored) {
                    }
                }

                // In normal mode saveUserSession has already run, so the logged-in state is set
                // before the listener is called.
                deliverResult(type, mapped, businessListener);
            }

            @Override
            public void onError(ServiceType type, SSError error) {
                lastError = handleError(type, error, businessListener);
                lastError.getType();

                // Error callback
                deliverError(type, lastError, businessListener);
            }
        });
    }

    /**
     * Do register api call.
     */
    public void register(final Context context, @NonNull final SSRegisterModelVO registerModelVO,
                         @NonNull final BaseServiceHandler.ServiceCallback businessListener) {

        this.context = context;

        // Prepare data object
        ServiceType serviceType = ServiceType.ServiceTypeRegister;
        RegisterModelDAO registerModelDAO = new RegisterModelDAO();
        registerModelDAO.setLoginId(registerModelVO.getLoginId());
        // The first register step sends only the login id, the login type and, when a profile is
        // given, its mobile number and country code.
        registerModelDAO.setLoginTypeId(registerModelVO.getLoginType().getId());

        if (registerModelVO.getUserProfile() != null) {
            UserProfileDAO profileDAO = new UserProfileDAO();
            profileDAO.setMobileNo(registerModelVO.getUserProfile().getMobileNo());
            profileDAO.setMobileNoCountryCode(registerModelVO.getUserProfile().getMobileNoCountryCode());
            registerModelDAO.setUserProfile(profileDAO);
        }

        // Try to do register
        ServiceRequests.sendRequestWithMapper(context, serviceType, registerModelDAO,
                new ServiceResponseMapper() {
            @Override
            public String mapResponse(ServiceType type, String requestPath, String payload) {
                return AccountManager.this.requestString(type, requestPath, payload, businessListener);
            }
        }, new my.com.elnefen.SSMobileWalletCore.request.ServiceCallback() {
            @Override
            public void onSuccess(ServiceType type, Object data) {
                AccountManager.this.onServiceResult(type, data);

                // OTP
                RegisterModelDAO result = (RegisterModelDAO) data;
                SSRegisterModelVO mapped = new SSRegisterModelVO();
                // The existing-user flag is always copied, and any OTP is added below.
                mapped.setExistingUser(result.isExistingUser());
                if (result.getOtp()  != null ) {
                    SSOtpVO ssOtpVO = new SSOtpVO();
                    ssOtpVO.setOtpPacNo(result.getOtp().getOtpPacNo());
                    ssOtpVO.setOtpType(SSMobileWalletCoreEnumType.OtpType.fromId(result.getOtp().getOtpTypeId()));
                    ssOtpVO.setOtpMobileNo(result.getOtp().getOtpMobileNo());
                    ssOtpVO.setOtpMobileNoCountryCode(result.getOtp().getOtpMobileNoCountryCode());
                    ssOtpVO.setAllowResendTimerMilliseconds(10000L);
                    mapped.setOtp(ssOtpVO);
                }

                // Profile details come back only for an existing user, and only if the server sent
                // a profile. New users get no profile here.
                if (result.isExistingUser() && result.getUserProfile() != null) {
                    // Return result
                    SSUserProfileVO profileVO = new SSUserProfileVO();
                    profileVO.setMobileNo(result.getUserProfile().getMobileNo());
                    profileVO.setEmail(result.getUserProfile().getEmail());
                    profileVO.setFullName(result.getUserProfile().getFullName());
                    profileVO.setNickName(result.getUserProfile().getNickName());
                    profileVO.setIdentificationNo(result.getUserProfile().getIdentificationNo());
                    profileVO.setDateOfBirth(result.getUserProfile().getDateOfBirth());
                    profileVO.setNationalityCountryCode(result.getUserProfile().getNationalityCountryCode());
                    mapped.setUserProfile(profileVO);
                }

                deliverResult(type, mapped, businessListener);
            }

            @Override
            public void onError(ServiceType type, SSError error) {
                lastError = handleError(type, error, businessListener);
                lastError.getType();

                // Error callback
                deliverError(type, lastError, businessListener);
            }
        });
    }

    /**
     * Finishes registration by sending the full profile, the card choice and the OTP answer. On
     * success it stores the new session, marks CDCVM setup as required and resets the tutorial
     * flags.
     */
    public void registerContinue(final Context context, @NonNull final SSRegisterModelVO registerModelVO,
                                 @NonNull final BaseServiceHandler.ServiceCallback businessListener, final boolean authRequired) {

        this.context = context;

        // Prepare data object
        ServiceType serviceType = ServiceType.ServiceTypeRegisterContinue;

        RegisterModelDAO registerModelDAO = new RegisterModelDAO();
        // Both DAOs are always created, but each is attached to the request only under the
        // matching null check below.
        WalletCardDAO walletCardDAO = new WalletCardDAO();
        UserProfileDAO profileDAO = new UserProfileDAO();
        registerModelDAO.setLoginId(registerModelVO.getLoginId());
        registerModelDAO.setLoginTypeId(registerModelVO.getLoginType().getId());
        registerModelDAO.setLoginPassword(registerModelVO.getLoginPassword());

        // The referral-validation result is passed back here, as the caller supplies it.
        registerModelDAO.setValidated(registerModelVO.isValidated());

        // With no profile, no address, identity, biometric or occupation data is sent.
        if (registerModelVO.getUserProfile() != null) {
            if (registerModelVO.getUserProfile().getDeliveryAddress() != null) {
                AddressDAO addressDAO = new AddressDAO();
                addressDAO.setAddressLine1(registerModelVO.getUserProfile().getDeliveryAddress().getAddressLine1());
                addressDAO.setAddressLine2(registerModelVO.getUserProfile().getDeliveryAddress().getAddressLine2());
                addressDAO.setPostalCode(registerModelVO.getUserProfile().getDeliveryAddress().getPostalCode());
                addressDAO.setState(registerModelVO.getUserProfile().getDeliveryAddress().getState());
                addressDAO.setCity(registerModelVO.getUserProfile().getDeliveryAddress().getCity());
                profileDAO.setDeliveryAddress(addressDAO);
            }

            if (registerModelVO.getUserProfile().getResidentialAddress() != null) {
                AddressDAO addressDAO = new AddressDAO();
                addressDAO.setAddressLine1(registerModelVO.getUserProfile().getResidentialAddress().getAddressLine1());
                addressDAO.setAddressLine2(registerModelVO.getUserProfile().getResidentialAddress().getAddressLine2());
                addressDAO.setPostalCode(registerModelVO.getUserProfile().getResidentialAddress().getPostalCode());
                addressDAO.setState(registerModelVO.getUserProfile().getResidentialAddress().getState());
                addressDAO.setCity(registerModelVO.getUserProfile().getResidentialAddress().getCity());
                profileDAO.setResidentialAddress(addressDAO);
            }

            // The profile type and the identification type must be non-null because getId() is
            // called on them. Each address and the sub-objects below are optional.
            profileDAO.setProfileTypeId(registerModelVO.getUserProfile().getProfileType().getId());
            profileDAO.setMobileNo(registerModelVO.getUserProfile().getMobileNo());
            profileDAO.setMobileNoCountryCode(registerModelVO.getUserProfile().getMobileNoCountryCode());
            profileDAO.setIdentificationNo(registerModelVO.getUserProfile().getIdentificationNo());
            profileDAO.setEmail(registerModelVO.getUserProfile().getEmail());
            profileDAO.setFullName(registerModelVO.getUserProfile().getFullName());
            profileDAO.setNickName(registerModelVO.getUserProfile().getNickName());
            profileDAO.setIdentificationImage(registerModelVO.getUserProfile().getIdentificationImage());
            profileDAO.setIdentificationImageAlt(registerModelVO.getUserProfile().getIdentificationImageAlt());
            profileDAO.setIdentificationTypeId(registerModelVO.getUserProfile().getIdentificationType().getId());
            profileDAO.setNationalityCountryCode(registerModelVO.getUserProfile().getNationalityCountryCode());
            profileDAO.setProfileTypeId(registerModelVO.getUserProfile().getProfileType().getId());
            profileDAO.setDateOfBirth(registerModelVO.getUserProfile().getDateOfBirth());

            // The biometric type must be non-null when a biometric entry is given.
            if (registerModelVO.getUserProfile().getBiometricIdentification() != null) {
                BiometricIdentificationDAO biometricIdentificationDAO = new BiometricIdentificationDAO();
                biometricIdentificationDAO.setBiometricTypeId(registerModelVO.getUserProfile().getBiometricIdentification().getBiometricType().getId());
                biometricIdentificationDAO.setBiometricValue(registerModelVO.getUserProfile().getBiometricIdentification().getBiometricValue());
                profileDAO.setBiometricIdentification(biometricIdentificationDAO);
            }

            // When an occupation is given, both its industry type and its occupation type must be
            // non-null.
            if (registerModelVO.getUserProfile().getOccupation() != null) {
                OccupationDAO occupationDAO = new OccupationDAO();
                occupationDAO.setIndustryTypeId(registerModelVO.getUserProfile().getOccupation().getIndustryType().getId());
                occupationDAO.setOccupationTypeId(registerModelVO.getUserProfile().getOccupation().getOccupationType().getId());
                occupationDAO.setIndustryValue(registerModelVO.getUserProfile().getOccupation().getIndustryValue());
                profileDAO.setOccupation(occupationDAO);
            }

            registerModelDAO.setUserProfile(profileDAO);
        }

        // Only the card name of the selected wallet card is sent.
        if (registerModelVO.getSelectedWalletCard() != null) {
            walletCardDAO.setCardName(registerModelVO.getSelectedWalletCard().getCardName());
            registerModelDAO.setSelectedWalletCard(walletCardDAO);
        }

        // OTP
        if (registerModelVO.getOtp() != null) {
            // The OTP answer uses the PAC number from the OTP challenge the register step
            // returned, together with the value the user entered.
            OtpDAO otpDAO = new OtpDAO();
            otpDAO.setOtpTypeId(registerModelVO.getOtp().getOtpType().getId());
            otpDAO.setOtpPacNo(registerModelVO.getOtp().getOtpPacNo());
            otpDAO.setOtpValue(registerModelVO.getOtp().getOtpValue());
            registerModelDAO.setOtp(otpDAO);
        }

        // Try to do register continue
        ServiceRequests.sendRequestWithMapper(context, serviceType, registerModelDAO,
                new ServiceResponseMapper() {
            @Override
            public String mapResponse(ServiceType type, String requestPath, String payload) {
                // The path gains "/auth" only when authRequired is true. This is the same rule
                // login uses.
                return AccountManager.this.requestString(type,
                        authRequired ? (requestPath + "/auth") : requestPath, payload, businessListener);
            }
        }, new my.com.elnefen.SSMobileWalletCore.request.ServiceCallback() {
            @Override
            public void onSuccess(ServiceType type, Object data) {
                AccountManager.this.onServiceResult(type, data);

                // Return result
                RegisterModelDAO result = (RegisterModelDAO) data;
                SSRegisterModelVO mapped = new SSRegisterModelVO();
                mapped.setLoginId(result.getLoginId());
                mapped.setLoginType(SSMobileWalletCoreEnumType.LoginType.fromId(result.getLoginTypeId()));
                mapped.setWalletId(result.getWalletId());
                // Always true here, since a newly registered wallet has no CDCVM yet.
                mapped.setCDCVMSetupRequired(true);

                if (result.getUserSessionCreatedData() != null) {
                    // The session is stored only when the server sends session data, and the
                    // tutorial flags are reset with it. Without that data, the caller gets ids but
                    // no local logged-in state.
                    saveUserSession(result.getWalletId(), result.getLoginId(), result.getLoginTypeId(), result.getUserSessionCreatedData());
                    UserDataHandler.getInstance().resetTutorialFlags();
                }

                deliverResult(type, mapped, businessListener);
            }

            @Override
            public void onError(ServiceType type, SSError error) {
                lastError = handleError(type, error, businessListener);
                lastError.getType();

                // Error callback
                deliverError(type, lastError, businessListener);
            }
        });
    }


    /**
     * Builds a fresh set of supported-feature flags from a '|'-separated list of numeric feature
     * ids and stores it. Flags not named in the list keep the new object's defaults, so a missing
     * id turns off a feature set by an earlier call. An empty string stores an object with no flag
     * set.
     */
    private void applyTransactionFeatures(String transactionFeatures) throws SSError {
        TransactionFeatureSupportedDAO transactionFeatureSupportedDAO = new TransactionFeatureSupportedDAO();

        if (!StringFormatUtil.isEmptyString(transactionFeatures)) {
            // split takes a regex, so the bar is escaped. For example "1|3|5" gives three ids.
            String[] transactionFeatureArray = transactionFeatures.split("\\|");

            // Each part must be a decimal integer. Integer.parseInt throws NumberFormatException
            // on anything else, including empty parts between two bars.
            for (String element : transactionFeatureArray) {
                // Multiple values of tran features separated by '|'
                TransactionFeatureType transactionFeature = TransactionFeatureType.fromId(Integer.parseInt(element));
                // Each recognised type sets exactly one flag. A repeated id just sets the same
                // flag again.
                switch (transactionFeature) {
                    case TransactionFeatureTypeP2P:
                        transactionFeatureSupportedDAO.setP2PSupported(true);
                        break;
                    case TransactionFeatureTypeRewardPoints:
                        transactionFeatureSupportedDAO.setRewardPointsSupported(true);
                        break;
                    case TransactionFeatureTypeSpendingInAppPurchase:
                        transactionFeatureSupportedDAO.setSpendingInAppPurchaseSupported(true);
                        break;
                    case TransactionFeatureTypeSpendingPassthrough:
                        transactionFeatureSupportedDAO.setSpendingPassthroughSupported(true);
                        break;
                    case TransactionFeatureTypeSpendingQRCustomerPresented:
                        transactionFeatureSupportedDAO.setSpendingQRCustomerPresentedSupported(true);
                        break;
                    case TransactionFeatureTypeSpendingQRMerchantPresented:
                        transactionFeatureSupportedDAO.setSpendingQRMerchantPresentedSupported(true);
                        break;
                    case TransactionFeatureTypeTopUpIPay88:
                        transactionFeatureSupportedDAO.setTopUpIPay88Supported(true);
                        break;
                    case TransactionFeatureTypeTopUpNetpay:
                        transactionFeatureSupportedDAO.setTopUpNetpaySupported(true);
                        break;
                    case TransactionFeatureTypeWithdrawal:
                        transactionFeatureSupportedDAO.setWithdrawalSupported(true);
                        break;
                    case TransactionFeatureTypeEcommerce:
                        transactionFeatureSupportedDAO.setEcommerceSupported(true);
                        break;
                    case TransactionFeatureTypeBindCard:
                        transactionFeatureSupportedDAO.setBindCardSupported(true);
                        break;
                    case TransactionFeatureTypeBillPayment:
                        transactionFeatureSupportedDAO.setBillPaymentSupported(true);
                        break;
                    case TransactionFeatureTypeTopUpPhysicalCard:
                        transactionFeatureSupportedDAO.setTopUpPhysicalCardSupported(true);
                        break;
                    case TransactionFeatureTypePreAuthCapture:
                        transactionFeatureSupportedDAO.setPreAuthSupported(true);
                        break;
                    case TransactionFeatureTypeHigherLimit:
                        transactionFeatureSupportedDAO.setHigherLimitSupported(true);
                        break;
                    case TransactionFeatureTypeSplitBill:
                        transactionFeatureSupportedDAO.setSplitBillSupported(true);
                        break;
                    case TransactionFeatureTypePremiumCard:
                        transactionFeatureSupportedDAO.setPremiumCardSupported(true);
                        break;
                    // Feature types without a case here are ignored.
                    default:
                        break;
                }
            }
        }

        // The whole stored feature set is replaced, not merged with the earlier one.
        UserDataHandler.getInstance().setTransactionFeatureSupported(transactionFeatureSupportedDAO);
    }

    /**
     * Stores a logged-in user's data in UserDataHandler. Login in normal mode and registerContinue
     * both call it. All steps share one try block, so the first SSError skips everything after it,
     * including the logged-in flag.
     */
    public void saveUserSession(String walletId, String loginId, int loginTypeId, UserSessionCreatedDataDAO userSessionCreatedDataDAO) {
        // Store the session data of the logged in user
        try {
            // The wallet id is stored through setSharedValue, together with the login id and its
            // type id.
            UserDataHandler.getInstance().setSharedValue(walletId);
            UserDataHandler.getInstance().setLoginId(loginId);
            UserDataHandler.getInstance().setLoginIdType(loginTypeId);

            UserDataHandler.getInstance().setUserProfile(userSessionCreatedDataDAO.getUserProfile());
            UserDataHandler.getInstance().setWithdrawalBankList(userSessionCreatedDataDAO.getWithdrawalBankList());
            UserDataHandler.getInstance().setTopUpMethodList(userSessionCreatedDataDAO.getTopUpMethodList());
            // The parameter list goes through applyParameters. The other lists are stored with
            // their setters.
            UserDataHandler.getInstance().applyParameters(userSessionCreatedDataDAO.getParameterList());
            UserDataHandler.getInstance().setBillPaymentList(userSessionCreatedDataDAO.getBillPaymentList());
            UserDataHandler.getInstance().setSupplementaryWalletCardList(userSessionCreatedDataDAO.getSupplementaryProfileList());
            UserDataHandler.getInstance().setPreauthMethodList(userSessionCreatedDataDAO.getPreAuthMethodList());
            UserDataHandler.getInstance().setUserCert(userSessionCreatedDataDAO.getUserCertificate());
            // The logged-in flag is set only after the profile, lists and certificate are stored,
            // so a failure in an earlier step leaves the user logged out locally.
            UserDataHandler.getInstance().setLoggedIn(true);
            // The app's unique name is read from the SDK configuration at login time.
            UserDataHandler.getInstance().setAppUniqueName(WalletSdkManager.getInstance().getConfiguration().getAppUniqueName());
            // The daily eKYC check runs here as well as after init, so a login on a new day clears
            // the retry count.
            resetDailyState();
        } catch (SSError ignored) {

        }
    }
}
