/*
 * Acts as the wallet SDK's entry facade. Most public static operations follow one pattern: check
 * arguments with LocationErrorHandler.requireNotNull, check the workflow order against the
 * manager's last API type and any CDCVM or OTP state, and record the operation in the shared
 * static apiType. Each then hands an anonymous LocationResultCallback to checkSessionAndRun. That
 * method gates on init, root status, wallet id, login and an optional location check, and then
 * calls onProceed, which runs feature checks and delegates to a module helper. initialize must run
 * before init, and init before the other session calls. Failures converge on handleError, which
 * either shows an alert or posts listener.onError on the UI thread.
 */
package my.com.elnefen.SSMobileWalletSDK.common.internal;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.AndroidDeviceUtil;
import my.com.elnefen.SSMobileAndroidUtilEngine.common.PermissionUtil;
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.common.UserDataHandler;
import my.com.elnefen.SSMobileWalletSDK.SSMobileWalletSdk;
import my.com.elnefen.SSMobileWalletSDK.bindcard.BillPaymentModuleHelper;
import my.com.elnefen.SSMobileWalletSDK.bindcard.BindCardModuleHelper;
import my.com.elnefen.SSMobileWalletSDK.bindcard.CardMaintenanceModuleHelper;
import my.com.elnefen.SSMobileWalletSDK.bindcard.CdcvmModuleHelper;
import my.com.elnefen.SSMobileWalletSDK.bindcard.ChangeMobileNumberHelper;
import my.com.elnefen.SSMobileWalletSDK.bindcard.UpdateProfileHelper;
import my.com.elnefen.SSMobileWalletSDK.bindcard.LoginModuleHelper;
import my.com.elnefen.SSMobileWalletSDK.bindcard.MerchantModuleHelper;
import my.com.elnefen.SSMobileWalletSDK.bindcard.OtpModuleHelper;
import my.com.elnefen.SSMobileWalletSDK.bindcard.PreAuthModuleHelper;
import my.com.elnefen.SSMobileWalletSDK.bindcard.SpendingModuleHelper;
import my.com.elnefen.SSMobileWalletSDK.bindcard.SpendingPassthroughModuleHelper;
import my.com.elnefen.SSMobileWalletSDK.bindcard.SuperksModuleHelper;
import my.com.elnefen.SSMobileWalletSDK.bindcard.SyncDataModuleHelper;
import my.com.elnefen.SSMobileWalletSDK.bindcard.TopUpModuleHelper;
import my.com.elnefen.SSMobileWalletSDK.bindcard.TransactionHistoryModuleHelper;
import my.com.elnefen.SSMobileWalletSDK.bindcard.UpdateProfileModuleHelper;
import my.com.elnefen.SSMobileWalletSDK.bindcard.VisaModuleHelper;
import my.com.elnefen.SSMobileWalletSDK.bindcard.WalletTransferModuleHelper;
import my.com.elnefen.SSMobileWalletSDK.bindcard.WithdrawalModuleHelper;
import my.com.elnefen.SSMobileWalletSDK.service.location.LocationErrorHandler;
import my.com.elnefen.SSMobileWalletSDK.service.location.LocationResultCallback;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.common.NullArgumentException;
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkEnum;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletActivateVisaCardListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkBindCardListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkCardPinListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkCdcvmListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkChangeMobileNumberListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkLoginListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkMyInfoListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkPreAuthListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkProfileValidationListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkRegistrationListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkSpendingListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkSpendingPassthroughListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkSyncDataListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkTopUpListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkWalletTransferListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkWithdrawalListener;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.dialog.AlertDialogCallback;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.dialog.AlertDialogManager;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.dialog.AlertDialogType;
import my.com.elnefen.SSMobileWalletSDK.vo.SSConfigVO;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBindCardModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSChangeMobileNumberModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSChangePasswordModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSForgotPasswordModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSLoginModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSMerchantListModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSPreAuthModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSRegisterModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingPassthroughModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSuperksModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSTopUpModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSTransactionHistoryModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletCardModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletTransferModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWithdrawalModelVO;
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkConstant;

import org.junit.Assert;

/**
 * Most entry points are static and reach the instance-level helpers through getInstance(). The
 * instance itself only holds the permission BroadcastReceiver, while call state lives in static
 * fields and WalletSdkManager.
 */
public class SSMobileWalletSdkImpl {

    private static final String LOG_PREFIX = "SSMobileWalletSdkImpl :: ";

    /**
     * Marked volatile so the double-checked locking in getInstance() does not hand another thread
     * a reference before construction has finished.
     */
    private static volatile SSMobileWalletSdkImpl instance = null;

    /**
     * Set to true only at the end of a successful initialize(). Nothing in this class sets it back
     * to false, and checkInitialized() reads it so that init() refuses to run before initialize().
     */
    private static boolean initialized = false ;

    // singleton constructor
    public SSMobileWalletSdkImpl(){
        // Throws AssertionError if an instance already exists, so a second direct construction
        // fails. getInstance() constructs only while holding the class lock and after seeing
        // instance still null, so it never trips this.
        Assert.assertTrue("Duplication of singleton instance", instance == null) ;
    }

    /**
     * Returns the type recorded by the most recently started entry point. This includes calls that
     * checkSessionAndRun later rejects. It is Unknown after clearSession() or before any call.
     */
    public static WalletSdkApiType getApiType() {
        return apiType ;
    }

    /**
     * Shared by every caller. Each entry point assigns it just before checkSessionAndRun, which
     * reads it to decide which gates apply, so the assignment must stay ahead of that call.
     * Overlapping calls on different threads overwrite each other's value.
     */
    private static WalletSdkApiType apiType = WalletSdkApiType.WalletSdkApiTypeUnknown ;

    /**
     * Double-checked locking. The unsynchronized null test keeps the common path lock-free, and
     * the second test inside the lock stops two threads that both saw null from each constructing
     * an instance.
     */
    public static final SSMobileWalletSdkImpl getInstance(){
        if ( instance == null ) {
            synchronized ( SSMobileWalletSdkImpl.class ) {
                if ( instance == null ) {
                    instance = new SSMobileWalletSdkImpl();
                }
            }
        }

        return instance;
    }

    /**
     * Cancel entry points skip prepareContext, argument checks and session gating, and leave
     * apiType unchanged. They only log at info level and forward to the owning helper.
     */
    public static final void cancelActivateVisaCard() {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) { SdkRuntime.getLogger().info(LOG_PREFIX + "===== performCancelActivateVisaCard ====="); }
        VisaModuleHelper.getInstance().cancelActivateVisaCard();
    }

    /**
     * Same pattern as cancelActivateVisaCard: no context, listener or session checks before the
     * helper call.
     */
    public static final void cancelCardPin() {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) { SdkRuntime.getLogger().info(LOG_PREFIX + "===== performCancelCardPin ====="); }
        VisaModuleHelper.getInstance().cancelCardPin();
    }

    public static final void cancelCdcvm() {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) { SdkRuntime.getLogger().info(LOG_PREFIX + "===== performCancelCdcvm ====="); }
        // Forwards straight to the CDCVM helper, so it can run even when no CDCVM flow was started
        // here.
        CdcvmModuleHelper.getInstance().cancelCdcvm();
    }

    public static final void cancelMyInfo() {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) { SdkRuntime.getLogger().info(LOG_PREFIX + "===== performCancelMyInfo ====="); }
        // Delegates to LoginModuleHelper rather than a dedicated helper, matching where
        // viewMyInfoCardDetails sends its flow.
        LoginModuleHelper.getInstance().cancelMyInfo();
    }

    public static final void cancelPreAuth() {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) { SdkRuntime.getLogger().info(LOG_PREFIX + "===== performCancelPreAuth ====="); }
        PreAuthModuleHelper.getInstance().cancelPreAuth();
    }

    public static final void cancelSpendingPassthrough() {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) { SdkRuntime.getLogger().info(LOG_PREFIX + "===== performCancelSpendingPassthrough ====="); }
        SpendingPassthroughModuleHelper.getInstance().cancelSpendingPassthrough();
    }

    public static final void cancelTopUp() {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) { SdkRuntime.getLogger().info(LOG_PREFIX + "===== performCancelTopUp ====="); }
        // Unlike the other cancel calls, the top-up helper method is named performCancelTopUp.
        TopUpModuleHelper.getInstance().performCancelTopUp();
    }

    /**
     * Created once per instance. It forwards every broadcast it gets to handlePermissionIntent,
     * which inspects only the "data" and "status" extras.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handlePermissionIntent(intent) ;
        }
    } ;

    /**
     * Registers through LocalBroadcastManager, so only broadcasts sent in-process with this action
     * reach the receiver. If the app context is not yet set, nothing is registered and permission
     * results go unheard.
     */
    private void registerPermissionReceiver() {
        if (SdkRuntime.getAppContext() != null) {
            LocalBroadcastManager.getInstance(SdkRuntime.getAppContext()).registerReceiver(receiver, new IntentFilter("my.com.elnefen.location.PERMISSION"));
        }
    }

    /**
     * Resetting apiType to Unknown means getApiType() and the next checkSessionAndRun see no
     * operation in progress until an entry point assigns a new type.
     */
    private void clearSession() {
        apiType = WalletSdkApiType.WalletSdkApiTypeUnknown ;
        WalletSdkManager.clearSessionData() ;
    }

    /**
     * Paired with registerPermissionReceiver(). initialize() calls this first so that repeating
     * initialize does not leave the same receiver registered twice.
     */
    private void unregisterPermissionReceiver() {
        if (SdkRuntime.getAppContext() != null) {
            LocalBroadcastManager.getInstance(SdkRuntime.getAppContext()).unregisterReceiver(receiver) ;
        }
    }

    /**
     * Returns the SDK to a logged-out, no-flow state while keeping configuration. Session data,
     * every module helper's process state and UserDataHandler are cleared. init() and
     * sessionTimeout() both rely on it.
     */
    public void resetSdkSession() {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isVerboseEnabled()) { SdkRuntime.getLogger().verbose(LOG_PREFIX + "resetSdkSession"); }

        // Read before clearSession() and written back afterwards, so the same config object is in
        // place once the session data has been cleared.
        SSConfigVO configVo = WalletSdkManager.getInstance().getConfig() ;
        SSMobileWalletSdkImpl.getInstance().clearSession();
        WalletSdkManager.getInstance().setConfig(configVo) ;
        // Each helper keeps its own in-flight state, so all of them are cleared here. Otherwise a
        // later call could see state from the previous session, such as a stored OTP model or
        // CDCVM result.
        CdcvmModuleHelper.getInstance().resetProcess() ;
        ChangeMobileNumberHelper.getInstance().resetProcess() ;
        LoginModuleHelper.getInstance().resetProcess() ;
        MerchantModuleHelper.getInstance().resetProcess() ;
        OtpModuleHelper.getInstance().resetProcess() ;
        SpendingModuleHelper.getInstance().resetProcess() ;
        SyncDataModuleHelper.getInstance().reset() ;
        TopUpModuleHelper.getInstance().resetProcess() ;
        TransactionHistoryModuleHelper.getInstance().reset() ;
        UpdateProfileModuleHelper.getInstance().resetProcess() ;
        WithdrawalModuleHelper.getInstance().cancelProcess() ;
        VisaModuleHelper.getInstance().reset() ;
        // Cleared last, after the helpers, so any helper reset that reads user data still sees it.
        UserDataHandler.reset() ;
    }

    /**
     * Marks the user logged out, then performs the full session reset. Afterwards, calls that are
     * not exempt fail the login gate in checkSessionAndRun until login runs again.
     */
    public void sessionTimeout() {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isVerboseEnabled()) { SdkRuntime.getLogger().verbose(LOG_PREFIX + "sessionTimeout"); }

        // setLoggedIn can throw SSError. The error is only printed, so resetSdkSession() still
        // runs even when the flag could not be cleared.
        try {
            UserDataHandler.getInstance().setLoggedIn(false);
        } catch (SSError error) {
            error.printStackTrace();
        }

        resetSdkSession();
    }

    /**
     * Starts the forgot-card-PIN flow with no prior-step check. ForgotCardPIN is one of the
     * last-API types validateOtp and resendOtp accept, so this call can be followed by OTP
     * validation.
     */
    public static final void forgotCardPin(@NonNull final Activity activity, @NonNull final String walletId, @NonNull final SSWalletSdkCardPinListener listener) throws NullArgumentException {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) { SdkRuntime.getLogger().info(LOG_PREFIX + "===== performForgotCardPin ====="); }
        prepareContext(activity, listener) ;
        apiType = WalletSdkApiType.WalletSdkApiTypePerformForgotCardPIN ;
        getInstance().checkSessionAndRun(walletId, false, new LocationResultCallback() {
            @Override
            public void onProceed() {
                VisaModuleHelper.getInstance().forgotCardPin(activity, walletId, listener);
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError(error, listener);
            }
        });
    }

    /**
     * Reset of the CDCVM PIN is allowed only right after OTP validation. The OTP helper must also
     * hold a model stored under the ChangeCdcvmPIN type, which links it to the OTP flow begun by
     * changeCdcvmPin.
     */
    public static final void resetCdcvmPin(@NonNull final Activity activity
            ,@NonNull final String walletId
            ,@NonNull final SSDesignVO designVO
            ,@NonNull final SSWalletSdkCdcvmListener listener) throws NullArgumentException {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) { SdkRuntime.getLogger().info(LOG_PREFIX + "===== performResetCdcvmPIN ====="); }
        prepareContext(activity, listener) ;

        // A null designVO surfaces as a NullPointerException from requireNotNull. It is turned
        // into a NullArgumentException naming "design" and thrown to the caller instead of
        // reported through the listener.
        try {
            LocationErrorHandler.requireNotNull(designVO);
        } catch (NullPointerException ex) {
            throwNullArgument("design");
        }
        // Each prerequisite check reports through handleError itself. The method then just
        // returns, leaving apiType at its previous value.
        if (!getInstance().checkApiType(WalletSdkApiType.WalletSdkApiTypePerformOTPValidation, listener))  return ;
        if (!getInstance().checkOtpValidated(WalletSdkApiType.WalletSdkApiTypePerformChangeCdcvmPIN, listener))  return ;

        apiType = WalletSdkApiType.WalletSdkApiTypePerformResetCdcvmPIN ;
        getInstance().checkSessionAndRun(walletId, false, new LocationResultCallback() {
            @Override
            public void onProceed() {
                CdcvmModuleHelper.getInstance().resetCdcvmPin(activity, walletId, designVO, listener);
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError(error, listener);
            }
        });
    }

    /**
     * First-time CDCVM PIN setup. Only the design object is checked, and there is no prior-step
     * requirement beyond the session gates.
     */
    public static final void setupCdcvmPin(@NonNull final Activity activity
            , @NonNull final String walletId
            , @NonNull final SSDesignVO designVO
            , @NonNull final SSWalletSdkCdcvmListener listener) throws NullArgumentException {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) { SdkRuntime.getLogger().info(LOG_PREFIX + "===== performSetupCdcvmPIN ====="); }
        prepareContext(activity, listener) ;

        try {
            LocationErrorHandler.requireNotNull(designVO);
        } catch (NullPointerException ex) {
            throwNullArgument("design");
        }

        apiType = WalletSdkApiType.WalletSdkApiTypePerformSetupCdcvmPIN ;
        getInstance().checkSessionAndRun(walletId, false, new LocationResultCallback() {
            @Override
            public void onProceed() {
                CdcvmModuleHelper.getInstance().setupCdcvmPin(activity, walletId, designVO, listener);
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError(error, listener);
            }
        });
    }

    /**
     * Unlinks a supplementary card. It needs CDCVM validated for the unlink transaction type and
     * the manager's last API type to be CdcvmValidation, both checked before apiType changes.
     */
    public static final void unlinkSupCard(@NonNull final Activity activity
            ,@NonNull final SSUpdateProfileModelVO updateProfileModelVO
            ,@NonNull final SSWalletSdkListener listener) throws NullArgumentException {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) { SdkRuntime.getLogger().info(LOG_PREFIX + "===== performUnlinkSupCard ====="); }
        prepareContext(activity, listener) ;

        // paramName is updated before each requireNotNull, so the NullArgumentException names the
        // first field found null. For example, a non-refresh-all model with a null profile reports
        // "updateProfileModelVO.userProfile".
        String paramName = "updateProfileModelVO";
        try {
            LocationErrorHandler.requireNotNull(updateProfileModelVO);
            if(!updateProfileModelVO.isRefreshAll()){
                paramName = "updateProfileModelVO.userProfile";
                LocationErrorHandler.requireNotNull(updateProfileModelVO.getUserProfile());
            }
            // Profile settings are required whether or not refreshAll is set. Only the userProfile
            // check itself is conditional.
            paramName = "updateProfileModelVO.profileSettings";
            LocationErrorHandler.requireNotNull(updateProfileModelVO.getUserProfile().getProfileSettings());
        } catch (NullPointerException ex) {
            throwNullArgument(paramName);
        }
        // The CDCVM check runs before the API order check here, the reverse of linkSupCard. When
        // both fail, the CDCVM error is the one reported.
        if (!CdcvmModuleHelper.getInstance().isCdcvmValidated(SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypeUnlinkSupCard, listener)) return ;
        if (!getInstance().checkApiType(WalletSdkApiType.WalletSdkApiTypePerformCdcvmValidation, listener)) return ;

        apiType = WalletSdkApiType.WalletSdkApiTypePerformUnlinkSupCard ;
        getInstance().checkSessionAndRun(updateProfileModelVO.getWalletId(), false, new LocationResultCallback() {
            @Override
            public void onProceed() {
                CardMaintenanceModuleHelper.getInstance().unlinkSupCard(activity, updateProfileModelVO, listener);
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError(error, listener);
            }
        });
    }

    /**
     * Updates the user profile. When refreshAll is set, the userProfile object may be absent. The
     * wallet id from the model must match the logged-in wallet, or checkSessionAndRun reports an
     * invalid wallet id.
     */
    public static final void updateProfile(@NonNull final Activity activity
            ,@NonNull final SSUpdateProfileModelVO updateProfileModelVO
            ,@NonNull final SSWalletSdkListener listener) throws NullArgumentException {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) { SdkRuntime.getLogger().info(LOG_PREFIX + "===== performUpdateProfile ====="); }
        prepareContext(activity, listener) ;

        String paramName = "updateProfileModelVO";
        try {
            LocationErrorHandler.requireNotNull(updateProfileModelVO);
            if(!updateProfileModelVO.isRefreshAll()){
               paramName = "updateProfileModelVO.userProfile";
               LocationErrorHandler.requireNotNull(updateProfileModelVO.getUserProfile());
            }
        } catch (NullPointerException ex) {
            throwNullArgument(paramName);
        }

        apiType = WalletSdkApiType.WalletSdkApiTypePerformUpdateProfile ;
        getInstance().checkSessionAndRun(updateProfileModelVO.getWalletId(), false, new LocationResultCallback() {
            @Override
            public void onProceed() {
                UpdateProfileModuleHelper.getInstance().updateProfile(activity, updateProfileModelVO, listener);
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError(error, listener);
            }
        });
    }

    /**
     * Logs the user out. Unlike the other entry points, it checks init and login state itself,
     * before prepareContext, so a rejected logout does not replace the manager's context.
     */
    public static final void logout(@NonNull final Activity activity
            ,@NonNull final String walletId
            ,@NonNull final SSWalletSdkListener listener) throws NullArgumentException {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) { SdkRuntime.getLogger().info(LOG_PREFIX + "===== performLogout ====="); }

        // A not-initialized SDK is reported as "user not logged in". The Business error type means
        // handleError posts it to the listener without an alert dialog.
        if (!WalletSdkManager.getInstance().isInitDone()) {
            String message = activity.getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_USER_NOT_LOGGED_IN) ;
            getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeBusiness
                    ,SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_USER_NOT_LOGGED_IN, null, message, null, null), listener) ;
            return ;
        }

        try {
            if (!UserDataHandler.getInstance().isLoggedIn()) {
                String message = activity.getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_USER_NOT_LOGGED_IN) ;
                getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeBusiness
                        ,SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_USER_NOT_LOGGED_IN, null, message, null, null), listener) ;
                return ;
            }

            // The context is prepared only once logout is known to be allowed.
            prepareContext(activity, listener) ;

            apiType = WalletSdkApiType.WalletSdkApiTypePerformLogout ;
            getInstance().checkSessionAndRun(walletId, false, new LocationResultCallback() {
                @Override
                public void onProceed() {
                    LoginModuleHelper.getInstance().logoutSession(activity, walletId, listener);
                }

                @Override
                public void onError(SSError error) {
                    getInstance().handleError(error, listener);
                }
            });

        } catch (SSError error) {
            error.printStackTrace();
            getInstance().handleError(error, listener);
        }
    }

    /**
     * Fetches the sub-partner merchant list through the card maintenance helper. It has no
     * prerequisite step and no feature check.
     */
    public static final void getSubPartnerMerchantList(@NonNull final Activity activity
            ,@NonNull final SSMerchantListModelVO merchantListModelVO
            ,@NonNull final SSWalletSdkListener listener) throws NullArgumentException {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) { SdkRuntime.getLogger().info(LOG_PREFIX + "===== performGetSubPartnerMerchantList ====="); }
        prepareContext(activity, listener) ;

        try {
            LocationErrorHandler.requireNotNull(merchantListModelVO);
        } catch (NullPointerException ex) {
            throwNullArgument("merchantListModelVO");
        }

        apiType = WalletSdkApiType.WalletSdkApiTypePerformGetSubPartnerMerchantList ;
        getInstance().checkSessionAndRun(merchantListModelVO.getWalletId(), false, new LocationResultCallback() {
            @Override
            public void onProceed() {
                CardMaintenanceModuleHelper.getInstance().getSubPartnerMerchantList(activity, merchantListModelVO, listener);
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError(error, listener);
            }
        });
    }

    /**
     * Polls the status of a customer-presented QR. The last API type must be SpendingQRRequest, so
     * qrRequest has to come first.
     */
    public static final void checkQrStatus(@NonNull final Activity activity
            ,@NonNull final SSSpendingModelVO spendingModel
            ,@NonNull final SSWalletSdkSpendingListener listener) throws NullArgumentException {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) { SdkRuntime.getLogger().info(LOG_PREFIX + "===== performQRCheckStatus ====="); }
        prepareContext(activity, listener) ;

        String paramName = "spendingModelVO";
        try {
            LocationErrorHandler.requireNotNull(spendingModel);
            paramName = "spendingModelVO.selectedWalletCard";
            LocationErrorHandler.requireNotNull(spendingModel.getSelectedWalletCard());
        } catch (NullPointerException ex) {
            throwNullArgument(paramName);
        }
        if (!getInstance().checkApiType(WalletSdkApiType.WalletSdkApiTypePerformSpendingQRRequest, listener)) return ;

        apiType = WalletSdkApiType.WalletSdkApiTypePerformSpendingQRCheckStatus ;
        getInstance().checkSessionAndRun(spendingModel.getWalletId(), false, new LocationResultCallback() {
            @Override
            public void onProceed() {
                // Feature checks run inside onProceed, so they happen only after the session
                // gates. A failed check reports through handleError and skips the helper call.
                if (!getInstance().checkTransactionFeature(SSMobileWalletCoreEnumType.TransactionFeatureType.TransactionFeatureTypeSpendingQRCustomerPresented, listener)) return ;
                SpendingModuleHelper.getInstance().checkQrStatus(activity, spendingModel, listener);
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError(error, listener);
            }
        });
    }

    /**
     * Sends a P2P transfer. It requires the selected card and p2p list, plus CDCVM validation for
     * the send-money transaction type. The P2P transaction feature is checked once the session
     * gates pass.
     */
    public static final void transferP2P(@NonNull final Activity activity
            ,@NonNull final SSWalletTransferModelVO walletTransferModelVO
            ,@NonNull final SSWalletSdkListener listener) throws NullArgumentException {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) { SdkRuntime.getLogger().info(LOG_PREFIX + "===== performTransferP2P ====="); }
        prepareContext(activity, listener) ;

        String paramName = "walletTransferModelVO";
        try {
            LocationErrorHandler.requireNotNull(walletTransferModelVO);
            paramName = "walletTransferModelVO.selectedWalletCard";
            LocationErrorHandler.requireNotNull(walletTransferModelVO.getSelectedWalletCard());
            paramName = "walletTransferModelVO.p2pList";
            LocationErrorHandler.requireNotNull(walletTransferModelVO.getP2pList());
        } catch (NullPointerException ex) {
            throwNullArgument(paramName);
        }
        // Checked before apiType is assigned, so a failed CDCVM state leaves the recorded type
        // unchanged.
        if (!CdcvmModuleHelper.getInstance().isCdcvmValidated(SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypeP2PSendMoney, listener)) return ;

        apiType = WalletSdkApiType.WalletSdkApiTypePerformTransferP2P ;
        getInstance().checkSessionAndRun(walletTransferModelVO.getWalletId(), false, new LocationResultCallback() {
            @Override
            public void onProceed() {
                if (!getInstance().checkTransactionFeature(SSMobileWalletCoreEnumType.TransactionFeatureType.TransactionFeatureTypeP2P, listener)) return ;
                WalletTransferModuleHelper.getInstance().transferP2P(activity, walletTransferModelVO, listener);
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError(error, listener);
            }
        });
    }

    /**
     * Verifies P2P recipients from the p2p list. Unlike transferP2P, no selected card or CDCVM
     * validation is needed.
     */
    public static final void verifyP2P(@NonNull final Activity activity
            ,@NonNull final SSWalletTransferModelVO walletTransferModelVO
            ,@NonNull final SSWalletSdkListener listener) throws NullArgumentException {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) { SdkRuntime.getLogger().info(LOG_PREFIX + "===== performVerifyP2P ====="); }
        prepareContext(activity, listener) ;

        String paramName = "walletTransferModelVO";
        try {
            LocationErrorHandler.requireNotNull(walletTransferModelVO);
            paramName = "walletTransferModelVO.p2pList";
            LocationErrorHandler.requireNotNull(walletTransferModelVO.getP2pList());
        } catch (NullPointerException ex) {
            throwNullArgument(paramName);
        }

        apiType = WalletSdkApiType.WalletSdkApiTypePerformVerifyP2P ;
        getInstance().checkSessionAndRun(walletTransferModelVO.getWalletId(), false, new LocationResultCallback() {
            @Override
            public void onProceed() {
                if (!getInstance().checkTransactionFeature(SSMobileWalletCoreEnumType.TransactionFeatureType.TransactionFeatureTypeP2P, listener)) return ;
                WalletTransferModuleHelper.getInstance().verifyP2P(activity, walletTransferModelVO, listener);
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError(error, listener);
            }
        });
    }

    /**
     * Synchronizes wallet data for the given wallet id. There are no argument checks beyond
     * context and listener, and no prerequisite step.
     */
    public static final void syncData(@NonNull final Activity activity
        ,@NonNull final String walletId
        ,@NonNull final SSWalletSdkSyncDataListener listener) throws NullArgumentException {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) { SdkRuntime.getLogger().info(LOG_PREFIX + "===== performSyncData ====="); }
        prepareContext(activity, listener) ;

        apiType = WalletSdkApiType.WalletSdkApiTypePerformSyncData ;
        getInstance().checkSessionAndRun(walletId, false, new LocationResultCallback() {
            @Override
            public void onProceed() {
                SyncDataModuleHelper.getInstance().syncData(activity, walletId, listener);
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError(error, listener);
            }
        });
    }

    /**
     * Submits an OTP. It is allowed only when the manager's last API type is one of the seven
     * flows that trigger OTP: login, register, change CDCVM PIN, change mobile number, forgot
     * password, change card PIN or forgot card PIN.
     */
    public static final void validateOtp(@NonNull final Activity activity
            ,@NonNull final SSOtpModelVO otpModelVO
            ,@NonNull final SSWalletSdkListener listener) throws NullArgumentException {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) { SdkRuntime.getLogger().info(LOG_PREFIX + "===== performOTPValidation ====="); }
        prepareContext(activity, listener) ;

        String paramName = "otpModelVO";
        try {
            LocationErrorHandler.requireNotNull(otpModelVO);
            paramName = "otpModelVO.Otp";
            LocationErrorHandler.requireNotNull(otpModelVO.getOtp());
        } catch (NullPointerException ex) {
            throwNullArgument(paramName);
        }

        // The last API type comes from WalletSdkManager, not from the static apiType field, which
        // this method has not yet overwritten.
        WalletSdkApiType lastApiType = WalletSdkManager.getInstance().getLastApiType() ;
        if (! (lastApiType == WalletSdkApiType.WalletSdkApiTypePerformLogin
                || lastApiType == WalletSdkApiType.WalletSdkApiTypePerformRegister
                || lastApiType == WalletSdkApiType.WalletSdkApiTypePerformChangeCdcvmPIN
                || lastApiType == WalletSdkApiType.WalletSdkApiTypePerformChangeMobileNumber
                || lastApiType == WalletSdkApiType.WalletSdkApiTypePerformForgotPassword
                || lastApiType == WalletSdkApiType.WalletSdkApiTypePerformChangeCardPIN
                || lastApiType == WalletSdkApiType.WalletSdkApiTypePerformForgotCardPIN ) )
        {
            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled()) { SdkRuntime.getLogger().error("Error occurred due to invalid workflow! Should be called after WalletSdkApiTypePerformLogin / WalletSdkApiTypePerformRegister / WalletSdkApiTypePerformChangeCdcvmPIN / WalletSdkApiTypePerformChangeMobileNumber."); }
            // Falls back to a fixed English message when no app context exists to resolve the
            // string resource.
            String message = (SdkRuntime.getAppContext() == null ? "Error occurred due to invalid workflow." : SdkRuntime.getAppContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_SDK_INVALID_WORKFLOW)) ;
            getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeApplication
                    ,SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_ACTION_NOT_PERMITTED, null, message, null, null), listener) ;
            return;
        }

        apiType = WalletSdkApiType.WalletSdkApiTypePerformOTPValidation ;
        // A null wallet id passes because OTPValidation is among the types exempt from the wallet
        // id and login gates.
        getInstance().checkSessionAndRun(null, false, new LocationResultCallback() {
            @Override
            public void onProceed() {
                OtpModuleHelper.getInstance().performOTPValidation(activity, otpModelVO, listener);
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError(error, listener);
            }
        });
    }

    /**
     * Submits a QR detach through UpdateProfileHelper, a different helper from
     * UpdateProfileModuleHelper. It always requires a user profile, regardless of refreshAll.
     */
    public static final void processDetachQr(@NonNull final Activity activity
            ,@NonNull final SSUpdateProfileModelVO updateProfileModelVO
            ,@NonNull final SSWalletSdkListener listener) throws NullArgumentException {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) { SdkRuntime.getLogger().info(LOG_PREFIX + "===== performProcessDetachQR ====="); }
        prepareContext(activity, listener) ;

        String paramName = "updateProfileModelVO";
        try {
            LocationErrorHandler.requireNotNull(updateProfileModelVO);
            paramName = "updateProfileModelVO.userProfile";
            LocationErrorHandler.requireNotNull(updateProfileModelVO.getUserProfile());
        } catch (NullPointerException ex) {
            throwNullArgument(paramName);
        }

        apiType = WalletSdkApiType.WalletSdkApiTypePerformProcessDetachQR ;
        getInstance().checkSessionAndRun(updateProfileModelVO.getWalletId(), false, new LocationResultCallback() {
            @Override
            public void onProceed() {
                UpdateProfileHelper.getInstance().performUpdateProfile(activity, updateProfileModelVO, listener);
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError(error, listener);
            }
        });
    }

    /**
     * Runs CDCVM validation for the given transaction type. For spending and withdrawal, the
     * matching operation must have been the last API. Other types have no prior-step rule here.
     */
    public static final void validateCdcvm(@NonNull final Activity activity
                            , @NonNull final String walletId
                            , @NonNull final SSDesignVO designVO
                            , @NonNull final SSMobileWalletSdkEnum.CdcvmTransactionType transactionType
                            , @NonNull final SSWalletSdkCdcvmListener listener) throws NullArgumentException
    {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) { SdkRuntime.getLogger().info(LOG_PREFIX + "===== performCdcvmValidation ====="); }
        prepareContext(activity, listener) ;

        try {
            LocationErrorHandler.requireNotNull(designVO);
        } catch (NullPointerException ex) {
            throwNullArgument("design");
        }

        // Only these two transaction types are tied to a prior step. For example, Withdrawal
        // passes only when the last API type is Withdrawal.
        if (transactionType == SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypeSpending) {
            if (!getInstance().checkApiType(WalletSdkApiType.WalletSdkApiTypePerformSpending, listener)) return;
        } else if (transactionType == SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypeWithdrawal) {
            if (!getInstance().checkApiType(WalletSdkApiType.WalletSdkApiTypePerformWithdrawal, listener)) return;
        }

        apiType = WalletSdkApiType.WalletSdkApiTypePerformCdcvmValidation ;
        getInstance().checkSessionAndRun(walletId, false, new LocationResultCallback() {
            @Override
            public void onProceed() {
                CdcvmModuleHelper.getInstance().performCdcvmValidation(activity, walletId, designVO, transactionType, listener);
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError(error, listener);
            }
        });
    }

    /**
     * Validates a referral during registration. The wallet id in the model is still checked,
     * because ValidateReferral is not in the exempt list of checkSessionAndRun.
     */
    public static final void validateReferral(@NonNull final Activity activity
            ,@NonNull final SSRegisterModelVO registerModelVO
            ,@NonNull final SSWalletSdkRegistrationListener listener) throws NullArgumentException {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) { SdkRuntime.getLogger().info(LOG_PREFIX + "===== performValidateReferral ====="); }
        prepareContext(activity, listener) ;

        try {
            LocationErrorHandler.requireNotNull(registerModelVO);
        } catch (NullPointerException ex) {
            throwNullArgument("registerModelVO");
        }

        apiType = WalletSdkApiType.WalletSdkApiTypePerformValidateReferral ;
        getInstance().checkSessionAndRun(registerModelVO.getWalletId(), false, new LocationResultCallback() {
            @Override
            public void onProceed() {
                // This is an account-level feature, reported with the account-feature error code,
                // not the transaction-feature one.
                if (!getInstance().checkAccountFeature(SSMobileWalletCoreEnumType.AccountFeatureType.AccountFeatureTypeReferralProgram, listener)) return ;
                LoginModuleHelper.getInstance().validateReferral(activity, registerModelVO, listener);
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError(error, listener);
            }
        });
    }

    /**
     * Tops up a supplementary card. It is gated on the P2P transaction feature, not a separate
     * top-up feature.
     */
    public static final void topUpSupCard(@NonNull final Activity activity
            ,@NonNull final SSWalletTransferModelVO walletTransferModelVO
            ,@NonNull final SSWalletSdkListener listener) throws NullArgumentException {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) { SdkRuntime.getLogger().info(LOG_PREFIX + "===== performTopUpSupCard ====="); }
        prepareContext(activity, listener) ;

        String paramName = "walletTransferModelVO";
        try {
            LocationErrorHandler.requireNotNull(walletTransferModelVO);
            paramName = "walletTransferModelVO.selectedWalletCard";
            LocationErrorHandler.requireNotNull(walletTransferModelVO.getSelectedWalletCard());
        } catch (NullPointerException ex) {
            throwNullArgument(paramName);
        }

        apiType = WalletSdkApiType.WalletSdkApiTypePerformTopUpSupCard ;
        getInstance().checkSessionAndRun(walletTransferModelVO.getWalletId(), false, new LocationResultCallback() {
            @Override
            public void onProceed() {
                if (!getInstance().checkTransactionFeature(SSMobileWalletCoreEnumType.TransactionFeatureType.TransactionFeatureTypeP2P, listener)) return ;
                CardMaintenanceModuleHelper.getInstance().topUpSupCard(activity, walletTransferModelVO, listener);
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError(error, listener);
            }
        });
    }

    /**
     * Starts changing the CDCVM PIN with only a design check. ChangeCdcvmPIN is one of the
     * last-API types accepted by validateOtp, and resetCdcvmPin looks up the OTP model under this
     * type.
     */
    public static final void changeCdcvmPin(@NonNull final Activity activity
            ,@NonNull final String walletId
            ,@NonNull final SSDesignVO designVO
            ,@NonNull final SSWalletSdkCdcvmListener listener) throws NullArgumentException {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) { SdkRuntime.getLogger().info(LOG_PREFIX + "===== performChangeCdcvmPIN ====="); }
        prepareContext(activity, listener) ;

        try {
            LocationErrorHandler.requireNotNull(designVO);
        } catch (NullPointerException ex) {
            throwNullArgument("design");
        }

        apiType = WalletSdkApiType.WalletSdkApiTypePerformChangeCdcvmPIN ;
        getInstance().checkSessionAndRun(walletId, false, new LocationResultCallback() {
            @Override
            public void onProceed() {
                CdcvmModuleHelper.getInstance().changeCdcvmPin(activity, walletId, designVO, listener);
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError(error, listener);
            }
        });
    }

    /**
     * Removes a favourite biller. It needs the selected card and, after the session gates, the
     * bill payment feature.
     */
    public static final void unfavouriteBiller(@NonNull final Activity activity
            ,@NonNull final SSSpendingModelVO spendingModelVO
            ,@NonNull final SSWalletSdkListener listener) throws NullArgumentException {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) { SdkRuntime.getLogger().info(LOG_PREFIX + "===== performUnfavouriteBiller ====="); }
        prepareContext(activity, listener) ;

        String paramName = "spendingModelVO";
        try {
            LocationErrorHandler.requireNotNull(spendingModelVO);
            paramName = "spendingModelVO.selectedWalletCard";
            LocationErrorHandler.requireNotNull(spendingModelVO.getSelectedWalletCard());
        } catch (NullPointerException ex) {
            throwNullArgument(paramName);
        }

        apiType = WalletSdkApiType.WalletSdkApiTypePerformUnfavouriteBiller ;
        getInstance().checkSessionAndRun(spendingModelVO.getWalletId(), false, new LocationResultCallback() {
            @Override
            public void onProceed() {
                if (!getInstance().checkTransactionFeature(SSMobileWalletCoreEnumType.TransactionFeatureType.TransactionFeatureTypeBillPayment, listener)) return ;
                BillPaymentModuleHelper.getInstance().unfavouriteBiller(activity, spendingModelVO, listener);
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError(error, listener);
            }
        });
    }

    /**
     * First step of a withdrawal. checkLoc is true, so a location check runs before onProceed, and
     * withdraw later requires this call to be the last API.
     */
    public static final void checkWithdrawal(@NonNull final Activity activity
            ,@NonNull final SSWithdrawalModelVO withdrawalModelVO
            ,@NonNull final SSWalletSdkWithdrawalListener listener) throws NullArgumentException {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) { SdkRuntime.getLogger().info(LOG_PREFIX + "===== performWithdrawalCheck ====="); }
        prepareContext(activity, listener) ;

        try {
            LocationErrorHandler.requireNotNull(withdrawalModelVO);
        } catch (NullPointerException ex) {
            throwNullArgument("withdrawalModelVO");
        }

        apiType = WalletSdkApiType.WalletSdkApiTypePerformWithdrawalCheck ;
        // With checkLoc set, LocationErrorHandler.startLocationCheck receives the callback and
        // decides between onProceed and onError.
        getInstance().checkSessionAndRun(withdrawalModelVO.getWalletId(), true, new LocationResultCallback() {
            @Override
            public void onProceed() {
                if (!getInstance().checkTransactionFeature(SSMobileWalletCoreEnumType.TransactionFeatureType.TransactionFeatureTypeWithdrawal, listener)) return ;
                WithdrawalModuleHelper.getInstance().startWithdrawalCheck(activity, withdrawalModelVO, listener);
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError(error, listener);
            }
        });
    }

    /**
     * Turns fingerprint use for CDCVM on or off according to fingerprintEnabled. Only the design
     * object is checked, and no prior step is required.
     */
    public static final void setupCdcvmFingerprint(@NonNull final Activity activity
            ,@NonNull final String walletId
            ,@NonNull final boolean fingerprintEnabled
            ,@NonNull final SSDesignVO designVO
            ,@NonNull final SSWalletSdkCdcvmListener listener)throws NullArgumentException {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) { SdkRuntime.getLogger().info(LOG_PREFIX + "===== performSetupCdcvmFingerprint ====="); }
        prepareContext(activity, listener) ;

        try {
            LocationErrorHandler.requireNotNull(designVO);
        } catch (NullPointerException ex) {
            throwNullArgument("design");
        }

        apiType = WalletSdkApiType.WalletSdkApiTypePerformSetupCdcvmFingerprint ;
        getInstance().checkSessionAndRun(walletId, false, new LocationResultCallback() {
            @Override
            public void onProceed() {
                CdcvmModuleHelper.getInstance().setupCdcvmFingerprint(activity, walletId, fingerprintEnabled, designVO, listener);
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError(error, listener);
            }
        });
    }

    /**
     * Starts a merchant-presented spending, with a location check. It requires both the selected
     * card and the spending detail.
     */
    public static final void processSpending(@NonNull final Activity activity
            ,@NonNull final SSSpendingModelVO spendingModelVO
            ,@NonNull final SSWalletSdkSpendingListener listener) throws NullArgumentException {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) { SdkRuntime.getLogger().info(LOG_PREFIX + "===== performSpending ====="); }
        prepareContext(activity, listener) ;

        String paramName = "spendingModelVO";
        try {
            LocationErrorHandler.requireNotNull(spendingModelVO);
            paramName = "spendingModelVO.selectedWalletCard";
            LocationErrorHandler.requireNotNull(spendingModelVO.getSelectedWalletCard());
            paramName = "spendingModelVO.spendingDetail";
            LocationErrorHandler.requireNotNull(spendingModelVO.getSpendingDetail());
        } catch (NullPointerException ex) {
            throwNullArgument(paramName);
        }

        apiType = WalletSdkApiType.WalletSdkApiTypePerformSpending ;
        getInstance().checkSessionAndRun(spendingModelVO.getWalletId(), true, new LocationResultCallback() {
            @Override
            public void onProceed() {
                if (!getInstance().checkTransactionFeature(SSMobileWalletCoreEnumType.TransactionFeatureType.TransactionFeatureTypeSpendingQRMerchantPresented, listener)) return ;
                // The helper is reset before performSpending, so each spending starts from the
                // helper's reset state rather than from a previous run.
                SpendingModuleHelper.getInstance().resetProcess();
                SpendingModuleHelper.getInstance().performSpending(spendingModelVO, listener);
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError(error, listener);
            }
        });
    }

    /**
     * Requires init to have been the last API. It records InitialMyInfo, which is exempt from the
     * wallet id and login gates, so the null wallet id is accepted. It then hands the design to
     * LoginModuleHelper.logout.
     */
    public static final void viewMyInfoCardDetails(@NonNull final Activity activity
            ,@NonNull final SSDesignVO designVO
            ,@NonNull final SSWalletSdkMyInfoListener listener) throws NullArgumentException {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) { SdkRuntime.getLogger().info(LOG_PREFIX + "===== performViewCardDetails ====="); }
        prepareContext(activity, listener) ;

        if (!getInstance().checkApiType(WalletSdkApiType.WalletSdkApiTypePerformInit, listener))
            return ;

        apiType = WalletSdkApiType.WalletSdkApiTypePerformInitialMyInfo;
        getInstance().checkSessionAndRun(null, false, new LocationResultCallback() {
            @Override
            public void onProceed() {
                LoginModuleHelper.getInstance().logout(activity, designVO, listener);
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError(error, listener);
            }
        });
    }

    /**
     * Needs the last API to be CdcvmValidation and CDCVM validated for the link transaction type.
     * It requires profile settings, as unlinkSupCard does, and forwards to the card maintenance
     * helper's deleteSupCard.
     */
    public static final void linkSupCard(@NonNull final Activity activity
            ,@NonNull final SSUpdateProfileModelVO updateProfileModelVO
            ,@NonNull final SSWalletSdkListener listener) throws NullArgumentException {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) { SdkRuntime.getLogger().info(LOG_PREFIX + "===== performLinkSupCard ====="); }
        prepareContext(activity, listener) ;

        String paramName = "updateProfileModelVO";
        try {
            LocationErrorHandler.requireNotNull(updateProfileModelVO);
            if(!updateProfileModelVO.isRefreshAll()){
                paramName = "updateProfileModelVO.userProfile";
                LocationErrorHandler.requireNotNull(updateProfileModelVO.getUserProfile());
            }
            paramName = "updateProfileModelVO.profileSettings";
            LocationErrorHandler.requireNotNull(updateProfileModelVO.getUserProfile().getProfileSettings());
        } catch (NullPointerException ex) {
            throwNullArgument(paramName);
        }

        if (!getInstance().checkApiType(WalletSdkApiType.WalletSdkApiTypePerformCdcvmValidation, listener)) return ;
        if (!CdcvmModuleHelper.getInstance().isCdcvmValidated(SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypeLinkSupCard, listener)) return ;

        apiType = WalletSdkApiType.WalletSdkApiTypePerformLinkSupCard;
        getInstance().checkSessionAndRun(updateProfileModelVO.getWalletId(), false, new LocationResultCallback() {
            @Override
            public void onProceed() {
                CardMaintenanceModuleHelper.getInstance().deleteSupCard(activity, updateProfileModelVO, listener);
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError(error, listener);
            }
        });
    }

    /**
     * Binds a credit or debit card. The four required objects are checked in order, and the
     * reported name for the card is "bindCardModelVO.bindCardDetail.walletCard".
     */
    public static final void bindCard(@NonNull final Activity activity
            ,@NonNull final SSDesignVO designVO
            ,@NonNull final SSBindCardModelVO bindCardModelVO
            ,@NonNull final SSWalletSdkBindCardListener listener) throws NullArgumentException {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) { SdkRuntime.getLogger().info(LOG_PREFIX + "===== performBindCard ====="); }
        prepareContext(activity, listener) ;

        String paramName = "designVO";
        try {
            LocationErrorHandler.requireNotNull(designVO);
            paramName = "bindCardModelVO";
            LocationErrorHandler.requireNotNull(bindCardModelVO);
            paramName = "bindCardModelVO.bindCardDetail";
            LocationErrorHandler.requireNotNull(bindCardModelVO.getBindCardDetail());
            paramName = "bindCardModelVO.bindCardDetail.walletCard";
            LocationErrorHandler.requireNotNull(bindCardModelVO.getBindCardDetail().getCreditDebitCard());
        } catch (NullPointerException ex) {
            throwNullArgument(paramName);
        }

        apiType = WalletSdkApiType.WalletSdkApiTypePerformBindCard ;
        getInstance().checkSessionAndRun(bindCardModelVO.getWalletId(), false, new LocationResultCallback() {
            @Override
            public void onProceed() {
                if (!getInstance().checkTransactionFeature(SSMobileWalletCoreEnumType.TransactionFeatureType.TransactionFeatureTypeBindCard, listener)) return ;
                BindCardModuleHelper.getInstance().performBindCard(activity, designVO, bindCardModelVO, listener);
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError(error, listener);
            }
        });
    }

    /**
     * Resets a card PIN. The last API must be OTPValidation, but unlike resetCdcvmPin there is no
     * check that an OTP model is stored.
     */
    public static final void resetCardPin(@NonNull final Activity activity
            ,@NonNull final SSWalletCardModelVO walletCardModelVO
            ,@NonNull final SSDesignVO designVO
            ,@NonNull final SSWalletSdkCardPinListener listener) throws NullArgumentException {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) { SdkRuntime.getLogger().info(LOG_PREFIX + "===== performResetCardPin ====="); }
        prepareContext(activity, listener) ;

        String paramName = "walletCardModelVO";
        try {
            LocationErrorHandler.requireNotNull(walletCardModelVO);
            paramName = "walletCardModelVO.selectedWalletCard";
            LocationErrorHandler.requireNotNull(walletCardModelVO.getSelectedWalletCard());
            paramName = "design";
            LocationErrorHandler.requireNotNull(designVO);
        } catch (NullPointerException ex) {
            throwNullArgument(paramName);
        }

        if (!getInstance().checkApiType(WalletSdkApiType.WalletSdkApiTypePerformOTPValidation, listener)) return ;

        apiType = WalletSdkApiType.WalletSdkApiTypePerformResetCardPIN ;
        getInstance().checkSessionAndRun(walletCardModelVO.getWalletId(), false, new LocationResultCallback() {
            @Override
            public void onProceed() {
                VisaModuleHelper.getInstance().resetCardPin(activity, walletCardModelVO, designVO, listener);
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError(error, listener);
            }
        });
    }

    /**
     * Unbinds the selected card. It requires the bind-card feature, the same one bindCard checks.
     */
    public static final void unbindCard(@NonNull final Activity activity
            ,@NonNull final SSBindCardModelVO bindCardModelVO
            ,@NonNull final SSWalletSdkListener listener) throws NullArgumentException {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) { SdkRuntime.getLogger().info(LOG_PREFIX + "===== performUnbindCard ====="); }
        prepareContext(activity, listener) ;

        String paramName = "bindCardModelVO";
        try {
         LocationErrorHandler.requireNotNull(bindCardModelVO);
         paramName = "bindCardModelVO.selectedWalletCard";
         LocationErrorHandler.requireNotNull(bindCardModelVO.getSelectedWalletCard());
        } catch (NullPointerException ex) {
            throwNullArgument(paramName);
        }

        apiType = WalletSdkApiType.WalletSdkApiTypePerformUnbindCard ;
        getInstance().checkSessionAndRun(bindCardModelVO.getWalletId(), false, new LocationResultCallback() {
            @Override
            public void onProceed() {
                if (!getInstance().checkTransactionFeature(SSMobileWalletCoreEnumType.TransactionFeatureType.TransactionFeatureTypeBindCard, listener)) return ;
                BindCardModuleHelper.getInstance().performUnbindCard(activity, bindCardModelVO, listener);
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError(error, listener);
            }
        });
    }

    /**
     * Requests money over P2P. CDCVM must be validated for the request-money type before apiType
     * changes, and the P2P feature is checked after the session gates.
     */
    public static final void requestP2P(@NonNull final Activity activity
                ,@NonNull final SSWalletTransferModelVO walletTransferModelVO
                ,@NonNull final SSWalletSdkListener listener) throws NullArgumentException {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) { SdkRuntime.getLogger().info(LOG_PREFIX + "===== performRequestP2P ====="); }
        prepareContext(activity, listener) ;

        String paramName = "walletTransferModelVO";
        try {
            LocationErrorHandler.requireNotNull(walletTransferModelVO);
            paramName = "walletTransferModelVO.selectedWalletCard";
            LocationErrorHandler.requireNotNull(walletTransferModelVO.getSelectedWalletCard());
        } catch (NullPointerException ex) {
            throwNullArgument(paramName);
        }

        if (!CdcvmModuleHelper.getInstance().isCdcvmValidated(SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypeP2PRequestMoney, listener)) return ;

        apiType = WalletSdkApiType.WalletSdkApiTypePerformRequestP2P ;
        getInstance().checkSessionAndRun(walletTransferModelVO.getWalletId(), false, new LocationResultCallback() {
            @Override
            public void onProceed() {
                if (!getInstance().checkTransactionFeature(SSMobileWalletCoreEnumType.TransactionFeatureType.TransactionFeatureTypeP2P, listener)) return ;
                WalletTransferModuleHelper.getInstance().requestP2P(activity, walletTransferModelVO, listener);
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError(error, listener);
            }
        });
    }

    /**
     * Changes the mobile number. With skipCdcvm false, the last API must be CdcvmValidation or
     * ChangeMobileNumber, and CDCVM must be validated for the change-mobile type. The flag is also
     * passed on to the helper.
     */
    public static final void changeMobileNumber(@NonNull final Activity activity
            ,@NonNull final SSChangeMobileNumberModelVO changeMobileNumberModelVO
            ,@NonNull final SSWalletSdkChangeMobileNumberListener listener
            ,final boolean skipCdcvm) throws NullArgumentException {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) { SdkRuntime.getLogger().info(LOG_PREFIX + "===== performChangeMobileNumber ====="); }
        prepareContext(activity, listener) ;

        try {
            LocationErrorHandler.requireNotNull(changeMobileNumberModelVO);
        } catch (NullPointerException ex) {
            throwNullArgument("changeMobileNumberModelVO");
        }

        if (!skipCdcvm) {
            // Accepting ChangeMobileNumber as the previous API lets the call repeat. For example,
            // a second attempt right after a first ChangeMobileNumber passes, as does a call
            // straight after CdcvmValidation.
            if (!getInstance().checkApiTypeWithPrevious(WalletSdkApiType.WalletSdkApiTypePerformCdcvmValidation
                    , WalletSdkApiType.WalletSdkApiTypePerformChangeMobileNumber
                    , listener)) return;
            if (!CdcvmModuleHelper.getInstance().isCdcvmValidated(SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypeChangeMobileNo, listener))
                return;
        }

        apiType = WalletSdkApiType.WalletSdkApiTypePerformChangeMobileNumber ;
        getInstance().checkSessionAndRun(changeMobileNumberModelVO.getWalletId(), false, new LocationResultCallback() {
            @Override
            public void onProceed() {
                ChangeMobileNumberHelper.getInstance().performChangeMobileNumber(activity, changeMobileNumberModelVO, listener, skipCdcvm);
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError(error, listener);
            }
        });
    }

    /**
     * Second step of a withdrawal. The last API must be WithdrawalCheck, and it runs with a
     * location check before the withdrawal feature test.
     */
    public static final void withdraw(@NonNull final Activity activity
            ,@NonNull final SSWithdrawalModelVO withdrawalModelVO
            ,@NonNull final SSWalletSdkWithdrawalListener listener) throws NullArgumentException {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) { SdkRuntime.getLogger().info(LOG_PREFIX + "===== performWithdrawal ====="); }
        prepareContext(activity, listener) ;

        try {
            LocationErrorHandler.requireNotNull(withdrawalModelVO);
        } catch (NullPointerException ex) {
            throwNullArgument("withdrawalModelVO");
        }

        if (!getInstance().checkApiType(WalletSdkApiType.WalletSdkApiTypePerformWithdrawalCheck, listener)) return ;

        apiType = WalletSdkApiType.WalletSdkApiTypePerformWithdrawal ;
        getInstance().checkSessionAndRun(withdrawalModelVO.getWalletId(), true, new LocationResultCallback() {
            @Override
            public void onProceed() {
                if (!getInstance().checkTransactionFeature(SSMobileWalletCoreEnumType.TransactionFeatureType.TransactionFeatureTypeWithdrawal, listener)) return ;
                WithdrawalModuleHelper.getInstance().startWithdrawal(activity, withdrawalModelVO, listener);
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError(error, listener);
            }
        });
    }

    /**
     * Changes the password. When the model marks a reset, it must follow OTP validation of a
     * forgot-password flow and the user must not be logged in. Otherwise no prerequisite applies.
     */
    public static final void changePassword(@NonNull final Activity activity
            , @NonNull final SSChangePasswordModelVO changePasswordModelVO
            , @NonNull final SSWalletSdkListener listener) throws NullArgumentException {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performChangePassword =====");
        }
        prepareContext(activity, listener);

        try {
            LocationErrorHandler.requireNotNull(changePasswordModelVO);
        } catch (NullPointerException ex) {
            throwNullArgument("changePasswordModelVO");
        }

        if (changePasswordModelVO.isResetPassword()) {
            try {
                // Both checks must pass. The last API must be OTPValidation, and the OTP helper
                // must hold a model stored under ForgotPassword.
                if (!getInstance().checkApiType(WalletSdkApiType.WalletSdkApiTypePerformOTPValidation, listener) || !instance.checkOtpValidated(WalletSdkApiType.WalletSdkApiTypePerformForgotPassword, listener)) {
                    return;
                }

                // A reset is rejected while logged in. isLoggedIn() can throw SSError, which the
                // empty catch drops, and execution falls through to the change-password call.
                if (UserDataHandler.getInstance().isLoggedIn()) {
                    if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled()) {
                        SdkRuntime.getLogger().error("Error occurred due to invalid workflow! \n Reset Password should be done before login");
                    }
                    String message = (SdkRuntime.getAppContext() == null ? "Error occurred due to invalid workflow." : SdkRuntime.getAppContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_SDK_INVALID_WORKFLOW));
                    getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeApplication
                            , SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_ACTION_NOT_PERMITTED, null, message, null, null), listener);
                    return;
                }
            } catch (SSError error) {
            }
        }

        apiType = WalletSdkApiType.WalletSdkApiTypePerformChangePassword;
        // A null wallet id is accepted because ChangePassword is exempt from the wallet id and
        // login gates.
        getInstance().checkSessionAndRun(null, false, new LocationResultCallback() {
            @Override
            public void onProceed() {
                LoginModuleHelper.getInstance().changePassword(activity, changePasswordModelVO, listener);
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError(error, listener);
            }
        });
    }

    /**
     * Starts a forgot-password flow. It requires a user profile and init as the last API.
     * ForgotPassword is then accepted by validateOtp as a prior step.
     */
    public static final void forgotPassword(@NonNull final Activity activity
            ,@NonNull final SSForgotPasswordModelVO forgotPasswordModelVO
            ,@NonNull final SSWalletSdkLoginListener listener) throws NullArgumentException {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) { SdkRuntime.getLogger().info(LOG_PREFIX + "===== performForgotPassword ====="); }
        prepareContext(activity, listener) ;

        String paramName = "forgotPasswordModelVO";
        try {
            LocationErrorHandler.requireNotNull(forgotPasswordModelVO);
            paramName = "forgotPasswordModelVO.userProfile";
            LocationErrorHandler.requireNotNull(forgotPasswordModelVO.getUserProfile());
        } catch (NullPointerException ex) {
            throwNullArgument(paramName);
        }

        if (!getInstance().checkApiType(WalletSdkApiType.WalletSdkApiTypePerformInit, listener)) return ;

        apiType = WalletSdkApiType.WalletSdkApiTypePerformForgotPassword ;
        getInstance().checkSessionAndRun(null, false, new LocationResultCallback() {
            @Override
            public void onProceed() {
                LoginModuleHelper.getInstance().forgotPassword(activity, forgotPasswordModelVO, listener);
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError(error, listener);
            }
        });
    }

    /**
     * Passes when the OTP helper has a model stored for the given type. For example,
     * registerContinue passes Register, so it succeeds only after OTP validation finished for a
     * register flow. The parameter hides the static apiType field.
     */
    private boolean checkOtpValidated(WalletSdkApiType apiType, SSWalletSdkListener listener) {
        if (OtpModuleHelper.getInstance().getOtpModel(apiType) == null) {
            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled()) { SdkRuntime.getLogger().error(
                    "Error occurred due to invalid workflow! \n" + apiType.name() + " should be calling OTP Validation first."); }
            String message = (SdkRuntime.getAppContext() == null ? "Error occurred due to invalid workflow." : SdkRuntime.getAppContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_SDK_INVALID_WORKFLOW)) ;
            getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeApplication
                    ,SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_ACTION_NOT_PERMITTED, null, message, null, null), listener) ;
            return false ;
        }

        return true ;
    }

    /**
     * Confirms biometric login for the model's wallet id. That id must match the logged-in wallet,
     * and the user must be logged in.
     */
    public static final void confirmBiometric(@NonNull final Activity activity
            ,@NonNull final SSLoginModelVO loginModelVO
            ,@NonNull final SSWalletSdkListener listener) throws NullArgumentException {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) { SdkRuntime.getLogger().info(LOG_PREFIX + "===== performConfirmBiometric ====="); }
        prepareContext(activity, listener) ;

        try {
            LocationErrorHandler.requireNotNull(loginModelVO);
        } catch (NullPointerException ex) {
            throwNullArgument("loginModelVO");
        }

        apiType = WalletSdkApiType.WalletSdkApiTypePerformConfirmBiometric ;
        getInstance().checkSessionAndRun(loginModelVO.getWalletId(), false, new LocationResultCallback() {
            @Override
            public void onProceed() {
                LoginModuleHelper.getInstance().confirmBiometric(activity, loginModelVO, listener);
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError(error, listener);
            }
        });
    }

    /**
     * Logs in. Init must be the last API. Login is exempt from the wallet id and login gates, so a
     * null wallet id is passed. biometricCardConfigured goes unchanged to the helper.
     */
    public static final void login(@NonNull final Activity activity
            ,@NonNull final SSLoginModelVO loginModelVO
            ,@NonNull final SSWalletSdkLoginListener listener
            ,final boolean biometricCardConfigured) throws NullArgumentException {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) { SdkRuntime.getLogger().info(LOG_PREFIX + "===== performLogin ====="); }
        prepareContext(activity, listener) ;

        try {
            LocationErrorHandler.requireNotNull(loginModelVO);
        } catch (NullPointerException ex) {
            throwNullArgument("loginModelVO");
        }

        if (!getInstance().checkApiType(WalletSdkApiType.WalletSdkApiTypePerformInit, listener)) return ;

        apiType = WalletSdkApiType.WalletSdkApiTypePerformLogin ;
        getInstance().checkSessionAndRun(null, false, new LocationResultCallback() {
            @Override
            public void onProceed() {
                LoginModuleHelper.getInstance().login(activity, loginModelVO, listener, biometricCardConfigured);
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError(error, listener);
            }
        });
    }

    /**
     * Lists merchants for in-app purchase. It is gated on the in-app purchase transaction feature
     * once the session checks pass.
     */
    public static final void getMerchantList(@NonNull final Activity activity
            ,@NonNull final SSMerchantListModelVO merchantListModelVO
            ,@NonNull final SSWalletSdkListener listener) throws NullArgumentException {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) { SdkRuntime.getLogger().info(LOG_PREFIX + "===== performGetMerchantList ====="); }
        prepareContext(activity, listener) ;

        try {
            LocationErrorHandler.requireNotNull(merchantListModelVO);
        } catch (NullPointerException ex) {
            throwNullArgument("merchantListModelVO");
        }

        apiType = WalletSdkApiType.WalletSdkApiTypePerformGetMerchantList ;
        getInstance().checkSessionAndRun(merchantListModelVO.getWalletId(), false, new LocationResultCallback() {
            @Override
            public void onProceed() {
                if (!getInstance().checkTransactionFeature(SSMobileWalletCoreEnumType.TransactionFeatureType.TransactionFeatureTypeSpendingInAppPurchase, listener)) return ;
                MerchantModuleHelper.getInstance().getMerchantList(activity, merchantListModelVO, listener);
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError(error, listener);
            }
        });
    }

    /**
     * Resends an OTP. It uses the same list of allowed prior flows as validateOtp, so a resend is
     * accepted in the same places a validation is.
     */
    public static final void resendOtp(@NonNull final Activity activity, @NonNull final SSOtpModelVO otpModelVO,
                                       @NonNull final SSWalletSdkListener listener) throws NullArgumentException {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performOTPResend =====");
        }
        prepareContext(activity, listener);

        String paramName = "otpModelVO";
        try {
            LocationErrorHandler.requireNotNull(otpModelVO);
            paramName = "otpModelVO.Otp";
            LocationErrorHandler.requireNotNull(otpModelVO.getOtp());
        } catch (NullPointerException ex) {
            throwNullArgument(paramName);
        }

        WalletSdkApiType lastApiType = WalletSdkManager.getInstance().getLastApiType();
        if (!(lastApiType == WalletSdkApiType.WalletSdkApiTypePerformLogin
                || lastApiType == WalletSdkApiType.WalletSdkApiTypePerformRegister
                || lastApiType == WalletSdkApiType.WalletSdkApiTypePerformChangeCdcvmPIN
                || lastApiType == WalletSdkApiType.WalletSdkApiTypePerformChangeMobileNumber
                || lastApiType == WalletSdkApiType.WalletSdkApiTypePerformForgotPassword
                || lastApiType == WalletSdkApiType.WalletSdkApiTypePerformChangeCardPIN
                || lastApiType == WalletSdkApiType.WalletSdkApiTypePerformForgotCardPIN)) {
            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled()) {
                SdkRuntime.getLogger().error("Error occurred due to invalid workflow! Should be called after WalletSdkApiTypePerformLogin / WalletSdkApiTypePerformRegister / WalletSdkApiTypePerformChangeCdcvmPIN / WalletSdkApiTypePerformChangeMobileNumber.");
            }
            String message = (SdkRuntime.getAppContext() == null ? "Error occurred due to invalid workflow." : SdkRuntime.getAppContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_SDK_INVALID_WORKFLOW));
            getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeApplication
                    , SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_ACTION_NOT_PERMITTED, null, message, null, null), listener);
            return;
        }

        apiType = WalletSdkApiType.WalletSdkApiTypePerformOTPResend;
        getInstance().checkSessionAndRun(null, false, new LocationResultCallback() {
            @Override
            public void onProceed() {
                OtpModuleHelper.getInstance().performOTPResend(activity, otpModelVO, listener);
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError(error, listener);
            }
        });
    }

    /**
     * Polls pre-authorization status. It requires the selected card and, after the session gates,
     * the pre-auth capture feature.
     */
    public static final void checkPreAuthStatus(@NonNull final Activity activity
            ,@NonNull final SSPreAuthModelVO preAuthModelVO
            ,@NonNull final SSWalletSdkPreAuthListener listener) throws NullArgumentException {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) { SdkRuntime.getLogger().info(LOG_PREFIX + "===== performPreAuthCheckStatus ====="); }
        prepareContext(activity, listener) ;

        String paramName = "preAuthModelVO";
        try {
            LocationErrorHandler.requireNotNull(preAuthModelVO);
            paramName = "preAuthModelVO.selectedWalletCard";
            LocationErrorHandler.requireNotNull(preAuthModelVO.getSelectedWalletCard());
        } catch (NullPointerException ex) {
            throwNullArgument(paramName);
        }

        apiType = WalletSdkApiType.WalletSdkApiTypePerformPreAuthCheckStatus ;
        getInstance().checkSessionAndRun(preAuthModelVO.getWalletId(), false, new LocationResultCallback() {
            @Override
            public void onProceed() {
                if (!getInstance().checkTransactionFeature(SSMobileWalletCoreEnumType.TransactionFeatureType.TransactionFeatureTypePreAuthCapture, listener)) return ;
                PreAuthModuleHelper.getInstance().performPreAuthCheckStatus(activity, preAuthModelVO, listener);
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError(error, listener);
            }
        });
    }

    /**
     * Starts a pre-authorization with no prior-step check. designVO is checked first, so a null
     * design is reported before a null model.
     */
    public static final void preAuth(@NonNull final Activity activity
            ,@NonNull final SSPreAuthModelVO preAuthModelVO
            ,@NonNull final SSDesignVO designVO
            ,@NonNull final SSWalletSdkPreAuthListener listener) throws NullArgumentException {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) { SdkRuntime.getLogger().info(LOG_PREFIX + "===== performPreAuth ====="); }
        prepareContext(activity, listener) ;

        String paramName = "designVO";
        try {
            LocationErrorHandler.requireNotNull(designVO);
            paramName = "preAuthModelVO";
            LocationErrorHandler.requireNotNull(preAuthModelVO);
            paramName = "preAuthModelVO.selectedWalletCard";
            LocationErrorHandler.requireNotNull(preAuthModelVO.getSelectedWalletCard());
            paramName = "preAuthModelVO.preAuthDetailVO";
            LocationErrorHandler.requireNotNull(preAuthModelVO.getPreAuthDetailVO());
        } catch (NullPointerException ex) {
            throwNullArgument(paramName);
        }

        apiType = WalletSdkApiType.WalletSdkApiTypePerformPreAuth ;
        getInstance().checkSessionAndRun(preAuthModelVO.getWalletId(), false, new LocationResultCallback() {
            @Override
            public void onProceed() {
                if (!getInstance().checkTransactionFeature(SSMobileWalletCoreEnumType.TransactionFeatureType.TransactionFeatureTypePreAuthCapture, listener)) return ;
                PreAuthModuleHelper.getInstance().performPreAuth(activity, preAuthModelVO, designVO, listener);
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError(error, listener);
            }
        });
    }

    /**
     * Starts registration. It requires a user profile and init as the last API. Register is then
     * accepted by validateOtp, and registerContinue looks up the OTP model under Register.
     */
    public static final void register(@NonNull final Activity activity
            ,@NonNull final SSRegisterModelVO registerModelVO
            ,@NonNull final SSWalletSdkRegistrationListener listener) throws NullArgumentException {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) { SdkRuntime.getLogger().info(LOG_PREFIX + "===== performRegister ====="); }
        prepareContext(activity, listener) ;

        String paramName = "registerModelVO";
        try {
            LocationErrorHandler.requireNotNull(registerModelVO);
            paramName = "registerModelVO.userProfile";
            LocationErrorHandler.requireNotNull(registerModelVO.getUserProfile());
        } catch (NullPointerException ex) {
            throwNullArgument(paramName);
        }

        if (!getInstance().checkApiType(WalletSdkApiType.WalletSdkApiTypePerformInit, listener)) return ;

        apiType = WalletSdkApiType.WalletSdkApiTypePerformRegister ;
        getInstance().checkSessionAndRun(null, false, new LocationResultCallback() {
            @Override
            public void onProceed() {
                LoginModuleHelper.getInstance().register(activity, registerModelVO, listener);
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError(error, listener);
            }
        });
    }

    /**
     * Finishes registration after OTP. The last API must be OTPValidation, and an OTP model stored
     * under Register must exist.
     */
    public static final void registerContinue(@NonNull final Activity activity
            ,@NonNull final SSRegisterModelVO registerModelVO
            ,@NonNull final SSDesignVO designVO
            ,@NonNull final SSWalletSdkRegistrationListener listener
            ,final boolean biometricCardConfigured) throws NullArgumentException {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) { SdkRuntime.getLogger().info(LOG_PREFIX + "===== performRegisterContinue ====="); }
        prepareContext(activity, listener) ;

        // The design is checked in its own try before the model, so a null design is reported even
        // when the model is also null.
        try {
            LocationErrorHandler.requireNotNull(designVO);
        } catch (NullPointerException ex) {
            throwNullArgument("design");
        }
        String paramName = "registerModelVO";
        try {
            LocationErrorHandler.requireNotNull(registerModelVO);
            paramName = "registerModelVO.userProfile";
            LocationErrorHandler.requireNotNull(registerModelVO.getUserProfile());
        } catch (NullPointerException ex) {
            throwNullArgument(paramName);
        }

        if (!getInstance().checkApiType(WalletSdkApiType.WalletSdkApiTypePerformOTPValidation, listener)) return ;
        if (!getInstance().checkOtpValidated(WalletSdkApiType.WalletSdkApiTypePerformRegister, listener)) return ;

        apiType = WalletSdkApiType.WalletSdkApiTypePerformRegisterContinue ;
        getInstance().checkSessionAndRun(null, false, new LocationResultCallback() {
            @Override
            public void onProceed() {
                LoginModuleHelper.getInstance().registerContinue(activity, registerModelVO, designVO, listener, biometricCardConfigured);
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError(error, listener);
            }
        });
    }

    /**
     * Records StatusEnquiry as the operation and calls the merchant helper's performStatusEnquiry
     * with a location check. No transaction feature check is made.
     */
    public static final void inAppPurchase(@NonNull final Activity activity
            ,@NonNull final SSSpendingModelVO spendingModelVO
            ,@NonNull final SSWalletSdkListener listener) throws NullArgumentException {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) { SdkRuntime.getLogger().info(LOG_PREFIX + "===== performInAppPurchase ====="); }
        prepareContext(activity, listener) ;

        String paramName = "spendingModelVO";
        try {
            LocationErrorHandler.requireNotNull(spendingModelVO);
            paramName = "spendingModelVO.selectedWalletCard";
            LocationErrorHandler.requireNotNull(spendingModelVO.getSelectedWalletCard());
            paramName = "spendingModelVO.spendingDetail";
            LocationErrorHandler.requireNotNull(spendingModelVO.getSpendingDetail());
        } catch (NullPointerException ex) {
            throwNullArgument(paramName);
        }

        apiType = WalletSdkApiType.WalletSdkApiTypePerformStatusEnquiry ;
        getInstance().checkSessionAndRun(spendingModelVO.getWalletId(), true, new LocationResultCallback() {
            @Override
            public void onProceed() {
                MerchantModuleHelper.getInstance().performStatusEnquiry(activity, spendingModelVO, listener);
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError(error, listener);
            }
        });
    }

    /**
     * In-app purchase that, unless skipCdcvm is set, needs CdcvmValidation as the last API and
     * CDCVM validated for the in-app purchase type.
     */
    public static final void inAppPurchaseWithCdcvm (@NonNull final Activity activity
            ,@NonNull final SSSpendingModelVO spendingModelVO
            ,@NonNull final SSWalletSdkListener listener
            ,final boolean skipCdcvm) throws NullArgumentException {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) { SdkRuntime.getLogger().info(LOG_PREFIX + "===== performInAppPurchase ====="); }
        prepareContext(activity, listener) ;

        String paramName = "spendingModelVO";
        try {
            LocationErrorHandler.requireNotNull(spendingModelVO);
            paramName = "spendingModelVO.selectedWalletCard";
            LocationErrorHandler.requireNotNull(spendingModelVO.getSelectedWalletCard());
            paramName = "spendingModelVO.spendingDetail";
            LocationErrorHandler.requireNotNull(spendingModelVO.getSpendingDetail());
        } catch (NullPointerException ex) {
            throwNullArgument(paramName);
        }

        if (!skipCdcvm) {
            if (!getInstance().checkApiType(WalletSdkApiType.WalletSdkApiTypePerformCdcvmValidation, listener))
                return;
            if (!CdcvmModuleHelper.getInstance().isCdcvmValidated(SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypeInAppPurchase, listener))
                return;
        }

        apiType = WalletSdkApiType.WalletSdkApiTypePerformInAppPurchase ;
        getInstance().checkSessionAndRun(spendingModelVO.getWalletId(), true, new LocationResultCallback() {
            @Override
            public void onProceed() {
                if (!getInstance().checkTransactionFeature(SSMobileWalletCoreEnumType.TransactionFeatureType.TransactionFeatureTypeSpendingInAppPurchase, listener)) return ;
                // A bill payment inside the spending detail also needs the bill payment feature.
                // Both features must be supported before the helper runs.
                if (spendingModelVO.getSpendingDetail().getBillPaymentModelVO() != null) {
                    if (!getInstance().checkTransactionFeature(SSMobileWalletCoreEnumType.TransactionFeatureType.TransactionFeatureTypeBillPayment, listener)) return ;
                }
                MerchantModuleHelper.getInstance().performInAppPurchase(activity, spendingModelVO, listener);
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError(error, listener);
            }
        });
    }

    /**
     * Confirms a merchant-presented spending. The last API must be Spending and CDCVM must be
     * validated for spending, so the sequence is processSpending, validateCdcvm, then this call.
     */
    public static final void confirmSpending (@NonNull final Activity activity
            ,@NonNull final SSSpendingModelVO spendingModelVO
            ,@NonNull final SSWalletSdkSpendingListener listener) throws NullArgumentException {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) { SdkRuntime.getLogger().info(LOG_PREFIX + "===== performConfirmSpending ====="); }
        prepareContext(activity, listener) ;

        String paramName = "spendingModelVO";
        try {
            LocationErrorHandler.requireNotNull(spendingModelVO);
            paramName = "spendingModelVO.selectedWalletCard";
            LocationErrorHandler.requireNotNull(spendingModelVO.getSelectedWalletCard());
            paramName = "spendingModelVO.spendingDetail";
            LocationErrorHandler.requireNotNull(spendingModelVO.getSpendingDetail());
        } catch (NullPointerException ex) {
            throwNullArgument(paramName);
        }

        if (!getInstance().checkApiType(WalletSdkApiType.WalletSdkApiTypePerformSpending, listener)) return ;
        if (!CdcvmModuleHelper.getInstance().isCdcvmValidated(SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypeSpending, listener)) return ;

        apiType = WalletSdkApiType.WalletSdkApiTypePerformConfirmSpending ;
        getInstance().checkSessionAndRun(spendingModelVO.getWalletId(), false, new LocationResultCallback() {
            @Override
            public void onProceed() {
                if (!getInstance().checkTransactionFeature(SSMobileWalletCoreEnumType.TransactionFeatureType.TransactionFeatureTypeSpendingQRMerchantPresented, listener)) return ;
                SpendingModuleHelper.getInstance().confirmSpending(activity, spendingModelVO, listener);
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError(error, listener);
            }
        });
    }

    /**
     * Requests a customer-presented QR. Unless skipCdcvm is set, the last API must be
     * CdcvmValidation or a previous SpendingQRRequest, and CDCVM must be validated for the QR
     * type.
     */
    public static final void qrRequest(@NonNull final Activity activity
            ,@NonNull final SSSpendingModelVO spendingModelVO
            ,@NonNull final SSWalletSdkSpendingListener listener
            ,final boolean skipCdcvm) throws NullArgumentException {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) { SdkRuntime.getLogger().info(LOG_PREFIX + "===== performQRrequest ====="); }
        prepareContext(activity, listener) ;

        String paramName = "spendingModelVO";
        try {
            LocationErrorHandler.requireNotNull(spendingModelVO);
            paramName = "spendingModelVO.selectedWalletCard";
            LocationErrorHandler.requireNotNull(spendingModelVO.getSelectedWalletCard());
        } catch (NullPointerException ex) {
            throwNullArgument(paramName);
        }

        if (!skipCdcvm) {
            if (!getInstance().checkApiTypeWithPrevious(WalletSdkApiType.WalletSdkApiTypePerformCdcvmValidation, WalletSdkApiType.WalletSdkApiTypePerformSpendingQRRequest, listener))
                return;
            if (!CdcvmModuleHelper.getInstance().isCdcvmValidated(SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypeQRRequest, listener))
                return;
        }

        apiType = WalletSdkApiType.WalletSdkApiTypePerformSpendingQRRequest ;
        getInstance().checkSessionAndRun(spendingModelVO.getWalletId(), true, new LocationResultCallback() {
            @Override
            public void onProceed() {
                if (!getInstance().checkTransactionFeature(SSMobileWalletCoreEnumType.TransactionFeatureType.TransactionFeatureTypeSpendingQRCustomerPresented, listener)) return ;
                // The spending helper is reset here too, as in processSpending, before the QR
                // request starts.
                SpendingModuleHelper.getInstance().resetProcess();
                SpendingModuleHelper.getInstance().performQrRequest(activity, spendingModelVO, listener);
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError(error, listener);
            }
        });
    }

    /**
     * Records DirectSpendingCheck. spendingPassthrough then requires that type as the last API.
     */
    public static final void checkSpendingPassthroughStatus(@NonNull final Activity activity
            ,@NonNull final SSSpendingPassthroughModelVO spendingPassthroughModelVO
            ,@NonNull final SSWalletSdkSpendingPassthroughListener listener) throws NullArgumentException {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) { SdkRuntime.getLogger().info(LOG_PREFIX + "===== performSpendingPassthroughCheckStatus ====="); }
        prepareContext(activity, listener) ;

        try {
            LocationErrorHandler.requireNotNull(spendingPassthroughModelVO);
        } catch (NullPointerException ex) {
            throwNullArgument("spendingPassthroughModelVO");
        }

        apiType = WalletSdkApiType.WalletSdkApiTypePerformDirectSpendingCheck ;
        getInstance().checkSessionAndRun(spendingPassthroughModelVO.getWalletId(), false, new LocationResultCallback() {
            @Override
            public void onProceed() {
                if (!getInstance().checkTransactionFeature(SSMobileWalletCoreEnumType.TransactionFeatureType.TransactionFeatureTypeSpendingPassthrough, listener)) return ;
                SpendingPassthroughModuleHelper.getInstance().checkStatus(activity, spendingPassthroughModelVO, listener);
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError(error, listener);
            }
        });
    }

    /**
     * Runs a passthrough spending. The last API must be DirectSpendingCheck, so
     * checkSpendingPassthroughStatus must come first.
     */
    public static final void spendingPassthrough(@NonNull final Activity activity
            ,@NonNull final SSSpendingPassthroughModelVO spendingPassthroughModelVO
            ,@NonNull final SSDesignVO designVO
            ,@NonNull final SSWalletSdkSpendingPassthroughListener listener) throws NullArgumentException {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) { SdkRuntime.getLogger().info(LOG_PREFIX + "===== performSpendingPassthrough ====="); }
        prepareContext(activity, listener) ;

        String paramName = "spendingPassthroughModelVO";
        try {
            LocationErrorHandler.requireNotNull(spendingPassthroughModelVO);
            paramName = "spendingPassthroughModelVO.spendingPassthroughDetail";
            LocationErrorHandler.requireNotNull(spendingPassthroughModelVO.getSpendingPassthroughDetail());
            paramName = "designVO";
            LocationErrorHandler.requireNotNull(designVO);
        } catch (NullPointerException ex) {
            throwNullArgument(paramName);
        }

        if (!getInstance().checkApiType(WalletSdkApiType.WalletSdkApiTypePerformDirectSpendingCheck, listener)) return ;

        apiType = WalletSdkApiType.WalletSdkApiTypePerformDirectSpending ;
        getInstance().checkSessionAndRun(spendingPassthroughModelVO.getWalletId(), false, new LocationResultCallback() {
            @Override
            public void onProceed() {
                if (!getInstance().checkTransactionFeature(SSMobileWalletCoreEnumType.TransactionFeatureType.TransactionFeatureTypeSpendingPassthrough, listener)) return ;
                SpendingPassthroughModuleHelper.getInstance().performSpendingPassthrough(activity, spendingPassthroughModelVO, designVO, listener);
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError(error, listener);
            }
        });
    }

    /**
     * Updates the rewards id held in the model. It is gated on an account feature rather than a
     * transaction feature.
     */
    public static final void updateSuperksId(@NonNull final Activity activity
            ,@NonNull final SSSuperksModelVO superksModelVO
            ,@NonNull final SSWalletSdkListener listener) throws NullArgumentException {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) { SdkRuntime.getLogger().info(LOG_PREFIX + "===== performUpdateSuperksId ====="); }
        prepareContext(activity, listener) ;

        try {
            LocationErrorHandler.requireNotNull(superksModelVO);
        } catch (NullPointerException ex) {
            throwNullArgument("superksModelVO");
        }

        apiType = WalletSdkApiType.WalletSdkApiTypePerformUpdateSuperksId ;
        getInstance().checkSessionAndRun(superksModelVO.getWalletId(), false, new LocationResultCallback() {
            @Override
            public void onProceed() {
                if (!getInstance().checkAccountFeature(SSMobileWalletCoreEnumType.AccountFeatureType.AccountFeatureTypeSuperks, listener)) return ;
                SuperksModuleHelper.getInstance().updateSuperksId(activity, superksModelVO, listener);
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError(error, listener);
            }
        });
    }

    /**
     * Polls top-up status. It passes when either of the two top-up feature types is supported.
     */
    public static final void checkTopUpStatus(@NonNull final Activity activity
            ,@NonNull final SSTopUpModelVO topUpModelVO
            ,@NonNull final SSWalletSdkTopUpListener listener) throws NullArgumentException {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) { SdkRuntime.getLogger().info(LOG_PREFIX + "===== performTopUpCheckStatus ====="); }
        prepareContext(activity, listener) ;

        String paramName = "topUpModelVO";
        try {
            LocationErrorHandler.requireNotNull(topUpModelVO);
            paramName = "topUpModelVO.selectedWalletCard";
            LocationErrorHandler.requireNotNull(topUpModelVO.getSelectedWalletCard());
        } catch (NullPointerException ex) {
            throwNullArgument(paramName);
        }

        apiType = WalletSdkApiType.WalletSdkApiTypePerformTopUpCheck ;
        getInstance().checkSessionAndRun(topUpModelVO.getWalletId(), false, new LocationResultCallback() {
            @Override
            public void onProceed() {
                SSMobileWalletCoreEnumType.TransactionFeatureType[] transactionArray = {SSMobileWalletCoreEnumType.TransactionFeatureType.TransactionFeatureTypeTopUpIPay88
                        , SSMobileWalletCoreEnumType.TransactionFeatureType.TransactionFeatureTypeTopUpNetpay};
                // The same two-element feature array is built inside onProceed, both here and in
                // topUp. checkAnyTransactionFeature stops at the first supported entry.
                if (!getInstance().checkAnyTransactionFeature(transactionArray, listener)) return ;
                TopUpModuleHelper.getInstance().performTopUpCheckStatus(activity, topUpModelVO, listener);
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError(error, listener);
            }
        });
    }

    /**
     * Starts a top-up. The last API must be TopUpCheck, so checkTopUpStatus must come first. The
     * same any-of-two top-up feature check applies.
     */
    public static final void topUp(@NonNull final Activity activity
            ,@NonNull final SSTopUpModelVO topUpModelVO
            ,@NonNull final SSDesignVO designVO
            ,@NonNull final SSWalletSdkTopUpListener listener) throws NullArgumentException {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) { SdkRuntime.getLogger().info(LOG_PREFIX + "===== performTopUp ====="); }
        prepareContext(activity, listener) ;

        String paramName = "topUpModelVO";
        try {
            LocationErrorHandler.requireNotNull(topUpModelVO);
            paramName = "topUpModelVO.selectedWalletCard";
            LocationErrorHandler.requireNotNull(topUpModelVO.getSelectedWalletCard());
            paramName = "topUpModelVO.topUpDetail";
            LocationErrorHandler.requireNotNull(topUpModelVO.getTopUpDetail());
            paramName = "design";
            LocationErrorHandler.requireNotNull(designVO);
        } catch (NullPointerException ex) {
            throwNullArgument(paramName);
        }

        if (!getInstance().checkApiType(WalletSdkApiType.WalletSdkApiTypePerformTopUpCheck, listener)) return ;

        apiType = WalletSdkApiType.WalletSdkApiTypePerformTopUp ;
        getInstance().checkSessionAndRun(topUpModelVO.getWalletId(), false, new LocationResultCallback() {
            @Override
            public void onProceed() {
                SSMobileWalletCoreEnumType.TransactionFeatureType[] transactionArray = {SSMobileWalletCoreEnumType.TransactionFeatureType.TransactionFeatureTypeTopUpIPay88
                        , SSMobileWalletCoreEnumType.TransactionFeatureType.TransactionFeatureTypeTopUpNetpay};
                if (!getInstance().checkAnyTransactionFeature(transactionArray, listener)) return ;
                TopUpModuleHelper.getInstance().performTopUp(activity, topUpModelVO, designVO, listener);
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError(error, listener);
            }
        });
    }

    /**
     * Fetches transaction history. It has no prior-step or feature check.
     */
    public static final void getTransactionHistory(@NonNull final Activity activity
                            ,@NonNull final SSTransactionHistoryModelVO transactionHistoryModelVO
                            ,@NonNull final SSWalletSdkListener listener) throws NullArgumentException {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) { SdkRuntime.getLogger().info(LOG_PREFIX + "===== performGetTransactionHistory ====="); }
        prepareContext(activity, listener) ;

        try {
            LocationErrorHandler.requireNotNull(transactionHistoryModelVO);
        } catch (NullPointerException ex) {
            throwNullArgument("transactionHistoryModelVO");
        }

        apiType = WalletSdkApiType.WalletSdkApiTypePerformGetTransactionHistory ;
        getInstance().checkSessionAndRun(transactionHistoryModelVO.getWalletId(), false, new LocationResultCallback() {
            @Override
            public void onProceed() {
                TransactionHistoryModuleHelper.getInstance().fetchTransactionHistory(activity, transactionHistoryModelVO, listener);
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError(error, listener);
            }
        });
    }

    /**
     * Gets a profile barcode. A non-null transactionType only selects the CDCVM path: the last API
     * must be CdcvmValidation or GetProfileBarcode, and CDCVM must be validated for the detach
     * type, whatever value was passed.
     */
    public static final void getProfileBarcode(@NonNull final Activity activity
            ,@NonNull final SSUpdateProfileModelVO updateProfileModelVO
            ,final SSMobileWalletSdkEnum.CdcvmTransactionType transactionType
            ,@NonNull final SSWalletSdkListener listener) throws NullArgumentException {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) { SdkRuntime.getLogger().info(LOG_PREFIX + "===== performGetProfileBarcode ====="); }
        prepareContext(activity, listener) ;

        try {
            LocationErrorHandler.requireNotNull(updateProfileModelVO);
        } catch (NullPointerException ex) {
            throwNullArgument("updateProfileModelVO");
        }

        if(transactionType != null) {
            if (!getInstance().checkApiTypeWithPrevious(WalletSdkApiType.WalletSdkApiTypePerformCdcvmValidation
                    , WalletSdkApiType.WalletSdkApiTypePerformGetProfileBarcode
                    , listener)) {
                return;
            }
            if(!CdcvmModuleHelper.getInstance().isCdcvmValidated(SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypeDetach, listener)) {
                return ;
            }
        }

        apiType = WalletSdkApiType.WalletSdkApiTypePerformGetProfileBarcode;
        getInstance().checkSessionAndRun(updateProfileModelVO.getWalletId(), false, new LocationResultCallback() {
            @Override
            public void onProceed() {
                // On the CDCVM path, the P2P feature check is skipped. Without a transaction type,
                // the barcode is fetched only when the P2P feature is supported.
                if (transactionType != null){
                    UpdateProfileModuleHelper.getInstance().getProfileBarcode(activity, updateProfileModelVO, listener);
                }else if(getInstance().checkTransactionFeature(SSMobileWalletCoreEnumType.TransactionFeatureType.TransactionFeatureTypeP2P, listener)) {
                    UpdateProfileModuleHelper.getInstance().getProfileBarcode(activity, updateProfileModelVO, listener);
                }else{
                    return ;
                }
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError(error, listener);
            }
        });
    }

    /**
     * Configures a supplementary card. CDCVM must be validated for that type, and the last API
     * must be CdcvmValidation. The CDCVM check runs first.
     */
    public static final void configureSupCard(@NonNull final Activity activity
        ,@NonNull final SSUpdateProfileModelVO updateProfileModelVO
        ,@NonNull final SSWalletSdkListener listener) throws NullArgumentException {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) { SdkRuntime.getLogger().info(LOG_PREFIX + "===== performConfigureSupCard ====="); }
        prepareContext(activity, listener) ;

        String paramName = "updateProfileModelVO";
        try {
            LocationErrorHandler.requireNotNull(updateProfileModelVO);
            if(!updateProfileModelVO.isRefreshAll()){
                paramName = "updateProfileModelVO.userProfile";
                LocationErrorHandler.requireNotNull(updateProfileModelVO.getUserProfile());
            }
        } catch (NullPointerException ex) {
            throwNullArgument(paramName);
        }

        if(!CdcvmModuleHelper.getInstance().isCdcvmValidated(SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypeConfigureSupCard, listener)){
            return ;
        }
        if (!getInstance().checkApiType(WalletSdkApiType.WalletSdkApiTypePerformCdcvmValidation, listener)) return ;

        apiType = WalletSdkApiType.WalletSdkApiTypePerformConfigureSupCard;
        getInstance().checkSessionAndRun(updateProfileModelVO.getWalletId(), false, new LocationResultCallback() {
            @Override
            public void onProceed() {
                CardMaintenanceModuleHelper.getInstance().configureSupCard(activity, updateProfileModelVO, listener);
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError(error, listener);
            }
        });
    }

    /**
     * Validates a profile. A premium personal profile also requires a selected wallet card, while
     * other profile types skip that check. The design is checked last.
     */
    public static final void validateProfile(@NonNull final Activity activity
            ,@NonNull final SSUpdateProfileModelVO updateProfileModelVO
            ,@NonNull final SSDesignVO designVO
            ,@NonNull final SSWalletSdkProfileValidationListener listener) throws NullArgumentException {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) { SdkRuntime.getLogger().info(LOG_PREFIX + "===== performValidateProfile ====="); }
        prepareContext(activity, listener) ;

        String paramName = "updateProfileModelVO";
        try {
            LocationErrorHandler.requireNotNull(updateProfileModelVO);
            paramName = "UserProfileVO";
            LocationErrorHandler.requireNotNull(updateProfileModelVO.getUserProfile());
            if(updateProfileModelVO.getUserProfile().getProfileType() == SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonalPremium){
                paramName = "SelectedCardVO";
                LocationErrorHandler.requireNotNull(updateProfileModelVO.getSelectedWalletCard());
            }
            paramName = "designVO";
            LocationErrorHandler.requireNotNull(designVO);
        } catch (NullPointerException ex) {
            throwNullArgument(paramName);
        }

        apiType = WalletSdkApiType.WalletSdkApiTypePerformValidateProfile ;
        getInstance().checkSessionAndRun(updateProfileModelVO.getWalletId(), false, new LocationResultCallback() {
            @Override
            public void onProceed() {
                UpdateProfileModuleHelper.getInstance().validateProfile(activity, updateProfileModelVO, designVO, listener);
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError(error, listener);
            }
        });
    }

    /**
     * Changes the credit limit. It requires the selected card and, after the session gates, the
     * premium card feature.
     */
    public static final void changeCreditLimit(@NonNull final Activity activity
            ,@NonNull final SSWalletCardModelVO walletCardModelVO
            ,@NonNull final SSWalletSdkListener listener) throws NullArgumentException {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) { SdkRuntime.getLogger().info(LOG_PREFIX + "===== performChangeCreditLimit ====="); }
        prepareContext(activity, listener) ;

        String paramName = "walletCardModelVO";
        try {
            LocationErrorHandler.requireNotNull(walletCardModelVO);
            paramName = "walletCardModelVO.selectedWalletCard";
            LocationErrorHandler.requireNotNull(walletCardModelVO.getSelectedWalletCard());
        } catch (NullPointerException ex) {
            throwNullArgument(paramName);
        }

        apiType = WalletSdkApiType.WalletSdkApiTypePerformChangeCreditLimit ;
        getInstance().checkSessionAndRun(walletCardModelVO.getWalletId(), false, new LocationResultCallback() {
            @Override
            public void onProceed() {
                if (!getInstance().checkTransactionFeature(SSMobileWalletCoreEnumType.TransactionFeatureType.TransactionFeatureTypePremiumCard, listener)) return ;

                VisaModuleHelper.getInstance().changeCreditLimit(activity, walletCardModelVO, listener);
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError(error, listener);
            }
        });
    }

    /**
     * Activates a card. The last API must be CdcvmValidation and CDCVM must be validated for the
     * premium card type, with the premium card feature checked once the session passes.
     */
    public static final void activateCard(@NonNull final Activity activity
            , @NonNull final SSWalletCardModelVO walletCardModelVO
            , @NonNull final SSDesignVO designVO
            , @NonNull final SSWalletActivateVisaCardListener listener) throws NullArgumentException {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performActivateCard =====");
        }
        prepareContext(activity, listener);
        String paramName = "walletCardModelVO";
        try {
            LocationErrorHandler.requireNotNull(walletCardModelVO);
            paramName = "walletCardModelVO.selectedWalletCard";
            LocationErrorHandler.requireNotNull(walletCardModelVO.getSelectedWalletCard());
            paramName = "design";
            LocationErrorHandler.requireNotNull(designVO);
        } catch (NullPointerException ex) {
            throwNullArgument(paramName);
        }

        if (!getInstance().checkApiType(WalletSdkApiType.WalletSdkApiTypePerformCdcvmValidation, listener))
            return;
        if (!CdcvmModuleHelper.getInstance().isCdcvmValidated(SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypePremiumVisaCard, listener))
            return;
        apiType = WalletSdkApiType.WalletSdkApiTypePerformActivateCard;
        getInstance().checkSessionAndRun(walletCardModelVO.getWalletId(), false, new LocationResultCallback() {
            @Override
            public void onProceed() {
                if (!getInstance().checkTransactionFeature(SSMobileWalletCoreEnumType.TransactionFeatureType.TransactionFeatureTypePremiumCard, listener)) return ;
                VisaModuleHelper.getInstance().activateCard(activity, walletCardModelVO, designVO, listener);
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError(error, listener);
            }
        });
    }

    /**
     * Starts changing a card PIN with no prior-step check. ChangeCardPIN is among the last-API
     * types validateOtp accepts, so OTP validation can follow.
     */
    public static final void changeCardPin(@NonNull final Activity activity
            ,@NonNull final SSWalletCardModelVO walletCardModelVO
            ,@NonNull final SSDesignVO designVO
            ,@NonNull final SSWalletSdkCardPinListener listener) throws NullArgumentException {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) { SdkRuntime.getLogger().info(LOG_PREFIX + "===== performChangeCardPin ====="); }
        prepareContext(activity, listener) ;
        String paramName = "walletCardModelVO";
        try {
            LocationErrorHandler.requireNotNull(walletCardModelVO);
            paramName = "walletCardModelVO.selectedWalletCard";
            LocationErrorHandler.requireNotNull(walletCardModelVO.getSelectedWalletCard());
            paramName = "design";
            LocationErrorHandler.requireNotNull(designVO);
        } catch (NullPointerException ex) {
            throwNullArgument(paramName);
        }

        apiType = WalletSdkApiType.WalletSdkApiTypePerformChangeCardPIN ;
        getInstance().checkSessionAndRun(walletCardModelVO.getWalletId(), false, new LocationResultCallback() {
            @Override
            public void onProceed() {
                VisaModuleHelper.getInstance().changeCardPin(activity, walletCardModelVO, designVO, listener);
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError(error, listener);
            }
        });
    }

    /**
     * Shows card details. The last API must be CdcvmValidation, with CDCVM validated for the
     * view-details type and the premium card feature supported.
     */
    public static final void viewCardDetails (@NonNull final Activity activity
                    , @NonNull final SSWalletCardModelVO walletCardModelVO
                    , @NonNull final SSDesignVO designVO
                    , @NonNull final SSWalletSdkListener listener) throws NullArgumentException {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) { SdkRuntime.getLogger().info(LOG_PREFIX + "===== performViewCardDetails ====="); }
        prepareContext(activity, listener) ;

        String paramName = "walletCardModelVO";
        try {
            LocationErrorHandler.requireNotNull(walletCardModelVO);
            paramName = "walletCardModelVO.selectedWalletCard";
            LocationErrorHandler.requireNotNull(walletCardModelVO.getSelectedWalletCard());
            paramName = "designVo";
            LocationErrorHandler.requireNotNull(designVO);
        } catch (NullPointerException ex) {
            throwNullArgument(paramName);
        }

        if (!getInstance().checkApiType(WalletSdkApiType.WalletSdkApiTypePerformCdcvmValidation, listener)) return ;
        if (!CdcvmModuleHelper.getInstance().isCdcvmValidated(SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypeViewVisaCardDetails, listener)) return ;

        apiType = WalletSdkApiType.WalletSdkApiTypePerformViewCardDetails ;
        getInstance().checkSessionAndRun(walletCardModelVO.getWalletId(), false, new LocationResultCallback() {
            @Override
            public void onProceed() {
                if (!getInstance().checkTransactionFeature(SSMobileWalletCoreEnumType.TransactionFeatureType.TransactionFeatureTypePremiumCard, listener)) return ;
                VisaModuleHelper.getInstance().viewCardDetails(activity, walletCardModelVO, designVO, listener);
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError(error, listener);
            }
        });
    }

    /**
     * Fetches P2P request history. It requires the selected wallet card and the P2P feature.
     */
    public static final void requestHistory(@NonNull final Activity activity
                                            ,@NonNull final SSWalletTransferModelVO walletTransferModelVO
                                            ,@NonNull final SSWalletSdkListener listener) throws NullArgumentException {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) { SdkRuntime.getLogger().info(LOG_PREFIX + "===== performRequestHistory ====="); }
        prepareContext(activity, listener) ;

        try {
            LocationErrorHandler.requireNotNull(walletTransferModelVO.getSelectedWalletCard());
        } catch (NullPointerException ex) {
            throwNullArgument("walletTransferModelVO.selectedWalletCard");
        }

        apiType = WalletSdkApiType.WalletSdkApiTypePerformRequestHistory ;
        getInstance().checkSessionAndRun(walletTransferModelVO.getWalletId(), false, new LocationResultCallback() {
            @Override
            public void onProceed() {
                if (!getInstance().checkTransactionFeature(SSMobileWalletCoreEnumType.TransactionFeatureType.TransactionFeatureTypeP2P, listener)) return ;
                WalletTransferModuleHelper.getInstance().requestHistory(activity, walletTransferModelVO, listener);
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError(error, listener);
            }
        });
    }

    /**
     * Verifies a P2P barcode from the p2p list. The helper receives only the model and listener,
     * not the activity.
     */
    public static final void verifyP2PBarcode (@NonNull final Activity activity
            ,@NonNull final SSWalletTransferModelVO walletTransferModelVO
            ,@NonNull final SSWalletSdkWalletTransferListener listener) throws NullArgumentException {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) { SdkRuntime.getLogger().info(LOG_PREFIX + "===== performVerifyP2PBarcode ====="); }
        prepareContext(activity, listener) ;

        String paramName = "walletTransferModelVO";
        try {
            LocationErrorHandler.requireNotNull(walletTransferModelVO);
            paramName = "walletTransferModelVO.p2pList";
            LocationErrorHandler.requireNotNull(walletTransferModelVO.getP2pList());
        } catch (NullPointerException ex) {
            throwNullArgument(paramName);
        }

        apiType = WalletSdkApiType.WalletSdkApiTypePerformVerifyP2PBarcode ;
        getInstance().checkSessionAndRun(walletTransferModelVO.getWalletId(), false, new LocationResultCallback() {
            @Override
            public void onProceed() {
                WalletTransferModuleHelper.getInstance().verifyP2PBarcode(walletTransferModelVO, listener);
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError(error, listener);
            }
        });
    }

    /**
     * Confirms a withdrawal with a location check. The last API must be Withdrawal and CDCVM must
     * be validated for withdrawal.
     */
    public static final void confirmWithdrawal(@NonNull final Activity activity
            , @NonNull final SSWithdrawalModelVO withdrawalModelVO
            , @NonNull final SSWalletSdkWithdrawalListener listener) throws NullArgumentException {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performConfirmWithdrawal =====");
        }
        prepareContext(activity, listener);

        try {
            LocationErrorHandler.requireNotNull(withdrawalModelVO);
        } catch (NullPointerException ex) {
            throwNullArgument("withdrawalModelVO");
        }

        if (!getInstance().checkApiType(WalletSdkApiType.WalletSdkApiTypePerformWithdrawal, listener))
            return;
        if (!CdcvmModuleHelper.getInstance().isCdcvmValidated(SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypeWithdrawal, listener))
            return;

        apiType = WalletSdkApiType.WalletSdkApiTypePerformConfirmWithdrawal;
        getInstance().checkSessionAndRun(withdrawalModelVO.getWalletId(), true, new LocationResultCallback() {
            @Override
            public void onProceed() {
                if (!getInstance().checkTransactionFeature(SSMobileWalletCoreEnumType.TransactionFeatureType.TransactionFeatureTypeWithdrawal, listener)) return ;
                WithdrawalModuleHelper.getInstance().confirmWithdrawal(activity, withdrawalModelVO, listener);
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError(error, listener);
            }
        });
    }

    /**
     * Starts a session for the application key and optional wallet id. initialize() must have run,
     * and the session is reset before LoginModuleHelper.init is called.
     */
    public static final void init(@NonNull final Context context
        , @NonNull final String applicationKey
        , final String walletId, @NonNull final SSWalletSdkListener listener) throws NullArgumentException {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) { SdkRuntime.getLogger().info(LOG_PREFIX + "===== performInit ====="); }
        prepareContext(context, listener) ;

        // An empty application key is thrown as a NullArgumentException, like a null argument,
        // rather than reported to the listener.
        if (StringFormatUtil.isEmptyString(applicationKey)) {
            throwNullArgument("applicationKey");
        }

        if (!getInstance().checkInitialized(listener)) return ;

        // The reset runs before initDone is cleared and the context is stored. The stored context
        // is therefore the one passed here, and every other gated call fails the init gate until
        // the helper marks init done again.
        getInstance().resetSdkSession();
        WalletSdkManager.getInstance().setInitDone(false) ;
        WalletSdkManager.getInstance().setContext(context) ;

        // Init is the one type allowed through checkSessionAndRun while init is not done. It is
        // also exempt from the wallet id and login gates, so walletId may be null.
        apiType = WalletSdkApiType.WalletSdkApiTypePerformInit ;
        getInstance().checkSessionAndRun(walletId, false, new LocationResultCallback() {
            @Override
            public void onProceed() {
                LoginModuleHelper.getInstance().init(context, applicationKey, walletId, listener);
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError(error, listener);
            }
        });
    }

    /**
     * Stores the context in WalletSdkManager so handleError can later decide whether to show an
     * alert. Context is checked and stored before the listener is checked, so a null listener
     * still leaves the new context in place.
     */
    private static void prepareContext(Context context, SSWalletSdkListener listener) throws NullArgumentException {
        if (context == null) {
            throwNullArgument("Context");
        } else {
            WalletSdkManager.getInstance().setContext(context);
        }

        if (listener == null) {
            throwNullArgument("SSWalletSdkListener");
        }
    }

    /**
     * A missing status extra defaults to NOT_GRANT, so it counts as denied. A missing data extra
     * defaults to 0, which matches neither branch and is ignored. Granted results are ignored
     * here.
     */
    private void handlePermissionIntent(Intent intent) {
        int requestType = intent.getIntExtra("data", 0);
        int status = intent.getIntExtra("status", PermissionUtil.PermissionState.NOT_GRANT.value());
        if (status != PermissionUtil.PermissionState.GRANT.value()) {
            // Request type 10000 reports a denied location permission to LocationErrorHandler.
            // 10001 is only logged, and other values are dropped.
            if (requestType == 10000) {
                LocationErrorHandler.onLocationPermissionResult(false) ;
            } else if (requestType == 10001) {
                Log.e(SSMobileWalletSdk.class.getSimpleName(), "Write permission denied. Please enable Storage permission setting to allow write to storage log file." );
            }
        }
    }

    /**
     * Always throws. For example, paramName "config" yields a message ending "( 'config' can not
     * be NULL )". Callers reach this only from their validation blocks, so a null argument ends
     * the call with an exception rather than a listener error.
     */
    private static void throwNullArgument(String paramName) throws NullArgumentException {
        String errorMessage = "Error occurred due to NULL or empty parameter! \n( '" + paramName + "' can not be NULL )";
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled()) {
            SdkRuntime.getLogger().error(errorMessage);
        }
        throw new NullArgumentException(errorMessage);
    }

    /**
     * Shared by the API order checks. It logs which API should have come first and reports an
     * Application-type error through handleError, which shows an alert when the manager context is
     * an Activity.
     */
    private void reportInvalidWorkflow(String requiredApi, SSWalletSdkListener listener) {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled()) { SdkRuntime.getLogger().error(
                "Error occurred due to invalid workflow! \n" + requiredApi + " should be called first."
        ); }

        String message = (SdkRuntime.getAppContext() == null ? "Error occurred due to invalid workflow." : SdkRuntime.getAppContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_SDK_INVALID_WORKFLOW)) ;
        getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeApplication
                , SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_ACTION_NOT_PERMITTED, null, message, null, null), listener) ;
    }

    // Checks init, rooted device, wallet id and login state before running the callback
    private void checkSessionAndRun(String walletId, boolean checkLoc, final LocationResultCallback callback) throws NullArgumentException {
        // A missing callback is thrown, because without it there is no way to report the other
        // gate failures.
        if (callback == null) {
            throw new NullArgumentException() ;
        }

        // The callback is stored in WalletSdkManager before any gate runs, so code outside this
        // method can later reach the pending callback, for example after a location check.
        WalletSdkManager.getInstance().setCallback(callback);

        // Fails when no app context exists. It also fails when init has not completed and the
        // current type is not Init, so only init itself can pass before setup is done.
        if (SdkRuntime.getAppContext() == null
                || (apiType != WalletSdkApiType.WalletSdkApiTypePerformInit
                    && !WalletSdkManager.getInstance().isInitDone()) ) {
            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled()) { SdkRuntime.getLogger().error("Error occurred due to performInit() not done yet!"); }
            String message = (SdkRuntime.getAppContext() == null ? "Error occurred due to init not done yet!" : SdkRuntime.getAppContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_SDK_INIT_NOT_DONE)) ;
            SSError error = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeApplication
                    , SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_ACTION_NOT_PERMITTED, null, message, null, null);
            callback.onError(error);
            return ;
        }

        // Runs only when the core config enables root checking. Any exception from
        // checkDeviceRooted is reported with the default error message instead of being rethrown.
        if (SdkRuntime.getSdkCore().isRootCheckEnabled()) {
            try {
                AndroidDeviceUtil.checkDeviceRooted(SdkRuntime.getAppContext());
            } catch (Exception ex) {
                SSError error = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeApplication, "9990", LocationErrorHandler.getDefaultErrorMessage(), null, null, null);
                callback.onError(error);
                return;
            }
        }

        // These ten types belong to pre-login or credential flows, so they skip the wallet id and
        // login gates. All other types must supply the logged-in wallet id and have a logged-in
        // user.
        if (apiType != WalletSdkApiType.WalletSdkApiTypePerformInit
                && apiType != WalletSdkApiType.WalletSdkApiTypePerformLogin
                && apiType != WalletSdkApiType.WalletSdkApiTypePerformRegister
                && apiType != WalletSdkApiType.WalletSdkApiTypePerformRegisterContinue
                && apiType != WalletSdkApiType.WalletSdkApiTypePerformOTPValidation
                && apiType != WalletSdkApiType.WalletSdkApiTypePerformOTPResend
                && apiType != WalletSdkApiType.WalletSdkApiTypePerformForgotPassword
                && apiType != WalletSdkApiType.WalletSdkApiTypePerformChangePassword
                && apiType != WalletSdkApiType.WalletSdkApiTypePerformInitialMyInfo
                && apiType != WalletSdkApiType.WalletSdkApiTypePerformRetrieveMyInfo) {
            boolean useParamWalletId = false;
            // The comparison ignores case. For example, "ab12" matches a stored "AB12". An empty
            // or null walletId leaves useParamWalletId false and fails the next check.
            if (!StringFormatUtil.isEmptyString(walletId)) {
                try {
                    useParamWalletId = walletId.equalsIgnoreCase(UserDataHandler.getInstance().getWalletId());
                } catch (SSError error1) {
                    callback.onError(error1);
                    return;
                }
            }

            if (!useParamWalletId) {
                if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled()) { SdkRuntime.getLogger().error("Error occurred due to missing/mismatch walletID!"); }
                // Built with a null message, so handleError fills it in from the error code.
                SSError error = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeApplication
                        , SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_WALLET_ID, null, null, null, null);
                callback.onError(error);
                return;
            }

            try {
                if (!UserDataHandler.getInstance().isLoggedIn()) {
                    if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled())  { SdkRuntime.getLogger().error("Error occurred due to login/register not done yet!"); }
                    String message = (SdkRuntime.getAppContext() == null ? "Error occurred due to login not done yet!" : SdkRuntime.getAppContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_SDK_LOGIN_NOT_DONE)) ;
                    SSError error = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeApplication
                            , SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_ACTION_NOT_PERMITTED, null, message, null, null);
                    callback.onError(error);
                    return;
                }
            } catch (SSError error) {
                error.printStackTrace();
                callback.onError(error);
                return;
            }
        }

        // With checkLoc set, the location handler decides when, or whether, onProceed runs.
        // Otherwise onProceed runs synchronously on the caller's thread.
        if (checkLoc) {
            LocationErrorHandler.startLocationCheck(callback) ;
        } else {
            callback.onProceed();
        }
    }

    /**
     * Central error sink. It fills an empty message from the code, logs the error, then shows a
     * single-button alert for Application-type errors when the manager context is an Activity.
     * Otherwise it posts listener.onError to the UI thread.
     */
    public void handleError(final SSError error, final SSWalletSdkListener listener) {
        // A null error is ignored, and the listener is never called.
        if (error == null) return ;

        if (StringFormatUtil.isEmptyString(error.getMessage())) {
            error.setMessage(LocationErrorHandler.formatErrorMessage(error.getCode()));

            // For input validation errors with an inner message, the offending parameter name is
            // appended on a new line. initialize() relies on this to name AppUniqueName.
            if (error.getType() == SSErrorType.SSErrorTypeInputValidationAlert
                && error.getInnerMessage() != null)
            {
                if (SdkRuntime.getAppContext() == null) {
                    error.setMessage(error.getMessage() + "\n- [" + error.getInnerMessage() + "] can not be Null.");
                } else {
                    error.setMessage(error.getMessage() + "\n- [" + error.getInnerMessage()
                            + SdkRuntime.getAppContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_NULL_PARAMETER)) ;
                }
            }
        }

        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled()) {
            SdkRuntime.getLogger().error(LocationErrorHandler.appendErrorCode(error.getCode(), error.getMessage()));
        }

        // Only Application-type errors get the dialog. Business and input validation errors go
        // straight to the listener through the UI thread.
        if (WalletSdkManager.getInstance().getContext() != null
                && WalletSdkManager.getInstance().getContext() instanceof Activity
                && error.getType() == SSErrorType.SSErrorTypeApplication) {
            String title = "Error" ;
            String btnText = "OK" ;
            if (SdkRuntime.getAppContext() != null) {
                title = SdkRuntime.getAppContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_GENERAL_ERROR_TITLE) ;
                btnText = SdkRuntime.getAppContext().getResources().getString(R.string.SSMOBILEWALLETSDK_GENERAL_BTN_TITLE_OK) ;
            }

            String msg = error.getMessage() ;
            // The code is appended only if the message does not already contain it. For example,
            // message "Failed" with code "E1" becomes "Failed [E1]", while "Failed E1" stays
            // unchanged.
            if (!msg.contains(error.getCode())) {
                msg += (" [" + error.getCode() + "]") ;
            }

            // The listener is notified only when the alert button is pressed, so the caller's
            // onError waits on user action in this path.
            AlertDialogManager.showAlert(WalletSdkManager.getInstance().getContext(), new AlertDialogCallback() {
                @Override
                public void onButtonClicked(int which, int dialogID) {
                    if (listener != null) {
                        listener.onError(error) ;
                    }
                }
            }, AlertDialogType.AlertDialogTypeSingleAction, 1000, title, msg, btnText, null) ;
        } else {
            SharedHandler.runOnUiThread(new Runnable() {
                public void run() {
                    if (listener != null) {
                        listener.onError(error) ;
                    }
                }
            });
        }
    }

    /**
     * Sets up the SDK from the config. It must complete before init(). It resets session state,
     * stores the config, re-registers the permission receiver, sets the initialized flag and then
     * calls onResponseCompleted synchronously.
     */
    public static final void initialize(@NonNull final SSConfigVO config, @NonNull final SSWalletSdkListener listener) throws NullArgumentException {
        try {
            LocationErrorHandler.requireNotNull(config);
        } catch (NullPointerException ex) {
            throwNullArgument("config");
        }

        // The context comes from the config, so a config without an application context fails here
        // with a NullArgumentException naming "Context".
        prepareContext(config.getApplicationContext(), listener) ;

        // An empty app unique name is reported as an input validation error naming AppUniqueName.
        // initialized stays false, so init() is refused afterwards.
        if (StringFormatUtil.isEmptyString(config.getAppUniqueName())) {
            getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain"
               , SSErrorType.SSErrorTypeInputValidationAlert
                , SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE, null, null, null, "SSMobileWalletSdkImpl :: AppUniqueName"), listener) ;
            return ;
        }

        // SdkRuntime is initialized before clearSession and receiver registration, because both
        // read SdkRuntime state such as the app context.
        SdkRuntime.initialize(config) ;
        getInstance().clearSession();
        WalletSdkManager.getInstance().setConfig(config) ;

        // Unregister then register, so calling initialize again leaves a single registration of
        // the receiver.
        getInstance().unregisterPermissionReceiver() ;
        getInstance().registerPermissionReceiver() ;

        initialized = true ;

        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isDebugEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== Initialized!! =====");
            SdkRuntime.getLogger().debug(LOG_PREFIX + "APP_PLATFORM :: sdk_android");
            SdkRuntime.getLogger().debug(LOG_PREFIX + "VERSION_CODE :: 20800");
            SdkRuntime.getLogger().debug(LOG_PREFIX + "PREFERRED_LOCALE :: " + SdkRuntime.getSdkCore().getPreferredLocale());
        }

        listener.onResponseCompleted(null);
    }

    /**
     * Forwards the flag to the profile helper's loading visibility. Nothing is cancelled in this
     * class, and no session checks run.
     */
    public static final void cancelValidateProfile(boolean isLoadingDialog) {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) { SdkRuntime.getLogger().info(LOG_PREFIX + "===== performCancelValidateProfile ====="); }
        UpdateProfileModuleHelper.getInstance().setLoadingVisible(isLoadingDialog);
    }

    /**
     * Passes when the user data reports the account feature. Otherwise it logs the feature name,
     * reports the account-feature error code through handleError and returns false.
     */
    private boolean checkAccountFeature(SSMobileWalletCoreEnumType.AccountFeatureType feature, SSWalletSdkListener listener) {
        boolean supported = UserDataHandler.getInstance().hasAccountFeature(feature);
        if (!supported) {
            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled()) { SdkRuntime.getLogger().error("Error occurred due to account feature \n" + feature.name() + " not supported."); }

            String message = (SdkRuntime.getAppContext() == null ? "Error occurred due to account feature not supported." : SdkRuntime.getAppContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_SDK_ACCOUNT_FEATURE_NOT_SUPPORTED)) ;
            getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeApplication
                    ,SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_ACCOUNT_FEATURE_NOT_SUPPORTED, null, message, null, null), listener) ;
            return false ;
        }

        return true;
    }

    /**
     * Single-feature variant. A missing feature is reported through reportUnsupportedFeature,
     * which uses the transaction-feature error code.
     */
    private boolean checkTransactionFeature(SSMobileWalletCoreEnumType.TransactionFeatureType feature, SSWalletSdkListener listener) {
        boolean supported = UserDataHandler.getInstance().hasTransactionFeature(feature);
        if (!supported) {
            reportUnsupportedFeature(listener);
            return false ;
        }

        return true;
    }

    /**
     * Passes when the manager's last API type equals requiredApi, or equals prevApi when prevApi
     * is not Unknown. For example, required CdcvmValidation with previous GetProfileBarcode
     * accepts either as the last call.
     */
    private boolean checkApiTypeWithPrevious(WalletSdkApiType requiredApi, WalletSdkApiType prevApi, SSWalletSdkListener listener) {
        boolean valid = (requiredApi == WalletSdkManager.getInstance().getLastApiType()
                || (prevApi != WalletSdkApiType.WalletSdkApiTypeUnknown
                    && prevApi == WalletSdkManager.getInstance().getLastApiType()));
        if (!valid) {
            reportInvalidWorkflow(requiredApi.name(), listener);
            return false;
        }

        return true;
    }
    /**
     * Passing Unknown turns off the alternative, so only an exact match on requiredApi passes.
     */
    private boolean checkApiType(WalletSdkApiType requiredApi, SSWalletSdkListener listener) {
        return checkApiTypeWithPrevious(requiredApi, WalletSdkApiType.WalletSdkApiTypeUnknown, listener) ;
    }

    /**
     * Reports the failure through handleError before returning the flag, so callers only need to
     * return when this is false.
     */
    private boolean checkInitialized(SSWalletSdkListener listener) {
        if (!initialized) {
            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled()) { SdkRuntime.getLogger().error("Error occurred due to SDK not initialized yet!"); }
            getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeApplication
                    , SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_ACTION_NOT_PERMITTED, null, "Error occurred due to SDK not initialized yet!", null, null), listener);
        }

        return initialized ;
    }

    /**
     * Passes as soon as one feature in the array is supported. An empty array leaves supported
     * false and reports the unsupported-feature error.
     */
    private boolean checkAnyTransactionFeature(SSMobileWalletCoreEnumType.TransactionFeatureType[] featureArray, SSWalletSdkListener listener) {
        boolean supported = false ;

        for (SSMobileWalletCoreEnumType.TransactionFeatureType feature: featureArray) {
            supported = UserDataHandler.getInstance().hasTransactionFeature(feature);
            if (supported) break ;
        }

        if (!supported) {
            reportUnsupportedFeature(listener);
            return false ;
        }

        return true;
    }

    /**
     * Shared failure path for both transaction-feature checks. The message does not name which
     * feature was missing.
     */
    private void reportUnsupportedFeature(SSWalletSdkListener listener) {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled()) { SdkRuntime.getLogger().error("Error occurred due to transaction feature not supported."); }

        String message = (SdkRuntime.getAppContext() == null ? "Error occurred due to transaction feature not supported." : SdkRuntime.getAppContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_SDK_TRANSACTION_FEATURE_NOT_SUPPORTED)) ;
        getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeApplication
                , SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_TRANSACTION_FEATURE_NOT_SUPPORTED, null, message, null, null), listener) ;
    }

    /**
     * Passes when the last API type equals any array entry. On failure it reports all entries
     * joined by ", ". For example, [Login, Register] builds "Login, Register, ", and the trailing
     * two characters are removed before reporting.
     */
    private boolean checkAnyApiType(WalletSdkApiType[] apiTypeArray, SSWalletSdkListener listener) {
        String strApiType = "" ;
        boolean valid = false ;

        for (WalletSdkApiType apiType: apiTypeArray) {
            strApiType += (apiType.name() + ", ") ;
            if (apiType == WalletSdkManager.getInstance().getLastApiType()) {
                valid = true ;
                break ;
            }
        }

        if (!valid) {
            reportInvalidWorkflow(strApiType.substring(0, strApiType.length() - 2), listener);
            return false;
        }

        return true;
    }
}
