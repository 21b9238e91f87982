/*
 * Holds seventeen on/off flags, one per wallet feature, each with a getter and setter. Every flag
 * is a primitive boolean, so a flag that was never set reads as false, and callers see that
 * feature as unsupported.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao;

/**
 * TransactionFeatureSupportedDAO: a data object of the SDK's server messages (serialised with Gson).
 */
public class TransactionFeatureSupportedDAO implements java.io.Serializable {

    /**
     * Each flag is stored and read on its own. No setter touches any other field, and nothing here
     * enforces that one feature implies another, for example that bill payment requires card
     * binding.
     */
    private boolean p2PSupported;

    private boolean rewardPointsSupported;

    private boolean spendingInAppPurchaseSupported;

    private boolean spendingPassthroughSupported;

    /**
     * QR spending is split by who presents the code, customer or merchant, into two flags, so
     * either can be true while the other is false.
     */
    private boolean spendingQRCustomerPresentedSupported;

    private boolean spendingQRMerchantPresentedSupported;

    /**
     * Each top-up route has its own flag rather than an entry in a shared list, so supporting
     * another route takes another field with its own accessors.
     */
    private boolean topUpIPay88Supported;

    private boolean topUpNetpaySupported;

    private boolean withdrawalSupported;

    private boolean ecommerceSupported;

    private boolean bindCardSupported;

    private boolean billPaymentSupported;

    private boolean topUpPhysicalCardSupported;

    private boolean preAuthSupported;

    private boolean higherLimitSupported;

    private boolean premiumCardSupported;

    /**
     * No serialVersionUID is declared, so Java serialization computes one from the class's fields.
     * Adding, removing or renaming a flag changes that value, and objects serialized before the
     * change will not read back.
     */
    private boolean splitBillSupported;

    /**
     * Each is-getter returns the field as stored. With no setter call and no populated value, it
     * returns false, the Java default.
     */
    public boolean isP2PSupported() {
        return p2PSupported;
    }

    public void setP2PSupported(boolean p2PSupported) {
        this.p2PSupported = p2PSupported;
    }

    public boolean isRewardPointsSupported() {
        return rewardPointsSupported;
    }

    public void setRewardPointsSupported(boolean rewardPointsSupported) {
        this.rewardPointsSupported = rewardPointsSupported;
    }

    public boolean isSpendingInAppPurchaseSupported() {
        return spendingInAppPurchaseSupported;
    }

    public void setSpendingInAppPurchaseSupported(boolean spendingInAppPurchaseSupported) {
        this.spendingInAppPurchaseSupported = spendingInAppPurchaseSupported;
    }

    public boolean isSpendingPassthroughSupported() {
        return spendingPassthroughSupported;
    }

    public void setSpendingPassthroughSupported(boolean spendingPassthroughSupported) {
        this.spendingPassthroughSupported = spendingPassthroughSupported;
    }

    public boolean isSpendingQRCustomerPresentedSupported() {
        return spendingQRCustomerPresentedSupported;
    }

    public void setSpendingQRCustomerPresentedSupported(boolean spendingQRCustomerPresentedSupported) {
        this.spendingQRCustomerPresentedSupported = spendingQRCustomerPresentedSupported;
    }

    public boolean isSpendingQRMerchantPresentedSupported() {
        return spendingQRMerchantPresentedSupported;
    }

    public void setSpendingQRMerchantPresentedSupported(boolean spendingQRMerchantPresentedSupported) {
        this.spendingQRMerchantPresentedSupported = spendingQRMerchantPresentedSupported;
    }

    public boolean isTopUpIPay88Supported() {
        return topUpIPay88Supported;
    }

    public void setTopUpIPay88Supported(boolean topUpIPay88Supported) {
        this.topUpIPay88Supported = topUpIPay88Supported;
    }

    public boolean isTopUpNetpaySupported() {
        return topUpNetpaySupported;
    }

    public void setTopUpNetpaySupported(boolean topUpNetpaySupported) {
        this.topUpNetpaySupported = topUpNetpaySupported;
    }

    public boolean isWithdrawalSupported() {
        return withdrawalSupported;
    }

    public void setWithdrawalSupported(boolean withdrawalSupported) {
        this.withdrawalSupported = withdrawalSupported;
    }

    public boolean isEcommerceSupported() {
        return ecommerceSupported;
    }

    public void setEcommerceSupported(boolean ecommerceSupported) {
        this.ecommerceSupported = ecommerceSupported;
    }

    public boolean isBindCardSupported() {
        return bindCardSupported;
    }

    public void setBindCardSupported(boolean bindCardSupported) {
        this.bindCardSupported = bindCardSupported;
    }

    public boolean isBillPaymentSupported() {
        return billPaymentSupported;
    }

    public void setBillPaymentSupported(boolean billPaymentSupported) {
        this.billPaymentSupported = billPaymentSupported;
    }

    public boolean isTopUpPhysicalCardSupported() {
        return topUpPhysicalCardSupported;
    }

    public void setTopUpPhysicalCardSupported(boolean topUpPhysicalCardSupported) {
        this.topUpPhysicalCardSupported = topUpPhysicalCardSupported;
    }

    public boolean isPreAuthSupported() {
        return preAuthSupported;
    }

    public void setPreAuthSupported(boolean preAuthSupported) {
        this.preAuthSupported = preAuthSupported;
    }

    public boolean isHigherLimitSupported() {
        return higherLimitSupported;
    }

    public void setHigherLimitSupported(boolean higherLimitSupported) {
        this.higherLimitSupported = higherLimitSupported;
    }

    public boolean isPremiumCardSupported() {
        return premiumCardSupported;
    }

    public void setPremiumCardSupported(boolean premiumCardSupported) {
        this.premiumCardSupported = premiumCardSupported;
    }

    public boolean isSplitBillSupported() {
        return splitBillSupported;
    }

    public void setSplitBillSupported(boolean splitBillSupported) {
        this.splitBillSupported = splitBillSupported;
    }
}
