package my.com.elnefen.SSMobileWalletSDK.vo.modelVo;

import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSOtpVO;

/**
 * SSChangeMobileNumberModelVO: a value object handed between the SDK and the app.
 */
public class SSChangeMobileNumberModelVO extends SSResponseVO {

    private String newMobileNo;

    private String newMobileNoCountryCode;

    private String loginId;

    private my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.LoginType loginType;

    private String loginPassword;

    private boolean biometricEnabled;

    private String walletId;

    private SSOtpVO otp;

    public String getNewMobileNo() {
        return newMobileNo;
    }

    public String getNewMobileNoCountryCode() {
        return newMobileNoCountryCode;
    }

    public String getLoginId() {
        return loginId;
    }

    public my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.LoginType getLoginType() {
        return loginType;
    }

    public String getLoginPassword() {
        return loginPassword;
    }

    public boolean getBiometricEnabled() {
        return biometricEnabled;
    }

    public String getWalletId() {
        return walletId;
    }

    public SSOtpVO getOtp() {
        return otp;
    }
}
