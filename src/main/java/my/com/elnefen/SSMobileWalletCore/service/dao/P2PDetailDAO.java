package my.com.elnefen.SSMobileWalletCore.service.dao;

/**
 * P2PDetailDAO: the wallet-to-wallet transfer detail of a transaction in the server's history
 * messages (serialised with Gson), read by TransactionHistoryHandler.
 */
public class P2PDetailDAO implements java.io.Serializable {
    private UserProfileDAO userProfile;
    private String amountAuthorized;
    private int transferInputTypeId;
    private String currencyCode;
    private int channelTypeId;
    private String transferDesc;

    public UserProfileDAO getUserProfile() {
        return userProfile;
    }

    public String getAmountAuthorized() {
        return amountAuthorized;
    }

    public int getTransferInputTypeId() {
        return transferInputTypeId;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public int getChannelTypeId() {
        return channelTypeId;
    }

    public String getTransferDesc() {
        return transferDesc;
    }
}
