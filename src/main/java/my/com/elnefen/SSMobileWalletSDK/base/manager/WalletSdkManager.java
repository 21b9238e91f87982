/*
 * Holds all SDK-wide state in one lazily created object, reached through getInstance. Card,
 * profile and favourite lists are read from UserDataHandler's stored DAO lists on first request,
 * wrapped one by one into VO objects and cached in fields. Getters hand out those cached list
 * objects themselves, so a change to a returned VO, such as a balance update, changes the cache
 * too. The setters replace a cache outright, and clearSessionData or onUserProfileUpdated set
 * caches to null so the next read rebuilds them from the store. Many public methods are aliases
 * that delegate to one implementation, so a change to that implementation changes every alias at
 * once.
 */
package my.com.elnefen.SSMobileWalletSDK.base.manager;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.UserDataHandler;
import my.com.elnefen.SSMobileWalletCore.service.dao.BillPaymentDetailDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.ParameterDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.UserProfileDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletCardDAO;
import my.com.elnefen.SSMobileWalletSDK.common.internal.WalletSdkApiType;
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
import my.com.elnefen.SSMobileWalletSDK.service.location.LocationResultCallback;
import my.com.elnefen.SSMobileWalletSDK.vo.SSConfigVO;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBillPaymentDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;

/**
 * The SDK's state: its configuration and design, the context and activity of the running API, the
 * API type in progress and the last completed one, the callbacks of the open screens, and the
 * wallet's cards, profile and lists. The lists are built from the core's stored user data
 * (UserDataHandler) on first read and kept until set again or the session is cleared.
 */
public class WalletSdkManager {

    /**
     * Assigned only inside getInstance, which is the only way the shown code reaches the manager.
     */
    private static WalletSdkManager instance;

    private SSConfigVO config;
    private SSDesignVO design;
    private Context context;
    private Context currentContext;
    private Activity currentActivity;
    private boolean initDone;
    /**
     * apiType, lastApiType and completedApiType are written together by setApiType, so they stay
     * equal until clearSessionData resets completedApiType alone to Unknown.
     */
    private WalletSdkApiType apiType = WalletSdkApiType.WalletSdkApiTypeUnknown;
    private WalletSdkApiType lastApiType = WalletSdkApiType.WalletSdkApiTypeUnknown;
    private WalletSdkApiType completedApiType = WalletSdkApiType.WalletSdkApiTypeUnknown;
    /**
     * Starts false, so shouldShowLocationReminder returns false until
     * setLocationBypassAllowed(true) is called.
     */
    private boolean locationBypassAllowed;

    private BiometricCaptureListener biometricCaptureListener;
    private CardPinCallback cardPinCallback;
    private EkycCallback ekycCallback;
    private BindCardCallback bindCardCallback;
    private TopUpModelCallback topUpModelCallback;
    private SpendingCallback spendingCallback;
    private PreAuthResultListener preAuthResultListener;
    private RegisterModelCallback registerModelCallback;
    private CardScanCallback cardScanCallback;
    private WalletSdkListener walletSdkListener;
    private LocationResultCallback locationResultCallback;

    private SSUpdateProfileModelVO updateProfileModel;
    /**
     * A null list means not loaded yet; the matching getter fills it from the stored user data on
     * its next call.
     */
    private List<SSWalletCardVO> walletCardList;
    private List<SSWalletCardVO> creditDebitCardList;
    /**
     * Unlike the other lists, this one is never read from the store; while null,
     * getTopUpFavouriteCardList falls back to the credit/debit list.
     */
    private List<SSWalletCardVO> topUpFavouriteCardList;
    private List<SSUserProfileVO> supplementaryProfileList;
    private List<SSBillPaymentDetailVO> billPaymentFavouriteList;

    /**
     * The null check runs twice: once without the lock for speed, and again under the lock so two
     * threads racing on first use still end up with a single manager.
     */
    public static WalletSdkManager getInstance() {
        if (instance == null) {
            synchronized (WalletSdkManager.class) {
                if (instance == null) {
                    instance = new WalletSdkManager();
                }
            }
        }
        return instance;
    }

    /** Drops the wallet's cached lists and screen callbacks (configuration and context stay). */
    public static void clearSessionData() {
        // Goes through getInstance, so calling this before any other use creates an empty manager.
        WalletSdkManager manager = getInstance();
        manager.walletCardList = null;
        manager.creditDebitCardList = null;
        manager.topUpFavouriteCardList = null;
        manager.supplementaryProfileList = null;
        manager.billPaymentFavouriteList = null;
        manager.updateProfileModel = null;
        // The screen callbacks, apiType and lastApiType keep their values here; afterwards
        // getCompletedApiType returns Unknown while getApiType still reports the last API.
        manager.completedApiType = WalletSdkApiType.WalletSdkApiTypeUnknown;
    }

    // Configuration, design and context -----------------------------------------------------------

    public SSConfigVO getConfig() {
        return config;
    }

    public void setConfig(SSConfigVO config) {
        this.config = config;
    }

    /**
     * Returns the same config field as getConfig and getSdkSettings.
     */
    public SSConfigVO getConfiguration() {
        return config;
    }

    public SSConfigVO getSdkSettings() {
        return config;
    }

    public SSDesignVO getDesign() {
        return design;
    }

    public void setDesign(SSDesignVO design) {
        this.design = design;
    }

    public SSDesignVO getDesignVO() {
        return design;
    }

    public void setDesignVO(SSDesignVO design) {
        this.design = design;
    }

    /**
     * Despite its return type, this returns the design object and not an Android Context.
     */
    public SSDesignVO getSdkContext() {
        return design;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setCurrentContext(Context currentContext) {
        this.currentContext = currentContext;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }

    /** The activity of the running API: the current screen, else the design's parent activity. */
    public Activity getActivity() {
        // The current screen wins. When none is set, the design's parent activity is used, and
        // null comes back only when both are missing.
        if (currentActivity != null) {
            return currentActivity;
        }
        return design == null ? null : design.getParentActivity();
    }

    public boolean isInitDone() {
        return initDone;
    }

    public void setInitDone(boolean initDone) {
        this.initDone = initDone;
    }

    // API types -----------------------------------------------------------------------------------

    public WalletSdkApiType getApiType() {
        return apiType;
    }

    /**
     * Records the API that has just completed: the workflow checks read it as the last (completed)
     * API type.
     */
    public void setApiType(WalletSdkApiType apiType) {
        // All three fields get the same value. updateApiType, both update overloads taking an API
        // type, and setCompletedApiType route here, so none of them can change one field alone.
        this.lastApiType = apiType;
        this.apiType = apiType;
        this.completedApiType = apiType;
    }

    public void updateApiType(WalletSdkApiType apiType) {
        setApiType(apiType);
    }

    public void update(WalletSdkApiType apiType) {
        setApiType(apiType);
    }

    /** Sets the design of the running API's screens. */
    public void update(SSDesignVO design) {
        this.design = design;
    }

    public WalletSdkApiType getLastApiType() {
        return lastApiType;
    }

    public WalletSdkApiType getCompletedApiType() {
        return completedApiType;
    }

    public void setCompletedApiType(WalletSdkApiType completedApiType) {
        // Overwrites apiType and lastApiType as well, through setApiType.
        setApiType(completedApiType);
    }

    // Location ------------------------------------------------------------------------------------

    public LocationResultCallback getLocationResultCallback() {
        return locationResultCallback;
    }

    public void setLocationResultCallback(LocationResultCallback callback) {
        this.locationResultCallback = callback;
    }

    /**
     * Writes the same field as setLocationResultCallback.
     */
    public void setCallback(LocationResultCallback callback) {
        this.locationResultCallback = callback;
    }

    public void setLocationBypassAllowed(boolean locationBypassAllowed) {
        this.locationBypassAllowed = locationBypassAllowed;
    }

    /** A location failure is reported (as the reminder) while the bypass is allowed. */
    public boolean shouldShowLocationReminder() {
        // Returns the bypass flag unchanged; the reminder is tied to the bypass and to nothing
        // else.
        return locationBypassAllowed;
    }

    // Screen callbacks ----------------------------------------------------------------------------

    public BiometricCaptureListener getBiometricCaptureListener() {
        return biometricCaptureListener;
    }

    public void setBiometricCaptureListener(BiometricCaptureListener listener) {
        this.biometricCaptureListener = listener;
    }

    public CardPinCallback getCardPinCallback() {
        return cardPinCallback;
    }

    public void setCardPinCallback(CardPinCallback callback) {
        this.cardPinCallback = callback;
    }

    public EkycCallback getEkycCallback() {
        return ekycCallback;
    }

    public void setEkycCallback(EkycCallback callback) {
        this.ekycCallback = callback;
    }

    public BindCardCallback getBindCardCallback() {
        return bindCardCallback;
    }

    public void setBindCardCallback(BindCardCallback callback) {
        this.bindCardCallback = callback;
    }

    public TopUpModelCallback getTopUpModelCallback() {
        return topUpModelCallback;
    }

    public void setTopUpModelCallback(TopUpModelCallback callback) {
        this.topUpModelCallback = callback;
    }

    public SpendingCallback getSpendingCallback() {
        return spendingCallback;
    }

    public void setSpendingCallback(SpendingCallback callback) {
        this.spendingCallback = callback;
    }

    public PreAuthResultListener getPreAuthResultListener() {
        return preAuthResultListener;
    }

    public void setPreAuthResultListener(PreAuthResultListener listener) {
        this.preAuthResultListener = listener;
    }

    public RegisterModelCallback getRegisterModelCallback() {
        return registerModelCallback;
    }

    public void setRegisterModelCallback(RegisterModelCallback callback) {
        this.registerModelCallback = callback;
    }

    public CardScanCallback getCardScanCallback() {
        return cardScanCallback;
    }

    public void setCardScanCallback(CardScanCallback callback) {
        this.cardScanCallback = callback;
    }

    /**
     * Returns the listener stored by setWalletSdkListener.
     */
    public WalletSdkListener getListener() {
        return walletSdkListener;
    }

    public void setWalletSdkListener(WalletSdkListener listener) {
        this.walletSdkListener = listener;
    }

    // Profile -------------------------------------------------------------------------------------

    public SSUpdateProfileModelVO getUpdateProfileModel() {
        return updateProfileModel;
    }

    public void setUpdateProfileModel(SSUpdateProfileModelVO updateProfileModel) {
        this.updateProfileModel = updateProfileModel;
    }

    /** The logged-in user's profile from the stored user data, or null. */
    public SSUserProfileVO getUserProfile() {
        // Not cached: each call wraps the stored DAO in a new VO, so changes to a returned profile
        // are not kept between calls.
        try {
            UserProfileDAO profile = UserDataHandler.getInstance().getUserProfile();
            return profile == null ? null : new SSUserProfileVO(profile);
        } catch (SSError e) {
            // A store failure and a missing profile both come back as null, so callers cannot tell
            // the two apart.
            return null;
        }
    }

    public SSUserProfileVO getUserProfileVO() {
        return getUserProfile();
    }

    public SSUserProfileVO getUserInfo() {
        return getUserProfile();
    }

    public SSUserProfileVO getWalletProfile() {
        return getUserProfile();
    }

    public SSUserProfileVO getWalletProfileInfo() {
        return getUserProfile();
    }

    /** The profile id among the user's wallet profiles, or null. */
    public String findProfile(String profileId) {
        SSUserProfileVO profile = getUserProfile();
        // A missing profile, a missing wallet profile list or a null id all give null without
        // searching.
        if (profile == null || profile.getWalletProfileList() == null || profileId == null) {
            return null;
        }
        for (my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletProfileVO walletProfile : profile.getWalletProfileList()) {
            // The match ignores case, and the id is returned as stored. For example, a search for
            // "abc" against a stored "ABC" returns "ABC".
            if (profileId.equalsIgnoreCase(walletProfile.getProfileId())) {
                return walletProfile.getProfileId();
            }
        }
        return null;
    }

    /** Drops the cached lists that the profile feeds, so that the next read takes the stored ones. */
    public void onUserProfileUpdated() {
        // Only these two caches are dropped; the credit/debit, top-up favourite and biller
        // favourite lists keep their contents.
        this.supplementaryProfileList = null;
        this.walletCardList = null;
    }

    public List<SSUserProfileVO> getSupplementaryProfileList() {
        if (supplementaryProfileList == null) {
            try {
                List<UserProfileDAO> stored = UserDataHandler.getInstance().getSupplementaryWalletCardList();
                // When the store has no list, the field stays null, so every call reads the store
                // again. The card lists behave differently and cache an empty list instead.
                if (stored != null) {
                    supplementaryProfileList = new ArrayList<>();
                    for (UserProfileDAO dao : stored) {
                        supplementaryProfileList.add(new SSUserProfileVO(dao));
                    }
                }
            } catch (SSError e) {
                // Returns null without caching, so the next call tries the store again.
                return null;
            }
        }
        return supplementaryProfileList;
    }

    public void setSupplementaryProfileList(List<SSUserProfileVO> list) {
        this.supplementaryProfileList = list;
    }

    public List<SSUserProfileVO> getUserProfileList() {
        List<SSUserProfileVO> list = getSupplementaryProfileList();
        if (list == null) {
            // Caches an empty list in place of null. From then on getSupplementaryProfileList
            // returns that empty list instead of rereading the store, until the field is cleared
            // or set.
            supplementaryProfileList = list = new ArrayList<>();
        }
        return list;
    }

    // Cards ---------------------------------------------------------------------------------------

    private static List<SSWalletCardVO> cards(List<WalletCardDAO> stored) {
        // Null is passed through, so callers can tell a missing stored list from an empty one.
        if (stored == null) {
            return null;
        }
        List<SSWalletCardVO> list = new ArrayList<>();
        for (WalletCardDAO dao : stored) {
            list.add(new SSWalletCardVO(dao));
        }
        return list;
    }

    private static SSWalletCardVO find(List<SSWalletCardVO> list, String cardId) {
        if (list == null || cardId == null) {
            return null;
        }
        for (SSWalletCardVO card : list) {
            // The match ignores case, and the first card with that id wins if ids repeat.
            if (cardId.equalsIgnoreCase(card.getCardId())) {
                return card;
            }
        }
        return null;
    }

    public List<SSWalletCardVO> getWalletCardList() {
        if (walletCardList == null) {
            try {
                walletCardList = cards(UserDataHandler.getInstance().getCardList());
            } catch (SSError e) {
                // A store failure returns null and leaves the cache empty, so the next call
                // retries the read.
                return null;
            }
            if (walletCardList == null) {
                // A missing stored list is cached as an empty list, so the store is not read again
                // until the list is set or cleared.
                walletCardList = new ArrayList<>();
            }
        }
        return walletCardList;
    }

    public void setWalletCardList(List<SSWalletCardVO> list) {
        this.walletCardList = list;
    }

    public SSWalletCardVO getWalletCard(String cardId) {
        // getWalletCardById, findWalletCard and findCard all delegate here, and the lookup loads
        // the list first if needed.
        return find(getWalletCardList(), cardId);
    }

    public SSWalletCardVO getWalletCardById(String cardId) {
        return getWalletCard(cardId);
    }

    public SSWalletCardVO findWalletCard(String cardId) {
        return getWalletCard(cardId);
    }

    public SSWalletCardVO findCard(String cardId) {
        return getWalletCard(cardId);
    }

    /** The stored card's balance from a spending reply, which names the card by its id and balance only. */
    public void updateWalletCard(SSWalletCardVO card) {
        updateWalletCardBalance(card);
    }

    /** The selected card's balance from a reply that names the card by its id and balance only. */
    public void updateSelectedWalletCard(SSWalletCardVO card) {
        updateWalletCardBalance(card);
    }

    /** Sets the stored card's balance from the given card of the same id. */
    public void updateWalletCardBalance(SSWalletCardVO card) {
        // A null card is ignored, and so is a card whose id is not in the wallet list. Only the
        // balance is copied; every other field of the argument is dropped.
        if (card == null) {
            return;
        }
        SSWalletCardVO stored = getWalletCard(card.getCardId());
        if (stored != null) {
            // Changes the VO inside the cached wallet list, so later reads of getWalletCardList
            // and getWalletCard see the new balance until the cache is rebuilt.
            stored.setCardBalance(card.getCardBalance());
        }
    }

    public List<SSWalletCardVO> getCreditDebitCardList() {
        if (creditDebitCardList == null) {
            try {
                // The credit/debit list is built from the store's favourite card list.
                creditDebitCardList = cards(UserDataHandler.getInstance().getFavouriteCardList());
            } catch (SSError e) {
                return null;
            }
            if (creditDebitCardList == null) {
                creditDebitCardList = new ArrayList<>();
            }
        }
        return creditDebitCardList;
    }

    public void setCreditDebitCardList(List<SSWalletCardVO> list) {
        this.creditDebitCardList = list;
    }

    public SSWalletCardVO findCreditDebitCard(String cardId) {
        return find(getCreditDebitCardList(), cardId);
    }

    public SSWalletCardVO getBindCard(String cardId) {
        return findCreditDebitCard(cardId);
    }

    public List<SSWalletCardVO> getTopUpFavouriteCardList() {
        // The fallback is returned but not stored into topUpFavouriteCardList, so the two lists
        // stay separate until one is set.
        return topUpFavouriteCardList != null ? topUpFavouriteCardList : getCreditDebitCardList();
    }

    public void setTopUpFavouriteCardList(List<SSWalletCardVO> list) {
        this.topUpFavouriteCardList = list;
    }

    public List<SSWalletCardVO> getFavouriteSpendingPassthroughCardList() {
        // Returns the same cached list object as getCreditDebitCardList, so changes made through
        // either one show up in both.
        return getCreditDebitCardList();
    }

    // Lists of the session ------------------------------------------------------------------------

    private static List<SSBillPaymentDetailVO> billers(List<BillPaymentDetailDAO> stored) {
        if (stored == null) {
            return null;
        }
        List<SSBillPaymentDetailVO> list = new ArrayList<>();
        for (BillPaymentDetailDAO dao : stored) {
            list.add(new SSBillPaymentDetailVO(dao));
        }
        return list;
    }

    public List<SSBillPaymentDetailVO> getBillPaymentList() {
        try {
            // Not cached: each call builds a new list of new VOs, and a store failure gives null.
            return billers(UserDataHandler.getInstance().getBillPaymentList());
        } catch (SSError e) {
            return null;
        }
    }

    public List<SSBillPaymentDetailVO> getBillPaymentFavouriteList() {
        if (billPaymentFavouriteList == null) {
            try {
                // Uses the same load pattern as the card lists: a failure returns null uncached,
                // and a missing stored list is cached as empty.
                billPaymentFavouriteList = billers(UserDataHandler.getInstance().getFavouriteBillPaymentList());
            } catch (SSError e) {
                return null;
            }
            if (billPaymentFavouriteList == null) {
                billPaymentFavouriteList = new ArrayList<>();
            }
        }
        return billPaymentFavouriteList;
    }

    public void setBillPaymentFavouriteList(List<SSBillPaymentDetailVO> list) {
        this.billPaymentFavouriteList = list;
    }

    public List<SSBillPaymentDetailVO> getFavouriteBillerList() {
        // Alias that returns the same cached list object as getBillPaymentFavouriteList.
        return getBillPaymentFavouriteList();
    }

    public List<ParameterDAO> getTopUpMethodList() {
        try {
            // The stored DAO list is returned as is, without wrapping or caching, and a store
            // failure gives null.
            return UserDataHandler.getInstance().getTopUpMethodList();
        } catch (SSError e) {
            return null;
        }
    }

    /**
     * Same pass-through as the top-up methods: each call asks the store again.
     */
    public List<ParameterDAO> getWithdrawalBankList() {
        try {
            return UserDataHandler.getInstance().getWithdrawalBankList();
        } catch (SSError e) {
            return null;
        }
    }

    public List<ParameterDAO> getPreAuthMethodList() {
        try {
            // Same pass-through as the top-up methods, reading the store's pre-auth method list.
            return UserDataHandler.getInstance().getPreauthMethodList();
        } catch (SSError e) {
            return null;
        }
    }

    public List<ParameterDAO> getSpendingPassthroughMethodList() {
        // Returns exactly the pre-auth method list; spending passthrough has no separate list.
        return getPreAuthMethodList();
    }
}
