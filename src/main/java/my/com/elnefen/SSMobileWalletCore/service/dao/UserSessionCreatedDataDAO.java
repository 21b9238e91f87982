package my.com.elnefen.SSMobileWalletCore.service.dao;

import java.util.List;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserCertificateVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBillPaymentDetailVO;

/**
 * UserSessionCreatedDataDAO: a data object of the SDK's server messages (serialised with Gson).
 */
public class UserSessionCreatedDataDAO implements java.io.Serializable {

    private SSUserProfileVO userProfile;

    private List<ParameterDAO> withdrawalBankList;

    private List<ParameterDAO> topUpMethodList;

    private List<ParameterDAO> parameterList;

    private List<SSBillPaymentDetailVO> billPaymentList;

    private List<UserProfileDAO> supplementaryProfileList;

    private List<ParameterDAO> preAuthMethodList;

    private SSUserCertificateVO userCertificate;

    public SSUserProfileVO getUserProfile() {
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

    public List<SSBillPaymentDetailVO> getBillPaymentList() {
        return billPaymentList;
    }

    public List<UserProfileDAO> getSupplementaryProfileList() {
        return supplementaryProfileList;
    }

    public List<ParameterDAO> getPreAuthMethodList() {
        return preAuthMethodList;
    }

    public SSUserCertificateVO getUserCertificate() {
        return userCertificate;
    }
}
