/*
 * Refreshes the wallet card list from the server, merges the answer into the shared
 * UserDataHandler cache, then rebuilds SDK value objects from that cache and hands them to
 * WalletSdkManager and the caller. A call builds a WalletCardModelDAO from the caller's
 * SSWalletCardModelVO and sends it through ServiceRequests.sendRequestWithMapper. Control comes
 * back in one of two anonymous callbacks. The success path writes the cache first and reads it
 * back afterwards, so the returned lists show the merged cache rather than the raw response. The
 * context, inProgress and lastError fields inherited from BaseServiceHandler are written on every
 * call of the one shared instance.
 */
package my.com.elnefen.SSMobileWalletSDK.account.service;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ServiceType;
import my.com.elnefen.SSMobileWalletCore.common.UserDataHandler;
import my.com.elnefen.SSMobileWalletCore.request.ServiceRequests;
import my.com.elnefen.SSMobileWalletCore.request.ServiceCallback;
import my.com.elnefen.SSMobileWalletCore.request.ServiceResponseMapper;
import my.com.elnefen.SSMobileWalletCore.service.dao.BillPaymentDetailDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.UserProfileDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletCardDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.WalletCardModelDAO;
import my.com.elnefen.SSMobileWalletSDK.service.location.LocationErrorHandler;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBillPaymentDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletCardModelVO;

import org.junit.Assert;

/**
 * Lazily created singleton that callers reach through getInstance; the request and response
 * plumbing comes from BaseServiceHandler.
 */
public class CardListRefresher extends BaseServiceHandler {

    // Manager singleton instance
    private static volatile CardListRefresher instance = null;

    /**
     * Throws an AssertionError if the singleton field is already set, so a direct new call
     * succeeds only before getInstance has created the instance.
     */
    public CardListRefresher () {
        Assert.assertTrue( "Duplication of singleton instance", instance == null );
    }

    /**
     * Double-checked locking: the first check skips the lock once the instance exists, and the
     * second check under the class lock stops two threads that both saw null from each building
     * one. The volatile field makes the finished object visible to the unlocked read.
     */
    public static CardListRefresher getInstance() {
        if( instance == null) {
            synchronized (CardListRefresher.class) {
                if( instance == null ) {
                    instance = new CardListRefresher();
                }
            }
        }

        return instance;
    }

    /**
     * Sends the update card list request
     * @param context - <b>Android context</b> The context of activity
     * @param walletCardModelVo - <b>SSWalletCardModelVO</b> The model object <b>Cannot be null</b>
     * @param callback - <b>BaseServiceHandler.ServiceCallback</b> The callback that receives the result or the error
     * @see CardListRefresher
     */
    public void updateWalletCardList(Context context, @NonNull SSWalletCardModelVO walletCardModelVo,
                                        @NonNull final BaseServiceHandler.ServiceCallback callback) {
        // Same request with inProgress set to false.
        updateWalletCardList(context, walletCardModelVo, false, callback);
    }

    /**
     * Context is stored first because the request below is sent with this.context; inProgress is
     * stored on the handler before sending so the base class can read it.
     */
    public void updateWalletCardList(Context context, @NonNull SSWalletCardModelVO walletCardModelVo, boolean inProgress,
                                        @NonNull final BaseServiceHandler.ServiceCallback callback) {
        this.context = context;
        // create request model
        final ServiceType serviceType = ServiceType.ServiceTypeUpdateWalletCardList;
        WalletCardModelDAO requestModel = new WalletCardModelDAO();
        requestModel.setRefreshAll(walletCardModelVo.isRefreshAll());
        // A null ID list leaves the request's list unset. Otherwise the IDs are copied one by one
        // into a fresh ArrayList, so later changes to the caller's list do not reach the request.
        if(walletCardModelVo.getSelectedWalletCardIdList() != null) {
            requestModel.setSelectedWalletCardIdList(new ArrayList<String>());
            for(String selectedCardId : walletCardModelVo.getSelectedWalletCardIdList()) {
                requestModel.getSelectedWalletCardIdList().add(selectedCardId);
            }
        }

        try{
            // Only accounts with the e-commerce transaction feature send an unblock flag: it
            // starts false and takes the stored shouldUnblockCdcvm value only while web CDCVM is
            // marked blocked. For example, blocked true and shouldUnblock true sends true, while
            // blocked false sends false whatever shouldUnblock holds. An SSError from these
            // lookups ends this step, but the request is still sent.
            if(UserDataHandler.getInstance().hasTransactionFeature(SSMobileWalletCoreEnumType.TransactionFeatureType.TransactionFeatureTypeEcommerce)){
                requestModel.setUnblockWebCdcvm(false);
                if (UserDataHandler.getInstance().isWebCdcvmBlocked())
                    requestModel.setUnblockWebCdcvm(UserDataHandler.getInstance().shouldUnblockCdcvm());
            }
        }catch (SSError error){

        }

        this.inProgress = inProgress;

        // Send request to update wallet card list service
        ServiceRequests.sendRequestWithMapper(this.context, serviceType, requestModel, new ServiceResponseMapper() {
            @Override
            public String mapResponse(ServiceType serviceType, String requestPath, String payload) {
                return requestString(serviceType, requestPath, payload, callback);
            }
        }, new my.com.elnefen.SSMobileWalletCore.request.ServiceCallback() {

            @Override
            public void onSuccess(ServiceType serviceType, Object responseObject) {
                // The base hook sees the raw response before any cache update below.
                onServiceResult(serviceType, responseObject);

                WalletCardModelDAO response = (WalletCardModelDAO) responseObject;
                SSWalletCardModelVO returnValue = new SSWalletCardModelVO();

                try {
                    // The server's blocked state overwrites the stored one. When the server
                    // reports unblocked and this request had asked to unblock, the pending
                    // shouldUnblock flag is cleared so later requests stop asking.
                    UserDataHandler.getInstance().setWebCdcvmBlocked(response.getWebCdcvmBlocked());
                    if (!response.getWebCdcvmBlocked() && requestModel.getUnblockWebCdcvm())
                        UserDataHandler.getInstance().setShouldUnblockCdcvm(false);

                    returnValue.setWebCdcvmBlocked(response.getWebCdcvmBlocked());
                    returnValue.setCdcvmPinStatus(LocationErrorHandler.getCdcvmPinStatus());

                    // A full refresh replaces all four cached lists with the response's lists.
                    if(response.isRefreshAll()) {
                        UserDataHandler.getInstance().setCardList(response.getWalletCardList());
                        UserDataHandler.getInstance().setFavouriteCardList(response.getTopUpFavouriteCardList());
                        UserDataHandler.getInstance().setFavouriteBillPaymentList(response.getBillPaymentFavouriteList());
                        UserDataHandler.getInstance().setSupplementaryWalletCardList(response.getSupplementaryProfileList());
                    }
                    else{
                        // Partial refresh: when the response names selected IDs and carries at
                        // least one card, each returned card is added to or updated in the cache
                        // one by one. The cached favourite and supplementary lists stay as they
                        // were.
                        if(response.getSelectedWalletCardIdList() != null
                                && !response.getSelectedWalletCardIdList().isEmpty()
                                && response.getWalletCardList() != null
                                && !response.getWalletCardList().isEmpty()) {
                            // If only getting details of some cards
                            for (WalletCardDAO item: response.getWalletCardList()) {
                                UserDataHandler.getInstance().addOrUpdateCard(item);
                            }
                        }else{

                            // Otherwise the response is treated as the new full list. Before the
                            // cache is replaced, each returned card with an empty image takes the
                            // image of the cached card whose ID matches ignoring case. For
                            // example, cached card "c1" with an image and returned card "C1"
                            // without one ends up with the cached image; the inner loop stops at
                            // the first match.
                            List<WalletCardDAO> walletCardListInCache = UserDataHandler.getInstance().getCardList();

                            if(response.getWalletCardList() != null) {
                            for (WalletCardDAO card: response.getWalletCardList()) {
                                if(walletCardListInCache != null) {
                                    for (WalletCardDAO cachedCard : walletCardListInCache) {
                                        if(cachedCard.getCardId().equalsIgnoreCase(card.getCardId())) {
                                            if(StringFormatUtil.isEmptyString(card.getCardImage())) {
                                                card.setCardImage(cachedCard.getCardImage());
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                            }

                            UserDataHandler.getInstance().setCardList(response.getWalletCardList());
                            UserDataHandler.getInstance().setFavouriteCardList(response.getTopUpFavouriteCardList());
                            UserDataHandler.getInstance().setFavouriteBillPaymentList(response.getBillPaymentFavouriteList());
                            UserDataHandler.getInstance().setSupplementaryWalletCardList(response.getSupplementaryProfileList());
                        }
                    }

                    // The total count is taken from the response, not from the size of the list
                    // built below.
                    returnValue.setTotalWalletCardCount(response.getTotalWalletCardCount());

                    // Set list to return value
                    List<SSWalletCardVO> walletCardList = new ArrayList<>();
                    // The returned card list is rebuilt from the cache after the merge, so a
                    // partial refresh still returns every cached card, not just the ones in the
                    // response.
                    for (WalletCardDAO item: UserDataHandler.getInstance().getCardList()) {
                        walletCardList.add(new SSWalletCardVO(item));
                    }
                    returnValue.setWalletCardList(walletCardList);
                    WalletSdkManager.getInstance().setWalletCardList(walletCardList);

                    // When the cached supplementary list is null, neither the return value nor
                    // WalletSdkManager gets a supplementary list from this call.
                    if(UserDataHandler.getInstance().getSupplementaryWalletCardList() != null){
                        List<SSUserProfileVO> supProfileList = new ArrayList<>();
                        for(UserProfileDAO Item: UserDataHandler.getInstance().getSupplementaryWalletCardList()){
                            supProfileList.add(new SSUserProfileVO(Item));
                        }
                        returnValue.setSupplementaryProfileList(supProfileList);
                        WalletSdkManager.getInstance().setSupplementaryProfileList(supProfileList);
                    }

                    // Null entries in the cached favourite lists are skipped when they are wrapped
                    // into value objects.
                    List<WalletCardDAO> favouriteWalletCardDaoList = UserDataHandler.getInstance().getFavouriteCardList();
                    if(favouriteWalletCardDaoList != null){
                        List<SSWalletCardVO> favouriteWalletCardList = new ArrayList<>();
                        for (WalletCardDAO cardItem: favouriteWalletCardDaoList) {
                            if(cardItem != null){
                                favouriteWalletCardList.add(new SSWalletCardVO(cardItem));
                            }
                        }
                        returnValue.setTopUpFavouriteCardList(favouriteWalletCardList);
                        WalletSdkManager.getInstance().setTopUpFavouriteCardList(favouriteWalletCardList);
                    }

                    List<BillPaymentDetailDAO> favouriteBillPaymentListDaoList = UserDataHandler.getInstance().getFavouriteBillPaymentList();
                    if(favouriteBillPaymentListDaoList != null){
                        List<SSBillPaymentDetailVO> favouriteBillPaymentList = new ArrayList<>();
                        for (BillPaymentDetailDAO billPaymentDetailItem: favouriteBillPaymentListDaoList) {
                            if(billPaymentDetailItem != null){
                                favouriteBillPaymentList.add(new SSBillPaymentDetailVO(billPaymentDetailItem));
                            }
                        }
                        returnValue.setBillPaymentFavouriteList(favouriteBillPaymentList);
                        WalletSdkManager.getInstance().setBillPaymentFavouriteList(favouriteBillPaymentList);
                    }
                }catch (SSError error){

                }

                // Reached after the try block whether or not an SSError cut it short, so the
                // caller gets whatever returnValue holds at that point.
                deliverResult(serviceType, returnValue, callback);
            }

            @Override
            public void onError(ServiceType serviceType, SSError error) {
                // handleError turns the service error into the value kept in lastError, and that
                // value, not the raw error, is what the caller receives.
                lastError = handleError(serviceType, error, callback);
                lastError.getType();
                deliverError(serviceType, lastError, callback);
            }
        });
    }
}
