/*
 * Carries one coupon use: its ids and code, type and value, the payment option, and the amounts
 * before and after discount along with a rounding adjustment and a currency. Every field is a
 * string with a plain getter and setter, so no amount is parsed or computed here.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao;

/**
 * CouponDetailDAO: a data object of the SDK's server messages (serialised with Gson).
 */
public class CouponDetailDAO implements java.io.Serializable {

    /**
     * Every field starts null, and a field missing from a message stays null rather than becoming
     * empty.
     */
    private String couponTransactionId;

    private String couponType;

    private String couponValue;

    private String paymentOption;

    /**
     * discountAmount, netAmount and roundingAdjustment are independent strings. Nothing here
     * derives one from the others, so a caller changing one must keep the rest consistent.
     */
    private String discountAmount;

    private String netAmount;

    private String roundingAdjustment;

    /**
     * The currency is held apart from the amounts; the amount strings carry no currency of their
     * own.
     */
    private String currencyCode;

    private String partnerCode;

    private String terminalAccountId;

    private String superksId;

    private String couponCode;

    public String getCouponTransactionId() {
        return couponTransactionId;
    }

    public void setCouponTransactionId(String couponTransactionId) {
        this.couponTransactionId = couponTransactionId;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getCouponValue() {
        return couponValue;
    }

    public void setCouponValue(String couponValue) {
        this.couponValue = couponValue;
    }

    public String getPaymentOption() {
        return paymentOption;
    }

    public void setPaymentOption(String paymentOption) {
        this.paymentOption = paymentOption;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getNetAmount() {
        return netAmount;
    }

    public void setNetAmount(String netAmount) {
        this.netAmount = netAmount;
    }

    public String getRoundingAdjustment() {
        return roundingAdjustment;
    }

    public void setRoundingAdjustment(String roundingAdjustment) {
        this.roundingAdjustment = roundingAdjustment;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getPartnerCode() {
        return partnerCode;
    }

    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
    }

    public String getTerminalAccountId() {
        return terminalAccountId;
    }

    public void setTerminalAccountId(String terminalAccountId) {
        this.terminalAccountId = terminalAccountId;
    }

    public String getSuperksId() {
        return superksId;
    }

    public void setSuperksId(String superksId) {
        this.superksId = superksId;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }
}
