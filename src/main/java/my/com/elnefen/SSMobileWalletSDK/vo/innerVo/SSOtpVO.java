/*
 * Carries the state of one one-time-password step between the SDK and the app: the OTP type, a
 * mobile number with its country code, a second reference number, the entered value and a resend
 * timer. Nothing here is validated or derived, so callers fill and read the fields in any order.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;

/**
 * SSOtpVO: a value object handed between the SDK and the app.
 */
public class SSOtpVO implements java.io.Serializable {

    /**
     * Kept as a long and 0 when never set, so a reader cannot tell an unset timer from an explicit
     * zero.
     */
    private long allowResendTimerMilliseconds;

    /**
     * The enum otpType and the int otpTypeId are stored independently. setOtpType leaves otpTypeId
     * unchanged, so code that reads both must not assume they match.
     */
    private SSMobileWalletCoreEnumType.OtpType otpType;

    private String otpMobileNo;

    private String otpPacNo;

    private String otpMobileNoCountryCode;

    private String otpValue;

    private int otpTypeId;

    public long getAllowResendTimerMilliseconds() {
        return allowResendTimerMilliseconds;
    }

    public void setAllowResendTimerMilliseconds(long allowResendTimerMilliseconds) {
        this.allowResendTimerMilliseconds = allowResendTimerMilliseconds;
    }

    public SSMobileWalletCoreEnumType.OtpType getOtpType() {
        return otpType;
    }

    public void setOtpType(SSMobileWalletCoreEnumType.OtpType otpType) {
        this.otpType = otpType;
    }

    public String getOtpMobileNo() {
        return otpMobileNo;
    }

    public void setOtpMobileNo(String otpMobileNo) {
        this.otpMobileNo = otpMobileNo;
    }

    public String getOtpPacNo() {
        return otpPacNo;
    }

    public void setOtpPacNo(String otpPacNo) {
        this.otpPacNo = otpPacNo;
    }

    public String getOtpMobileNoCountryCode() {
        return otpMobileNoCountryCode;
    }

    public void setOtpMobileNoCountryCode(String otpMobileNoCountryCode) {
        this.otpMobileNoCountryCode = otpMobileNoCountryCode;
    }

    public String getOtpValue() {
        return otpValue;
    }

    public void setOtpValue(String otpValue) {
        this.otpValue = otpValue;
    }

    public int getOtpTypeId() {
        return otpTypeId;
    }
}
