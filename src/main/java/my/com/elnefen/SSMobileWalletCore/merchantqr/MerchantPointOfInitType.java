package my.com.elnefen.SSMobileWalletCore.merchantqr;

/**
 * Point of initiation method of a merchant-presented QR (EMV tag 01): "11" static, "12" dynamic.
 */
public enum MerchantPointOfInitType {
    MERCHANT_STATIC("11"),
    MERCHANT_DYNAMIC("12");

    private final String code;

    MerchantPointOfInitType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
