/*
 * Describes a wallet top-up passed between the SDK and the app: the card used, channel, top-up
 * method, card type, requested and authorised amounts, and currency. No conversion happens here;
 * amounts are Strings, and each enum is stored apart from its int id.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;

/**
 * SSTopUpDetailVO: a value object handed between the SDK and the app.
 */
public class SSTopUpDetailVO implements java.io.Serializable {

    /**
     * setCreditDebitCard stores the caller's SSWalletCardVO object itself, so later changes to it
     * show here. The field is null unless set, and when non-null it is serialized with this
     * object.
     */
    private SSWalletCardVO creditDebitCard;

    private SSMobileWalletCoreEnumType.ChannelType channelType;

    private SSMobileWalletCoreEnumType.TopUpMethodType topUpMethod;

    /**
     * The requested amount and the authorised amount are separate Strings, and nothing here
     * compares or derives one from the other.
     */
    private String amount;

    private String amountAuthorized;

    private String currencyCode;

    /**
     * setCardType does not update cardTypeId, and setChannelType does not update channelTypeId.
     * Both int fields default to 0.
     */
    private SSMobileWalletCoreEnumType.CardType cardType;

    private int channelTypeId;

    private int cardTypeId;

    public SSWalletCardVO getCreditDebitCard() {
        return creditDebitCard;
    }

    public void setCreditDebitCard(SSWalletCardVO creditDebitCard) {
        this.creditDebitCard = creditDebitCard;
    }

    public SSMobileWalletCoreEnumType.ChannelType getChannelType() {
        return channelType;
    }

    public void setChannelType(SSMobileWalletCoreEnumType.ChannelType channelType) {
        this.channelType = channelType;
    }

    public SSMobileWalletCoreEnumType.TopUpMethodType getTopUpMethod() {
        return topUpMethod;
    }

    public void setTopUpMethod(SSMobileWalletCoreEnumType.TopUpMethodType topUpMethod) {
        this.topUpMethod = topUpMethod;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmountAuthorized() {
        return amountAuthorized;
    }

    public void setAmountAuthorized(String amountAuthorized) {
        this.amountAuthorized = amountAuthorized;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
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
