package my.com.elnefen.SSMobileWalletSDK.vo.modelVo;


/**
 * SSChangeMobileNumberModelVO: a value object handed between the SDK and the app.
 */
public class SSChangeMobileNumberModelVO extends SSLoginModelVO {

    private String newMobileNo;

    private String newMobileNoCountryCode;

    public String getNewMobileNo() {
        return newMobileNo;
    }

    public String getNewMobileNoCountryCode() {
        return newMobileNoCountryCode;
    }
}
