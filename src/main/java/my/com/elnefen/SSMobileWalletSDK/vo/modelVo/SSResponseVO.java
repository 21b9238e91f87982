package my.com.elnefen.SSMobileWalletSDK.vo.modelVo;

/**
 * SSResponseVO: a value object handed between the SDK and the app.
 */
public class SSResponseVO implements java.io.Serializable {

    private String walletId;

    public String getWalletId() {
        return walletId;
    }

    public void setWalletId(String walletId) {
        this.walletId = walletId;
    }
}
