/*
 * Gives apps static calls for each wallet flow: SDK setup and init, login and logout,
 * registration, OTP, CDCVM PIN and fingerprint, sync and card unbinding, top-up, withdrawal,
 * spending, QR and passthrough payments, history, profile barcode and P2P transfer. Each call is
 * one statement that passes its arguments on unchanged, so any argument checks live in
 * SSMobileWalletSdkImpl. No call returns a value, so outcomes can reach the app only through the
 * listener passed in or the Impl's own handling. The two cancel calls take no arguments and
 * declare no exception.
 */
package my.com.elnefen.SSMobileWalletSDK;

import android.app.Activity;
import android.content.Context;
import my.com.elnefen.SSMobileWalletSDK.common.NullArgumentException;
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkEnum;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SSMobileWalletSdkImpl;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkCdcvmListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkLoginListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkMyInfoListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkRegistrationListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkSpendingListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkSpendingPassthroughListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkSyncDataListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkTopUpListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkWithdrawalListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletTransferModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.SSConfigVO;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBindCardModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSLoginModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSRegisterModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingPassthroughModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSTopUpModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSTransactionHistoryModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWithdrawalModelVO;

/**
 * The SDK's public entry: each call forwards to SSMobileWalletSdkImpl. Where the Impl takes a flag
 * the app does not pass (a biometric card configured, skipping the CDCVM check), false is given.
 */
public final class SSMobileWalletSdk {

    /**
     * Private so the class cannot be instantiated, as every member is static.
     */
    private SSMobileWalletSdk() {
    }

    /**
     * Takes the configuration object, while performInit takes a context, application key and
     * wallet id, and both use the generic listener. The wrapper checks nothing, so any
     * NullArgumentException comes from the Impl.
     */
    public static void initializeSdk(SSConfigVO config, SSWalletSdkListener listener) throws NullArgumentException {
        SSMobileWalletSdkImpl.initialize(config, listener);
    }

    /**
     * Takes a Context, unlike the flow calls after it, each of which takes an Activity.
     */
    public static void performInit(Context context, String applicationKey, String walletId, SSWalletSdkListener listener) throws NullArgumentException {
        SSMobileWalletSdkImpl.init(context, applicationKey, walletId, listener);
    }

    /**
     * The fourth argument is fixed at false, and an app cannot set it through this class.
     */
    public static void performLogin(Activity activity, SSLoginModelVO loginModelVO, SSWalletSdkLoginListener listener) throws NullArgumentException {
        SSMobileWalletSdkImpl.login(activity, loginModelVO, listener, false);
    }

    public static void performLogout(Activity activity, String walletId, SSWalletSdkListener listener) throws NullArgumentException {
        SSMobileWalletSdkImpl.logout(activity, walletId, listener);
    }

    /**
     * register and registerContinue share SSRegisterModelVO and the registration listener, and
     * only the continue step takes a design object and the fixed false flag.
     */
    public static void performRegister(Activity activity, SSRegisterModelVO registerModelVO, SSWalletSdkRegistrationListener listener) throws NullArgumentException {
        SSMobileWalletSdkImpl.register(activity, registerModelVO, listener);
    }

    public static void performRegisterContinue(Activity activity, SSRegisterModelVO registerModelVO, SSDesignVO designVO, SSWalletSdkRegistrationListener listener) throws NullArgumentException {
        SSMobileWalletSdkImpl.registerContinue(activity, registerModelVO, designVO, listener, false);
    }

    /**
     * Validation and resend take the same OTP model and generic listener, and differ only in the
     * Impl method they reach.
     */
    public static void performOTPValidation(Activity activity, SSOtpModelVO otpModelVO, SSWalletSdkListener listener) throws NullArgumentException {
        SSMobileWalletSdkImpl.validateOtp(activity, otpModelVO, listener);
    }

    public static void performOTPResend(Activity activity, SSOtpModelVO otpModelVO, SSWalletSdkListener listener) throws NullArgumentException {
        SSMobileWalletSdkImpl.resendOtp(activity, otpModelVO, listener);
    }

    /**
     * Forwards to viewMyInfoCardDetails, passing only the design object and listener, with no
     * model.
     */
    public static void performInitialMyInfo(Activity activity, SSDesignVO designVO, SSWalletSdkMyInfoListener listener) throws NullArgumentException {
        SSMobileWalletSdkImpl.viewMyInfoCardDetails(activity, designVO, listener);
    }

    /**
     * The setup, reset and change PIN calls share one signature of activity, wallet id, design
     * object and CDCVM listener, and each reaches its own Impl method.
     */
    public static void performSetupCdcvmPIN(Activity activity, String walletId, SSDesignVO designVO, SSWalletSdkCdcvmListener listener) throws NullArgumentException {
        SSMobileWalletSdkImpl.setupCdcvmPin(activity, walletId, designVO, listener);
    }

    public static void performResetCdcvmPIN(Activity activity, String walletId, SSDesignVO designVO, SSWalletSdkCdcvmListener listener) throws NullArgumentException {
        SSMobileWalletSdkImpl.resetCdcvmPin(activity, walletId, designVO, listener);
    }

    public static void performChangeCdcvmPIN(Activity activity, String walletId, SSDesignVO designVO, SSWalletSdkCdcvmListener listener) throws NullArgumentException {
        SSMobileWalletSdkImpl.changeCdcvmPin(activity, walletId, designVO, listener);
    }

    /**
     * fingerprintEnabled is passed through as given, and this wrapper adds no default.
     */
    public static void performSetupCdcvmFingerprint(Activity activity, String walletId, boolean fingerprintEnabled, SSDesignVO designVO, SSWalletSdkCdcvmListener listener) throws NullArgumentException {
        SSMobileWalletSdkImpl.setupCdcvmFingerprint(activity, walletId, fingerprintEnabled, designVO, listener);
    }

    /**
     * The CdcvmTransactionType argument goes to the Impl unchanged, and performGetProfileBarcode
     * takes the same enum type.
     */
    public static void performCdcvmValidation(Activity activity, String walletId, SSDesignVO designVO, SSMobileWalletSdkEnum.CdcvmTransactionType transactionType, SSWalletSdkCdcvmListener listener) throws NullArgumentException {
        SSMobileWalletSdkImpl.validateCdcvm(activity, walletId, designVO, transactionType, listener);
    }

    public static void performSyncData(Activity activity, String walletId, SSWalletSdkSyncDataListener listener) throws NullArgumentException {
        SSMobileWalletSdkImpl.syncData(activity, walletId, listener);
    }

    public static void performUnbindCard(Activity activity, SSBindCardModelVO bindCardModelVO, SSWalletSdkListener listener) throws NullArgumentException {
        SSMobileWalletSdkImpl.unbindCard(activity, bindCardModelVO, listener);
    }

    /**
     * Only the first top-up step takes a design object, while the status check takes the same
     * model and listener without one.
     */
    public static void performTopUp(Activity activity, SSTopUpModelVO topUpModelVO, SSDesignVO designVO, SSWalletSdkTopUpListener listener) throws NullArgumentException {
        SSMobileWalletSdkImpl.topUp(activity, topUpModelVO, designVO, listener);
    }

    public static void performTopUpCheckStatus(Activity activity, SSTopUpModelVO topUpModelVO, SSWalletSdkTopUpListener listener) throws NullArgumentException {
        SSMobileWalletSdkImpl.checkTopUpStatus(activity, topUpModelVO, listener);
    }

    /**
     * Check, withdraw and confirm all take SSWithdrawalModelVO and the withdrawal listener, and
     * this class imposes no order between them.
     */
    public static void performWithdrawalCheck(Activity activity, SSWithdrawalModelVO withdrawalModelVO, SSWalletSdkWithdrawalListener listener) throws NullArgumentException {
        SSMobileWalletSdkImpl.checkWithdrawal(activity, withdrawalModelVO, listener);
    }

    public static void performWithdrawal(Activity activity, SSWithdrawalModelVO withdrawalModelVO, SSWalletSdkWithdrawalListener listener) throws NullArgumentException {
        SSMobileWalletSdkImpl.withdraw(activity, withdrawalModelVO, listener);
    }

    public static void performConfirmWithdrawal(Activity activity, SSWithdrawalModelVO withdrawalModelVO, SSWalletSdkWithdrawalListener listener) throws NullArgumentException {
        SSMobileWalletSdkImpl.confirmWithdrawal(activity, withdrawalModelVO, listener);
    }

    /**
     * Spending, confirm and the two QR calls share SSSpendingModelVO and the spending listener,
     * while performInAppPurchase takes the same model with the generic listener.
     */
    public static void performSpending(Activity activity, SSSpendingModelVO spendingModelVO, SSWalletSdkSpendingListener listener) throws NullArgumentException {
        SSMobileWalletSdkImpl.processSpending(activity, spendingModelVO, listener);
    }

    public static void performConfirmSpending(Activity activity, SSSpendingModelVO spendingModelVO, SSWalletSdkSpendingListener listener) throws NullArgumentException {
        SSMobileWalletSdkImpl.confirmSpending(activity, spendingModelVO, listener);
    }

    /**
     * The last argument is fixed at false, as in performLogin and performRegisterContinue.
     */
    public static void performSpendingQRRequest(Activity activity, SSSpendingModelVO spendingModelVO, SSWalletSdkSpendingListener listener) throws NullArgumentException {
        SSMobileWalletSdkImpl.qrRequest(activity, spendingModelVO, listener, false);
    }

    public static void performSpendingQRCheckStatus(Activity activity, SSSpendingModelVO spendingModelVO, SSWalletSdkSpendingListener listener) throws NullArgumentException {
        SSMobileWalletSdkImpl.checkQrStatus(activity, spendingModelVO, listener);
    }

    /**
     * As with top-up, the first passthrough step takes a design object and the status check does
     * not.
     */
    public static void performSpendingPassthrough(Activity activity, SSSpendingPassthroughModelVO spendingPassthroughModelVO, SSDesignVO designVO, SSWalletSdkSpendingPassthroughListener listener) throws NullArgumentException {
        SSMobileWalletSdkImpl.spendingPassthrough(activity, spendingPassthroughModelVO, designVO, listener);
    }

    public static void performSpendingPassthroughCheckStatus(Activity activity, SSSpendingPassthroughModelVO spendingPassthroughModelVO, SSWalletSdkSpendingPassthroughListener listener) throws NullArgumentException {
        SSMobileWalletSdkImpl.checkSpendingPassthroughStatus(activity, spendingPassthroughModelVO, listener);
    }

    public static void performInAppPurchase(Activity activity, SSSpendingModelVO spendingModelVO, SSWalletSdkListener listener) throws NullArgumentException {
        SSMobileWalletSdkImpl.inAppPurchase(activity, spendingModelVO, listener);
    }

    public static void performGetTransactionHistory(Activity activity, SSTransactionHistoryModelVO transactionHistoryModelVO, SSWalletSdkListener listener) throws NullArgumentException {
        SSMobileWalletSdkImpl.getTransactionHistory(activity, transactionHistoryModelVO, listener);
    }

    /**
     * Takes an SSUpdateProfileModelVO plus a CDCVM transaction type, and answers through the
     * generic listener.
     */
    public static void performGetProfileBarcode(Activity activity, SSUpdateProfileModelVO updateProfileModelVO, SSMobileWalletSdkEnum.CdcvmTransactionType transactionType, SSWalletSdkListener listener) throws NullArgumentException {
        SSMobileWalletSdkImpl.getProfileBarcode(activity, updateProfileModelVO, transactionType, listener);
    }

    /**
     * Transfer and verify share SSWalletTransferModelVO and the generic listener, and neither
     * fixes a flag.
     */
    public static void performTransferP2P(Activity activity, SSWalletTransferModelVO walletTransferModelVO, SSWalletSdkListener listener) throws NullArgumentException {
        SSMobileWalletSdkImpl.transferP2P(activity, walletTransferModelVO, listener);
    }

    public static void performVerifyP2P(Activity activity, SSWalletTransferModelVO walletTransferModelVO, SSWalletSdkListener listener) throws NullArgumentException {
        SSMobileWalletSdkImpl.verifyP2P(activity, walletTransferModelVO, listener);
    }

    /**
     * Takes no arguments, so any flow it cancels is found by the Impl without help from the
     * caller, and it declares no exception, unlike the other calls.
     */
    public static void performCancelCdcvm() {
        SSMobileWalletSdkImpl.cancelCdcvm();
    }

    /**
     * Like performCancelCdcvm it takes nothing, and it is the only cancel call here for a payment
     * flow, with none for withdrawal, spending or passthrough.
     */
    public static void performCancelTopUp() {
        SSMobileWalletSdkImpl.cancelTopUp();
    }
}
