/*
 * Bundles the data of a created user session: the user's profile, several lists of ParameterDAO
 * entries, bill payment details, supplementary profiles and the user's certificate. Every field is
 * read-only through getters, and each list is returned as the stored reference, so an absent list
 * comes back as null rather than empty.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao;

import java.util.List;

/**
 * UserSessionCreatedDataDAO: a data object of the SDK's server messages (serialised with Gson).
 */
public class UserSessionCreatedDataDAO implements java.io.Serializable {

    private UserProfileDAO userProfile;

    private List<ParameterDAO> withdrawalBankList;

    private List<ParameterDAO> topUpMethodList;

    private List<ParameterDAO> parameterList;

    private List<BillPaymentDetailDAO> billPaymentList;

    /**
     * Holds further UserProfileDAO objects of the same shape as userProfile, separate from it.
     */
    private List<UserProfileDAO> supplementaryProfileList;

    private List<ParameterDAO> preAuthMethodList;

    private UserCertificateDAO userCertificate;

    public UserProfileDAO getUserProfile() {
        return userProfile;
    }

    public List<ParameterDAO> getWithdrawalBankList() {
        return withdrawalBankList;
    }

    public List<ParameterDAO> getTopUpMethodList() {
        return topUpMethodList;
    }

    public List<ParameterDAO> getParameterList() {
        return parameterList;
    }

    public List<BillPaymentDetailDAO> getBillPaymentList() {
        return billPaymentList;
    }

    public List<UserProfileDAO> getSupplementaryProfileList() {
        return supplementaryProfileList;
    }

    public List<ParameterDAO> getPreAuthMethodList() {
        return preAuthMethodList;
    }

    public UserCertificateDAO getUserCertificate() {
        return userCertificate;
    }
}
