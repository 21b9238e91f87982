/*
 * Holds an OTP message. The OtpDAO, login id, wallet id and login type have getters and setters,
 * while the user session data and newMobileNo have getters only. The OtpDAO and loginTypeId fields
 * also appear in ChangePasswordModelDAO and RegisterModelDAO, and each class keeps its own field.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao.modelDao;

import my.com.elnefen.SSMobileServiceEngine.dao.BaseModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.OtpDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.UserSessionCreatedDataDAO;

/**
 * OtpModelDAO: a data object of the SDK's server messages (serialised with Gson).
 */
public class OtpModelDAO extends BaseModelDAO {

    private OtpDAO otp;

    private String loginId;

    private String walletId;

    private int loginTypeId;

    private UserSessionCreatedDataDAO userSessionCreatedData;

    private String newMobileNo;

    public OtpDAO getOtp() {
        return otp;
    }

    public void setOtp(OtpDAO otp) {
        this.otp = otp;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getWalletId() {
        return walletId;
    }

    public void setWalletId(String walletId) {
        this.walletId = walletId;
    }

    public int getLoginTypeId() {
        return loginTypeId;
    }

    public void setLoginTypeId(int loginTypeId) {
        this.loginTypeId = loginTypeId;
    }

    public UserSessionCreatedDataDAO getUserSessionCreatedData() {
        return userSessionCreatedData;
    }

    /**
     * Null unless filled by reflection, as neither a setter nor an initialiser assigns it.
     */
    public String getNewMobileNo() {
        return newMobileNo;
    }
}
