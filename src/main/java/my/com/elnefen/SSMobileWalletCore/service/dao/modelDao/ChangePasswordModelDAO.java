/*
 * Holds the fields of a password change or reset message: the current and new login passwords, the
 * login id and type, the wallet id, and an OTP object with its key. Every field except
 * switchDevice has both a getter and a setter. switchDevice has only a getter, so code outside
 * this class can change it only by reflection. Until assigned, fields keep Java defaults: null
 * objects, false flags and a zero loginTypeId.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao.modelDao;

import my.com.elnefen.SSMobileServiceEngine.dao.BaseModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.OtpDAO;

/**
 * ChangePasswordModelDAO: a data object of the SDK's server messages (serialised with Gson).
 */
public class ChangePasswordModelDAO extends BaseModelDAO {

    private OtpDAO otp;

    private String loginPasswordNew;

    private String loginPassword;

    private String otpSecKey;

    private String walletId;

    private String loginId;

    /**
     * Defaults to false, so a message built without calling setResetPassword carries false here.
     */
    private boolean resetPassword;

    /**
     * Zero until set, and the class places no range on it.
     */
    private int loginTypeId;

    private boolean switchDevice;

    public OtpDAO getOtp() {
        return otp;
    }

    public void setOtp(OtpDAO otp) {
        this.otp = otp;
    }

    public String getLoginPasswordNew() {
        return loginPasswordNew;
    }

    public void setLoginPasswordNew(String loginPasswordNew) {
        this.loginPasswordNew = loginPasswordNew;
    }

    public String getLoginPassword() {
        return loginPassword;
    }

    public void setLoginPassword(String loginPassword) {
        this.loginPassword = loginPassword;
    }

    public String getOtpSecKey() {
        return otpSecKey;
    }

    public void setOtpSecKey(String otpSecKey) {
        this.otpSecKey = otpSecKey;
    }

    public String getWalletId() {
        return walletId;
    }

    public void setWalletId(String walletId) {
        this.walletId = walletId;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public boolean isResetPassword() {
        return resetPassword;
    }

    public void setResetPassword(boolean resetPassword) {
        this.resetPassword = resetPassword;
    }

    public int getLoginTypeId() {
        return loginTypeId;
    }

    public void setLoginTypeId(int loginTypeId) {
        this.loginTypeId = loginTypeId;
    }

    /**
     * Reads false unless the field is filled by reflection, since no setter or initialiser assigns
     * it.
     */
    public boolean isSwitchDevice() {
        return switchDevice;
    }
}
