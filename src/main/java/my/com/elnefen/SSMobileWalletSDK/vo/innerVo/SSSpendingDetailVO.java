/*
 * Describes a spending transaction passed between the SDK and the app. It holds merchant and
 * terminal ids, local and foreign amounts, approval code, barcode data, product description and
 * trace number, plus an optional nested bill-payment detail. All values are stored as given, and
 * amounts and codes are Strings, so parsing and comparison belong to callers.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBillPaymentDetailVO;

/**
 * SSSpendingDetailVO: a value object handed between the SDK and the app.
 */
public class SSSpendingDetailVO implements java.io.Serializable {

    /**
     * Optional nested detail, null unless a caller sets it. When non-null it is serialized along
     * with this object, so SSBillPaymentDetailVO must be Serializable or writeObject throws
     * NotSerializableException.
     */
    private SSBillPaymentDetailVO billPaymentModelVO;

    /**
     * The enum channelType and the int channelTypeId are separate fields. setChannelType leaves
     * channelTypeId untouched, and the int defaults to 0.
     */
    private SSMobileWalletCoreEnumType.ChannelType channelType;

    private String merchantName;

    private String mid;

    private String tid;

    /**
     * amount and amountAuthorized are separate Strings, and nothing here copies one into the other
     * or checks them against each other.
     */
    private String amount;

    private String barcodeData;

    private String approvalCode;

    private String currencyCode;

    /**
     * The foreign currency code and foreign authorised amount sit beside currencyCode and
     * amountAuthorized. Both stay null when no foreign values are set.
     */
    private String foreignCurrencyCode;

    private String foreignAmountAuthorized;

    private String amountAuthorized;

    private String productDesc;

    private String traceNo;

    private int channelTypeId;

    public SSBillPaymentDetailVO getBillPaymentModelVO() {
        return billPaymentModelVO;
    }

    public void setBillPaymentModelVO(SSBillPaymentDetailVO billPaymentModelVO) {
        this.billPaymentModelVO = billPaymentModelVO;
    }

    public SSMobileWalletCoreEnumType.ChannelType getChannelType() {
        return channelType;
    }

    public void setChannelType(SSMobileWalletCoreEnumType.ChannelType channelType) {
        this.channelType = channelType;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBarcodeData() {
        return barcodeData;
    }

    public void setBarcodeData(String barcodeData) {
        this.barcodeData = barcodeData;
    }

    public String getApprovalCode() {
        return approvalCode;
    }

    public void setApprovalCode(String approvalCode) {
        this.approvalCode = approvalCode;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getForeignCurrencyCode() {
        return foreignCurrencyCode;
    }

    public void setForeignCurrencyCode(String foreignCurrencyCode) {
        this.foreignCurrencyCode = foreignCurrencyCode;
    }

    public String getForeignAmountAuthorized() {
        return foreignAmountAuthorized;
    }

    public void setForeignAmountAuthorized(String foreignAmountAuthorized) {
        this.foreignAmountAuthorized = foreignAmountAuthorized;
    }

    public String getAmountAuthorized() {
        return amountAuthorized;
    }

    public void setAmountAuthorized(String amountAuthorized) {
        this.amountAuthorized = amountAuthorized;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getTraceNo() {
        return traceNo;
    }

    public int getChannelTypeId() {
        return channelTypeId;
    }
}
