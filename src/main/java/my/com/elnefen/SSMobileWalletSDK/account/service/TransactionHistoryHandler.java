/*
 * Requests one page of transaction history through ServiceRequests and converts the reply's
 * per-card transaction lists from core DAOs into SDK view objects for the caller's callback.
 * requestTransactionHistory builds the request from the paging fields and an optional wallet card
 * id. In the reply, getTransactionCards maps each card entry, and toTransactionVOs maps each of
 * that card's transactions together with at most one type-specific detail. The class is used
 * through a single lazily created instance. The inherited context, inProgress and lastError fields
 * are written on that instance by each call.
 */
package my.com.elnefen.SSMobileWalletSDK.account.service;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.CardType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ChannelType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ServiceType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.TransactionStatusType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.TransactionType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.TransferInputType;
import my.com.elnefen.SSMobileWalletCore.request.ServiceCallback;
import my.com.elnefen.SSMobileWalletCore.request.ServiceRequests;
import my.com.elnefen.SSMobileWalletCore.request.ServiceResponseMapper;
import my.com.elnefen.SSMobileWalletCore.service.dao.TransactionCardDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.TransactionDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.TransactionHistoryModelDAO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSCashbackDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSRefundDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSSpendingDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSSpendingPassthroughDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSTopUpDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSTransactionCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSTransactionVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSTransferDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletTransferDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWithdrawalDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSTransactionHistoryModelVO;

import org.junit.Assert;

public class TransactionHistoryHandler extends BaseServiceHandler {
    /**
     * volatile is needed for the double-checked locking in getInstance, so a thread that skips the
     * lock never sees a half-built instance.
     */
    private static volatile TransactionHistoryHandler instance = null;

    public TransactionHistoryHandler() {
        // getInstance reaches this while instance is still null, so the assertion passes; a direct
        // new after the shared instance exists throws an AssertionError.
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    /**
     * Maps DAOs to view objects one to one, in the input order. A null input returns null and an
     * empty input returns an empty list, so callers can tell a missing list from an empty one.
     */
    private List<SSTransactionVO> toTransactionVOs(List<TransactionDAO> _transactionDAOList){

        if(_transactionDAOList != null) {
            List<SSTransactionVO> transactionList = new ArrayList<SSTransactionVO>();
            for(TransactionDAO transactionDAO : _transactionDAOList) {

                SSTransactionVO transactionVO = new SSTransactionVO();
                // Status and type arrive as ids and are turned into enums through fromId; the
                // date-time and transaction id are copied as they are.
                transactionVO.setTransactionStatus(TransactionStatusType.fromId(transactionDAO.getTransactionStatusId()));
                transactionVO.setTransactionType(TransactionType.fromId(transactionDAO.getTransactionTypeId()));
                transactionVO.setTransactionDateTime(transactionDAO.getTransactionDateTime());
                transactionVO.setTransactionId(transactionDAO.getTransactionId());

                //
                //SPENDING
                //
                if (transactionDAO.getSpendingDetail() != null) {
                    // The else-if chain copies only the first non-null detail, in this order:
                    // spending, top-up, withdrawal, transfer, passthrough spending, refund,
                    // cashback, P2P. For example, a DAO with both a spending and a refund detail
                    // yields a view object with only the spending detail. Putting a new detail
                    // type earlier in the chain changes which one wins.
                    SSSpendingDetailVO spendingDetailVO = new SSSpendingDetailVO();
                    spendingDetailVO.setChannelType(ChannelType.fromId(transactionDAO.getSpendingDetail().getChannelTypeId()));
                    spendingDetailVO.setAmountAuthorized(transactionDAO.getSpendingDetail().getAmountAuthorized());
                    spendingDetailVO.setMerchantName(transactionDAO.getSpendingDetail().getMerchantName());
                    spendingDetailVO.setApprovalCode(transactionDAO.getSpendingDetail().getApprovalCode());
                    spendingDetailVO.setProductDesc(transactionDAO.getSpendingDetail().getProductDesc());
                    spendingDetailVO.setCurrencyCode(transactionDAO.getSpendingDetail().getCurrencyCode());
                    spendingDetailVO.setForeignCurrencyCode(transactionDAO.getSpendingDetail().getForeignCurrencyCode());
                    // For spending, the foreign currency code and foreign authorized amount are
                    // carried alongside the local ones.
                    spendingDetailVO.setForeignAmountAuthorized(transactionDAO.getSpendingDetail().getForeignAmountAuthorized());

                    transactionVO.setSpendingDetail(spendingDetailVO);
                }
                //
                //TOP_UP
                //
                else if (transactionDAO.getTopUpDetail() != null) {
                    // The history's top-up detail uses the authorized amount and a card type, not
                    // the amount and top-up method that TopUpHandler uses.
                    SSTopUpDetailVO topUpDetailVO = new SSTopUpDetailVO();
                    topUpDetailVO.setChannelType(ChannelType.fromId(transactionDAO.getTopUpDetail().getChannelTypeId()));
                    topUpDetailVO.setAmountAuthorized(transactionDAO.getTopUpDetail().getAmountAuthorized());
                    topUpDetailVO.setCardType(CardType.fromId(transactionDAO.getTopUpDetail().getCardTypeId()));
                    topUpDetailVO.setCurrencyCode(transactionDAO.getTopUpDetail().getCurrencyCode());

                    transactionVO.setTopUpDetail(topUpDetailVO);
                }
                //
                //WITHDRAWAL
                //
                else if (transactionDAO.getWithdrawalDetail() != null) {
                    SSWithdrawalDetailVO withdrawalDetailVO = new SSWithdrawalDetailVO();
                    withdrawalDetailVO.setChannelType(ChannelType.fromId(transactionDAO.getWithdrawalDetail().getChannelTypeId()));
                    withdrawalDetailVO.setAmountAuthorized(transactionDAO.getWithdrawalDetail().getAmountAuthorized());
                    withdrawalDetailVO.setBankName(transactionDAO.getWithdrawalDetail().getBankName());
                    withdrawalDetailVO.setAccountNo(transactionDAO.getWithdrawalDetail().getAccountNo());
                    withdrawalDetailVO.setAccountName(transactionDAO.getWithdrawalDetail().getAccountName());
                    withdrawalDetailVO.setCurrencyCode(transactionDAO.getWithdrawalDetail().getCurrencyCode());

                    transactionVO.setWithdrawalDetail(withdrawalDetailVO);
                }
                //
                //TRANSFER
                //
                else if (transactionDAO.getTransferDetail() != null) {
                    SSTransferDetailVO transferDetailVO = new SSTransferDetailVO();
                    // Transfer channel type and input type both arrive as ids and go through
                    // fromId.
                    transferDetailVO.setChannelType(ChannelType.fromId(transactionDAO.getTransferDetail().getChannelTypeId()));
                    transferDetailVO.setAmountAuthorized(transactionDAO.getTransferDetail().getAmountAuthorized());
                    transferDetailVO.setTransferName(transactionDAO.getTransferDetail().getTransferName());
                    transferDetailVO.setTransferInputType(TransferInputType.fromId(transactionDAO.getTransferDetail().getTransferInputTypeId()));
                    transferDetailVO.setCurrencyCode(transactionDAO.getTransferDetail().getCurrencyCode());

                    transactionVO.setTransferDetail(transferDetailVO);
                }
                //
                //PASSTHROUGH SPENDING
                //
                else if (transactionDAO.getSpendingPassthroughDetail() != null) {
                    // Passthrough spending differs from plain spending by carrying a card type and
                    // no product or foreign-currency fields.
                    SSSpendingPassthroughDetailVO spendingPassthroughDetailVO = new SSSpendingPassthroughDetailVO();
                    spendingPassthroughDetailVO.setChannelType(ChannelType.fromId(transactionDAO.getSpendingPassthroughDetail().getChannelTypeId()));
                    spendingPassthroughDetailVO.setAmountAuthorized(transactionDAO.getSpendingPassthroughDetail().getAmountAuthorized());
                    spendingPassthroughDetailVO.setMerchantName(transactionDAO.getSpendingPassthroughDetail().getMerchantName());
                    spendingPassthroughDetailVO.setApprovalCode(transactionDAO.getSpendingPassthroughDetail().getApprovalCode());
                    spendingPassthroughDetailVO.setCardType(CardType.fromId(transactionDAO.getSpendingPassthroughDetail().getCardTypeId()));
                    spendingPassthroughDetailVO.setCurrencyCode(transactionDAO.getSpendingPassthroughDetail().getCurrencyCode());

                    transactionVO.setSpendingPassthroughDetail(spendingPassthroughDetailVO);
                }
                //
                //REFUND
                //
                else if (transactionDAO.getRefundDetail() != null) {
                    // Refund and cashback details carry no channel type; a refund also keeps the
                    // original transaction's amount and id.
                    SSRefundDetailVO refundDetailVO = new SSRefundDetailVO();
                    refundDetailVO.setAmountAuthorized(transactionDAO.getRefundDetail().getAmountAuthorized());
                    refundDetailVO.setMerchantName(transactionDAO.getRefundDetail().getMerchantName());
                    refundDetailVO.setApprovalCode(transactionDAO.getRefundDetail().getApprovalCode());
                    refundDetailVO.setOriginalTransactionAmount(transactionDAO.getRefundDetail().getOriginalTransactionAmount());
                    refundDetailVO.setOriginalTransactionid(transactionDAO.getRefundDetail().getOriginalTransactionId());
                    refundDetailVO.setCurrencyCode(transactionDAO.getRefundDetail().getCurrencyCode());

                    transactionVO.setRefundDetail(refundDetailVO);
                }
                //
                //CASHBACK
                //
                else if (transactionDAO.getCashbackDetail() != null) {
                    // Cashback keeps only the amount, campaign name and currency code.
                    SSCashbackDetailVO cashbackDetailVO = new SSCashbackDetailVO();
                    cashbackDetailVO.setAmountAuthorized(transactionDAO.getCashbackDetail().getAmountAuthorized());
                    cashbackDetailVO.setCampaignName(transactionDAO.getCashbackDetail().getCampaignName());
                    cashbackDetailVO.setCurrencyCode(transactionDAO.getCashbackDetail().getCurrencyCode());

                    transactionVO.setCashbackDetail(cashbackDetailVO);
                }
                //
                //P2P
                //
                else if (transactionDAO.getP2pDetail() != null) {
                    SSWalletTransferDetailVO walletTransferDetailVO = new SSWalletTransferDetailVO();
                    // The user profile view object is built by its own constructor from the P2P
                    // detail's profile DAO, then attached to the wallet transfer detail.
                    SSUserProfileVO userProfileVO = new SSUserProfileVO(transactionDAO.getP2pDetail().getUserProfile());

                    walletTransferDetailVO.setAmountAuthorized(transactionDAO.getP2pDetail().getAmountAuthorized());
                    walletTransferDetailVO.setTransferInputType(TransferInputType.fromId(transactionDAO.getP2pDetail().getTransferInputTypeId()));
                    walletTransferDetailVO.setCurrencyCode(transactionDAO.getP2pDetail().getCurrencyCode());
                    walletTransferDetailVO.setChannelType(ChannelType.fromId(transactionDAO.getP2pDetail().getChannelTypeId()));
                    walletTransferDetailVO.setTransferDesc(transactionDAO.getP2pDetail().getTransferDesc());
                    walletTransferDetailVO.setUserProfile(userProfileVO);

                    transactionVO.setP2pDetail(walletTransferDetailVO);
                }

                // Every transaction is added, including one with none of the details set; such an
                // entry keeps only the status, type, date-time and id.
                transactionList.add(transactionVO);
            }

            return transactionList;
        }
        // A null input list ends here with null rather than an empty list.
        return null;
    }

    //----------------------------------------------
    // Public Methods
    //----------------------------------------------
    public static TransactionHistoryHandler getInstance() {
        // The first unsynchronized check keeps the lock off the path once the instance exists; the
        // second check inside the lock stops two racing threads from each creating one.
        if(instance == null) {
            synchronized (TransactionHistoryHandler.class) {
                if(instance == null) {
                    instance = new TransactionHistoryHandler();
                }
            }
        }

        return instance;
    }

    /**
     * Maps each card entry to a view object, in the input order, with null in giving null out.
     * Each card's transactions go through toTransactionVOs, so a card whose transaction list is
     * null gets a null list, not an empty one.
     */
    public List<SSTransactionCardVO> getTransactionCards(List<TransactionCardDAO> _dataList){
        if(_dataList != null) {
            List<SSTransactionCardVO> cardList = new ArrayList<SSTransactionCardVO>();
            for(TransactionCardDAO cardDAO : _dataList) {
                SSTransactionCardVO cardVO = new SSTransactionCardVO();
                cardVO.setWalletCardId(cardDAO.getWalletCardId());
                cardVO.setLoadMoreAvailable(cardDAO.isLoadMoreAvailable());
                cardVO.setTransactionList(toTransactionVOs(cardDAO.getTransactionList()));

                cardList.add(cardVO);
            }

            return cardList;
        }
        return null;
    }

    /**
     * The callback is final and is captured by both anonymous classes below.
     */
    public void requestTransactionHistory(Context context, @NonNull SSTransactionHistoryModelVO _transactionHistoryModelVO, final BaseServiceHandler.ServiceCallback callback) {

        //Initialize the Context
        this.context = context;
        ServiceType serviceType = ServiceType.ServiceTypeTransactionHistory;


        TransactionHistoryModelDAO transactionHistoryModelDAO = new TransactionHistoryModelDAO();
        // Items per page, page number and the wallet card id to search are copied unchanged into
        // the request.
        transactionHistoryModelDAO.setItemsPerPage(_transactionHistoryModelVO.getItemsPerPage());
        transactionHistoryModelDAO.setPagingNo(_transactionHistoryModelVO.getPagingNo());
        transactionHistoryModelDAO.setSearchWalletCardId(_transactionHistoryModelVO.getSearchWalletCardId());

        // inProgress is set to true only for pages after the first. For example, pagingNo 1 leaves
        // it as it was, while pagingNo 2 sets it to true. Nothing in this method sets it back.
        if(_transactionHistoryModelVO.getPagingNo() > 1) {
            inProgress = true;
        }

        // The mapper returns whatever the inherited requestString produces for this service type,
        // request path and payload, and the caller's callback is passed along with them.
        ServiceRequests.sendRequestWithMapper(context, serviceType, transactionHistoryModelDAO, new ServiceResponseMapper() {
            @Override
            public String mapResponse(ServiceType serviceType, String requestPath, String payload) {
                return requestString(serviceType, requestPath, payload, callback);
            }
        }, new my.com.elnefen.SSMobileWalletCore.request.ServiceCallback() {
            @Override
            public void onSuccess(ServiceType serviceType, Object responseInfo) {

                // onServiceResult runs before the cast; responseInfo is taken to be a
                // TransactionHistoryModelDAO, and any other type would throw a ClassCastException.
                onServiceResult(serviceType, responseInfo);
                TransactionHistoryModelDAO responseHistoryModelDAO = (TransactionHistoryModelDAO) responseInfo;

                SSTransactionHistoryModelVO resultHistoryModelVO = new SSTransactionHistoryModelVO();
                // The paging values and card id in the result come from the reply, not from the
                // request that was sent.
                resultHistoryModelVO.setItemsPerPage(responseHistoryModelDAO.getItemsPerPage());
                resultHistoryModelVO.setPagingNo(responseHistoryModelDAO.getPagingNo());
                resultHistoryModelVO.setSearchWalletCardId(responseHistoryModelDAO.getSearchWalletCardId());
                // A reply with no card list gives a null card list in the result.
                resultHistoryModelVO.setTransactionCardList(getTransactionCards(responseHistoryModelDAO.getTransactionCardList()));

                deliverResult(serviceType, resultHistoryModelVO, callback);
            }

            @Override
            public void onError(ServiceType serviceType, SSError ssError) {

                // The handled error replaces lastError on the shared instance before deliverError
                // passes it to the caller.
                lastError = handleError(serviceType, ssError, callback);

                lastError.getType();
                deliverError(serviceType, lastError, callback);

            }
        });
    }
}
