/*
 * Holds the fields of a login message: the login id and type, a password, a biometric hash, a
 * CDCVM PIN hash, the wallet id, the mobile country code, a biometric flag and a login mode, plus
 * the OTP and user session data. The credential and identity fields have both getters and setters.
 * cdcvmUpdated, loginMode, otp and userSessionCreatedData have getters only, so outside code can
 * read them but set them only by reflection.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao.modelDao;

import my.com.elnefen.SSMobileServiceEngine.dao.BaseModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.UserSessionCreatedDataDAO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSOtpVO;

/**
 * LoginModelDAO: a data object of the SDK's server messages (serialised with Gson).
 */
public class LoginModelDAO extends BaseModelDAO {

    private String loginPassword;

    private String loginBiometricHash;

    private String cdcvmPinHash;

    private String walletId;

    private boolean biometricEnabled;

    private String loginId;

    private String mobileNoCountryCode;

    /**
     * Zero until set, which is also the int default, so an unset type can't be told apart from an
     * explicit zero.
     */
    private int loginTypeId;

    private String cdcvmUpdated;

    /**
     * Zero until filled, and this class gives its values no meaning or range.
     */
    private int loginMode;

    /**
     * Typed as the SDK's SSOtpVO, unlike the OtpDAO held by ChangePasswordModelDAO, OtpModelDAO
     * and RegisterModelDAO, so an OTP value moving between these models needs copying.
     */
    private SSOtpVO otp;

    /**
     * Null until filled, so readers must handle a login message that carries no session data.
     */
    private UserSessionCreatedDataDAO userSessionCreatedData;

    public String getLoginPassword() {
        return loginPassword;
    }

    public void setLoginPassword(String loginPassword) {
        this.loginPassword = loginPassword;
    }

    public String getLoginBiometricHash() {
        return loginBiometricHash;
    }

    public void setLoginBiometricHash(String loginBiometricHash) {
        this.loginBiometricHash = loginBiometricHash;
    }

    public String getCdcvmPinHash() {
        return cdcvmPinHash;
    }

    public void setCdcvmPinHash(String cdcvmPinHash) {
        this.cdcvmPinHash = cdcvmPinHash;
    }

    public String getWalletId() {
        return walletId;
    }

    public void setWalletId(String walletId) {
        this.walletId = walletId;
    }

    public boolean getBiometricEnabled() {
        return biometricEnabled;
    }

    public void setBiometricEnabled(boolean biometricEnabled) {
        this.biometricEnabled = biometricEnabled;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getMobileNoCountryCode() {
        return mobileNoCountryCode;
    }

    public void setMobileNoCountryCode(String mobileNoCountryCode) {
        this.mobileNoCountryCode = mobileNoCountryCode;
    }

    public int getLoginTypeId() {
        return loginTypeId;
    }

    public void setLoginTypeId(int loginTypeId) {
        this.loginTypeId = loginTypeId;
    }

    public String getCdcvmUpdated() {
        return cdcvmUpdated;
    }

    public int getLoginMode() {
        return loginMode;
    }

    public SSOtpVO getOtp() {
        return otp;
    }

    public UserSessionCreatedDataDAO getUserSessionCreatedData() {
        return userSessionCreatedData;
    }
}
