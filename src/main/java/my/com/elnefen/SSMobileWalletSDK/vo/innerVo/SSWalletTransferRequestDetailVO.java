/*
 * Carries a transfer request's identifier and its status enum from the core module. A transfer
 * detail holds an instance of this class in its transferRequestDetail field.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

/**
 * SSWalletTransferRequestDetailVO: a value object handed between the SDK and the app.
 */
public class SSWalletTransferRequestDetailVO implements java.io.Serializable {

    private String transferRequestId;

    /**
     * Written with the fully qualified enum name because this file has no import for the core enum
     * type.
     */
    private my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.TransferRequestStatus transferRequestStatus;

    public String getTransferRequestId() {
        return transferRequestId;
    }

    public my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.TransferRequestStatus getTransferRequestStatus() {
        return transferRequestStatus;
    }
}
