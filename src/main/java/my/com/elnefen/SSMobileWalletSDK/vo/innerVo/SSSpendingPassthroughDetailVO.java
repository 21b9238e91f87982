/*
 * Describes a spending transaction carried out through a method recorded as a
 * SpendingPassthroughMethodType. It holds the card used, channel, card type, merchant name and id,
 * amounts and an optional bill-payment detail, and passes between the SDK and the app. The fields
 * are independent plain state, and enum values are kept apart from their int id counterparts.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBillPaymentDetailVO;

/**
 * SSSpendingPassthroughDetailVO: a value object handed between the SDK and the app.
 */
public class SSSpendingPassthroughDetailVO implements java.io.Serializable {

    private SSBillPaymentDetailVO billPaymentDetail;

    /**
     * Despite the Id suffix, this field holds a SpendingPassthroughMethodType enum value rather
     * than a number, and its accessors are named after the field.
     */
    private my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.SpendingPassthroughMethodType paymentGatewayChannelId;

    /**
     * setCreditDebitCard stores the caller's SSWalletCardVO object itself, so later changes to
     * that object show through this field. The field is null until set.
     */
    private SSWalletCardVO creditDebitCard;

    private String amountAuthorized;

    private String merchantName;

    private String approvalCode;

    private String currencyCode;

    /**
     * amount and amountAuthorized are independent Strings, and no check here ties them together.
     */
    private String amount;

    private String mid;

    /**
     * The enums channelType and cardType are stored apart from the ints channelTypeId and
     * cardTypeId. Changing an enum through its setter does not alter the matching int, which
     * defaults to 0.
     */
    private SSMobileWalletCoreEnumType.ChannelType channelType;

    private SSMobileWalletCoreEnumType.CardType cardType;

    private int channelTypeId;

    private int cardTypeId;

    public SSBillPaymentDetailVO getBillPaymentDetail() {
        return billPaymentDetail;
    }

    public void setBillPaymentDetail(SSBillPaymentDetailVO billPaymentDetail) {
        this.billPaymentDetail = billPaymentDetail;
    }

    public my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.SpendingPassthroughMethodType getPaymentGatewayChannelId() {
        return paymentGatewayChannelId;
    }

    public void setPaymentGatewayChannelId(my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.SpendingPassthroughMethodType paymentGatewayChannelId) {
        this.paymentGatewayChannelId = paymentGatewayChannelId;
    }

    public SSWalletCardVO getCreditDebitCard() {
        return creditDebitCard;
    }

    public void setCreditDebitCard(SSWalletCardVO creditDebitCard) {
        this.creditDebitCard = creditDebitCard;
    }

    public String getAmountAuthorized() {
        return amountAuthorized;
    }

    public void setAmountAuthorized(String amountAuthorized) {
        this.amountAuthorized = amountAuthorized;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getApprovalCode() {
        return approvalCode;
    }

    public void setApprovalCode(String approvalCode) {
        this.approvalCode = approvalCode;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public SSMobileWalletCoreEnumType.ChannelType getChannelType() {
        return channelType;
    }

    public void setChannelType(SSMobileWalletCoreEnumType.ChannelType channelType) {
        this.channelType = channelType;
    }

    public SSMobileWalletCoreEnumType.CardType getCardType() {
        return cardType;
    }

    public void setCardType(SSMobileWalletCoreEnumType.CardType cardType) {
        this.cardType = cardType;
    }

    public int getChannelTypeId() {
        return channelTypeId;
    }

    public int getCardTypeId() {
        return cardTypeId;
    }
}
