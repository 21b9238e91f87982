/*
 * Describes a transfer passed between the SDK and the app: authorised amount, currency, a name,
 * the channel, and the way the transfer input was given. Enums and their int ids are separate
 * fields, and amounts are Strings left unparsed.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;

/**
 * SSTransferDetailVO: a value object handed between the SDK and the app.
 */
public class SSTransferDetailVO implements java.io.Serializable {

    /**
     * Stays a String as given, so callers decide its format and how to parse it.
     */
    private String amountAuthorized;

    private String transferName;

    private String currencyCode;

    /**
     * setChannelType and setTransferInputType change only the enum. channelTypeId and
     * transferInputTypeId keep their own values, 0 by default.
     */
    private SSMobileWalletCoreEnumType.ChannelType channelType;

    private SSMobileWalletCoreEnumType.TransferInputType transferInputType;

    private int channelTypeId;

    private int transferInputTypeId;

    public String getAmountAuthorized() {
        return amountAuthorized;
    }

    public void setAmountAuthorized(String amountAuthorized) {
        this.amountAuthorized = amountAuthorized;
    }

    public String getTransferName() {
        return transferName;
    }

    public void setTransferName(String transferName) {
        this.transferName = transferName;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public SSMobileWalletCoreEnumType.ChannelType getChannelType() {
        return channelType;
    }

    public void setChannelType(SSMobileWalletCoreEnumType.ChannelType channelType) {
        this.channelType = channelType;
    }

    public SSMobileWalletCoreEnumType.TransferInputType getTransferInputType() {
        return transferInputType;
    }

    public void setTransferInputType(SSMobileWalletCoreEnumType.TransferInputType transferInputType) {
        this.transferInputType = transferInputType;
    }

    public int getChannelTypeId() {
        return channelTypeId;
    }

    public int getTransferInputTypeId() {
        return transferInputTypeId;
    }
}
