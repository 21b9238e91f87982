package my.com.elnefen.SSMobileWalletCore.service.dao;

/**
 * UserCertificateDAO: a data object of the SDK's server messages (serialised with Gson).
 */
public class UserCertificateDAO implements java.io.Serializable {

    private String certId;

    private String modulus;

    private String publicExponent;

    public String getCertId() {
        return certId;
    }

    public String getModulus() {
        return modulus;
    }

    public String getPublicExponent() {
        return publicExponent;
    }
}
