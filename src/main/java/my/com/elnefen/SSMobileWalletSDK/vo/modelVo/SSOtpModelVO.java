/*
 * Carries the state of an OTP step: the OTP object, the login type and id, a new mobile number and
 * a flag for whether cdcvm setup is required. It also inherits walletId from SSResponseVO. It
 * repeats several fields that SSLoginModelVO also holds but does not extend that class, so the two
 * types share no state.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.modelVo;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSOtpVO;

/**
 * SSOtpModelVO: a value object handed between the SDK and the app.
 */
public class SSOtpModelVO extends SSResponseVO {

    private SSOtpVO otp;

    private boolean cDCVMSetupRequired;


    private SSMobileWalletCoreEnumType.LoginType loginType;

    private String loginId;

    private String newMobileNo;

    public SSOtpVO getOtp() {
        return otp;
    }

    public void setOtp(SSOtpVO otp) {
        this.otp = otp;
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

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getNewMobileNo() {
        return newMobileNo;
    }

    public void setNewMobileNo(String newMobileNo) {
        this.newMobileNo = newMobileNo;
    }
}
