/*
 * One-time-password data: a pac number, the value, a type id, and a mobile number split into the
 * number and its country code. The two mobile fields have getters only.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao;

/**
 * OtpDAO: a data object of the SDK's server messages (serialised with Gson).
 */
public class OtpDAO implements java.io.Serializable {

    private String otpPacNo;

    private String otpValue;

    private int otpTypeId;

    /**
     * The number and its country code are kept apart and nothing here joins them. With no setters,
     * they get their values when the object is read from a message.
     */
    private String otpMobileNo;

    private String otpMobileNoCountryCode;

    public String getOtpPacNo() {
        return otpPacNo;
    }

    public void setOtpPacNo(String otpPacNo) {
        this.otpPacNo = otpPacNo;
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

    public void setOtpTypeId(int otpTypeId) {
        this.otpTypeId = otpTypeId;
    }

    public String getOtpMobileNo() {
        return otpMobileNo;
    }

    public String getOtpMobileNoCountryCode() {
        return otpMobileNoCountryCode;
    }
}
