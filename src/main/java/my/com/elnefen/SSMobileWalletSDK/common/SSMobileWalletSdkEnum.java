package my.com.elnefen.SSMobileWalletSDK.common;

/**
 * Enumerated types of the SDK's public API.
 */
public final class SSMobileWalletSdkEnum {

    private SSMobileWalletSdkEnum() {
    }

    /**
     * The transaction a wallet PIN / fingerprint (CDCVM) validation is for; the app passes the
     * constant's name.
     */
    public enum CdcvmTransactionType {
        CdcvmTransactionTypeUnknown,
        CdcvmTransactionTypeSpending,
        CdcvmTransactionTypeWithdrawal,
        CdcvmTransactionTypeInAppPurchase,
        CdcvmTransactionTypeQRRequest,
        CdcvmTransactionTypeP2PSendMoney,
        CdcvmTransactionTypeP2PRequestMoney,
        CdcvmTransactionTypeChangeMobileNo,
        CdcvmTransactionTypeDetach,
        CdcvmTransactionTypeLinkSupCard,
        CdcvmTransactionTypeUnlinkSupCard,
        CdcvmTransactionTypeConfigureSupCard,
        CdcvmTransactionTypePremiumVisaCard,
        CdcvmTransactionTypeViewVisaCardDetails
    }
}
