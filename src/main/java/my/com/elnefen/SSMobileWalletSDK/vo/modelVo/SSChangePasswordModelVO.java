/*
 * Holds the inputs of a password change or reset: the resetPassword flag, the login id, the login
 * type, an OTP object, and the current and new passwords. It extends SSResponseVO, so it carries
 * walletId too. Values are stored and returned as given, with no check that the two passwords
 * differ.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.modelVo;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSOtpVO;

/**
 * SSChangePasswordModelVO: a value object handed between the SDK and the app.
 */
public class SSChangePasswordModelVO extends SSResponseVO {


    /**
     * A primitive boolean, so it reads false until setResetPassword(true) is called.
     */
    private boolean resetPassword;

    private String loginId;

    private SSOtpVO otp;

    private SSMobileWalletCoreEnumType.LoginType loginType;

    private String loginPassword;

    private String loginPasswordNew;



    public boolean isResetPassword() {
        return resetPassword;
    }

    public void setResetPassword(boolean resetPassword) {
        this.resetPassword = resetPassword;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public SSOtpVO getOtp() {
        return otp;
    }

    public void setOtp(SSOtpVO otp) {
        this.otp = otp;
    }

    public SSMobileWalletCoreEnumType.LoginType getLoginType() {
        return loginType;
    }

    public void setLoginType(SSMobileWalletCoreEnumType.LoginType loginType) {
        this.loginType = loginType;
    }

    public String getLoginPassword() {
        return loginPassword;
    }

    public String getLoginPasswordNew() {
        return loginPasswordNew;
    }
}
