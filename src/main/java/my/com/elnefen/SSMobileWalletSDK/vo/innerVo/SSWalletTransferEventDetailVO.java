package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

/**
 * SSWalletTransferEventDetailVO: a value object handed between the SDK and the app.
 */
public class SSWalletTransferEventDetailVO implements java.io.Serializable {

    private String eventAmount;

    private java.util.List<SSWalletTransferDetailVO> p2pList;

    public String getEventAmount() {
        return eventAmount;
    }

    public void setEventAmount(String eventAmount) {
        this.eventAmount = eventAmount;
    }

    public java.util.List<SSWalletTransferDetailVO> getP2pList() {
        return p2pList;
    }
}
