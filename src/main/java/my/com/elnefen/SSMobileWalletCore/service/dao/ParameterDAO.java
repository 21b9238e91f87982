package my.com.elnefen.SSMobileWalletCore.service.dao;

/**
 * ParameterDAO: a data object of the SDK's server messages (serialised with Gson).
 */
public class ParameterDAO implements java.io.Serializable {

    private int paramId;

    private String paramValue;

    public int getParamId() {
        return paramId;
    }

    public String getParamValue() {
        return paramValue;
    }
}
