/*
 * Sends three wallet requests (transaction status enquiry, merchant list and in-app purchase) and
 * maps each reply from core DAO objects into SDK value objects. Each public method stores the
 * context, copies only the fields the server needs from the caller's value object into a fresh
 * DAO, and sends it through ServiceRequests.sendRequestWithMapper. The mapper routes the request
 * through requestString; the callback either maps the DAO reply and calls deliverResult, or runs
 * handleError then deliverError. Purchases also attach the device location from
 * LocationErrorHandler and, when approved, push the returned card to WalletSdkManager. The handler
 * is a lazily built singleton whose context, lastError and loadMore fields are shared by every
 * call.
 */
package my.com.elnefen.SSMobileWalletSDK.account.service;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.request.ServiceRequests;
import my.com.elnefen.SSMobileWalletCore.request.ServiceResponseMapper;
import my.com.elnefen.SSMobileWalletCore.service.dao.BillPaymentDetailDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.BillPaymentInputFieldDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.GeoLocationInfoDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.MerchantDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.SpendingDetailDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletCardDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.MerchantListModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.SpendingModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.TransactionHistoryModelDAO;
import my.com.elnefen.SSMobileWalletSDK.service.location.LocationErrorHandler;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSMerchantVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSSpendingDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSStatusVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBillPaymentDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBillPaymentInputFieldVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSMerchantListModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSTransactionHistoryModelVO;

import org.junit.Assert;

/**
 * Service Handler class to handle user transaction process
 */
public class TransactionHandler extends BaseServiceHandler
{
    /**
     * Declared volatile so the unlocked read in getInstance sees a fully built object.
     */
    private static volatile TransactionHandler instance = null;

    /**
     * Set when a merchant list page after the first is asked for.
     */
    private boolean loadMore = false;

    public TransactionHandler() {
        // Throws AssertionError if an instance already exists, so direct construction after
        // getInstance has run fails.
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    /**
     * Builds a new list holding each merchant's mid, registered business name, logo and shop name,
     * in the same order. A null input gives null and an empty input gives an empty list; a null
     * element would throw NullPointerException.
     */
    private List<SSMerchantVO> toMerchantVOList(List<MerchantDAO>  merchantDAOList) {
        if(merchantDAOList != null) {

            List<SSMerchantVO> merchantVOList = new ArrayList<SSMerchantVO>();
            for (MerchantDAO merchantDAO : merchantDAOList) {
                SSMerchantVO merchantVO = new SSMerchantVO();

                merchantVO.setMid(merchantDAO.getMid());
                merchantVO.setBusinessRegName(merchantDAO.getBusinessRegName());
                merchantVO.setShopLogo(merchantDAO.getShopLogo());
                merchantVO.setShopName(merchantDAO.getShopName());
                merchantVOList.add(merchantVO);
            }
            return merchantVOList;
        }
        return null;
    }

    public static TransactionHandler getInstance(){
        // Double-checked locking: the inner check under the lock ensures only one thread creates
        // the instance.
        if(instance == null){
            synchronized (TransactionHandler.class){
                if(instance == null){
                    instance = new TransactionHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Sends only the card id, trace number and transaction id. The caller's value object must
     * carry a selected wallet card and a spending detail, or the getters throw
     * NullPointerException.
     */
    public void enquireTransactionStatus(Context activity, @NonNull SSSpendingModelVO spendingModelVO, @NonNull final ServiceCallback callback) {

        this.context = activity;

        final SSMobileWalletCoreEnumType.ServiceType serviceType = SSMobileWalletCoreEnumType.ServiceType.ServiceTypeStatusEnquiry;

        SpendingModelDAO spendingModelDAO = new SpendingModelDAO();
        WalletCardDAO walletCardDAO = new WalletCardDAO();
        walletCardDAO.setCardId(spendingModelVO.getSelectedWalletCard().getCardId());
        spendingModelDAO.setSelectedWalletCard(walletCardDAO);
        SpendingDetailDAO spendingDetailDAO = new SpendingDetailDAO();
        spendingDetailDAO.setTraceNo(spendingModelVO.getSpendingDetail().getTraceNo());
        spendingModelDAO.setSpendingDetail(spendingDetailDAO);
        spendingModelDAO.setTransactionId(spendingModelVO.getTransactionId());

        /* Send Request */
        ServiceRequests.sendRequestWithMapper(activity, serviceType, spendingModelDAO, new ServiceResponseMapper() {
            @Override
            public String mapResponse(my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ServiceType serviceType, String requestPath, String payload) {
                return requestString(serviceType, requestPath, payload, callback);
            }
        }, new my.com.elnefen.SSMobileWalletCore.request.ServiceCallback() {
            @Override
            public void onSuccess(my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ServiceType serviceType, Object responseEntity) {
                onServiceResult(serviceType, responseEntity);

                // The status-enquiry reply is cast to a transaction history model, so the result
                // is paging info plus a list of transaction cards. Converting those cards is left
                // to the TransactionHistoryHandler singleton.
                TransactionHistoryModelDAO transactionHistoryModelDAO = (TransactionHistoryModelDAO) responseEntity;
                SSTransactionHistoryModelVO transactionHistoryModelVO = new SSTransactionHistoryModelVO();
                transactionHistoryModelVO.setItemsPerPage(transactionHistoryModelDAO.getItemsPerPage());
                transactionHistoryModelVO.setPagingNo(transactionHistoryModelDAO.getPagingNo());
                transactionHistoryModelVO.setSearchWalletCardId(transactionHistoryModelDAO.getSearchWalletCardId());
                transactionHistoryModelVO.setTransactionCardList(TransactionHistoryHandler.getInstance().getTransactionCards(transactionHistoryModelDAO.getTransactionCardList()));

                deliverResult(serviceType,transactionHistoryModelVO, callback);
            }

            @Override
            public void onError(my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {

                // handleError's result is stored in the handler-wide lastError and then handed to
                // deliverError with the caller's callback.
                lastError = handleError(serviceType, error, callback);

                lastError.getType();

                deliverError(serviceType, lastError, callback);
            }
        });
    }

    /**
     * Sends page size, page number and search string, and maps the reply into a merchant list
     * value object.
     */
    public void getMerchantList(Context activity, @NonNull SSMerchantListModelVO merchantListModelVO, @NonNull final ServiceCallback callback) {

        this.context = activity;

        final SSMobileWalletCoreEnumType.ServiceType serviceType = SSMobileWalletCoreEnumType.ServiceType.ServiceTypeGetMerchantList;

        MerchantListModelDAO merchantListModelDAO = new MerchantListModelDAO();
        merchantListModelDAO.setItemsPerPage(merchantListModelVO.getItemsPerPage());
        merchantListModelDAO.setPagingNo(merchantListModelVO.getPagingNo());
        merchantListModelDAO.setSearchString(merchantListModelVO.getSearchString());
        // Pages above 1 set the flag; page 1 or below leaves it as it is, and this method never
        // sets it back to false. For example, asking for page 2 and then page 1 leaves it true.
        if(merchantListModelVO.getPagingNo() > 1) {
            loadMore = true;
        }

        /* Send Request */
        ServiceRequests.sendRequestWithMapper(activity,serviceType, merchantListModelDAO, new ServiceResponseMapper() {
            @Override
            public String mapResponse(my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ServiceType serviceType, String requestPath, String payload) {
                return requestString(serviceType, requestPath, payload, callback);
            }
        }, new my.com.elnefen.SSMobileWalletCore.request.ServiceCallback() {
            @Override
            public void onSuccess(my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ServiceType serviceType, Object responseEntity) {

                onServiceResult(serviceType, responseEntity);

                MerchantListModelDAO merchantListModelDAO = (MerchantListModelDAO) responseEntity;
                SSMerchantListModelVO merchantListModelVO = new SSMerchantListModelVO();
                merchantListModelVO.setItemsPerPage(merchantListModelDAO.getItemsPerPage());
                merchantListModelVO.setPagingNo(merchantListModelDAO.getPagingNo());
                // Whether more pages exist comes from the server's reply, not from the loadMore
                // field.
                merchantListModelVO.setLoadMoreAvailable(merchantListModelDAO.isLoadMoreAvailable());
                // A null merchant list in the reply stays null in the result.
                merchantListModelVO.setMerchantList(toMerchantVOList(merchantListModelDAO.getMerchantList()));

                deliverResult(serviceType, merchantListModelVO, callback);
            }

            @Override
            public void onError(my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {

                lastError = handleError(serviceType, error, callback);

                lastError.getType();

                deliverError(serviceType, lastError, callback);
            }
        });
    }

    /**
     * Builds the purchase request from the selected card id and the spending detail's channel type
     * id, amount, mid, merchant name and trace number, plus optional product description, bill
     * payment data and the current location.
     */
    public void submitInAppPurchase(Context activity, @NonNull SSSpendingModelVO spendingModelVO, @NonNull final ServiceCallback callback) {

        this.context = activity;

        final SSMobileWalletCoreEnumType.ServiceType serviceType = SSMobileWalletCoreEnumType.ServiceType.ServiceTypeInAppPurchase;

        SpendingModelDAO spendingModelDAO = new SpendingModelDAO();
        WalletCardDAO walletCardDAO = new WalletCardDAO();
        walletCardDAO.setCardId(spendingModelVO.getSelectedWalletCard().getCardId());
        spendingModelDAO.setSelectedWalletCard(walletCardDAO);
        SpendingDetailDAO spendingDetailDAO = new SpendingDetailDAO();
        // The spending detail must have a channel type, or the getId call throws
        // NullPointerException.
        spendingDetailDAO.setChannelTypeId(spendingModelVO.getSpendingDetail().getChannelType().getId());
        spendingDetailDAO.setAmount(spendingModelVO.getSpendingDetail().getAmount());
        spendingDetailDAO.setMid(spendingModelVO.getSpendingDetail().getMid());
        spendingDetailDAO.setMerchantName(spendingModelVO.getSpendingDetail().getMerchantName());
        spendingDetailDAO.setTraceNo(spendingModelVO.getSpendingDetail().getTraceNo());

        // The product description is copied only when present, so otherwise the DAO keeps its own
        // default.
        if(spendingModelVO.getSpendingDetail().getProductDesc() != null){
            spendingDetailDAO.setProductDesc(spendingModelVO.getSpendingDetail().getProductDesc());
        }

        // A bill payment section is added only when the caller supplied one; it carries the
        // product code, favourite biller and input fields.
        if(spendingModelVO.getSpendingDetail().getBillPaymentModelVO() != null) {

            BillPaymentDetailDAO billPaymentDetailDAO = new BillPaymentDetailDAO();
            billPaymentDetailDAO.setProductCode(spendingModelVO.getSpendingDetail().getBillPaymentModelVO().getProductCode());
            billPaymentDetailDAO.setFavouriteBiller(spendingModelVO.getSpendingDetail().getBillPaymentModelVO().getFavouriteBiller());

            List<BillPaymentInputFieldDAO> billPaymentInputFieldDAO = new ArrayList<BillPaymentInputFieldDAO>();

            // A null or empty field list from the caller yields an empty list in the request, not
            // null. Each name and value pair is copied in order.
            if(spendingModelVO.getSpendingDetail().getBillPaymentModelVO().getBillPaymentInputFieldList() != null && spendingModelVO.getSpendingDetail().getBillPaymentModelVO().getBillPaymentInputFieldList().size() > 0){

                for(SSBillPaymentInputFieldVO field : spendingModelVO.getSpendingDetail().getBillPaymentModelVO().getBillPaymentInputFieldList()){

                    BillPaymentInputFieldDAO dao = new BillPaymentInputFieldDAO();
                    dao.setBillPaymentFieldName(field.getBillPaymentFieldName());
                    dao.setBillPaymentFieldValue(field.getBillPaymentFieldValue());
                    billPaymentInputFieldDAO.add(dao);
                }
            }
            billPaymentDetailDAO.setBillPaymentInputFieldList(billPaymentInputFieldDAO);
            spendingDetailDAO.setBillPaymentDetail(billPaymentDetailDAO);
        }

        // Latitude, longitude and altitude are read from the location service at the moment the
        // request is built, through three separate calls.
        GeoLocationInfoDAO geoLocationInfoDAO = new GeoLocationInfoDAO();
        geoLocationInfoDAO.setLatitude(LocationErrorHandler.getLocationService().getLatitude());
        geoLocationInfoDAO.setLongitude(LocationErrorHandler.getLocationService().getLongitude());
        geoLocationInfoDAO.setAltitude(LocationErrorHandler.getLocationService().getAltitude());
        spendingDetailDAO.setGeoLocationInfo(geoLocationInfoDAO);
        spendingModelDAO.setSpendingDetail(spendingDetailDAO);

        /* Send Request */
        ServiceRequests.sendRequestWithMapper(activity,serviceType, spendingModelDAO, new ServiceResponseMapper() {
            @Override
            public String mapResponse(my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ServiceType serviceType, String requestPath, String payload) {
                return requestString(serviceType, requestPath, payload, callback);
            }
        }, new my.com.elnefen.SSMobileWalletCore.request.ServiceCallback() {
            @Override
            public void onSuccess(my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ServiceType serviceType, Object responseEntity) {
                onServiceResult(serviceType, responseEntity);

                // The purchase reply is cast to a spending model and rebuilt into a new value
                // object rather than reusing the caller's.
                SpendingModelDAO spendingModelDAO = (SpendingModelDAO) responseEntity;
                SSSpendingModelVO spendingModelVO = new SSSpendingModelVO();
                SSSpendingDetailVO spendingDetailVO = new SSSpendingDetailVO();

                // The card is mapped only when the reply carries one; its balance comes from the
                // reply, so the caller sees the balance the server returned.
                if(spendingModelDAO.getSelectedWalletCard() != null) {
                    SSWalletCardVO walletCardVO = new SSWalletCardVO();
                    walletCardVO.setCardId(spendingModelDAO.getSelectedWalletCard().getCardId());
                    // Please pay attention to retrieve card amount
                    walletCardVO.setCardBalance(spendingModelDAO.getSelectedWalletCard().getCardBalance());
                    spendingModelVO.setSelectedWalletCard(walletCardVO);
                }

                // Without a spending detail in the reply, the empty detail object created above is
                // still attached to the result.
                if(spendingModelDAO.getSpendingDetail() != null) {
                    spendingDetailVO.setChannelType(SSMobileWalletCoreEnumType.ChannelType.fromId(spendingModelDAO.getSpendingDetail().getChannelTypeId()));
                    spendingDetailVO.setAmount(spendingModelDAO.getSpendingDetail().getAmount());
                    spendingDetailVO.setMid(spendingModelDAO.getSpendingDetail().getMid());
                    spendingDetailVO.setMerchantName(spendingModelDAO.getSpendingDetail().getMerchantName());
                    // The approval code exists only in the reply, not in the request.
                    spendingDetailVO.setApprovalCode(spendingModelDAO.getSpendingDetail().getApprovalCode());
                }

                // When the reply carries bill payment data, the biller name, product code and
                // input fields are rebuilt by index. The reply's field list must then be non-null,
                // or size throws NullPointerException.
                if(spendingModelDAO.getSpendingDetail() != null && spendingModelDAO.getSpendingDetail().getBillPaymentDetail() != null) {

                    List<SSBillPaymentInputFieldVO> billPaymentInputFieldVO = new ArrayList<SSBillPaymentInputFieldVO>();
                    BillPaymentDetailDAO billPaymentDetailDAO = spendingModelDAO.getSpendingDetail().getBillPaymentDetail();
                    SSBillPaymentDetailVO billPaymentDetailVO = new SSBillPaymentDetailVO();
                    {
                        billPaymentDetailVO.setBillerName(billPaymentDetailDAO.getBillerName());
                        billPaymentDetailVO.setProductCode(billPaymentDetailDAO.getProductCode());

                        for(int i = 0; i < spendingModelDAO.getSpendingDetail().getBillPaymentDetail().getBillPaymentInputFieldList().size(); i++) {
                            SSBillPaymentInputFieldVO billPaymentInputVO = new SSBillPaymentInputFieldVO();
                            billPaymentInputVO.setBillPaymentFieldName(billPaymentDetailDAO.getBillPaymentInputFieldList().get(i).getBillPaymentFieldName());
                            billPaymentInputVO.setBillPaymentFieldValue(billPaymentDetailDAO.getBillPaymentInputFieldList().get(i).getBillPaymentFieldValue());
                            billPaymentInputFieldVO.add(billPaymentInputVO);
                        }
                        billPaymentDetailVO.setBillPaymentInputFieldList(billPaymentInputFieldVO);
                        spendingDetailVO.setBillPaymentModelVO(billPaymentDetailVO);
                    }
                }

                // The status code and message are copied into the result, and the code is matched
                // against the transaction status enum through fromId.
                if(spendingModelDAO.getStatus() != null) {
                    SSStatusVO statusVO = new SSStatusVO();
                    statusVO.setCode(spendingModelDAO.getStatus().getCode());
                    statusVO.setMessage(spendingModelDAO.getStatus().getMessage());
                    spendingModelVO.setStatus(statusVO);

                    // Only an approved status pushes the card built from the reply to
                    // WalletSdkManager; any other status leaves the stored card untouched.
                    if(SSMobileWalletCoreEnumType.TransactionStatusType.fromId(statusVO.getCode()) == SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeApproved) {
                        WalletSdkManager.getInstance().updateWalletCard(spendingModelVO.getSelectedWalletCard());
                    }
                }

                spendingModelVO.setSpendingDetail(spendingDetailVO);
                spendingModelVO.setTransactionId(spendingModelDAO.getTransactionId());
                // The transaction time is the device clock when the reply is handled, not a time
                // sent by the server.
                spendingModelVO.setTransactionDateTimeInMilis(Calendar.getInstance().getTimeInMillis());

                // The caller gets the rebuilt result whatever the status was; status checks are
                // left to the caller.
                deliverResult(serviceType,spendingModelVO, callback);
            }

            @Override
            public void onError(my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {

                lastError = handleError(serviceType, error, callback);

                lastError.getType();

                deliverError(serviceType, lastError, callback);
            }
        });
    }
}
