/*
 * Represents one wallet transaction passed between the SDK and the app: its id, date-time string,
 * status, type, and one detail object per kind of transaction. Each detail slot is an independent
 * nullable field. Nothing here enforces which slot is filled or ties it to transactionType, so
 * readers must null-check whichever slot they read.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;

/**
 * SSTransactionVO: a value object handed between the SDK and the app.
 */
public class SSTransactionVO implements java.io.Serializable {

    /**
     * This is the first of eight detail slots, all null by default. Any number may be set at once,
     * since no setter clears the others. Each non-null detail is serialized with the transaction,
     * so its class must implement Serializable for writeObject to succeed.
     */
    private SSSpendingDetailVO spendingDetail;

    private SSTopUpDetailVO topUpDetail;

    private SSWithdrawalDetailVO withdrawalDetail;

    private SSTransferDetailVO transferDetail;

    private SSSpendingPassthroughDetailVO spendingPassthroughDetail;

    private SSRefundDetailVO refundDetail;

    private SSCashbackDetailVO cashbackDetail;

    /**
     * p2pDetail is typed SSWalletTransferDetailVO, a different class from transferDetail's
     * SSTransferDetailVO. The two fields are set and read independently.
     */
    private SSWalletTransferDetailVO p2pDetail;

    /**
     * Kept as a String as received, with no parsing or time-zone handling here.
     */
    private String transactionDateTime;

    private String transactionId;

    /**
     * Status and type are enums set directly by callers, and this class stores no int id beside
     * them.
     */
    private SSMobileWalletCoreEnumType.TransactionStatusType transactionStatus;

    private SSMobileWalletCoreEnumType.TransactionType transactionType;

    public SSSpendingDetailVO getSpendingDetail() {
        return spendingDetail;
    }

    public void setSpendingDetail(SSSpendingDetailVO spendingDetail) {
        this.spendingDetail = spendingDetail;
    }

    public SSTopUpDetailVO getTopUpDetail() {
        return topUpDetail;
    }

    public void setTopUpDetail(SSTopUpDetailVO topUpDetail) {
        this.topUpDetail = topUpDetail;
    }

    public SSWithdrawalDetailVO getWithdrawalDetail() {
        return withdrawalDetail;
    }

    public void setWithdrawalDetail(SSWithdrawalDetailVO withdrawalDetail) {
        this.withdrawalDetail = withdrawalDetail;
    }

    public SSTransferDetailVO getTransferDetail() {
        return transferDetail;
    }

    public void setTransferDetail(SSTransferDetailVO transferDetail) {
        this.transferDetail = transferDetail;
    }

    public SSSpendingPassthroughDetailVO getSpendingPassthroughDetail() {
        return spendingPassthroughDetail;
    }

    public void setSpendingPassthroughDetail(SSSpendingPassthroughDetailVO spendingPassthroughDetail) {
        this.spendingPassthroughDetail = spendingPassthroughDetail;
    }

    public SSRefundDetailVO getRefundDetail() {
        return refundDetail;
    }

    public void setRefundDetail(SSRefundDetailVO refundDetail) {
        this.refundDetail = refundDetail;
    }

    public SSCashbackDetailVO getCashbackDetail() {
        return cashbackDetail;
    }

    public void setCashbackDetail(SSCashbackDetailVO cashbackDetail) {
        this.cashbackDetail = cashbackDetail;
    }

    public SSWalletTransferDetailVO getP2pDetail() {
        return p2pDetail;
    }

    public void setP2pDetail(SSWalletTransferDetailVO p2pDetail) {
        this.p2pDetail = p2pDetail;
    }

    public String getTransactionDateTime() {
        return transactionDateTime;
    }

    public void setTransactionDateTime(String transactionDateTime) {
        this.transactionDateTime = transactionDateTime;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public SSMobileWalletCoreEnumType.TransactionStatusType getTransactionStatus() {
        return transactionStatus;
    }

    public void setTransactionStatus(SSMobileWalletCoreEnumType.TransactionStatusType transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public SSMobileWalletCoreEnumType.TransactionType getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(SSMobileWalletCoreEnumType.TransactionType transactionType) {
        this.transactionType = transactionType;
    }
}
