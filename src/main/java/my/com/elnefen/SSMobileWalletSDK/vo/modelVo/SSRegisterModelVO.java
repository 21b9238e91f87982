/*
 * Carries registration state between the SDK and the app. It holds an OTP object, the user
 * profile, the login type and id, a referral code and password, gateway URLs with a transaction
 * request id, and a selected wallet card. It also holds flags for validation, existing users,
 * cdcvm setup and premium upgrade. It extends SSResponseVO for walletId, and its accessors only
 * store and return values, with no checks.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.modelVo;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSOtpVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO;

/**
 * SSRegisterModelVO: a value object handed between the SDK and the app.
 */
public class SSRegisterModelVO extends SSResponseVO {

    private SSOtpVO otp;

    private SSUserProfileVO userProfile;

    /**
     * Read through getCDCVMSetupRequired rather than an is-prefixed method; it is false until set.
     */
    private boolean cDCVMSetupRequired;

    private SSMobileWalletCoreEnumType.LoginType loginType;

    /**
     * Unlike the other flags, this is a boxed Boolean, so it has three states: null until set,
     * then true or false.
     */
    private Boolean validated;

    /**
     * Gateway base URL, request URL and transaction request id are three separate fields, and none
     * of them is derived from another here.
     */
    private String gatewayBaseUrl;

    private String gatewayRequestUrl;

    private String transactionRequestId;


    /**
     * A primitive boolean, so it reads false until setExistingUser(true) is called.
     */
    private boolean existingUser;

    private String loginId;

    private String referralCode;

    private String loginPassword;

    private my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO selectedWalletCard;

    private boolean allowUpgradePremium;

    public SSOtpVO getOtp() {
        return otp;
    }

    public void setOtp(SSOtpVO otp) {
        this.otp = otp;
    }

    public SSUserProfileVO getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(SSUserProfileVO userProfile) {
        this.userProfile = userProfile;
    }

    public boolean getCDCVMSetupRequired() {
        return cDCVMSetupRequired;
    }

    public void setCDCVMSetupRequired(boolean cDCVMSetupRequired) {
        this.cDCVMSetupRequired = cDCVMSetupRequired;
    }

    public SSMobileWalletCoreEnumType.LoginType getLoginType() {
        return loginType;
    }

    public void setLoginType(SSMobileWalletCoreEnumType.LoginType loginType) {
        this.loginType = loginType;
    }

    /**
     * Returns the boxed value. Using it directly in an if or with ! while it is null throws a
     * NullPointerException on unboxing, so check for null first.
     */
    public Boolean isValidated() {
        return validated;
    }

    public void setValidated(Boolean validated) {
        this.validated = validated;
    }

    public String getGatewayBaseUrl() {
        return gatewayBaseUrl;
    }

    public void setGatewayBaseUrl(String gatewayBaseUrl) {
        this.gatewayBaseUrl = gatewayBaseUrl;
    }

    public String getGatewayRequestUrl() {
        return gatewayRequestUrl;
    }

    public void setGatewayRequestUrl(String gatewayRequestUrl) {
        this.gatewayRequestUrl = gatewayRequestUrl;
    }

    public String getTransactionRequestId() {
        return transactionRequestId;
    }

    public void setTransactionRequestId(String transactionRequestId) {
        this.transactionRequestId = transactionRequestId;
    }



    public boolean isExistingUser() {
        return existingUser;
    }

    public void setExistingUser(boolean existingUser) {
        this.existingUser = existingUser;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public String getLoginPassword() {
        return loginPassword;
    }

    public my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO getSelectedWalletCard() {
        return selectedWalletCard;
    }

    public boolean isAllowUpgradePremium() {
        return allowUpgradePremium;
    }
}
