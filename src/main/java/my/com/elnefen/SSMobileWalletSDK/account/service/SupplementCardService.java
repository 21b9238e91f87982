/*
 * Runs supplementary-card operations (link, unlink, configure) and a paged lookup of sub-partner
 * merchant categories. Each public method turns the SDK-level value objects from the caller into
 * core DAO requests. It sends them through ServiceRequests.sendRequestWithMapper, using a mapper
 * that hands the raw payload to the inherited requestString. On success it updates two caches
 * before calling deliverResult: the SSUserProfileVO list held by WalletSdkManager and the
 * UserProfileDAO list held by UserDataHandler. On error it stores handleError's result in the
 * inherited lastError and passes it to deliverError. All callers share one instance, so the
 * inherited context, lastError and inProgress fields are shared across calls.
 */
package my.com.elnefen.SSMobileWalletSDK.account.service;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.common.UserDataHandler;
import my.com.elnefen.SSMobileWalletCore.request.ServiceRequests;
import my.com.elnefen.SSMobileWalletCore.request.ServiceCallback;
import my.com.elnefen.SSMobileWalletCore.request.ServiceResponseMapper;
import my.com.elnefen.SSMobileWalletCore.service.dao.MerchantCategoryDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.MerchantDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.ProfileSettingsDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.UserProfileDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletCardDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.MerchantListModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.UpdateProfileModelDAO;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSMerchantCategoryVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSMerchantVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSProfileSettingsVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSMerchantListModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;

import org.junit.Assert;

/**
 * Supplement Card Service class.
 */
public class SupplementCardService extends BaseServiceHandler {

    /**
     * Volatile, so a thread that reads a non-null value from the unlocked check in getInstance
     * also sees the object fully constructed.
     */
    private static volatile SupplementCardService instance = null;

    /**
     * The constructor is public, but it asserts that no instance exists yet. JUnit's assertTrue
     * throws an AssertionError with the given message if it does, so any direct construction after
     * getInstance has run fails.
     */
    public SupplementCardService() {

        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    /**
     * Double-checked locking. The outer null test skips the lock once the instance exists. The
     * inner test stops two threads that both passed the outer test from each building an instance,
     * which would trip the constructor's assertion.
     */
    public static SupplementCardService getInstance() {
        if(instance == null) {
            synchronized (SupplementCardService.class) {
                if(instance == null) {
                    instance = new SupplementCardService();
                }
            }
        }
        return instance;
    }


    /**
     * Builds a link request carrying only the fields the server needs. On success it marks the
     * card active in both caches, then reports the raw service data to the callback.
     */
    public void linkSupCard(final Context context,
                            @NonNull final SSUpdateProfileModelVO input,
                            final ServiceCallback callback) {

        // Stores the context on the inherited field, so the most recent call's context replaces
        // any earlier one on the shared instance.
        this.context = context;
        SSMobileWalletCoreEnumType.ServiceType serviceType = SSMobileWalletCoreEnumType.ServiceType.ServiceTypeLinkSupCard;

        UpdateProfileModelDAO request = new UpdateProfileModelDAO();
        final UserProfileDAO userProfile = new UserProfileDAO();
        final ProfileSettingsDAO profileSettingsDAO = new ProfileSettingsDAO();
        final WalletCardDAO supplementCard = new WalletCardDAO();
        // Requires input.getUserProfile().getProfileSettings() to be non-null, because every
        // branch below dereferences it. Only the card serial number is copied from the supplement
        // card, not its other fields.
        if (input.getUserProfile().getProfileSettings().getSupplementCard() != null) {
            supplementCard.setCardSerialNo(input.getUserProfile().getProfileSettings().getSupplementCard().getCardSerialNo());
            profileSettingsDAO.setSupplementCard(supplementCard);
        }
        // Identification number, full name and QR are sent only when a supplement QR is present.
        // Without a QR the request carries just the card serial (if any) and the wallet ID.
        if (input.getUserProfile().getProfileSettings().getSupplementQR() != null) {
            profileSettingsDAO.setIdentificationNo(input.getUserProfile().getProfileSettings().getIdentificationNo());
            profileSettingsDAO.setFullName(input.getUserProfile().getProfileSettings().getFullName());
            profileSettingsDAO.setSupplementQR(input.getUserProfile().getProfileSettings().getSupplementQR());
        }
        // The wallet ID is always sent. The success handler also uses it as the key for finding
        // cached entries.
        profileSettingsDAO.setWalletId(input.getUserProfile().getProfileSettings().getWalletId());

        userProfile.setProfileSettings(profileSettingsDAO);
        request.setUserProfile(userProfile);

        // The mapper passes the request path, payload and the caller's callback to the inherited
        // requestString and returns whatever string it produces.
        ServiceRequests.sendRequestWithMapper(context, serviceType, request, new ServiceResponseMapper() {
            @Override
            public String mapResponse(SSMobileWalletCoreEnumType.ServiceType serviceType, String requestPath, String payload) {
                return requestString(serviceType, requestPath, payload,callback);
            }
        }, new my.com.elnefen.SSMobileWalletCore.request.ServiceCallback() {
            @Override
            public void onSuccess(SSMobileWalletCoreEnumType.ServiceType serviceType, Object serviceData) {
                // The raw service data goes to the inherited onServiceResult before any cache
                // changes. The caller's callback runs last, so it sees the updated caches.
                SupplementCardService.this.onServiceResult(serviceType, serviceData);

                // Cache updates happen only when the SDK-level list exists. If it is null, neither
                // cache is touched, not even the core one.
                if (WalletSdkManager.getInstance().getSupplementaryProfileList() != null){
                    List<SSUserProfileVO> cachedSupplementCards = WalletSdkManager.getInstance().getSupplementaryProfileList();

                    // Every entry whose wallet ID matches, ignoring case, has its card status set
                    // to true. The loop has no break, so duplicates are all marked. Each cached
                    // entry must have non-null settings, wallet ID and supplement card.
                    for (SSUserProfileVO supplementCard : cachedSupplementCards) {
                        if (supplementCard.getProfileSettings().getWalletId().equalsIgnoreCase(profileSettingsDAO.getWalletId())) {
                            supplementCard.getProfileSettings().getSupplementCard().setCardStatus(true);
                        }
                    }
                    // Writes back the same list object that was changed in place.
                    WalletSdkManager.getInstance().setSupplementaryProfileList(cachedSupplementCards);

                    // The core cache changes only the first entry that matches. Unlike the loop
                    // above, it does not mark duplicates.
                    updateCardStatusInCache(profileSettingsDAO.getWalletId());
                }
                SupplementCardService.this.deliverResult(serviceType, serviceData, callback);
            }

            @Override
            public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {
                // handleError's result replaces lastError on the shared instance, and that same
                // error object is passed to deliverError.
                SupplementCardService.this.lastError = SupplementCardService.this.handleError(serviceType, error, callback);
                SupplementCardService.this.lastError.getType();
                SupplementCardService.this.deliverError(serviceType, SupplementCardService.this.lastError, callback);
            }
        });
    }

    /**
     * Sends an unlink request with the wallet ID and, if present, the card serial number. On
     * success it drops the matching profile from both caches.
     */
    public void unlinkSupCard(final Context context,
                            @NonNull final SSUpdateProfileModelVO input,
                            final ServiceCallback callback) {

        this.context = context;
        SSMobileWalletCoreEnumType.ServiceType serviceType = SSMobileWalletCoreEnumType.ServiceType.ServiceTypeUnlinkSupCard;

        UpdateProfileModelDAO request = new UpdateProfileModelDAO();
        final UserProfileDAO userProfile = new UserProfileDAO();
        final ProfileSettingsDAO profileSettingsDAO = new ProfileSettingsDAO();
        final WalletCardDAO supplementCard = new WalletCardDAO();
        if (input.getUserProfile().getProfileSettings().getSupplementCard() != null) {
            supplementCard.setCardSerialNo(input.getUserProfile().getProfileSettings().getSupplementCard().getCardSerialNo());
            profileSettingsDAO.setSupplementCard(supplementCard);
        }

        profileSettingsDAO.setWalletId(input.getUserProfile().getProfileSettings().getWalletId());

        userProfile.setProfileSettings(profileSettingsDAO);
        request.setUserProfile(userProfile);

        ServiceRequests.sendRequestWithMapper(context, serviceType, request, new ServiceResponseMapper() {
            @Override
            public String mapResponse(SSMobileWalletCoreEnumType.ServiceType serviceType, String requestPath, String payload) {
                return requestString(serviceType, requestPath, payload,callback);
            }
        }, new my.com.elnefen.SSMobileWalletCore.request.ServiceCallback() {
            @Override
            public void onSuccess(SSMobileWalletCoreEnumType.ServiceType serviceType, Object serviceData) {
                SupplementCardService.this.onServiceResult(serviceType, serviceData);

                List<SSUserProfileVO> cachedSupplementCards = WalletSdkManager.getInstance().getSupplementaryProfileList();
                // Iterates over a copy. Removing from the live list while looping over it would
                // throw ConcurrentModificationException. A null cache becomes an empty copy, so
                // the loop simply does nothing.
                List<SSUserProfileVO> newList = cachedSupplementCards == null ? new ArrayList<SSUserProfileVO>() : new ArrayList<>(cachedSupplementCards);
                for (SSUserProfileVO supplementCard : newList) {
                    if (supplementCard.getProfileSettings().getWalletId().equalsIgnoreCase(profileSettingsDAO.getWalletId())) {
                        // Removes from the live list held by WalletSdkManager, not from the copy.
                        // The break means only the first entry whose wallet ID matches, ignoring
                        // case, is removed.
                        WalletSdkManager.getInstance().getSupplementaryProfileList().remove(supplementCard);
                        // The core cache entry is removed only when the SDK-level list had a
                        // match. For example, if the SDK list is null or lacks the wallet ID,
                        // UserDataHandler's list keeps its entry.
                        removeProfileFromCache(profileSettingsDAO.getWalletId());
                        break;
                    }
                }
                SupplementCardService.this.deliverResult(serviceType, serviceData, callback);
            }

            @Override
            public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {
                SupplementCardService.this.lastError = SupplementCardService.this.handleError(serviceType, error, callback);
                SupplementCardService.this.lastError.getType();
                SupplementCardService.this.deliverError(serviceType, SupplementCardService.this.lastError, callback);
            }
        });
    }

    /**
     * Removes the first UserProfileDAO whose wallet ID matches, ignoring case, from
     * UserDataHandler's list. An SSError from the handler is caught and ignored, so the caller
     * continues either way.
     */
    private void removeProfileFromCache(String walletId) {
        try {
            if (UserDataHandler.getInstance().getSupplementaryWalletCardList() != null) {
                List<UserProfileDAO> cachedList = UserDataHandler.getInstance().getSupplementaryWalletCardList();
                for (UserProfileDAO item : cachedList) {
                    if (item.getProfileSettings().getWalletId().equalsIgnoreCase(walletId)) {
                        // Removes from the list being iterated. The break right after it stops the
                        // iterator from advancing again, which would otherwise throw
                        // ConcurrentModificationException.
                        UserDataHandler.getInstance().getSupplementaryWalletCardList().remove(item);
                        break;
                    }
                }

            }
        }  catch(SSError error) {
        }
    }

    /**
     * Requests one page of merchant categories for the search string. Only the paging fields, the
     * load-more flag and the category list are carried into the SSMerchantListModelVO given to the
     * callback.
     */
    public void getSubPartnerMerchantList(final Context context,
                                        @NonNull final SSMerchantListModelVO input,
                                        @NonNull final ServiceCallback callback) {

        this.context = context;
        SSMobileWalletCoreEnumType.ServiceType serviceType = SSMobileWalletCoreEnumType.ServiceType.ServiceTypeGetSubPartnerMerchantList;

        MerchantListModelDAO request = new MerchantListModelDAO();
        request.setItemsPerPage(input.getItemsPerPage());
        request.setPagingNo(input.getPagingNo());
        request.setSearchString(input.getSearchString());
        // Sets the inherited inProgress flag only for pages after the first. For example, pagingNo
        // 1 leaves it as it was, and pagingNo 2 sets it to true. Nothing in this method clears it.
        if (input.getPagingNo() > 1) {
            inProgress = true;
        }

        ServiceRequests.sendRequestWithMapper(context, serviceType, request, new ServiceResponseMapper() {
            @Override
            public String mapResponse(SSMobileWalletCoreEnumType.ServiceType serviceType, String requestPath, String payload) {
                return requestString(serviceType, requestPath, payload,callback);
            }
        }, new my.com.elnefen.SSMobileWalletCore.request.ServiceCallback() {
            @Override
            public void onSuccess(SSMobileWalletCoreEnumType.ServiceType serviceType, Object serviceData) {
                SupplementCardService.this.onServiceResult(serviceType, serviceData);

                // The success data must be a MerchantListModelDAO, or this cast throws
                // ClassCastException before the callback is reached.
                MerchantListModelDAO responseData = (MerchantListModelDAO)serviceData;
                SSMerchantListModelVO converted = new SSMerchantListModelVO();
                converted.setItemsPerPage(responseData.getItemsPerPage());
                converted.setPagingNo(responseData.getPagingNo());
                converted.setLoadMoreAvailable(responseData.isLoadMoreAvailable());

                List<SSMerchantCategoryVO> merchantCategoryList = new ArrayList<>();

                // When the response list is null or empty, the converted model's category list is
                // never set, so the callback gets whatever default SSMerchantCategoryVO lists have
                // rather than an explicit empty list.
                if(responseData.getSupportedMerchantCategoryList() != null && !(responseData.getSupportedMerchantCategoryList().isEmpty())) {
                    for(MerchantCategoryDAO merchantCategoryDAO: responseData.getSupportedMerchantCategoryList()) {
                        SSMerchantCategoryVO merchantCategoryVO = new SSMerchantCategoryVO();
                        merchantCategoryVO.setMerchantCategoryId(merchantCategoryDAO.getMerchantCategoryId());
                        merchantCategoryVO.setMerchantCategoryName(merchantCategoryDAO.getMerchantCategoryName());
                        merchantCategoryVO.setMaxTxnLimit(merchantCategoryDAO.getMaxTxnLimit());
                        merchantCategoryVO.setMaxDailyLimit(merchantCategoryDAO.getMaxDailyLimit());
                        merchantCategoryList.add(merchantCategoryVO);
                    }
                    converted.setSupportedMerchantCategoryList(merchantCategoryList);
                }
                SupplementCardService.this.deliverResult(serviceType, converted, callback);
            }

            @Override
            public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {
                SupplementCardService.this.lastError = SupplementCardService.this.handleError(serviceType, error, callback);
                SupplementCardService.this.lastError.getType();
                SupplementCardService.this.deliverError(serviceType, SupplementCardService.this.lastError, callback);
            }
        });
    }

    /**
     * Copies mid, business registration name, shop logo and shop name into a new SSMerchantVO for
     * each DAO, keeping the order. A null input returns null, and an empty input returns an empty
     * list.
     */
    private List<SSMerchantVO> convertMerchants(List<MerchantDAO> merchantDAOList) {
        List<SSMerchantVO> master = null;

        if (merchantDAOList != null) {
            master = new ArrayList<SSMerchantVO>();

            for (MerchantDAO merchantDAO : merchantDAOList) {
                SSMerchantVO branch = new SSMerchantVO();
                branch.setMid(merchantDAO.getMid());
                branch.setBusinessRegName(merchantDAO.getBusinessRegName());
                branch.setShopLogo(merchantDAO.getShopLogo());
                branch.setShopName(merchantDAO.getShopName());

                master.add(branch);
            }
        }

        return master;
    }

    /**
     * Sends new spending limits, feature flags and per-category limits for one supplementary
     * wallet. It rebuilds the returned profile as a VO, merges cached fields into it, refreshes
     * both caches and returns the merged VO to the callback.
     */
    public void configureSupCard(final Context context,
                              @NonNull final SSUpdateProfileModelVO input,
                              final ServiceCallback callback) {

        this.context = context;
        SSMobileWalletCoreEnumType.ServiceType serviceType = SSMobileWalletCoreEnumType.ServiceType.ServiceTypeConfigureSupCard;
        UpdateProfileModelDAO request = new UpdateProfileModelDAO();
        final UserProfileDAO userProfile = new UserProfileDAO();
        final ProfileSettingsDAO profileSettingsDAO = new ProfileSettingsDAO();
        final WalletCardDAO supplementCard = new WalletCardDAO();
        final List<MerchantCategoryDAO> masterList = new ArrayList<MerchantCategoryDAO>();

        // The limits and the top-up, agent top-up and P2P flags are copied only when settings
        // exist. The category list and wallet ID below still read the settings without this check.
        if (input.getUserProfile().getProfileSettings() != null) {
            profileSettingsDAO.setMaxDailyLimit(input.getUserProfile().getProfileSettings().getMaxDailyLimit());
            profileSettingsDAO.setMaxTxnLimit(input.getUserProfile().getProfileSettings().getMaxTxnLimit());
            profileSettingsDAO.setTopUpEnable(input.getUserProfile().getProfileSettings().isTopUpEnable());
            profileSettingsDAO.setAgentTopUpEnable(input.getUserProfile().getProfileSettings().isAgentTopUpEnable());
            profileSettingsDAO.setP2pEnable(input.getUserProfile().getProfileSettings().isP2pEnable());
        }

        // Only category ID and the two limits are sent per category, not the category name. A null
        // or empty list leaves the request's list unset.
        if(input.getUserProfile().getProfileSettings().getSupportedMerchantCategoryList() != null && !input.getUserProfile().getProfileSettings().getSupportedMerchantCategoryList().isEmpty()){
            for (SSMerchantCategoryVO merchantCategory : input.getUserProfile().getProfileSettings().getSupportedMerchantCategoryList()) {
                MerchantCategoryDAO merchantCategoryDAO = new MerchantCategoryDAO();
                merchantCategoryDAO.setMerchantCategoryId(merchantCategory.getMerchantCategoryId());
                merchantCategoryDAO.setMaxDailyLimit(merchantCategory.getMaxDailyLimit());
                merchantCategoryDAO.setMaxTxnLimit(merchantCategory.getMaxTxnLimit());
                masterList.add(merchantCategoryDAO);
            }
            profileSettingsDAO.setSupportedMerchantCategoryList(masterList);
        }
        // The wallet ID is always sent, and the success handler matches the response against the
        // cache using it.
        profileSettingsDAO.setWalletId(input.getUserProfile().getProfileSettings().getWalletId());

        userProfile.setProfileSettings(profileSettingsDAO);
        request.setUserProfile(userProfile);

        ServiceRequests.sendRequestWithMapper(context, serviceType, request, new ServiceResponseMapper() {
            @Override
            public String mapResponse(SSMobileWalletCoreEnumType.ServiceType serviceType, String requestPath, String payload) {
                return requestString(serviceType, requestPath, payload,callback);
            }
        }, new my.com.elnefen.SSMobileWalletCore.request.ServiceCallback() {
            @Override
            public void onSuccess(SSMobileWalletCoreEnumType.ServiceType serviceType, Object serviceData) {
                SupplementCardService.this.onServiceResult(serviceType, serviceData);

                // The success data must be an UpdateProfileModelDAO whose user profile and
                // settings are non-null, since later lines dereference them without checks.
                UpdateProfileModelDAO updateProfileModelDAO = (UpdateProfileModelDAO)serviceData;
                SSUpdateProfileModelVO updateProfileModelVO = new SSUpdateProfileModelVO();
                SSUserProfileVO sSUserProfileVO = new SSUserProfileVO();
                SSProfileSettingsVO sSProfileSettingsVO = new SSProfileSettingsVO();
                SSWalletCardVO supplementaryCard = new SSWalletCardVO();

                List<SSMerchantCategoryVO> categoryVOList = new ArrayList<>();

                // Balance comes from the response only when it includes a supplement card.
                // Otherwise the VO card stays empty until a cache match supplies the balance.
                if(updateProfileModelDAO.getUserProfile().getProfileSettings().getSupplementCard() != null) {
                    supplementaryCard.setCardSerialNo(updateProfileModelDAO.getUserProfile().getProfileSettings().getSupplementCard().getCardSerialNo());
                    supplementaryCard.setCardBalance(updateProfileModelDAO.getUserProfile().getProfileSettings().getSupplementCard().getCardBalance());
                }

                // Converts every response category, names included. When the response has none,
                // the VO still receives the empty list created above, unlike the merchant-list
                // method.
                if(updateProfileModelDAO.getUserProfile().getProfileSettings().getSupportedMerchantCategoryList() != null && !(updateProfileModelDAO.getUserProfile().getProfileSettings().getSupportedMerchantCategoryList().isEmpty())) {
                    for(MerchantCategoryDAO merchantCategoryDAO: updateProfileModelDAO.getUserProfile().getProfileSettings().getSupportedMerchantCategoryList()) {
                        SSMerchantCategoryVO merchantCategoryVO = new SSMerchantCategoryVO();
                        merchantCategoryVO.setMerchantCategoryId(merchantCategoryDAO.getMerchantCategoryId());
                        merchantCategoryVO.setMerchantCategoryName(merchantCategoryDAO.getMerchantCategoryName());
                        merchantCategoryVO.setMaxTxnLimit(merchantCategoryDAO.getMaxTxnLimit());
                        merchantCategoryVO.setMaxDailyLimit(merchantCategoryDAO.getMaxDailyLimit());
                        categoryVOList.add(merchantCategoryVO);
                    }
                }

                // Set profile settings properties

                if(updateProfileModelDAO.getUserProfile().getProfileSettings() != null) {
                    // The response's limits and flags become the VO's settings. Card status,
                    // shared balance and account type are not taken from the response; they come
                    // only from the cache merge below.
                    sSProfileSettingsVO.setMaxDailyLimit(updateProfileModelDAO.getUserProfile().getProfileSettings().getMaxDailyLimit());
                    sSProfileSettingsVO.setMaxTxnLimit(updateProfileModelDAO.getUserProfile().getProfileSettings().getMaxTxnLimit());
                    sSProfileSettingsVO.setTopUpEnable(updateProfileModelDAO.getUserProfile().getProfileSettings().isTopUpEnable());
                    sSProfileSettingsVO.setAgentTopUpEnable(updateProfileModelDAO.getUserProfile().getProfileSettings().isAgentTopUpEnable());
                    sSProfileSettingsVO.setP2pEnable(updateProfileModelDAO.getUserProfile().getProfileSettings().isP2pEnable());
                }

                // The supplement card is attached here, so the merge loop can call
                // getSupplementCard() on the new VO without getting null.
                sSProfileSettingsVO.setSupportedMerchantCategoryList(categoryVOList);
                sSProfileSettingsVO.setSupplementCard(supplementaryCard);
                sSProfileSettingsVO.setWalletId(updateProfileModelDAO.getUserProfile().getProfileSettings().getWalletId());
                sSProfileSettingsVO.setFullName(updateProfileModelDAO.getUserProfile().getProfileSettings().getFullName());

                sSUserProfileVO.setProfileSettings(sSProfileSettingsVO);

                // Builds a replacement list in the same order. The entry whose wallet ID matches,
                // ignoring case, is swapped for the new VO and every other entry is kept as it is.
                List<SSUserProfileVO> updatedList = new ArrayList<>();
                List<SSUserProfileVO> cachedSupplementCards = WalletSdkManager.getInstance().getSupplementaryProfileList();
                List<SSUserProfileVO> newList = cachedSupplementCards == null ? new ArrayList<SSUserProfileVO>() : new ArrayList<>(cachedSupplementCards);
                for (SSUserProfileVO supplementCard : newList) {
                    if(supplementCard.getProfileSettings().getWalletId().equalsIgnoreCase(sSUserProfileVO.getProfileSettings().getWalletId())) {
                        // The wallet ID is taken from the cached entry, so its stored casing wins.
                        // For example, a response ID "w1" that matches cached "W1" ends up as
                        // "W1". Full name, balance, account type, shared-balance flag and card
                        // status are also taken from the cached entry.
                        sSUserProfileVO.getProfileSettings().setWalletId(supplementCard.getProfileSettings().getWalletId());
                        sSUserProfileVO.getProfileSettings().setFullName(supplementCard.getFullName());
                        sSUserProfileVO.getProfileSettings().getSupplementCard().setCardBalance(supplementCard.getProfileSettings().getSupplementCard().getCardBalance());
                        sSUserProfileVO.getProfileSettings().setWalletAccountType(supplementCard.getProfileSettings().getWalletAccountType());
                        sSUserProfileVO.getProfileSettings().getSupplementCard().setSharedBalance(supplementCard.getProfileSettings().getSupplementCard().isSharedBalance());
                        sSUserProfileVO.getProfileSettings().getSupplementCard().setCardStatus(supplementCard.getProfileSettings().getSupplementCard().isCardStatus());

                        updatedList.add(sSUserProfileVO);
                    } else {
                        updatedList.add(supplementCard);
                    }
                }
                // The list is written back only when a cache existed. A null SDK-level list stays
                // null here, while updateCachedProfile turns a null core list into an empty one.
                if (cachedSupplementCards != null) {
                    WalletSdkManager.getInstance().setSupplementaryProfileList(updatedList);
                }

                // Applies the same merge to the core cache using the response DAO itself. That DAO
                // is changed in place and stored in UserDataHandler's list.
                updateCachedProfile(updateProfileModelDAO.getUserProfile());

                // The caller receives the merged VO, not the raw service data that link and unlink
                // pass through.
                updateProfileModelVO.setUserProfile(sSUserProfileVO);
                SupplementCardService.this.deliverResult(serviceType, updateProfileModelVO, callback);
            }

            @Override
            public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {
                SupplementCardService.this.lastError = SupplementCardService.this.handleError(serviceType, error, callback);
                SupplementCardService.this.lastError.getType();
                SupplementCardService.this.deliverError(serviceType, SupplementCardService.this.lastError, callback);
            }
        });
    }

    /**
     * Sets card status to true on the first core-cache entry whose wallet ID matches, ignoring
     * case. If the handler's list is null, an empty list is stored in its place. SSError is caught
     * and ignored.
     */
    private void updateCardStatusInCache(String walletId) {

        try {
            List<UserProfileDAO> cachedList = new ArrayList<UserProfileDAO>();
            if (UserDataHandler.getInstance().getSupplementaryWalletCardList() != null) {
                // Aliases the handler's own list, so the status change below affects the cached
                // object directly. The set call afterwards stores that same list again.
                cachedList = UserDataHandler.getInstance().getSupplementaryWalletCardList();

                for (UserProfileDAO item : cachedList) {
                    if (item.getProfileSettings().getWalletId().equalsIgnoreCase(walletId)) {
                            item.getProfileSettings().getSupplementCard().setCardStatus(true);
                        break;
                    }
                }
            }
            // Runs even when nothing matched. For example, a null cache becomes an empty list, and
            // a non-null cache is stored again unchanged apart from the status flag.
            UserDataHandler.getInstance().setSupplementaryWalletCardList(cachedList);
        } catch (SSError walletError) {
        }

    }

    /**
     * Rebuilds UserDataHandler's list, putting the given profile in place of the entry whose
     * wallet ID matches, ignoring case, after copying cached fields into it. SSError is caught and
     * ignored, which leaves the cache as it was.
     */
    private void updateCachedProfile(UserProfileDAO userProfile) {
        try {
            List<UserProfileDAO> updateList = new ArrayList<UserProfileDAO>();
            if (UserDataHandler.getInstance().getSupplementaryWalletCardList() != null) {
                List<UserProfileDAO> cachedList = UserDataHandler.getInstance().getSupplementaryWalletCardList();

                for (UserProfileDAO item : cachedList) {
                    if (item.getProfileSettings().getWalletId().equalsIgnoreCase(userProfile.getProfileSettings().getWalletId())) {

                        // The cached wallet ID's casing, the full name from the cached profile,
                        // balance, account type ID, shared-balance flag and card status all
                        // override what the response carried. The response supplies the limits,
                        // flags and categories.
                        userProfile.getProfileSettings().setWalletId(item.getProfileSettings().getWalletId());
                        userProfile.getProfileSettings().setFullName(item.getFullName());
                        // Creates a card when the response had none, so the balance and flags from
                        // the cache have somewhere to go. The cached entry itself must have a
                        // non-null supplement card.
                        if (userProfile.getProfileSettings().getSupplementCard() == null) {
                            userProfile.getProfileSettings().setSupplementCard(new WalletCardDAO());
                        }
                        userProfile.getProfileSettings().getSupplementCard().setCardBalance(item.getProfileSettings().getSupplementCard().getCardBalance());
                        userProfile.getProfileSettings().setWalletAccountTypeId(item.getProfileSettings().getWalletAccountTypeId());
                        userProfile.getProfileSettings().getSupplementCard().setSharedBalance(item.getProfileSettings().getSupplementCard().isSharedBalance());
                        userProfile.getProfileSettings().getSupplementCard().setCardStatus(item.getProfileSettings().getSupplementCard().isCardStatus());

                        updateList.add(userProfile);
                    } else {
                        updateList.add(item);
                    }
                }
            }
            // Stored even when the cache was null, in which case the result is an empty list.
            // Every matching entry, not just the first, is replaced by the same profile object.
            UserDataHandler.getInstance().setSupplementaryWalletCardList(updateList);
        } catch (SSError walletError) {
        }
    }
}
