/*
 * Turns the server's profile-settings record into an app-facing object and carries it between the
 * SDK and the app. It holds wallet id, name, barcode data, spending limits, feature switches,
 * account type, supported merchant categories and a supplementary card. All conversion happens in
 * the DAO constructor: nested DAOs are rebuilt as SDK VOs, the account type is looked up from its
 * numeric id, and the other DAO values are assigned as returned. The no-argument constructor
 * leaves every field at its default (null or false) for callers that fill it with setters.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

import my.com.elnefen.SSMobileWalletCore.service.dao.MerchantCategoryDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.ProfileSettingsDAO;
import java.util.ArrayList;
import java.util.List;

/**
 * SSProfileSettingsVO: a value object handed between the SDK and the app.
 */
public class SSProfileSettingsVO implements java.io.Serializable {

    /**
     * Stays null, not empty, when the source DAO has no list. An empty DAO list yields an empty
     * list here.
     */
    private List<SSMerchantCategoryVO> supportedMerchantCategoryList;

    private SSWalletCardVO supplementCard;

    private String walletId;

    private String fullName;

    private String profileBarcodeData;

    /**
     * Limits are kept as Strings exactly as received, and nothing here parses or compares them.
     */
    private String maxDailyLimit;

    private String maxTxnLimit;

    /**
     * This and the next two flags are independent switches that default to false, and no rule here
     * ties one to another.
     */
    private boolean topUpEnable;

    private boolean agentTopUpEnable;

    private boolean p2pEnable;

    private my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.WalletAccountType walletAccountType;

    private String emoneyMaxAmount;

    private String supplementQR;

    private String identificationNo;

    public List<SSMerchantCategoryVO> getSupportedMerchantCategoryList() {
        return supportedMerchantCategoryList;
    }

    public void setSupportedMerchantCategoryList(List<SSMerchantCategoryVO> supportedMerchantCategoryList) {
        this.supportedMerchantCategoryList = supportedMerchantCategoryList;
    }

    public SSWalletCardVO getSupplementCard() {
        return supplementCard;
    }

    public void setSupplementCard(SSWalletCardVO supplementCard) {
        this.supplementCard = supplementCard;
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

    public String getProfileBarcodeData() {
        return profileBarcodeData;
    }

    public void setProfileBarcodeData(String profileBarcodeData) {
        this.profileBarcodeData = profileBarcodeData;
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

    public my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.WalletAccountType getWalletAccountType() {
        return walletAccountType;
    }

    public void setWalletAccountType(my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.WalletAccountType walletAccountType) {
        this.walletAccountType = walletAccountType;
    }

    public String getEmoneyMaxAmount() {
        return emoneyMaxAmount;
    }

    public String getSupplementQR() {
        return supplementQR;
    }

    public String getIdentificationNo() {
        return identificationNo;
    }

    /**
     * Used when the object is built field by field with setters instead of from a DAO.
     */
    public SSProfileSettingsVO() {
    }

    /** Copies the values of the server's ProfileSettingsDAO into this object (fields of the same name; enum types from their ids). */
    public SSProfileSettingsVO(ProfileSettingsDAO dao) {
        // dao must not be null, or this first call on it throws NullPointerException. Only a
        // non-null DAO list is converted; otherwise the field stays null, so readers must
        // null-check it.
        if (dao.getSupportedMerchantCategoryList() != null) {
            this.supportedMerchantCategoryList = new ArrayList<>();
            // Each MerchantCategoryDAO becomes a fresh SSMerchantCategoryVO with its id, name and
            // both limits, keeping list order and duplicates. A null element in the DAO list
            // throws NullPointerException at its first getter.
            for (MerchantCategoryDAO merchantCategoryDAO : dao.getSupportedMerchantCategoryList()) {
                SSMerchantCategoryVO merchantCategoryVO = new SSMerchantCategoryVO();
                merchantCategoryVO.setMerchantCategoryId(merchantCategoryDAO.getMerchantCategoryId());
                merchantCategoryVO.setMerchantCategoryName(merchantCategoryDAO.getMerchantCategoryName());
                merchantCategoryVO.setMaxTxnLimit(merchantCategoryDAO.getMaxTxnLimit());
                merchantCategoryVO.setMaxDailyLimit(merchantCategoryDAO.getMaxDailyLimit());
                this.supportedMerchantCategoryList.add(merchantCategoryVO);
            }
        }
        // The null guard means the SSWalletCardVO constructor is only called when the DAO actually
        // has a supplementary card.
        this.supplementCard = dao.getSupplementCard() == null ? null : new SSWalletCardVO(dao.getSupplementCard());
        this.walletId = dao.getWalletId();
        this.fullName = dao.getFullName();
        this.profileBarcodeData = dao.getProfileBarcodeData();
        this.maxDailyLimit = dao.getMaxDailyLimit();
        this.maxTxnLimit = dao.getMaxTxnLimit();
        this.topUpEnable = dao.isTopUpEnable();
        this.agentTopUpEnable = dao.isAgentTopUpEnable();
        this.p2pEnable = dao.isP2pEnable();
        this.emoneyMaxAmount = dao.getEmoneyMaxAmount();
        // The account type is stored as an enum resolved from the DAO's numeric id through
        // WalletAccountType.fromId. What an unknown id yields depends on that lookup.
        this.walletAccountType = my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.WalletAccountType.fromId(dao.getWalletAccountTypeId());
        this.supplementQR = dao.getSupplementQR();
        this.identificationNo = dao.getIdentificationNo();
    }
}
