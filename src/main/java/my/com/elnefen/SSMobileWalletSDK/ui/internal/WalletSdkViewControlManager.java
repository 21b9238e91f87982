/*
 * Tracks the SDK's own screens and starts them from the host's parent activity. Each start method
 * stores the caller's callback in the WalletSdkManager singleton, then launches an activity and
 * passes its inputs as intent extras. Each close method finishes the stored screen, drops the
 * current context and swallows any exception. The bind-card flow can first go through the card
 * scanner: this class is the scan callback and carries the view type, wallet id and card from
 * startBindCardFlow to onCardScanned or onScanExited. Callers reach one shared instance through
 * getInstance, and resetInstance discards it along with every reference it holds.
 */
package my.com.elnefen.SSMobileWalletSDK.ui.internal;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import io.card.payment.CreditCard;

import java.util.Locale;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.PermissionUtil;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.common.UserDataHandler;
import my.com.elnefen.SSMobileWalletSDK.service.control.BindCardCallback;
import my.com.elnefen.SSMobileWalletSDK.service.control.BiometricCaptureListener;
import my.com.elnefen.SSMobileWalletSDK.service.control.CardPinCallback;
import my.com.elnefen.SSMobileWalletSDK.service.control.CardScanCallback;
import my.com.elnefen.SSMobileWalletSDK.service.control.EkycCallback;
import my.com.elnefen.SSMobileWalletSDK.service.control.PreAuthResultListener;
import my.com.elnefen.SSMobileWalletSDK.service.control.RegisterModelCallback;
import my.com.elnefen.SSMobileWalletSDK.service.control.SpendingCallback;
import my.com.elnefen.SSMobileWalletSDK.service.control.TopUpModelCallback;
import my.com.elnefen.SSMobileWalletSDK.service.control.WalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SdkRuntime;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SSMobileWalletSdkImpl;
import my.com.elnefen.SSMobileWalletSDK.common.internal.WalletSdkApiType;
import my.com.elnefen.SSMobileWalletSDK.common.internal.WalletSdkEnum;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletCardModelVO;

import org.junit.Assert;

/**
 * Acts as its own CardScanCallback, so a scan started by startBindCardFlow reports back here
 * rather than to the caller, and the bind-card screen opens afterwards with the saved state.
 */
public class WalletSdkViewControlManager implements CardScanCallback {
    /**
     * Each screen reference is filled through its setter and stays until the matching close method
     * or clearActivityReferences sets it back to null. A null value makes the close method a
     * no-op.
     */
    private WalletSdkCardScannerActivity cardScannerActivity = null;
    private WalletSdkTextScannerActivity textScannerActivity = null;
    private WalletSdkCdcvmActivity cdcvmActivity = null;
    private WalletSdkTopUpWebViewActivity topUpWebViewActivity = null;
    private WalletSdkBindCardActivity bindCardActivity = null;
    private WalletSdkFaceValidationActivity faceValidationActivity = null;
    private WalletSdkCardPinActivity cardPinActivity = null;
    private WalletSdkViewCardActivity viewCardActivity = null;
    /**
     * Bind-card state kept across the card-scanner detour. It is written by startBindCardFlow and
     * read by the two scan callbacks, so it belongs to whichever scan-path flow ran last.
     */
    private String bindCardWalletId;
    private SSWalletCardVO walletCard;
    private WalletSdkEnum.BindCardViewType bindCardViewType = null;

    private static final String LOG_TAG = "WalletSdkViewControlManager :: ";

    private static WalletSdkViewControlManager sInstance;
    /**
     * A second construction while an instance already exists fails the assertion and throws
     * AssertionError. getInstance only constructs while sInstance is null, so the check passes on
     * that path.
     */
    public WalletSdkViewControlManager() {
        if(sInstance != null) {
            Assert.assertTrue("Duplication of singleton instance", (sInstance == null));
        }
    }

    /**
     * Reads the field once without locking. When it is null, reads it again inside the class lock,
     * so two threads racing on first use end up sharing one instance.
     */
    public final static WalletSdkViewControlManager getInstance() {
        WalletSdkViewControlManager singleton = sInstance;
        if (singleton == null) {
            synchronized (WalletSdkViewControlManager.class) {
                singleton = sInstance;
                if(singleton == null) {
                    sInstance = singleton = new WalletSdkViewControlManager();
                }
            }
        }
        return singleton;
    }

    /**
     * The next getInstance builds a fresh manager. Screen references, the open-activity list and
     * the bind-card scan state held by the old instance are no longer reachable through it.
     */
    public final static void resetInstance() {
        sInstance = null;
    }

    /**
     * Unlike the close methods that call clearActivityReferences, this one clears only the
     * bind-card reference and the current context. The other stored screens stay referenced.
     */
    public void closeBindCardActivity() {
        try {
            if (getBindCardActivity() != null) {
                if(SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
                    SdkRuntime.getLogger().info(LOG_TAG + "===== closeBindCardActivity =====");
                }
                getBindCardActivity().finish();
                WalletSdkManager.getInstance().setCurrentContext(null);
                setBindCardActivity(null);
            }
        } catch (Exception ignore) {}
    }

    /**
     * If finish throws, the catch skips clearActivityReferences, so the stored references and the
     * current context stay as they were.
     */
    public void closeCardPinEntryActivity() {
        try {
            if (getCardPinActivity() != null) {
                if(SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
                    SdkRuntime.getLogger().info(LOG_TAG + "===== closeCardPinEntryActivity =====");
                }
                getCardPinActivity().finish();
                clearActivityReferences();
            }
        } catch (Exception ignore) {}
    }

    /**
     * Clears only the scanner reference and the current context. clearActivityReferences does not
     * cover the scanner, so this is the only shown method that nulls it, apart from its setter.
     */
    public void closeCardScannerActivity() {
        try {
            if (getCardScannerActivity() != null) {
                if(SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
                    SdkRuntime.getLogger().info(LOG_TAG + "===== closeCardScannerActivity =====");
                }
                getCardScannerActivity().finish();
                WalletSdkManager.getInstance().setCurrentContext(null);
                setCardScannerActivity(null);
            }
        } catch (Exception ignore) {}
    }

    public void closeCdcvmActivity() {
        try {
            if (getCdcvmActivity() != null) {
                if(SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
                    SdkRuntime.getLogger().info(LOG_TAG + "===== closeCdcvmActivity =====");
                }
                // Spending and withdrawal keep their API type after the CDCVM screen closes
                if ( WalletSdkManager.getInstance().getApiType() != WalletSdkApiType.WalletSdkApiTypePerformSpending &&
                        WalletSdkManager.getInstance().getApiType() != WalletSdkApiType.WalletSdkApiTypePerformWithdrawal) {
                    // The API type is restored before finish, so it is already reset even when
                    // finish then throws and the references are left in place.
                    WalletSdkManager.getInstance().setApiType(SSMobileWalletSdkImpl.getApiType());
                }
                getCdcvmActivity().finish();
                clearActivityReferences();
            }
        } catch (Exception ignore) {}
    }

    public void closeFaceValidationActivity() {
        try {
            if (getFaceValidationActivity() != null) {
                if(SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
                    SdkRuntime.getLogger().info(LOG_TAG + "===== closeFaceValidationActivity =====");
                }
                getFaceValidationActivity().finish();
                clearActivityReferences();
            }
        } catch (Exception ignore) {}
    }

    /**
     * Follows the same pattern as closeCardScannerActivity: only the text-scanner reference and
     * the current context are cleared.
     */
    public void closeTextScannerActivity() {
        try {
            if (getTextScannerActivity() != null) {
                if(SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
                    SdkRuntime.getLogger().info(LOG_TAG + "===== closeTextdScannerActivity =====");
                }
                getTextScannerActivity().finish();
                WalletSdkManager.getInstance().setCurrentContext(null);
                setTextScannerActivity(null);
            }
        } catch (Exception ignore) {}
    }

    /** Screens that close together (finishActivities). */
    private final java.util.List<android.app.Activity> openActivities = new java.util.ArrayList<>();

    /**
     * Ignores null and any activity already listed (contains compares with equals), so a screen
     * that registers twice is finished only once.
     */
    public void addActivity(android.app.Activity activity) {
        if (activity != null && !openActivities.contains(activity)) {
            openActivities.add(activity);
        }
    }

    /**
     * Iterates over a copy, so changes to the list made while screens finish cannot break the
     * loop. The list is emptied afterwards. The named screen references and the current context
     * are left untouched.
     */
    public void finishActivities() {
        for (android.app.Activity activity : new java.util.ArrayList<>(openActivities)) {
            activity.finish();
        }
        openActivities.clear();
    }

    public void showLoading() {
        // Anchors the indicator to the context WalletSdkManager currently reports and animates it
        // with the core fade style. hideLoading takes no context, so the indicator is dismissed
        // wherever it was shown.
        LoadingIndicator.show(WalletSdkManager.getInstance().getContext(), my.com.elnefen.SSMobileWalletCore.R.style.SSFadeInOutAnim);
    }

    public void hideLoading() {
        LoadingIndicator.hide();
    }

    public void closeTopUpWebView() {
        try {
            if (getTopUpWebViewActivity() != null) {
                if(SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
                    SdkRuntime.getLogger().info(LOG_TAG + "===== closeTopUpWebView =====");
                }
                getTopUpWebViewActivity().finish();
                clearActivityReferences();
            }
        } catch (Exception ignore) {}
    }

    /** Brings the running gateway page to the front. */
    public void showTopUpWebView() {
        if (getTopUpWebViewActivity() != null) {
            // The intent targets the stored activity's own class and is started from that
            // activity. REORDER_TO_FRONT moves the existing instance forward instead of stacking a
            // new one. Nothing happens when no top-up screen is stored.
            Intent intent = new Intent(getTopUpWebViewActivity(), WalletSdkTopUpWebViewActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            getTopUpWebViewActivity().startActivity(intent);
        }
    }

    public void closeViewCardDetailActivity() {
        try {
            if (getViewCardActivity() != null) {
                if(SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
                    SdkRuntime.getLogger().info(LOG_TAG + "===== closeViewCardDetailActivity =====");
                }
                getViewCardActivity().finish();
                clearActivityReferences();
            }
        } catch (Exception ignore) {}
    }

    public WalletSdkBindCardActivity getBindCardActivity() {
        return bindCardActivity;
    }

    public WalletSdkCdcvmActivity getCdcvmActivity() {
        return cdcvmActivity;
    }

    public WalletSdkCardPinActivity getCardPinActivity() {
        return cardPinActivity;
    }

    public WalletSdkCardScannerActivity getCardScannerActivity() {
        return cardScannerActivity;
    }

    public WalletSdkFaceValidationActivity getFaceValidationActivity() {
        return faceValidationActivity;
    }

    public WalletSdkTextScannerActivity getTextScannerActivity() {
        return textScannerActivity;
    }

    public WalletSdkTopUpWebViewActivity getTopUpWebViewActivity() {
        return topUpWebViewActivity;
    }

    public WalletSdkViewCardActivity getViewCardActivity() {
        return viewCardActivity;
    }

    /**
     * Nulls five screen references (CDCVM, top-up, face validation, card pin, view card) and the
     * current context. The bind-card, card-scanner and text-scanner references are cleared only by
     * their own close methods.
     */
    public void clearActivityReferences() {
        WalletSdkManager.getInstance().setCurrentContext(null);
        setCdcvmActivity(null);
        setTopUpWebViewActivity(null);
        setFaceValidationActivity(null);
        setCardPinActivity(null);
        setViewCardActivity(null);
    }

    /**
     * Only "en" and "ms", in any letter case, change the default Locale and the resources'
     * configuration. Any other value, or null, changes neither and records "en". For example, "MS"
     * applies new Locale("ms") and records "MS" unchanged, while "fr" records "en". If anything
     * throws, for instance a null settings object, the exception is swallowed and setDefaultLocale
     * is not called.
     */
    public void setLocale(Context activity) {
        try {
            Locale locale = Locale.ENGLISH;
            String locale_str = WalletSdkManager.getInstance().getSdkSettings().getApplicationLocale();
            if(locale_str != null) {
                if (locale_str.equalsIgnoreCase("en")) {
                    Locale.setDefault(locale);
                    Configuration config = new Configuration();
                    config.locale = locale;

                    activity.getResources().updateConfiguration(config, activity.getResources().getDisplayMetrics());
                } else if (locale_str.equalsIgnoreCase("ms")) {
                    locale = new Locale("ms");
                    Locale.setDefault(locale);
                    Configuration config = new Configuration();
                    config.locale = locale;

                    activity.getResources().updateConfiguration(config, activity.getResources().getDisplayMetrics());
                } else {
                    locale_str = "en";
                }
            } else {
                locale_str = "en";
            }
            UserDataHandler.getInstance().setDefaultLocale(locale_str);
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onCardScanned(final CreditCard scanResult) {
        // A scan that yields no card number keeps whatever number the card object already had. The
        // bind-card screen opens either way.
        String resultDisplayStr = scanResult.cardNumber;
        if (resultDisplayStr != null) {
            // Writes into the card object saved by startBindCardFlow on its scan path. That object
            // must be non-null here, or this call throws.
            this.walletCard.setCardNumber(resultDisplayStr);
        }
        startBindCardActivity(this.bindCardViewType, this.bindCardWalletId, this.walletCard);
    }

    public void startTopUpWebView(String selectedCardId, String postdata, String url, TopUpModelCallback topUpModelCallback, SpendingCallback spendingCallback, BindCardCallback bindCardCallback, PreAuthResultListener preAuthResultListeners) {
        // The mode starts as top-up. Each later non-null callback overrides it, so the precedence
        // is pre-auth over bind card over spending over top-up. For example, passing both a
        // spending callback and a pre-auth listener registers both and opens in PreAuth mode. A
        // null callback leaves the manager's previously registered one in place.
        SSMobileWalletCoreEnumType.WebViewMode webViewMode = SSMobileWalletCoreEnumType.WebViewMode.WebViewModeTopUp;

        if (topUpModelCallback != null) {
            WalletSdkManager.getInstance().setTopUpModelCallback(topUpModelCallback);
        }
        if (spendingCallback != null) {
            WalletSdkManager.getInstance().setSpendingCallback(spendingCallback);
            webViewMode = SSMobileWalletCoreEnumType.WebViewMode.WebViewModeDirectSpending;
        }
        if (bindCardCallback != null) {
            WalletSdkManager.getInstance().setBindCardCallback(bindCardCallback);
            webViewMode = SSMobileWalletCoreEnumType.WebViewMode.WebViewModeBindCard;
        }
        if(preAuthResultListeners != null) {
            WalletSdkManager.getInstance().setPreAuthResultListener(preAuthResultListeners);
            webViewMode = SSMobileWalletCoreEnumType.WebViewMode.WebViewModePreAuth;
        }
        // The screen is started from the host's parent activity, not from the current SDK screen,
        // so the parent activity must be set in the SDK context.
        Intent intent = new Intent(WalletSdkManager.getInstance().getSdkContext().getParentActivity(), WalletSdkTopUpWebViewActivity.class);
        intent.putExtra("Webview_Data_Intent", postdata);
        intent.putExtra("Webview_Base_Url_Intent", url);
        intent.putExtra("Webview_Selected_Card_Id", selectedCardId);
        intent.putExtra("Webview_Mode", webViewMode);
        WalletSdkManager.getInstance().getSdkContext().getParentActivity().startActivity(intent);
    }

    public void startMyInfoWebView(String postdata, String url, RegisterModelCallback registerModelCallback) {
        // Without a register callback the screen opens in top-up mode. No selected card id is
        // passed on this path.
        SSMobileWalletCoreEnumType.WebViewMode webViewMode = SSMobileWalletCoreEnumType.WebViewMode.WebViewModeTopUp;

        if (registerModelCallback != null) {
            WalletSdkManager.getInstance().setRegisterModelCallback(registerModelCallback);
            webViewMode = SSMobileWalletCoreEnumType.WebViewMode.WebViewModeMyInfo;
        }

        Intent intent = new Intent(WalletSdkManager.getInstance().getSdkContext().getParentActivity(), WalletSdkTopUpWebViewActivity.class);
        intent.putExtra("Webview_Data_Intent", postdata);
        intent.putExtra("Webview_Base_Url_Intent", url);
        intent.putExtra("Webview_Mode", webViewMode);
        WalletSdkManager.getInstance().getSdkContext().getParentActivity().startActivity(intent);
    }

    public void startCardScanner(final CardScanCallback cardScanCallback) {
        // The callback is stored before the activity starts, so it is already registered when the
        // scanner screen runs. startBindCardFlow passes this manager here.
        WalletSdkManager.getInstance().setCardScanCallback(cardScanCallback);
        Intent intent = new Intent(WalletSdkManager.getInstance().getSdkContext().getParentActivity(), WalletSdkCardScannerActivity.class);
        WalletSdkManager.getInstance().getSdkContext().getParentActivity().startActivity(intent);
    }

    public void startFaceValidation(BiometricCaptureListener biometricCaptureListener) {
        WalletSdkManager.getInstance().setBiometricCaptureListener(biometricCaptureListener);
        Intent intent = new Intent(WalletSdkManager.getInstance().getSdkContext().getParentActivity(), WalletSdkFaceValidationActivity.class);
        WalletSdkManager.getInstance().getSdkContext().getParentActivity().startActivity(intent);
    }

    /**
     * The card number, card id and profile id come from the card object, which must be non-null.
     * After a scan, the number is the one onCardScanned wrote into it.
     */
    private void startBindCardActivity(WalletSdkEnum.BindCardViewType bindCardViewType, String walletId, SSWalletCardVO walletCardVO) {
        Intent intent = new Intent(WalletSdkManager.getInstance().getSdkContext().getParentActivity(), WalletSdkBindCardActivity.class);
        intent.putExtra("Bind_Card_Type_Mode", bindCardViewType);
        intent.putExtra("Bind_Card_Wallet_Id", walletId);
        intent.putExtra("Bind_Card_DebitCredit_Card_Id", walletCardVO.getCardId());
        intent.putExtra("Bind_Card_Pan_Number", walletCardVO.getCardNumber());
        intent.putExtra("Bind_Card_Profile_Id", walletCardVO.getProfileId());
        WalletSdkManager.getInstance().getSdkContext().getParentActivity().startActivity(intent);
    }

    public void startBindCardFlow(WalletSdkEnum.BindCardViewType bindCardViewType, String walletId, SSWalletCardVO walletCardVO, BindCardCallback bindCardCallback) {
        // The callback and the view type are saved on both paths. onScanExited later uses this
        // callback to cancel when the scan ends without a grant.
        WalletSdkManager.getInstance().setBindCardCallback(bindCardCallback);
        this.bindCardViewType = bindCardViewType;
        // New card entries scan the card first when the camera is available
        if (PermissionUtil.check(WalletSdkManager.getInstance().getSdkContext().getParentActivity(), "android.permission.CAMERA") == PermissionUtil.PermissionState.GRANT && (bindCardViewType == WalletSdkEnum.BindCardViewType.BindCardNewEntry || bindCardViewType == WalletSdkEnum.BindCardViewType.VisaCardEntry)) {
            // These fields are kept only on the scan path and are read back by
            // onCardScanned and onScanExited. A direct launch
            // leaves any values from an earlier flow in place.
            this.bindCardWalletId = walletId;
            this.walletCard = walletCardVO;
            startCardScanner(this);
            return;
        }
        startBindCardActivity(bindCardViewType, walletId, walletCardVO);
    }

    public void startCdcvm(WalletSdkEnum.CDCVMViewType cdcvmViewType, WalletSdkListener walletSdkLstener) {
        // The listener replaces any one registered earlier in WalletSdkManager, and the view type
        // travels as a serializable extra.
        WalletSdkManager.getInstance().setWalletSdkListener(walletSdkLstener);
        Intent intent = new Intent(WalletSdkManager.getInstance().getSdkContext().getParentActivity(), WalletSdkCdcvmActivity.class);
        intent.putExtra("CDCVM_View_Type_Intent", cdcvmViewType);
        WalletSdkManager.getInstance().getSdkContext().getParentActivity().startActivity(intent);
    }

    public void startCardPinEntry(WalletSdkEnum.CardPinEntryType cardPinEntryType, CardPinCallback cardPinCallback) {
        // The PIN callback is registered before the parent-activity check, so it is stored even
        // when the launch below is skipped.
        WalletSdkManager.getInstance().setCardPinCallback(cardPinCallback);
        Intent intent = new Intent(WalletSdkManager.getInstance().getSdkContext().getParentActivity(), WalletSdkCardPinActivity.class);
        intent.putExtra("Card_Pin_View_Type_Intent", cardPinEntryType);
        if (WalletSdkManager.getInstance().getSdkContext().getParentActivity() != null) {
            WalletSdkManager.getInstance().getSdkContext().getParentActivity().startActivity(intent);
        }
    }

    public void setBindCardActivity(WalletSdkBindCardActivity bindCardActivity) {
        this.bindCardActivity = bindCardActivity;
    }

    public void setCardPinActivity(WalletSdkCardPinActivity cardPinActivity) {
        this.cardPinActivity = cardPinActivity;
    }

    public void setCardScannerActivity(WalletSdkCardScannerActivity cardScannerActivity) {
        this.cardScannerActivity = cardScannerActivity;
    }

    public void setCdcvmActivity(WalletSdkCdcvmActivity cdcvmActivity) {
        this.cdcvmActivity = cdcvmActivity;
    }

    public void setFaceValidationActivity(WalletSdkFaceValidationActivity faceValidationActivity) {
        this.faceValidationActivity = faceValidationActivity;
    }

    public void setTextScannerActivity(WalletSdkTextScannerActivity textScannerActivity) {
        this.textScannerActivity = textScannerActivity;
    }

    public void setTopUpWebViewActivity(WalletSdkTopUpWebViewActivity topUpWebViewActivity) {
        this.topUpWebViewActivity = topUpWebViewActivity;
    }

    public void setViewCardActivity(WalletSdkViewCardActivity viewCardActivity) {
        this.viewCardActivity = viewCardActivity;
    }

    public void startViewCardActivity(SSWalletCardModelVO walletCardModelVO) {
        Intent intent = new Intent(WalletSdkManager.getInstance().getSdkContext().getParentActivity(), WalletSdkViewCardActivity.class);
        // The number, expiry date and CVV are read from the selected card of the model and passed
        // as intent extras. Both the model and its selected card must be non-null.
        intent.putExtra("VISA_Card_Pan", walletCardModelVO.getSelectedWalletCard().getCardNumber());
        intent.putExtra("VISA_Expiry_Date", walletCardModelVO.getSelectedWalletCard().getExpiryDate());
        intent.putExtra("VISA_Cvv", walletCardModelVO.getSelectedWalletCard().getCvv());
        WalletSdkManager.getInstance().getSdkContext().getParentActivity().startActivity(intent);
    }

    @Override
    public void onScanExited(final boolean isGranted) {
        if (isGranted) {
            // Reopens the bind-card flow with the saved state and no scanned number, so the card
            // keeps whatever number it already held.
            startBindCardActivity(this.bindCardViewType, this.bindCardWalletId, this.walletCard);
        } else {
            // Reports cancellation through the callback that startBindCardFlow stored in
            // WalletSdkManager.
            WalletSdkManager.getInstance().getBindCardCallback().cancelBindCard();
        }
    }

    public void startTextScanner(boolean frontScan, final String identificationNo, final String fullName, final int identificationTypeId, EkycCallback ekycCallback) {
        WalletSdkManager.getInstance().setEkycCallback(ekycCallback);
        // Reuses the profile model already held by WalletSdkManager when there is one, so only the
        // three identity fields below are overwritten. Otherwise it starts from an empty profile.
        SSUpdateProfileModelVO updateProfileModelVO = WalletSdkManager.getInstance().getUpdateProfileModel();
        if (updateProfileModelVO == null) {
            updateProfileModelVO = new SSUpdateProfileModelVO();
            updateProfileModelVO.setUserProfile(new SSUserProfileVO());
        }
        updateProfileModelVO.getUserProfile().setIdentificationNo(identificationNo);
        // The numeric id is converted to the core identification type for the model, while the raw
        // id is still passed to the screen as an extra.
        updateProfileModelVO.getUserProfile().setIdentificationType(SSMobileWalletCoreEnumType.IdentificationType.fromId(identificationTypeId));
        updateProfileModelVO.getUserProfile().setFullName(fullName);
        WalletSdkManager.getInstance().setUpdateProfileModel(updateProfileModelVO);
        Intent intent = new Intent(WalletSdkManager.getInstance().getSdkContext().getParentActivity(), WalletSdkTextScannerActivity.class);
        // The screen gets the same identity values as extras, along with the front-side flag, in
        // addition to the model stored above.
        intent.putExtra("High_Limit_Text_Scanner_Is_Front", frontScan);
        intent.putExtra("High_Limit_User_Profile_Identification_No", identificationNo);
        intent.putExtra("High_Limit_User_Profile_Identification_type_id", identificationTypeId);
        intent.putExtra("High_Limit_User_Profile_Full_Name", fullName);
        WalletSdkManager.getInstance().getSdkContext().getParentActivity().startActivity(intent);
    }
}
