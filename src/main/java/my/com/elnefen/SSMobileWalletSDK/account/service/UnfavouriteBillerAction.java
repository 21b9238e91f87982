/*
 * Sends an unfavourite-biller request for a product code and, on success, drops that biller from
 * the favourite list held by WalletSdkManager. unfavouriteBiller copies the selected card id, the
 * product code and every bill payment input field from the caller's value object into a
 * SpendingModelDAO. It sends this through ServiceRequests.sendRequestWithMapper and lets the base
 * handler map the raw response. Success builds a status-only value object for deliverResult, while
 * errors go through handleError into lastError and then to deliverError.
 */
package my.com.elnefen.SSMobileWalletSDK.account.service;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ServiceType;
import my.com.elnefen.SSMobileWalletCore.request.ServiceRequests;
import my.com.elnefen.SSMobileWalletCore.request.ServiceResponseMapper;
import my.com.elnefen.SSMobileWalletCore.service.dao.BillPaymentDetailDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.BillPaymentInputFieldDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.SpendingDetailDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletCardDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.SpendingModelDAO;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSStatusVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBillPaymentDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBillPaymentInputFieldVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingModelVO;

import org.junit.Assert;

public class UnfavouriteBillerAction extends BaseServiceHandler
{
    /**
     * Set once by getInstance; the constructor asserts it is still null.
     */
    private static volatile UnfavouriteBillerAction instance;

    //Make it a singleton
    public UnfavouriteBillerAction()
    {
        //Make it a singleton
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    /**
     * Double-checked creation: the second check inside the lock stops two threads that both saw
     * null from each constructing an instance, which would trip the constructor's assertion.
     */
    public static UnfavouriteBillerAction getInstance() {
        if (instance == null) {
            synchronized (UnfavouriteBillerAction.class) {
                if (instance == null) {
                    instance = new UnfavouriteBillerAction();
                }
            }
        }
        return instance;
    }

    /**
     * unfavourite biller implementation
     * @param context context
     * @param vo vo
     * @param callback ServiceCallback
     */
    @SuppressWarnings("Duplicates")
    public void unfavouriteBiller(@NonNull Context context, @NonNull SSSpendingModelVO vo, @NonNull ServiceCallback callback)
    {
        // The context is kept on the shared instance for the base handler, so each call replaces
        // the one stored by any earlier call.
        this.context = context;
        SpendingModelDAO spendingModelDAO = new SpendingModelDAO();
        // Selected Wallet Card
        WalletCardDAO walletCardDAO = new WalletCardDAO();
        // vo must carry a selected wallet card and a spending detail with a bill payment model; a
        // null at any of these levels throws before the request is sent.
        walletCardDAO.setCardId(vo.getSelectedWalletCard().getCardId());
        spendingModelDAO.setSelectedWalletCard(walletCardDAO);
        // Spending Detail
        SpendingDetailDAO spendingDetailDAO = new SpendingDetailDAO();
        BillPaymentDetailDAO detailDAO = new BillPaymentDetailDAO();
        detailDAO.setProductCode(vo.getSpendingDetail().getBillPaymentModelVO().getProductCode());
        // 遍历所有Bill Payment Spending Detail
        List<BillPaymentInputFieldDAO> doList = new ArrayList<>();
        BillPaymentInputFieldDAO billPaymentInputFieldDAO;
        // A null or empty input field list still sends an empty list rather than null.
        if (vo.getSpendingDetail().getBillPaymentModelVO().getBillPaymentInputFieldList() != null
                && vo.getSpendingDetail().getBillPaymentModelVO().getBillPaymentInputFieldList().size() > 0)
        {
            for (SSBillPaymentInputFieldVO spendingDetailVO : vo.getSpendingDetail().getBillPaymentModelVO().getBillPaymentInputFieldList())
            {
                // Each field name and value pair is copied into a fresh DAO, keeping the caller's
                // order.
                billPaymentInputFieldDAO = new BillPaymentInputFieldDAO();
                billPaymentInputFieldDAO.setBillPaymentFieldName(spendingDetailVO.getBillPaymentFieldName());
                billPaymentInputFieldDAO.setBillPaymentFieldValue(spendingDetailVO.getBillPaymentFieldValue());
                doList.add(billPaymentInputFieldDAO);
            }
        }
        detailDAO.setBillPaymentInputFieldList(doList);
        spendingDetailDAO.setBillPaymentDetail(detailDAO);
        spendingModelDAO.setSpendingDetail(spendingDetailDAO);

        //Send request with mapper
        ServiceRequests.sendRequestWithMapper(context,
                ServiceType.ServiceTypeUnfavouriteBiller,
                spendingModelDAO,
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
                        // The base handler sees the raw service data first; the cast below expects
                        // a SpendingModelDAO.
                        onServiceResult(serviceType, serviceData);

                        //Transform SpendingModelDAO to SpendingModelVO

                        SpendingModelDAO responseDAO = (SpendingModelDAO)serviceData;
                        SSSpendingModelVO returnVO = new SSSpendingModelVO();
                        SSStatusVO statusVO = new SSStatusVO();
                        // Only the status is returned; no spending detail or card is copied back,
                        // and the status must be present in the response.
                        statusVO.setMessage(responseDAO.getStatus().getMessage());
                        statusVO.setCode(responseDAO.getStatus().getCode());
                        returnVO.setStatus(statusVO);

                        // Matching uses the product code sent in the request, read from detailDAO
                        // captured from the outer method, not anything in the response. A copy is
                        // walked so that removing from the manager's list does not disturb the
                        // loop.
                        List<SSBillPaymentDetailVO> favBillerList = new ArrayList<>(WalletSdkManager.getInstance().getFavouriteBillerList());
                        for (SSBillPaymentDetailVO detailVO : favBillerList)
                        {
                            // The comparison ignores case and stops at the first match, so only
                            // one favourite is removed even if several share the product code.
                            // Every stored favourite must carry a product code.
                            if (detailVO.getProductCode().equalsIgnoreCase(detailDAO.getProductCode()))
                            {
                                WalletSdkManager.getInstance().getFavouriteBillerList().remove(detailVO);
                                break;
                            }
                        }
                        // The result is delivered only after the favourite list has been updated.
                        deliverResult(serviceType, returnVO, callback);
                    }

                    @Override
                    public void onError(ServiceType serviceType, SSError error) {
                        // The handled error is kept in the shared lastError field before being
                        // passed to deliverError.
                        lastError = handleError(serviceType, error, callback);
                        lastError.getType();
                        deliverError(serviceType, lastError, callback);
                    }
                });
    }
}
