/*
 * Holds a registration message. The user profile, selected wallet card, OTP and its key, login
 * password, id and type, wallet id, referral code and request id each have a getter and a setter.
 * gatewayBaseUrl, gatewayRequestUrl, existingUser and userSessionCreatedData have getters only.
 * validated has both, with its setter placed after the getters.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao.modelDao;

import my.com.elnefen.SSMobileServiceEngine.dao.BaseModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.OtpDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.UserProfileDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.UserSessionCreatedDataDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletCardDAO;

/**
 * RegisterModelDAO: a data object of the SDK's server messages (serialised with Gson).
 */
public class RegisterModelDAO extends BaseModelDAO {

    private UserProfileDAO userProfile;

    private WalletCardDAO selectedWalletCard;

    /**
     * otp and otpSecKey are set by separate calls, and nothing in this class keeps the two in
     * step.
     */
    private OtpDAO otp;

    private String loginPassword;

    private String walletId;

    private String referralCode;

    private String loginId;

    private String transactionRequestId;

    private String otpSecKey;

    /**
     * Zero by default, the same as the int default, so an unset type and an explicit zero look
     * alike.
     */
    private int loginTypeId;

    /**
     * Both gateway URLs stay null unless filled by reflection, as neither has a setter.
     */
    private String gatewayBaseUrl;

    private String gatewayRequestUrl;

    /**
     * False until setValidated runs. It is the only setter among the last four fields, whose
     * accessors follow the getters at the end.
     */
    private boolean validated;

    /**
     * Read-only here: with no setter, it stays false unless filled by reflection.
     */
    private boolean existingUser;

    /**
     * Null until filled, so readers must handle a message that carries no session data.
     */
    private UserSessionCreatedDataDAO userSessionCreatedData;

    public UserProfileDAO getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(UserProfileDAO userProfile) {
        this.userProfile = userProfile;
    }

    public WalletCardDAO getSelectedWalletCard() {
        return selectedWalletCard;
    }

    public void setSelectedWalletCard(WalletCardDAO selectedWalletCard) {
        this.selectedWalletCard = selectedWalletCard;
    }

    public OtpDAO getOtp() {
        return otp;
    }

    public void setOtp(OtpDAO otp) {
        this.otp = otp;
    }

    public String getLoginPassword() {
        return loginPassword;
    }

    public void setLoginPassword(String loginPassword) {
        this.loginPassword = loginPassword;
    }

    public String getWalletId() {
        return walletId;
    }

    public void setWalletId(String walletId) {
        this.walletId = walletId;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getTransactionRequestId() {
        return transactionRequestId;
    }

    public void setTransactionRequestId(String transactionRequestId) {
        this.transactionRequestId = transactionRequestId;
    }

    public String getOtpSecKey() {
        return otpSecKey;
    }

    public void setOtpSecKey(String otpSecKey) {
        this.otpSecKey = otpSecKey;
    }

    public int getLoginTypeId() {
        return loginTypeId;
    }

    public void setLoginTypeId(int loginTypeId) {
        this.loginTypeId = loginTypeId;
    }

    public String getGatewayBaseUrl() {
        return gatewayBaseUrl;
    }

    public String getGatewayRequestUrl() {
        return gatewayRequestUrl;
    }

    public boolean isValidated() {
        return validated;
    }

    public boolean isExistingUser() {
        return existingUser;
    }

    public UserSessionCreatedDataDAO getUserSessionCreatedData() {
        return userSessionCreatedData;
    }

    public void setValidated(boolean validated) {
        this.validated = validated;
    }
}
