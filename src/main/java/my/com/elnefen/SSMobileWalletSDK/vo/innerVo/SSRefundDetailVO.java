/*
 * Carries a refund's authorised amount, currency, merchant name and approval code, along with the
 * amount and id of the transaction being refunded, between the SDK and the app. Amounts are plain
 * Strings, so no arithmetic or formatting happens here.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

/**
 * SSRefundDetailVO: a value object handed between the SDK and the app.
 */
public class SSRefundDetailVO implements java.io.Serializable {

    private String amountAuthorized;

    private String merchantName;

    private String approvalCode;

    private String originalTransactionAmount;

    /**
     * Java names are case-sensitive, so originalTransactionid here and originalTransactionId below
     * are two separate fields with separate accessors. Writing one leaves the other unchanged.
     */
    private String originalTransactionid;

    private String currencyCode;

    private String originalTransactionId;

    public String getAmountAuthorized() {
        return amountAuthorized;
    }

    public void setAmountAuthorized(String amountAuthorized) {
        this.amountAuthorized = amountAuthorized;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getApprovalCode() {
        return approvalCode;
    }

    public void setApprovalCode(String approvalCode) {
        this.approvalCode = approvalCode;
    }

    public String getOriginalTransactionAmount() {
        return originalTransactionAmount;
    }

    public void setOriginalTransactionAmount(String originalTransactionAmount) {
        this.originalTransactionAmount = originalTransactionAmount;
    }

    public String getOriginalTransactionid() {
        return originalTransactionid;
    }

    public void setOriginalTransactionid(String originalTransactionid) {
        this.originalTransactionid = originalTransactionid;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getOriginalTransactionId() {
        return originalTransactionId;
    }
}
