package my.com.elnefen.SSMobileWalletCore.service.dao.modelDao;

import my.com.elnefen.SSMobileServiceEngine.dao.BaseModelDAO;

/**
 * ChangeMobileNumberModelDAO: a data object of the SDK's server messages (serialised with Gson).
 */
public class ChangeMobileNumberModelDAO extends BaseModelDAO {

    private String loginBiometricHash;

    private String loginPassword;

    private String newMobileNo;

    private String newMobileNoCountryCode;

    private String loginId;

    private boolean biometricEnabled;

    private int loginTypeId;

    public String getLoginBiometricHash() {
        return loginBiometricHash;
    }

    public void setLoginBiometricHash(String loginBiometricHash) {
        this.loginBiometricHash = loginBiometricHash;
    }

    public String getLoginPassword() {
        return loginPassword;
    }

    public void setLoginPassword(String loginPassword) {
        this.loginPassword = loginPassword;
    }

    public String getNewMobileNo() {
        return newMobileNo;
    }

    public void setNewMobileNo(String newMobileNo) {
        this.newMobileNo = newMobileNo;
    }

    public String getNewMobileNoCountryCode() {
        return newMobileNoCountryCode;
    }

    public void setNewMobileNoCountryCode(String newMobileNoCountryCode) {
        this.newMobileNoCountryCode = newMobileNoCountryCode;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public boolean getBiometricEnabled() {
        return biometricEnabled;
    }

    public void setBiometricEnabled(boolean biometricEnabled) {
        this.biometricEnabled = biometricEnabled;
    }

    public int getLoginTypeId() {
        return loginTypeId;
    }
}
