package my.com.elnefen.SSMobileWalletSDK.common.internal;

/**
 * Modes of the SDK's own screens.
 */
public final class WalletSdkEnum {

    private WalletSdkEnum() {
    }

    /** What the wallet PIN (CDCVM) screen is asked to do. */
    public enum CDCVMViewType {
        CDCVMViewTypeCreate,
        CDCVMViewTypeConfirm,
        CDCVMViewTypeChange,
        CDCVMViewTypeVerify
    }

    /** What the card PIN screen is asked to do. */
    public enum CardPinEntryType {
        CardPinEntryTypeCreate,
        CardPinEntryTypeConfirm,
        CardPinEntryTypeChange,
        CardPinEntryTypeVerify
    }

    /** The card entry screen's mode. */
    public enum BindCardViewType {
        BindCardNewEntry,
        BindCardSubsequentCharge,
        VisaCardEntry
    }
}
