/*
 * Gathers the SDK's user-facing operations into static methods that keep no state. Each method
 * hands its arguments unchanged to one static method of SSMobileWalletSdkImpl, which does the work
 * and holds any state the flows share. Several methods forward to an implementation method with a
 * different name, so the facade name alone does not show which path runs. Some also append a fixed
 * true argument that the caller cannot set. The @NonNull marks are androidx annotations that only
 * inform tooling and add no runtime null check, so any NullArgumentException can only come from
 * the implementation.
 */
package my.com.elnefen.SSMobileWalletSDK.inHouse;

import android.app.Activity;

import androidx.annotation.NonNull;

import my.com.elnefen.SSMobileWalletSDK.common.NullArgumentException;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SSMobileWalletSdkImpl;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletActivateVisaCardListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkBindCardListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkCardPinListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkChangeMobileNumberListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkLoginListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkRegistrationListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkSpendingListener;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBindCardModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSChangeMobileNumberModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSChangePasswordModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSForgotPasswordModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSLoginModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSMerchantListModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSRegisterModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSuperksModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletCardModelVO;

/**
 * Declared final so the entry points cannot be overridden. It has no fields, so separate callers
 * share only what SSMobileWalletSdkImpl itself keeps.
 */
public final class WalletSdkFacade {

    /**
     * Its only action is cancelActivateVisaCard, the counterpart of the activateCard call that
     * activateVisaCard starts. No other flow is touched here.
     */
    public static final void clearSdkState() {
        SSMobileWalletSdkImpl.cancelActivateVisaCard();
    }
    /**
     * Forwards to spend. spend and spendWithListener take the same model type but reach
     * inAppPurchaseWithCdcvm and qrRequest instead, so choose the entry point by the
     * implementation path you need.
     */
    public static final void performSpending(@NonNull Activity activity, @NonNull SSSpendingModelVO model, @NonNull SSWalletSdkListener sdkListener) throws NullArgumentException {
        SSMobileWalletSdkImpl.spend(activity, model, sdkListener);
    }
    /**
     * Routes to forgotCardPin with just a card id. startCardPinFlow takes the full card model and
     * a design and routes to resetCardPin, and both report through the same listener type.
     */
    public static final void showCardPin(@NonNull Activity activity, @NonNull String cardId, @NonNull SSWalletSdkCardPinListener cardPinListener) throws NullArgumentException {
        SSMobileWalletSdkImpl.forgotCardPin(activity, cardId, cardPinListener);
    }
    public static final void startCardPinFlow(@NonNull Activity activity, @NonNull SSWalletCardModelVO cardVO, @NonNull SSDesignVO designVO, @NonNull SSWalletSdkCardPinListener cardPinListener) throws NullArgumentException {
        SSMobileWalletSdkImpl.resetCardPin(activity, cardVO, designVO, cardPinListener);
    }
    public static final void bindCard(@NonNull Activity activity, @NonNull SSDesignVO designVO, @NonNull SSBindCardModelVO bindCardModelVO, @NonNull SSWalletSdkBindCardListener bindCardListener) throws NullArgumentException {
        SSMobileWalletSdkImpl.bindCard(activity, designVO, bindCardModelVO, bindCardListener);
    }
    public static final void changeMobileNumber(@NonNull Activity activity, @NonNull SSChangeMobileNumberModelVO changeMobileNumberModelVO, @NonNull SSWalletSdkChangeMobileNumberListener changeMobileNumberListener) throws NullArgumentException {
        // The trailing true is fixed, so every caller of the facade gets the same setting of this
        // implementation flag. What the flag selects is decided inside changeMobileNumber.
        SSMobileWalletSdkImpl.changeMobileNumber(activity, changeMobileNumberModelVO, changeMobileNumberListener, true);
    }
    public static final void changePassword(@NonNull Activity activity, @NonNull SSChangePasswordModelVO changePasswordModelVO, @NonNull SSWalletSdkListener changePasswordListener) throws NullArgumentException {
        SSMobileWalletSdkImpl.changePassword(activity, changePasswordModelVO, changePasswordListener);
    }
    public static final void forgotPassword(@NonNull Activity activity, @NonNull SSForgotPasswordModelVO forgotPasswordModelVO, @NonNull SSWalletSdkLoginListener forgotPasswordListener) throws NullArgumentException {
        SSMobileWalletSdkImpl.forgotPassword(activity, forgotPasswordModelVO, forgotPasswordListener);
    }
    /**
     * Although it shares its model type with loginWithLoginListener, this method calls
     * confirmBiometric, not login, and reports through the general SSWalletSdkListener.
     */
    public static final void login(@NonNull Activity activity, @NonNull SSLoginModelVO loginModelVO, @NonNull SSWalletSdkListener sdkListener) throws NullArgumentException {
        SSMobileWalletSdkImpl.confirmBiometric(activity, loginModelVO, sdkListener);
    }
    public static final void loginWithLoginListener(@NonNull Activity activity, @NonNull SSLoginModelVO loginModelVO, @NonNull SSWalletSdkLoginListener loginListener) throws NullArgumentException {
        // Calls the implementation's login with a fixed true, passing the dedicated login
        // listener.
        SSMobileWalletSdkImpl.login(activity, loginModelVO, loginListener, true);
    }
    public static final void getMerchantList(@NonNull Activity activity, @NonNull SSMerchantListModelVO merchantListModelVO, @NonNull SSWalletSdkChangeMobileNumberListener changeMobileNumberListener) throws NullArgumentException {
        // The merchant-list request is given an SSWalletSdkChangeMobileNumberListener, the same
        // listener type changeMobileNumber uses, so callers must supply that interface to get
        // results.
        SSMobileWalletSdkImpl.getMerchantList(activity, merchantListModelVO, changeMobileNumberListener);
    }

    public static final void registerWithDesign(@NonNull Activity activity, @NonNull SSRegisterModelVO registerModelVO, @NonNull SSDesignVO designVO, @NonNull SSWalletSdkRegistrationListener registrationListener) throws NullArgumentException {
        // Unlike register below, this goes straight to registerContinue with a design and a fixed
        // true. register instead calls validateReferral without any design.
        SSMobileWalletSdkImpl.registerContinue(activity, registerModelVO, designVO, registrationListener, true);
    }
    public static final void register(@NonNull Activity activity, @NonNull SSRegisterModelVO registerModelVO, @NonNull SSWalletSdkRegistrationListener registrationListener) throws NullArgumentException {
        SSMobileWalletSdkImpl.validateReferral(activity, registerModelVO, registrationListener);
    }

    public static final void spend(@NonNull Activity activity, @NonNull SSSpendingModelVO spendingModelVO, @NonNull SSWalletSdkListener sdkListener) throws NullArgumentException {
        // Both spending variants append a fixed true. This one uses inAppPurchaseWithCdcvm with a
        // general listener, while spendWithListener uses qrRequest with an
        // SSWalletSdkSpendingListener.
        SSMobileWalletSdkImpl.inAppPurchaseWithCdcvm(activity, spendingModelVO, sdkListener, true);
    }

    public static final void spendWithListener(@NonNull Activity activity, @NonNull SSSpendingModelVO spendingModelVO, @NonNull SSWalletSdkSpendingListener sdkListener) throws NullArgumentException {
        SSMobileWalletSdkImpl.qrRequest(activity, spendingModelVO, sdkListener, true);
    }

    /**
     * The listener parameter is a plain SSWalletSdkListener even though it is named
     * changeMobileNumberListener.
     */
    public static final void updateSuperksId(@NonNull Activity activity, @NonNull SSSuperksModelVO superksModelVO, @NonNull SSWalletSdkListener changeMobileNumberListener) throws NullArgumentException {
        SSMobileWalletSdkImpl.updateSuperksId(activity, superksModelVO, changeMobileNumberListener);
    }

    /**
     * Starts activateCard with an SSWalletActivateVisaCardListener named cardPinListener.
     * clearSdkState cancels this activation through cancelActivateVisaCard.
     */
    public static final void activateVisaCard(@NonNull Activity activity, @NonNull SSWalletCardModelVO walletCardModelVO, @NonNull SSDesignVO designVO, @NonNull SSWalletActivateVisaCardListener cardPinListener) throws NullArgumentException {
        SSMobileWalletSdkImpl.activateCard(activity, walletCardModelVO, designVO, cardPinListener);
    }

    // Does nothing.
    public static final void launchCardPinUnused(@NonNull Activity activity, @NonNull SSWalletCardModelVO walletCardModelVO, @NonNull SSDesignVO designVO, @NonNull SSWalletSdkCardPinListener cardPinListener) throws NullArgumentException {
    }

    public static final void startCardFlow(@NonNull Activity activity, @NonNull SSWalletCardModelVO walletCardModelVO, @NonNull SSDesignVO designVO, @NonNull SSWalletSdkListener sdkListener) throws NullArgumentException {
        // Forwards to viewCardDetails, passing the card model and the design.
        SSMobileWalletSdkImpl.viewCardDetails(activity, walletCardModelVO, designVO, sdkListener);
    }

    public static final void manageCard(@NonNull Activity activity, @NonNull SSWalletCardModelVO walletCardModelVO, @NonNull SSWalletSdkListener creditLimitListener) throws NullArgumentException {
        // Forwards to changeCreditLimit. Unlike startCardFlow, it takes no design argument.
        SSMobileWalletSdkImpl.changeCreditLimit(activity, walletCardModelVO, creditLimitListener);
    }
}
