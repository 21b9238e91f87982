/*
 * Holds the login state exchanged between the SDK and the app. This covers the login id, type and
 * mode, the password, the mobile country code, an OTP object, a cdcvm pin hash and update marker,
 * and flags for biometric use and whether cdcvm setup is required. It extends SSResponseVO for
 * walletId, and SSChangeMobileNumberModelVO in turn extends this class, adding a new mobile number
 * and its country code. The accessors only store and return values.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.modelVo;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSOtpVO;

/**
 * SSLoginModelVO: a value object handed between the SDK and the app.
 */
public class SSLoginModelVO extends SSResponseVO {

    /**
     * Stored as given; this class does not hash anything itself.
     */
    private String cdcvmPinHash;

    private SSOtpVO otp;

    /**
     * Boolean flags here use get-prefixed readers rather than is-prefixed ones. Both are
     * primitives that read false until set.
     */
    private boolean cDCVMSetupRequired;

    private SSMobileWalletCoreEnumType.LoginMode loginMode;

    private SSMobileWalletCoreEnumType.LoginType loginType;

    private String loginId;


    /**
     * Kept as a String; its format is neither checked nor parsed here.
     */
    private String cdcvmUpdated;

    private boolean biometricEnabled;

    private String loginPassword;

    private String mobileNoCountryCode;

    public String getCdcvmPinHash() {
        return cdcvmPinHash;
    }

    public void setCdcvmPinHash(String cdcvmPinHash) {
        this.cdcvmPinHash = cdcvmPinHash;
    }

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

    public SSMobileWalletCoreEnumType.LoginMode getLoginMode() {
        return loginMode;
    }

    public void setLoginMode(SSMobileWalletCoreEnumType.LoginMode loginMode) {
        this.loginMode = loginMode;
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



    public String getCdcvmUpdated() {
        return cdcvmUpdated;
    }

    public void setCdcvmUpdated(String cdcvmUpdated) {
        this.cdcvmUpdated = cdcvmUpdated;
    }

    public boolean getBiometricEnabled() {
        return biometricEnabled;
    }

    public void setBiometricEnabled(boolean biometricEnabled) {
        this.biometricEnabled = biometricEnabled;
    }

    public String getLoginPassword() {
        return loginPassword;
    }

    public String getMobileNoCountryCode() {
        return mobileNoCountryCode;
    }
}
