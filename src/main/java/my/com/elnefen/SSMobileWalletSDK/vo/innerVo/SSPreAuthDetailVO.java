/*
 * Holds a pre-authorisation's channel, amount, pre-auth method and merchant id as it passes
 * between the SDK and the app. The amount is a String, so nothing here parses or rounds it.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;

/**
 * SSPreAuthDetailVO: a value object handed between the SDK and the app.
 */
public class SSPreAuthDetailVO implements java.io.Serializable {

    private SSMobileWalletCoreEnumType.ChannelType channelType;

    private String amount;

    /**
     * Spelled with the full package path, but it names the same SSMobileWalletCoreEnumType that
     * the import already brings in.
     */
    private my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.PreAuthMethodType preAuthMethod;

    private String mid;

    public SSMobileWalletCoreEnumType.ChannelType getChannelType() {
        return channelType;
    }

    public void setChannelType(SSMobileWalletCoreEnumType.ChannelType channelType) {
        this.channelType = channelType;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.PreAuthMethodType getPreAuthMethod() {
        return preAuthMethod;
    }

    public void setPreAuthMethod(my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.PreAuthMethodType preAuthMethod) {
        this.preAuthMethod = preAuthMethod;
    }

    public String getMid() {
        return mid;
    }
}
