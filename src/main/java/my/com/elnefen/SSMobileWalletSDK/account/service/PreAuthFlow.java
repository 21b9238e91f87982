/*
 * Sends pre-authorisation requests, and status checks on them, for a selected wallet card through
 * ServiceRequests. Each converts the caller's SSPreAuthModelVO into a PreAuthModelDAO and builds a
 * new SSPreAuthModelVO from the response. A request carries optional pre-auth details plus the
 * device's current coordinates, and returns gateway URLs and a transaction request ID. A status
 * check carries the card and an async flag, and returns card balance, details, transaction ID and
 * status. Both calls pass the path unchanged to requestString, run onServiceResult before mapping,
 * and report failures through handleError and deliverError.
 */
package my.com.elnefen.SSMobileWalletSDK.account.service;

import android.content.Context;

import androidx.annotation.NonNull;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ChannelType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.PreAuthMethodType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ServiceType;
import my.com.elnefen.SSMobileWalletCore.request.ServiceCallback;
import my.com.elnefen.SSMobileWalletCore.request.ServiceRequests;
import my.com.elnefen.SSMobileWalletCore.request.ServiceResponseMapper;
import my.com.elnefen.SSMobileWalletCore.service.dao.GeoLocationInfoDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.PreAuthDetailDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletCardDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.PreAuthModelDAO;
import my.com.elnefen.SSMobileWalletSDK.service.location.LocationErrorHandler;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSPreAuthDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSStatusVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSPreAuthModelVO;

import org.junit.Assert;

/**
 * One instance is shared by all callers, so the context and lastError fields it assigns reflect
 * the most recent call.
 */
public class PreAuthFlow extends BaseServiceHandler {

    // Singleton instance
    private static volatile PreAuthFlow instance = null;

    // Instance Creator
    public PreAuthFlow () {
        // JUnit's assertTrue throws AssertionError when an instance already exists, so
        // constructing directly after getInstance has run fails.
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    // Singleton Creator
    public static PreAuthFlow getInstance () {
        // Double-checked creation: the volatile field plus the second null check inside the lock
        // give one instance even when threads race on the first call.
        if (instance == null) {
            synchronized (TopUpHandler.class) {
                if (instance == null) {
                    instance = new PreAuthFlow();
                }
            }
        }
        return instance;
    }

    // Public Interfaces
    public void requestPreAuth(Context context,
                               @NonNull SSPreAuthModelVO preAuthModelVO,
                               @NonNull BaseServiceHandler.ServiceCallback callback)
    {
        // Update current context
        this.context = context;

        // Prepare DAO for pre-auth request
        PreAuthDetailDAO preAuthDetailDAO = new PreAuthDetailDAO();

        // Prepare pre-auth details
        if (preAuthModelVO.getPreAuthDetailVO() != null) {
            // When details are given, channel type and pre-auth method must be set, because their
            // ids are read directly. Amount and merchant ID are copied as they are.
            preAuthDetailDAO.setChannelTypeId(preAuthModelVO.getPreAuthDetailVO().getChannelType().getId());
            preAuthDetailDAO.setAmount(preAuthModelVO.getPreAuthDetailVO().getAmount());
            preAuthDetailDAO.setPreAuthMethod(preAuthModelVO.getPreAuthDetailVO().getPreAuthMethod().getId());
            preAuthDetailDAO.setMid(preAuthModelVO.getPreAuthDetailVO().getMid());
        }

        // Prepare geolocation data
        GeoLocationInfoDAO geoLocationInfoDAO = new GeoLocationInfoDAO();
        // Coordinates are read from the location service on every request, even when no details
        // were given, so the detail section sent always carries geolocation.
        geoLocationInfoDAO.setLatitude(LocationErrorHandler.getLocationService().getLatitude());
        geoLocationInfoDAO.setLongitude(LocationErrorHandler.getLocationService().getLongitude());
        geoLocationInfoDAO.setAltitude(LocationErrorHandler.getLocationService().getAltitude());
        preAuthDetailDAO.setGeoLocationInfo(geoLocationInfoDAO);

        // Populate Wallet Card section
        WalletCardDAO walletCardDAO = new WalletCardDAO();
        // A selected wallet card is required, and only its card ID is sent.
        walletCardDAO.setCardId(preAuthModelVO.getSelectedWalletCard().getCardId());

        // Populate DAO to send request
        PreAuthModelDAO preAuthModelDAO = new PreAuthModelDAO();
        preAuthModelDAO.setPreAuthDetail(preAuthDetailDAO);
        preAuthModelDAO.setSelectedWalletCard(walletCardDAO);

        // Create pre-auth request
        ServiceRequests.sendRequestWithMapper(context, SSMobileWalletCoreEnumType.ServiceType.ServiceTypePreAuth, preAuthModelDAO, new ServiceResponseMapper() {
            // For pre-auth the request path is passed to requestString unchanged.
            @Override
            public String mapResponse(ServiceType serviceType, String requestPath, String payload) {
                return requestString(serviceType, requestPath, payload, callback);
            }
        }, new my.com.elnefen.SSMobileWalletCore.request.ServiceCallback() {
            @Override
            public void onSuccess(ServiceType serviceType, Object result) {
                // Handle result
                onServiceResult(serviceType, result);

                // Prepare to deliver final result
                PreAuthModelDAO preAuthResultDAO = (PreAuthModelDAO) result;
                // Only the two gateway URLs and the transaction request ID are copied from the
                // response; anything else in the DAO is not delivered.
                SSPreAuthModelVO preAuthResultModelVO = new SSPreAuthModelVO();
                preAuthResultModelVO.setGatewayRequestUrl(preAuthResultDAO.getGatewayRequestUrl());
                preAuthResultModelVO.setGatewayBaseUrl(preAuthResultDAO.getGatewayBaseUrl());
                preAuthResultModelVO.setTransactionRequestId(preAuthResultDAO.getTransactionRequestId());

                // Deliver final result
                deliverResult(serviceType, preAuthResultModelVO, callback);
            }

            // The value returned by handleError becomes lastError and is the error passed to
            // deliverError.
            @Override
            public void onError(ServiceType serviceType, SSError error) {
                // Handle error
                lastError = handleError(serviceType, error, callback);
                lastError.getType();

                // Deliver error
                deliverError(serviceType, lastError, callback);
            }
        });
    }

    /**
     * Asks for the outcome of a pre-auth on the selected card. The async flag is forwarded as it
     * is, and no details or location are sent.
     */
    public void checkPreAuthStatus(Context context,
                                   @NonNull SSPreAuthModelVO preAuthModelVO,
                                   @NonNull BaseServiceHandler.ServiceCallback callback)
    {
        // Update current context
        this.context = context;

        // Prepare DAO for transaction status request
        PreAuthModelDAO preAuthModelDAO = new PreAuthModelDAO();
        // isAsyncCheck is copied straight from the caller's VO.
        preAuthModelDAO.setAsyncCheck(preAuthModelVO.isAsyncCheck());

        // Populate Wallet Card section
        WalletCardDAO walletCardDAO = new WalletCardDAO();
        // The selected wallet card is required here too, and only its ID is sent.
        walletCardDAO.setCardId(preAuthModelVO.getSelectedWalletCard().getCardId());
        preAuthModelDAO.setSelectedWalletCard(walletCardDAO);

        // Create transaction status request
        ServiceRequests.sendRequestWithMapper(context, ServiceType.ServiceTypePreAuthCheckStatus, preAuthModelDAO, new ServiceResponseMapper() {
            @Override
            public String mapResponse(ServiceType serviceType, String requestPath, String payload) {
                return requestString(serviceType, requestPath, payload, callback);
            }
        }, new my.com.elnefen.SSMobileWalletCore.request.ServiceCallback() {
            @Override
            public void onSuccess(ServiceType serviceType, Object result) {
                // Handle result
                onServiceResult(serviceType, result);

                // Prepare to deliver final result
                PreAuthModelDAO preAuthResultDAO = (PreAuthModelDAO) result;
                // Card and detail sections are filled only when the response has them; otherwise
                // the new VO keeps its defaults for those fields.
                SSPreAuthModelVO preAuthResultModelVO = new SSPreAuthModelVO();

                // Update selected Wallet Card information
                if (preAuthResultDAO.getSelectedWalletCard() != null) {
                    SSWalletCardVO selectedWalletCard = new SSWalletCardVO();
                    // Only card ID and balance are copied into the delivered card.
                    selectedWalletCard.setCardId(preAuthResultDAO.getSelectedWalletCard().getCardId());
                    selectedWalletCard.setCardBalance(preAuthResultDAO.getSelectedWalletCard().getCardBalance());
                    preAuthResultModelVO.setSelectedWalletCard(selectedWalletCard);
                }

                // Prepare pre-auth details
                if (preAuthResultDAO.getPreAuthDetail() != null) {
                    // The merchant ID is not copied back, and channel type and method ids are
                    // mapped to enums with fromId.
                    SSPreAuthDetailVO preAuthDetailVO = new SSPreAuthDetailVO();
                    preAuthDetailVO.setChannelType(ChannelType.fromId(preAuthResultDAO.getPreAuthDetail().getChannelTypeId()));
                    preAuthDetailVO.setAmount(preAuthResultDAO.getPreAuthDetail().getAmount());
                    preAuthDetailVO.setPreAuthMethod(PreAuthMethodType.fromId(preAuthResultDAO.getPreAuthDetail().getPreAuthMethod()));
                    preAuthResultModelVO.setPreAuthDetailVO(preAuthDetailVO);
                }

                // Update Transaction ID
                preAuthResultModelVO.setTransactionId(preAuthResultDAO.getTransactionId());

                // Update status
                SSStatusVO status = new SSStatusVO();
                // The response must carry a status, because it is read without a null check before
                // its code and message are copied.
                status.setCode(preAuthResultDAO.getStatus().getCode());
                status.setMessage(preAuthResultDAO.getStatus().getMessage());
                preAuthResultModelVO.setStatus(status);

                // Update Transaction Request ID
                if (preAuthResultDAO.getTransactionRequestId() != null) {
                    // Set only when the response has a transaction request ID.
                    preAuthResultModelVO.setTransactionRequestId(preAuthResultDAO.getTransactionRequestId());
                }

                // Deliver final result
                deliverResult(serviceType, preAuthResultModelVO, callback);
            }

            // Failures go through handleError first, and its result is what the caller receives
            // from deliverError.
            @Override
            public void onError(ServiceType serviceType, SSError error) {
                // Handle error
                lastError = handleError(serviceType, error, callback);
                lastError.getType();

                // Deliver error
                deliverError(serviceType, lastError, callback);
            }
        });
    }
}
