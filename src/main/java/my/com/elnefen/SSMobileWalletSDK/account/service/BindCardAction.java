/*
 * Wraps three card services (bind, check bind status and unbind) behind one shared instance
 * obtained with getInstance. Each public method copies fields from the caller's value object into
 * a request DAO and sends it with ServiceRequests.sendRequestWithMapper, letting the base
 * handler's requestString map the raw response. On success it converts the returned DAO into a
 * value object and passes it to deliverResult. On error it stores the handled error in lastError
 * and calls deliverError. Status checks and unbinds also update the card list held by
 * WalletSdkManager, and a newly seen bound card is appended to the user's favourite card list.
 */
package my.com.elnefen.SSMobileWalletSDK.account.service;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ServiceType;
import my.com.elnefen.SSMobileWalletCore.common.UserDataHandler;
import my.com.elnefen.SSMobileWalletCore.request.ServiceRequests;
import my.com.elnefen.SSMobileWalletCore.request.ServiceResponseMapper;
import my.com.elnefen.SSMobileWalletCore.service.dao.BindCardDetailDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.GeoLocationInfoDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletCardDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.BindCardModelDAO;
import my.com.elnefen.SSMobileWalletSDK.service.location.LocationErrorHandler;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSBindCardDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSStatusVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBindCardModelVO;

import org.junit.Assert;

public class BindCardAction extends BaseServiceHandler
{
    /**
     * Set once by getInstance; the constructor asserts it is still null.
     */
    private static volatile BindCardAction instance;

    //Make it a singleton
    public BindCardAction()
    {
        //Make it a singleton
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    /**
     * Double-checked creation: the unlocked check skips locking once the instance exists. The
     * second check inside the lock stops two threads that both saw null from each constructing
     * one, since the later construction would fail the constructor's assertion.
     */
    public static BindCardAction getInstance() {
        if (instance == null) {
            synchronized (TopUpHandler.class) {
                if (instance == null) {
                    instance = new BindCardAction();
                }
            }
        }
        return instance;
    }

    /**
     * bind card implementation
     * @param context context
     * @param vo vo
     * @param callback ServiceCallback
     */
    @SuppressWarnings("Duplicates")
    public void bindCard(Context context, @NonNull SSBindCardModelVO vo, @NonNull ServiceCallback callback)
    {
        // The context is kept on the shared instance for the base handler, so each call replaces
        // the one stored by any earlier call.
        this.context = context;
        // Geo location information
        GeoLocationInfoDAO geoLocationInfoDAO = new GeoLocationInfoDAO();
        // Latitude, longitude and altitude are read from the location service at call time and
        // travel with the request inside the bind card detail.
        geoLocationInfoDAO.setLatitude(LocationErrorHandler.getLocationService().getLatitude());
        geoLocationInfoDAO.setLongitude(LocationErrorHandler.getLocationService().getLongitude());
        geoLocationInfoDAO.setAltitude(LocationErrorHandler.getLocationService().getAltitude());
        // Bind Card
        BindCardModelDAO bindCardModelDAO = new BindCardModelDAO();
        // Detail information
        BindCardDetailDAO bindCardDetailDAO = new BindCardDetailDAO();
        // Credit Debit Card
        WalletCardDAO walletCardDAO = new WalletCardDAO();
        // Every card field is read through vo.getBindCardDetail().getCreditDebitCard(), so the
        // caller must supply both levels; a null at either one throws before any request is sent.
        walletCardDAO.setCardHolderName(vo.getBindCardDetail().getCreditDebitCard().getCardHolderName());
        walletCardDAO.setCardNumber(vo.getBindCardDetail().getCreditDebitCard().getCardNumber());
        walletCardDAO.setExpiryDate(vo.getBindCardDetail().getCreditDebitCard().getExpiryDate());
        walletCardDAO.setCvv(vo.getBindCardDetail().getCreditDebitCard().getCvv());
        walletCardDAO.setProfileId(vo.getBindCardDetail().getCreditDebitCard().getProfileId());
        // The detail is attached first because the next two lines reach it through
        // getBindCardDetail() to hang the location and the card on it.
        bindCardModelDAO.setBindCardDetail(bindCardDetailDAO);
        bindCardModelDAO.getBindCardDetail().setGeoLocationInfo(geoLocationInfoDAO);
        bindCardModelDAO.getBindCardDetail().setCreditDebitCard(walletCardDAO);

        //Send request with mapper
        ServiceRequests.sendRequestWithMapper(context,
                ServiceType.ServiceTypeBindCard,
                bindCardModelDAO,
                new ServiceResponseMapper() {
                    // The raw response is turned into a string by the base handler's
                    // requestString, which also receives the caller's callback.
                    @Override
                    public String mapResponse(ServiceType serviceType,
                                              String requestPath,
                                              String payload)
                    {
                        return requestString(serviceType,
                                requestPath,
                                payload,
                                callback);
                    }
                },
                new my.com.elnefen.SSMobileWalletCore.request.ServiceCallback()
                {
                    @Override
                    public void onSuccess(ServiceType serviceType, Object serviceData)
                    {
                        // The base handler sees the raw service data before conversion; the cast
                        // below expects the bind service to return a BindCardModelDAO.
                        onServiceResult(serviceType, serviceData);

                        BindCardModelDAO resultDAO = (BindCardModelDAO)serviceData;
                        SSBindCardModelVO returnVO = new SSBindCardModelVO();
                        // Only the gateway base URL, the transaction request id and the gateway
                        // request URL are copied back; the card, detail and status of the returned
                        // value object stay unset.
                        returnVO.setGatewayBaseUrl(resultDAO.getGatewayBaseUrl());
                        returnVO.setTransactionRequestId(resultDAO.getTransactionRequestId());
                        returnVO.setGatewayRequestUrl(resultDAO.getGatewayRequestUrl());

                        deliverResult(serviceType, returnVO, callback);
                    }

                    @Override
                    public void onError(ServiceType serviceType, SSError error) {
                        // The handled error is kept in the shared lastError field before being
                        // passed on, so it stays readable after the call until another error
                        // replaces it.
                        lastError = handleError(serviceType, error, callback);
                        lastError.getType();
                        deliverError(serviceType, lastError, callback);
                    }
                });
    }

    /**
     * check bind card status
     * @param context context
     * @param vo vo
     * @param callback ServiceCallback
     */
    @SuppressWarnings("Duplicates")
    public void checkBindCardStatus(@NonNull Context context, @NonNull SSBindCardModelVO vo, @NonNull ServiceCallback callback)
    {
        this.context = context;
        // Bind Card Model DAO
        BindCardModelDAO bindCardModelDAO = new BindCardModelDAO();
        // Only the transaction request id and the async flag are sent; no card details go with a
        // status check.
        bindCardModelDAO.setTransactionRequestId(vo.getTransactionRequestId());
        bindCardModelDAO.setAsyncCheck(vo.isAsyncCheck());

        //Send request with mapper
        ServiceRequests.sendRequestWithMapper(context,
                ServiceType.ServiceTypeBindCardCheckStatus,
                bindCardModelDAO,
                new ServiceResponseMapper()
                {
                    @Override
                    public String mapResponse(ServiceType serviceType,
                                              String requestPath,
                                              String payload)
                    {
                        return requestString(serviceType,
                                requestPath,
                                payload,
                                callback);
                    }
                },
                new my.com.elnefen.SSMobileWalletCore.request.ServiceCallback()
                {
                    @Override
                    public void onSuccess(ServiceType serviceType, Object serviceData)
                    {
                        onServiceResult(serviceType, serviceData);

                        BindCardModelDAO resultDAO = (BindCardModelDAO)serviceData;
                        SSBindCardModelVO returnVO = new SSBindCardModelVO();
                        // A response without bind detail yields a value object with no detail, and
                        // one whose card is missing or has an empty card id yields an empty detail
                        // object.
                        if (resultDAO.getBindCardDetail() != null)
                        {
                            SSBindCardDetailVO bindCardDetailVO = new SSBindCardDetailVO();
                            if (resultDAO.getBindCardDetail().getCreditDebitCard() != null
                                    && !StringFormatUtil.isEmptyString(resultDAO.getBindCardDetail().getCreditDebitCard().getCardId()))
                            {
                                WalletCardDAO walletCardDAO = resultDAO.getBindCardDetail().getCreditDebitCard();
                                SSWalletCardVO walletCardVO = new SSWalletCardVO(walletCardDAO);
                                // A card id already known to WalletSdkManager is not added again.
                                // Repeated status checks for the same card therefore neither
                                // duplicate it in the wallet list nor append it to the favourite
                                // cache again.
                                if (WalletSdkManager.getInstance().getWalletCard(resultDAO.getBindCardDetail().getCreditDebitCard().getCardId()) == null)
                                {
                                    // The manager's list is appended to and then set back, so the
                                    // manager ends up with the new card at the end of its list.
                                    List<SSWalletCardVO> listWalletCard = WalletSdkManager.getInstance().getWalletCardList();
                                    listWalletCard.add(walletCardVO);
                                    WalletSdkManager.getInstance().setWalletCardList(listWalletCard);

                                    cacheWalletCard(walletCardDAO);
                                }
                                // The card is attached to the reply whether or not it was new to
                                // the manager.
                                bindCardDetailVO.setCreditDebitCard(walletCardVO);
                            }
                            returnVO.setBindCardDetail(bindCardDetailVO);
                        }

                        SSStatusVO statusVO = new SSStatusVO();
                        // Status is read without a null check, so a successful status response
                        // must carry one.
                        statusVO.setMessage(resultDAO.getStatus().getMessage());
                        statusVO.setCode(resultDAO.getStatus().getCode());
                        returnVO.setTransactionRequestId(resultDAO.getTransactionRequestId());
                        returnVO.setStatus(statusVO);

                        deliverResult(serviceType, returnVO, callback);
                    }

                    @Override
                    public void onError(ServiceType serviceType, SSError error) {
                        lastError = handleError(serviceType, error, callback);
                        lastError.getType();
                        deliverError(serviceType, lastError, callback);
                    }
                });
    }

    /**
     * unbind card implementation
     * @param context context
     * @param vo vo
     * @param callback ServiceCallback
     */
    @SuppressWarnings("Duplicates")
    public void unbindCard(@NonNull Context context, @NonNull SSBindCardModelVO vo, @NonNull ServiceCallback callback)
    {
        this.context = context;
        // Selected Wallet Card
        WalletCardDAO walletCardDAO = new WalletCardDAO();
        // Only the selected card's id is sent; walletCardDAO is also captured by the success
        // callback below to find the card to remove locally.
        walletCardDAO.setCardId(vo.getSelectedWalletCard().getCardId());
        // Unbind Card
        BindCardModelDAO bindCardModelDAO = new BindCardModelDAO();
        bindCardModelDAO.setSelectedWalletCard(walletCardDAO);

        //Send request with mapper
        ServiceRequests.sendRequestWithMapper(context,
                ServiceType.ServiceTypeUnBindCard,
                bindCardModelDAO,
                new ServiceResponseMapper() {
                    @Override
                    public String mapResponse(ServiceType serviceType,
                                              String requestPath,
                                              String payload)
                    {
                        return requestString(serviceType,
                                requestPath,
                                payload,
                                callback);
                    }
                },
                new my.com.elnefen.SSMobileWalletCore.request.ServiceCallback()
                {
                    @Override
                    public void onSuccess(ServiceType serviceType, Object serviceData)
                    {
                        onServiceResult(serviceType, serviceData);

                        BindCardModelDAO resultDAO = (BindCardModelDAO)serviceData;
                        SSBindCardModelVO returnVO = new SSBindCardModelVO();
                        // Selected Wallet Card
                        SSWalletCardVO walletCardVO = new SSWalletCardVO();
                        // The reply's card id is taken from the response, while the local removal
                        // below matches on the id from the request.
                        walletCardVO.setCardId(resultDAO.getSelectedWalletCard().getCardId());
                        returnVO.setSelectedWalletCard(walletCardVO);

                        SSStatusVO statusVO = new SSStatusVO();
                        statusVO.setMessage(resultDAO.getStatus().getMessage());
                        statusVO.setCode(resultDAO.getStatus().getCode());
                        returnVO.setStatus(statusVO);

                        // A copy of the manager's list is walked so that removing from the list
                        // returned by getWalletCardList does not disturb the loop. Only the first
                        // card whose id matches ignoring case is removed; for example, a stored id
                        // abc12 matches a request for ABC12.
                        List<SSWalletCardVO> walletCardList = new ArrayList<>(WalletSdkManager.getInstance().getWalletCardList());
                        for (SSWalletCardVO card:walletCardList)
                        {
                            if (card.getCardId().equalsIgnoreCase(walletCardDAO.getCardId()))
                            {
                                WalletSdkManager.getInstance().getWalletCardList().remove(card);
                                break;
                            }
                        }

                        // The result is delivered only after the local list update.
                        deliverResult(serviceType, returnVO, callback);
                    }

                    @Override
                    public void onError(ServiceType serviceType, SSError error) {
                        lastError = handleError(serviceType, error, callback);
                        lastError.getType();
                        deliverError(serviceType, lastError, callback);
                    }
                });
    }

    /**
     * Appends the card to the user's favourite card list, starting a new list when none is stored,
     * and writes the list back. No duplicate check happens here; checkBindCardStatus calls it only
     * for a card id the manager did not already hold.
     */
    public void cacheWalletCard(WalletCardDAO walletCardDAO)
    {
        try {
            List<WalletCardDAO> favouriteList;
            // A null stored list starts an empty one, so caching the first card creates the list.
            if (UserDataHandler.getInstance().getFavouriteCardList() != null) {
                favouriteList = UserDataHandler.getInstance().getFavouriteCardList();
            } else {
                favouriteList = new ArrayList<>();
            }
            favouriteList.add(walletCardDAO);
            UserDataHandler.getInstance().setFavouriteCardList(favouriteList);
        } catch (SSError e) {
            // Caching failure is ignored
        }
    }
}
