/*
 * Carries the state of a card-binding operation: the bind detail, a status object, the selected
 * wallet card, gateway base and request URLs, a transaction request id and an asyncCheck flag. It
 * extends SSResponseVO, so it also holds the walletId field and its accessors. Fields are plain
 * references, with no validation.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.modelVo;

import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSBindCardDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSStatusVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;

/**
 * SSBindCardModelVO: a value object handed between the SDK and the app.
 */
public class SSBindCardModelVO extends SSResponseVO {


    private SSBindCardDetailVO bindCardDetail;

    private SSStatusVO status;

    private SSWalletCardVO selectedWalletCard;

    /**
     * Base and request URLs are stored separately and never combined here, so the caller does any
     * joining of the two.
     */
    private String gatewayBaseUrl;

    private String transactionRequestId;

    private String gatewayRequestUrl;

    /**
     * A primitive boolean, so it reads false until assigned.
     */
    private boolean asyncCheck;



    public SSBindCardDetailVO getBindCardDetail() {
        return bindCardDetail;
    }

    public void setBindCardDetail(SSBindCardDetailVO bindCardDetail) {
        this.bindCardDetail = bindCardDetail;
    }

    public SSStatusVO getStatus() {
        return status;
    }

    public void setStatus(SSStatusVO status) {
        this.status = status;
    }

    public SSWalletCardVO getSelectedWalletCard() {
        return selectedWalletCard;
    }

    public void setSelectedWalletCard(SSWalletCardVO selectedWalletCard) {
        this.selectedWalletCard = selectedWalletCard;
    }

    public String getGatewayBaseUrl() {
        return gatewayBaseUrl;
    }

    public void setGatewayBaseUrl(String gatewayBaseUrl) {
        this.gatewayBaseUrl = gatewayBaseUrl;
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

    public boolean isAsyncCheck() {
        return asyncCheck;
    }
}
