/*
 * Describes one transaction record: status and type codes, a timestamp kept as text, an id, and
 * one slot for each kind of detail (spending, top-up, withdrawal, transfer, spending passthrough,
 * refund, cashback and p2p). The class has getters only, so its values are whatever the object was
 * populated with. Nothing here ties the type code to which detail slot is filled, so callers must
 * check each detail for null themselves.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao;

import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSCashbackDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSRefundDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSSpendingDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSSpendingPassthroughDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSTopUpDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSTransferDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWithdrawalDetailVO;

/**
 * TransactionDAO: a data object of the SDK's server messages (serialised with Gson).
 */
public class TransactionDAO implements java.io.Serializable {

    /**
     * Both ids are primitive ints, so an absent value reads as 0 rather than null.
     */
    private int transactionStatusId;

    private int transactionTypeId;

    /**
     * Kept as a string; no date parsing, format check or time-zone handling happens in this class.
     */
    private String transactionDateTime;

    private String transactionId;

    private SSSpendingDetailVO spendingDetail;

    private SSTopUpDetailVO topUpDetail;

    private SSWithdrawalDetailVO withdrawalDetail;

    private SSTransferDetailVO transferDetail;

    private SSSpendingPassthroughDetailVO spendingPassthroughDetail;

    private SSRefundDetailVO refundDetail;

    private SSCashbackDetailVO cashbackDetail;

    /**
     * Unlike the other detail slots, which use SDK value types, this one uses a DAO type; each
     * slot is filled independently and may be null.
     */
    private P2PDetailDAO p2pDetail;

    public int getTransactionStatusId() {
        return transactionStatusId;
    }

    public int getTransactionTypeId() {
        return transactionTypeId;
    }

    public String getTransactionDateTime() {
        return transactionDateTime;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public SSSpendingDetailVO getSpendingDetail() {
        return spendingDetail;
    }

    public SSTopUpDetailVO getTopUpDetail() {
        return topUpDetail;
    }

    public SSWithdrawalDetailVO getWithdrawalDetail() {
        return withdrawalDetail;
    }

    public SSTransferDetailVO getTransferDetail() {
        return transferDetail;
    }

    public SSSpendingPassthroughDetailVO getSpendingPassthroughDetail() {
        return spendingPassthroughDetail;
    }

    public SSRefundDetailVO getRefundDetail() {
        return refundDetail;
    }

    public SSCashbackDetailVO getCashbackDetail() {
        return cashbackDetail;
    }

    public P2PDetailDAO getP2pDetail() {
        return p2pDetail;
    }
}
