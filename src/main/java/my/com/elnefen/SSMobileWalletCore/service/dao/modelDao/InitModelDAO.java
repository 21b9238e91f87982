/*
 * Holds the data of an init message: the wallet id, the cpkXML and spkXML strings, a list of
 * ParameterDAO configuration entries and the user session data. Only cpkXML and walletId have
 * setters. The other three have getters alone, so outside code can read them but set them only by
 * reflection.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao.modelDao;

import my.com.elnefen.SSMobileServiceEngine.dao.BaseModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.ParameterDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.UserSessionCreatedDataDAO;

/**
 * InitModelDAO: a data object of the SDK's server messages (serialised with Gson).
 */
public class InitModelDAO extends BaseModelDAO {

    private String cpkXML;

    private String walletId;

    private java.util.List<ParameterDAO> configurationList;

    private String spkXML;

    private UserSessionCreatedDataDAO userSessionCreatedData;

    public String getCpkXML() {
        return cpkXML;
    }

    public void setCpkXML(String cpkXML) {
        this.cpkXML = cpkXML;
    }

    public String getWalletId() {
        return walletId;
    }

    public void setWalletId(String walletId) {
        this.walletId = walletId;
    }

    /**
     * Returns null, not an empty list, if the field was never filled, as it has no initialiser.
     */
    public java.util.List<ParameterDAO> getConfigurationList() {
        return configurationList;
    }

    public String getSpkXML() {
        return spkXML;
    }

    public UserSessionCreatedDataDAO getUserSessionCreatedData() {
        return userSessionCreatedData;
    }
}
