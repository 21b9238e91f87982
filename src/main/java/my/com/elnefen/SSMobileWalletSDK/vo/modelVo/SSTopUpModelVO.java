/*
 * Holds the state of a top-up as it passes between the SDK and the app: the cards and methods to
 * pick from, the chosen card and detail, the amount limits, and the identifiers and gateway
 * addresses a transaction yields. Every member is a plain field with a getter and setter that
 * neither copies, checks nor converts. The class therefore keeps no rule among its fields beyond
 * what SSResponseVO adds, and callers set what one step produces and read it back in a later one.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.modelVo;

import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSStatusVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSTopUpDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;

/**
 * SSTopUpModelVO: a value object handed between the SDK and the app.
 */
public class SSTopUpModelVO extends SSResponseVO {

    /**
     * Stored by reference: the list passed to the setter is the same object the getter returns, so
     * later edits by either side are seen by both; null until set.
     */
    private java.util.List<my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO> topUpFavouriteCardList;

    public java.util.List<my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO> getTopUpFavouriteCardList() {
        return topUpFavouriteCardList;
    }

    public void setTopUpFavouriteCardList(java.util.List<my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO> topUpFavouriteCardList) {
        this.topUpFavouriteCardList = topUpFavouriteCardList;
    }


    /**
     * Entries are ParameterDAO objects from the core service layer, held as given with no
     * filtering or ordering here.
     */
    private java.util.List<my.com.elnefen.SSMobileWalletCore.service.dao.ParameterDAO> topUpMethodList;

    public java.util.List<my.com.elnefen.SSMobileWalletCore.service.dao.ParameterDAO> getTopUpMethodList() {
        return topUpMethodList;
    }

    public void setTopUpMethodList(java.util.List<my.com.elnefen.SSMobileWalletCore.service.dao.ParameterDAO> topUpMethodList) {
        this.topUpMethodList = topUpMethodList;
    }


    private SSWalletCardVO selectedWalletCard;

    private SSTopUpDetailVO topUpDetail;

    private SSStatusVO status;

    /**
     * A primitive, so it reads false until set and is never null.
     */
    private boolean asyncCheck;

    /**
     * Both limits are kept as strings with no parsing or comparison here, and nothing checks that
     * the minimum is below the maximum. Whoever reads them must convert them and handle null,
     * blank or non-numeric text.
     */
    private String maxTopUpAmount;

    private String minTopUpAmount;


    /**
     * These identifier and address fields are independent strings, all null until set; no setter
     * derives one from another.
     */
    private String transactionId;

    private String gatewayRequestUrl;

    private String gatewayBaseUrl;

    private String transactionRequestId;

    private String payNowQR;

    public SSWalletCardVO getSelectedWalletCard() {
        return selectedWalletCard;
    }

    public void setSelectedWalletCard(SSWalletCardVO selectedWalletCard) {
        this.selectedWalletCard = selectedWalletCard;
    }

    public SSTopUpDetailVO getTopUpDetail() {
        return topUpDetail;
    }

    public void setTopUpDetail(SSTopUpDetailVO topUpDetail) {
        this.topUpDetail = topUpDetail;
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

    public String getMaxTopUpAmount() {
        return maxTopUpAmount;
    }

    public void setMaxTopUpAmount(String maxTopUpAmount) {
        this.maxTopUpAmount = maxTopUpAmount;
    }

    public String getMinTopUpAmount() {
        return minTopUpAmount;
    }

    public void setMinTopUpAmount(String minTopUpAmount) {
        this.minTopUpAmount = minTopUpAmount;
    }



    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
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

    public String getTransactionRequestId() {
        return transactionRequestId;
    }

    public void setTransactionRequestId(String transactionRequestId) {
        this.transactionRequestId = transactionRequestId;
    }

    public String getPayNowQR() {
        return payNowQR;
    }

    public void setPayNowQR(String payNowQR) {
        this.payNowQR = payNowQR;
    }
}
