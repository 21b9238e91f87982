/*
 * Bundles a wallet profile's settings: identity fields, limits, feature switches, an account type
 * id, barcode and QR data, a supplement card and the list of supported merchant categories. Every
 * field has a plain getter and setter that store and return references without copying, so a list
 * obtained from the getter is the same list held here.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao;

import java.util.List;

/**
 * ProfileSettingsDAO: a data object of the SDK's server messages (serialised with Gson).
 */
public class ProfileSettingsDAO implements java.io.Serializable {

    private WalletCardDAO supplementCard;

    /**
     * Each entry carries its own limits, separate from the profile-wide limits below. The list
     * keeps the order it was received in, and null means no list was set.
     */
    private List<MerchantCategoryDAO> supportedMerchantCategoryList;

    private String walletId;

    private String fullName;

    private String identificationNo;

    private String supplementQR;

    /**
     * The profile limits are text like the per-category ones, so comparing the two needs parsing
     * by the caller.
     */
    private String maxDailyLimit;

    private String maxTxnLimit;

    /**
     * The three switches are primitives, so a value missing from a message reads as false rather
     * than as unknown.
     */
    private boolean topUpEnable;

    private boolean agentTopUpEnable;

    private boolean p2pEnable;

    /**
     * Reads 0 until it is set or when a message leaves it out.
     */
    private int walletAccountTypeId;

    private String profileBarcodeData;

    /**
     * Another amount held as text; nothing here checks it against the other limits.
     */
    private String emoneyMaxAmount;

    public WalletCardDAO getSupplementCard() {
        return supplementCard;
    }

    public void setSupplementCard(WalletCardDAO supplementCard) {
        this.supplementCard = supplementCard;
    }

    public List<MerchantCategoryDAO> getSupportedMerchantCategoryList() {
        return supportedMerchantCategoryList;
    }

    /**
     * Stores the list reference it is given, so later changes the caller makes to that list show
     * here.
     */
    public void setSupportedMerchantCategoryList(List<MerchantCategoryDAO> supportedMerchantCategoryList) {
        this.supportedMerchantCategoryList = supportedMerchantCategoryList;
    }

    public String getWalletId() {
        return walletId;
    }

    public void setWalletId(String walletId) {
        this.walletId = walletId;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getIdentificationNo() {
        return identificationNo;
    }

    public void setIdentificationNo(String identificationNo) {
        this.identificationNo = identificationNo;
    }

    public String getSupplementQR() {
        return supplementQR;
    }

    public void setSupplementQR(String supplementQR) {
        this.supplementQR = supplementQR;
    }

    public String getMaxDailyLimit() {
        return maxDailyLimit;
    }

    public void setMaxDailyLimit(String maxDailyLimit) {
        this.maxDailyLimit = maxDailyLimit;
    }

    public String getMaxTxnLimit() {
        return maxTxnLimit;
    }

    public void setMaxTxnLimit(String maxTxnLimit) {
        this.maxTxnLimit = maxTxnLimit;
    }

    public boolean isTopUpEnable() {
        return topUpEnable;
    }

    public void setTopUpEnable(boolean topUpEnable) {
        this.topUpEnable = topUpEnable;
    }

    public boolean isAgentTopUpEnable() {
        return agentTopUpEnable;
    }

    public void setAgentTopUpEnable(boolean agentTopUpEnable) {
        this.agentTopUpEnable = agentTopUpEnable;
    }

    public boolean isP2pEnable() {
        return p2pEnable;
    }

    public void setP2pEnable(boolean p2pEnable) {
        this.p2pEnable = p2pEnable;
    }

    public int getWalletAccountTypeId() {
        return walletAccountTypeId;
    }

    public void setWalletAccountTypeId(int walletAccountTypeId) {
        this.walletAccountTypeId = walletAccountTypeId;
    }

    public String getProfileBarcodeData() {
        return profileBarcodeData;
    }

    public void setProfileBarcodeData(String profileBarcodeData) {
        this.profileBarcodeData = profileBarcodeData;
    }

    public String getEmoneyMaxAmount() {
        return emoneyMaxAmount;
    }

    public void setEmoneyMaxAmount(String emoneyMaxAmount) {
        this.emoneyMaxAmount = emoneyMaxAmount;
    }
}
