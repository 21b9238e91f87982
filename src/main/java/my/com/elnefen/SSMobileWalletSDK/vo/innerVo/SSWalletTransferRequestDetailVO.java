package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

/**
 * SSWalletTransferRequestDetailVO: a value object handed between the SDK and the app.
 */
public class SSWalletTransferRequestDetailVO implements java.io.Serializable {

    private String transferRequestId;

    private String transferRequestStatus;

    public String getTransferRequestId() {
        return transferRequestId;
    }

    public String getTransferRequestStatus() {
        return transferRequestStatus;
    }
}
