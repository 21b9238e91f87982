/*
 * Carries the state of a pre-authorization. It holds the list of available pre-auth methods as
 * core ParameterDAO records, the selected wallet card, a pre-auth detail, a status, an asyncCheck
 * flag, transaction and transaction request ids, and gateway base and request URLs. Every field
 * has a matching getter and setter that only return or assign the reference. It extends
 * SSResponseVO, adding walletId.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.modelVo;

import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSPreAuthDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSStatusVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;

/**
 * SSPreAuthModelVO: a value object handed between the SDK and the app.
 */
public class SSPreAuthModelVO extends SSResponseVO {

    /**
     * Held by reference: adding to the list returned by getPreAuthMethodVOList changes what this
     * object holds. The field is null until a list is set.
     */
    private java.util.List<my.com.elnefen.SSMobileWalletCore.service.dao.ParameterDAO> preAuthMethodVOList;

    public java.util.List<my.com.elnefen.SSMobileWalletCore.service.dao.ParameterDAO> getPreAuthMethodVOList() {
        return preAuthMethodVOList;
    }

    public void setPreAuthMethodVOList(java.util.List<my.com.elnefen.SSMobileWalletCore.service.dao.ParameterDAO> preAuthMethodVOList) {
        this.preAuthMethodVOList = preAuthMethodVOList;
    }


    private SSWalletCardVO selectedWalletCard;

    private SSPreAuthDetailVO preAuthDetailVO;

    private SSStatusVO status;

    /**
     * A primitive boolean, so it reads false until setAsyncCheck(true) is called.
     */
    private boolean asyncCheck;

    /**
     * transactionRequestId and transactionId are separate fields, and setting one does not fill
     * the other.
     */
    private String transactionRequestId;

    private String gatewayRequestUrl;

    /**
     * Stored apart from gatewayRequestUrl and never combined with it here.
     */
    private String gatewayBaseUrl;

    private String transactionId;


    public SSWalletCardVO getSelectedWalletCard() {
        return selectedWalletCard;
    }

    public void setSelectedWalletCard(SSWalletCardVO selectedWalletCard) {
        this.selectedWalletCard = selectedWalletCard;
    }

    public SSPreAuthDetailVO getPreAuthDetailVO() {
        return preAuthDetailVO;
    }

    public void setPreAuthDetailVO(SSPreAuthDetailVO preAuthDetailVO) {
        this.preAuthDetailVO = preAuthDetailVO;
    }

    public SSStatusVO getStatus() {
        return status;
    }

    public void setStatus(SSStatusVO status) {
        this.status = status;
    }

    public boolean isAsyncCheck() {
        return asyncCheck;
    }

    public void setAsyncCheck(boolean asyncCheck) {
        this.asyncCheck = asyncCheck;
    }

    public String getTransactionRequestId() {
        return transactionRequestId;
    }

    public void setTransactionRequestId(String transactionRequestId) {
        this.transactionRequestId = transactionRequestId;
    }

    public String getGatewayRequestUrl() {
        return gatewayRequestUrl;
    }

    public void setGatewayRequestUrl(String gatewayRequestUrl) {
        this.gatewayRequestUrl = gatewayRequestUrl;
    }

    public String getGatewayBaseUrl() {
        return gatewayBaseUrl;
    }

    public void setGatewayBaseUrl(String gatewayBaseUrl) {
        this.gatewayBaseUrl = gatewayBaseUrl;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }


}
