/*
 * Builds core request objects from the caller's top-up view objects, sends them through
 * ServiceRequests, and turns each reply back into a view object for the caller's callback. topUp
 * starts a top-up and returns only the gateway URLs, the transaction and request ids and the
 * PayNow QR. checkTopUpStatus asks about an earlier top-up by those ids. When the reply reports an
 * approved status, it updates the wallet card balance held by WalletSdkManager. It may also add a
 * newly seen credit/debit card to the manager's list and to BindCardAction's cache. Both methods
 * first store the given Context in the inherited context field of the one shared instance, so the
 * latest call's context is the one held.
 */
package my.com.elnefen.SSMobileWalletSDK.account.service;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ChannelType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ServiceType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.TopUpMethodType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.TransactionStatusType;
import my.com.elnefen.SSMobileWalletCore.request.ServiceCallback;
import my.com.elnefen.SSMobileWalletCore.request.ServiceRequests;
import my.com.elnefen.SSMobileWalletCore.request.ServiceResponseMapper;
import my.com.elnefen.SSMobileWalletCore.service.dao.GeoLocationInfoDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.TopUpDetailDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletCardDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.TopUpModelDAO;
import my.com.elnefen.SSMobileWalletSDK.service.location.LocationErrorHandler;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SdkRuntime;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSStatusVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSTopUpDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSTopUpModelVO;

import org.junit.Assert;

public class TopUpHandler extends BaseServiceHandler {
    /**
     * volatile is needed for the double-checked locking in getInstance, so a thread that skips the
     * lock never sees a half-built instance.
     */
    private static volatile TopUpHandler instance = null;

    //----------------------------------------------
    // Public Methods
    //----------------------------------------------
    public TopUpHandler() {
        // getInstance reaches this while instance is still null, so the assertion passes there; a
        // later direct new, after the shared instance exists, fails with an AssertionError.
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    /**
     * The first unsynchronized check keeps the lock off the path once the instance exists; the
     * second check inside the lock stops two racing threads from each creating one.
     */
    public static TopUpHandler getInstance() {
        if(instance == null) {
            synchronized (TopUpHandler.class) {
                if(instance == null) {
                    instance = new TopUpHandler();
                }
            }
        }

        return instance;
    }

    //----------------------------------------------
    // Public Method
    //----------------------------------------------
    public void topUp(Context context, @NonNull SSTopUpModelVO _topUpModelVO, @NonNull BaseServiceHandler.ServiceCallback callback) {

        //Initialize the Context
        this.context = context;

        //
        // topUpDetail
        //
        TopUpDetailDAO topUpDetailDAO = new TopUpDetailDAO();
        // getTopUpDetail(), its channel type and its top-up method must be non-null or this throws
        // a NullPointerException; only the enums' ids go into the DAO, not the enums themselves.
        topUpDetailDAO.setChannelTypeId(_topUpModelVO.getTopUpDetail().getChannelType().getId());
        topUpDetailDAO.setAmount(_topUpModelVO.getTopUpDetail().getAmount());
        topUpDetailDAO.setTopUpMethod(_topUpModelVO.getTopUpDetail().getTopUpMethod().getId());
        // The card block is optional; with no card on the detail, the DAO's credit/debit card
        // stays unset and the request carries no card fields.
        if(_topUpModelVO.getTopUpDetail().getCreditDebitCard() != null) {
            WalletCardDAO walletCardDAO = new WalletCardDAO();
            walletCardDAO.setCardHolderName(_topUpModelVO.getTopUpDetail().getCreditDebitCard().getCardHolderName());
            walletCardDAO.setCardNumber(_topUpModelVO.getTopUpDetail().getCreditDebitCard().getCardNumber());
            walletCardDAO.setExpiryDate(_topUpModelVO.getTopUpDetail().getCreditDebitCard().getExpiryDate());
            walletCardDAO.setCvv(_topUpModelVO.getTopUpDetail().getCreditDebitCard().getCvv());
            // The card id and profile id are copied alongside the holder name, number, expiry and
            // CVV, so the request can name an existing card as well as describe one.
            walletCardDAO.setCardId(_topUpModelVO.getTopUpDetail().getCreditDebitCard().getCardId());
            walletCardDAO.setProfileId(_topUpModelVO.getTopUpDetail().getCreditDebitCard().getProfileId());

            topUpDetailDAO.setCreditDebitCard(walletCardDAO);
        }

        // Latitude, longitude and altitude are read at request time, each through its own
        // getLocationService() call, and attached to the top-up detail.
        GeoLocationInfoDAO geoLocationInfoDAO = new GeoLocationInfoDAO();
        geoLocationInfoDAO.setLatitude(LocationErrorHandler.getLocationService().getLatitude());
        geoLocationInfoDAO.setLongitude(LocationErrorHandler.getLocationService().getLongitude());
        geoLocationInfoDAO.setAltitude(LocationErrorHandler.getLocationService().getAltitude());
        topUpDetailDAO.setGeoLocationInfo(geoLocationInfoDAO);

        //
        // selectedWalletCard
        //
        WalletCardDAO selectedWalletCardDAO = new WalletCardDAO();
        // Only the card id of the selected wallet card is sent; getSelectedWalletCard() must be
        // non-null.
        selectedWalletCardDAO.setCardId(_topUpModelVO.getSelectedWalletCard().getCardId());

        //
        // TopUpModelDAO
        //
        TopUpModelDAO topUpModelDAO = new TopUpModelDAO();
        topUpModelDAO.setTopUpDetail(topUpDetailDAO);
        topUpModelDAO.setSelectedWalletCard(selectedWalletCardDAO);

        // The mapper returns whatever the inherited requestString produces for this service type,
        // request path and payload, and the caller's callback is passed along with them.
        ServiceRequests.sendRequestWithMapper(context, ServiceType.ServiceTypeTopUp, topUpModelDAO, new ServiceResponseMapper() {
            @Override
            public String mapResponse(ServiceType serviceType, String requestPath, String payload) {
                return requestString(serviceType, requestPath, payload, callback);
            }
        }, new my.com.elnefen.SSMobileWalletCore.request.ServiceCallback() {
            @Override
            public void onSuccess(ServiceType serviceType, Object responseInfo) {

                // onServiceResult runs before the cast; responseInfo is taken to be a
                // TopUpModelDAO, and any other type would throw a ClassCastException here.
                onServiceResult(serviceType, responseInfo);
                TopUpModelDAO responseTopUpModelDAO = (TopUpModelDAO) responseInfo;

                SSTopUpModelVO responseTopUpModelVO = new SSTopUpModelVO();
                // Only the gateway URLs, request and transaction ids and PayNow QR are returned
                // from a top-up request; status and balance come from checkTopUpStatus.
                responseTopUpModelVO.setGatewayRequestUrl(responseTopUpModelDAO.getGatewayRequestUrl());
                responseTopUpModelVO.setGatewayBaseUrl(responseTopUpModelDAO.getGatewayBaseUrl());
                responseTopUpModelVO.setTransactionRequestId(responseTopUpModelDAO.getTransactionRequestId());
                responseTopUpModelVO.setTransactionId(responseTopUpModelDAO.getTransactionId());
                responseTopUpModelVO.setPayNowQR(responseTopUpModelDAO.getPayNowQR());

                // The built view object goes out through the inherited deliverResult with the
                // caller's callback, so the caller never sees the DAO.
                deliverResult(serviceType, responseTopUpModelVO, callback);
            }

            @Override
            public void onError(ServiceType serviceType, SSError ssError) {

                // The error returned by handleError is kept in the inherited lastError field. On
                // this shared instance, it holds the error of whichever call failed last, in
                // either method. The same error is then handed to deliverError.
                lastError = handleError(serviceType, ssError, callback);
                lastError.getType();

                deliverError(serviceType, lastError, callback);
            }
        });
    }

    /**
     * Builds a status request from the asyncCheck flag, the transaction id, the transaction
     * request id and the selected card id, all taken from an earlier topUp result or from the
     * caller. In the reply, each part is copied only when present, so absent parts stay unset in
     * the returned view object.
     */
    public void checkTopUpStatus(Context context, @NonNull SSTopUpModelVO _topUpModelVO, @NonNull BaseServiceHandler.ServiceCallback callback) {

        //Initialize the Context
        this.context = context;

        TopUpModelDAO topUpModelDAO = new TopUpModelDAO();
        // The asyncCheck flag is passed through unchanged; its effect lies with the service.
        topUpModelDAO.setAsyncCheck(_topUpModelVO.isAsyncCheck());
        topUpModelDAO.setTransactionId(_topUpModelVO.getTransactionId());
        topUpModelDAO.setTransactionRequestId(_topUpModelVO.getTransactionRequestId());

        //
        // selectedWalletCard
        //
        WalletCardDAO selectedWalletCardDAO = new WalletCardDAO();
        // As in topUp, getSelectedWalletCard() must be non-null, and only its card id is sent.
        selectedWalletCardDAO.setCardId(_topUpModelVO.getSelectedWalletCard().getCardId());
        topUpModelDAO.setSelectedWalletCard(selectedWalletCardDAO);

        ServiceRequests.sendRequestWithMapper(context, ServiceType.ServiceTypeTopUpCheckStatus, topUpModelDAO, new ServiceResponseMapper() {
            @Override
            public String mapResponse(ServiceType serviceType, String requestPath, String payload) {
                return requestString(serviceType, requestPath, payload, callback);
            }
        }, new my.com.elnefen.SSMobileWalletCore.request.ServiceCallback() {
            @Override
            public void onSuccess(ServiceType serviceType, Object responseInfo) {

                onServiceResult(serviceType, responseInfo);
                TopUpModelDAO responseTopUpModelDAO = (TopUpModelDAO) responseInfo;

                SSTopUpModelVO responseTopUpModelVO = new SSTopUpModelVO();
                // The returned selected card carries only the id and balance; this is the object
                // later passed to updateWalletCardBalance.
                if(responseTopUpModelDAO.getSelectedWalletCard() != null) {
                    SSWalletCardVO walletCardVO = new SSWalletCardVO();
                    walletCardVO.setCardId(responseTopUpModelDAO.getSelectedWalletCard().getCardId());
                    walletCardVO.setCardBalance(responseTopUpModelDAO.getSelectedWalletCard().getCardBalance());

                    responseTopUpModelVO.setSelectedWalletCard(walletCardVO);
                }

                if(responseTopUpModelDAO.getTopUpDetail() != null) {
                    SSTopUpDetailVO responseTopUpDetailVO = new SSTopUpDetailVO();
                    responseTopUpDetailVO.setChannelType(ChannelType.fromId(responseTopUpModelDAO.getTopUpDetail().getChannelTypeId()));
                    responseTopUpDetailVO.setAmount(responseTopUpModelDAO.getTopUpDetail().getAmount());
                    // Channel type and top-up method come back as ids and are turned into enums
                    // through fromId.
                    responseTopUpDetailVO.setTopUpMethod(TopUpMethodType.fromId(responseTopUpModelDAO.getTopUpDetail().getTopUpMethod()));

                    // A returned card is handled only when it exists and has a non-empty card id;
                    // a card with an empty id is dropped from the view object.
                    if(responseTopUpModelDAO.getTopUpDetail().getCreditDebitCard() != null && !StringFormatUtil.isEmptyString(responseTopUpModelDAO.getTopUpDetail().getCreditDebitCard().getCardId())) {
                        WalletCardDAO walletCardDAO = responseTopUpModelDAO.getTopUpDetail().getCreditDebitCard();

                        SSWalletCardVO newCardVO = new SSWalletCardVO(walletCardDAO);

                        boolean foundBinding = false;
                        // The card is looked up by id in WalletSdkManager. If the manager already
                        // knows it, the list is left alone, so repeated status checks do not add
                        // duplicates. For example, the first check that returns card X, when X is
                        // unknown, appends and caches X. The next check finds X and skips both
                        // steps.
                        if(WalletSdkManager.getInstance().findCreditDebitCard(responseTopUpModelDAO.getTopUpDetail().getCreditDebitCard().getCardId()) != null) {
                            foundBinding = true;
                        }

                        if(!foundBinding) {
                            // The manager's list is fetched, the new card is appended, and the
                            // list is set back, so the manager holds the card for later lookups.
                            List<SSWalletCardVO> newWalletCardVOS = WalletSdkManager.getInstance().getCreditDebitCardList();
                            newWalletCardVOS.add(newCardVO);
                            WalletSdkManager.getInstance().setCreditDebitCardList(newWalletCardVOS);

                            // The raw DAO, not the view object, is handed to BindCardAction's
                            // cache.
                            BindCardAction.getInstance().cacheWalletCard(walletCardDAO);
                        }

                        // The card view object is attached to the reply whether or not it was
                        // newly added.
                        responseTopUpDetailVO.setCreditDebitCard(newCardVO);
                    }

                    responseTopUpModelVO.setTopUpDetail(responseTopUpDetailVO);
                }

                if(responseTopUpModelDAO.getTransactionId() != null) {
                    responseTopUpModelVO.setTransactionId(responseTopUpModelDAO.getTransactionId());
                }

                // The status code and message are copied as they are; the code also selects
                // whether the balance gets updated.
                if(responseTopUpModelDAO.getStatus() != null) {
                    SSStatusVO statusVO = new SSStatusVO();
                    statusVO.setCode(responseTopUpModelDAO.getStatus().getCode());
                    statusVO.setMessage(responseTopUpModelDAO.getStatus().getMessage());

                    responseTopUpModelVO.setStatus(statusVO);

                    // The status code goes through TransactionStatusType.fromId, and only Approved
                    // updates the balance; every other status is reported to the caller without
                    // touching WalletSdkManager.
                    TransactionStatusType statusType = TransactionStatusType.fromId(statusVO.getCode());
                    if(statusType == TransactionStatusType.TransactionStatusTypeApproved) {
                        WalletSdkManager.getInstance().updateWalletCardBalance(responseTopUpModelVO.getSelectedWalletCard());

                        //debug
                        if(SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isDebugEnabled()) {
                            // The debug line reads the balance back from WalletSdkManager after
                            // the update. It is built only when a logger exists and debug is
                            // enabled, so the lookup and string concatenation are skipped
                            // otherwise.
                            SdkRuntime.getLogger().debug("TopUpModel===== updated wallet card balance to " + WalletSdkManager.getInstance().getWalletCard(responseTopUpModelVO.getSelectedWalletCard().getCardId()).getCardBalance());
                        }
                    }
                }

                if(responseTopUpModelDAO.getTransactionRequestId() != null) {
                    responseTopUpModelVO.setTransactionRequestId(responseTopUpModelDAO.getTransactionRequestId());
                }

                // Transaction id and request id are set only when the reply has them, so a view
                // object built from a sparse reply leaves them null.
                deliverResult(serviceType, responseTopUpModelVO, callback);
            }

            @Override
            public void onError(ServiceType serviceType, SSError ssError) {

                // As in topUp, the handled error replaces lastError on the shared instance before
                // deliverError passes it to the caller.
                lastError = handleError(serviceType, ssError, callback);
                lastError.getType();

                deliverError(serviceType, lastError, callback);
            }
        });
    }
}
