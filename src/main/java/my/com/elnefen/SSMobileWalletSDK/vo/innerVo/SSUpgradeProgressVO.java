package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

/**
 * SSUpgradeProgressVO: a value object handed between the SDK and the app.
 */
public class SSUpgradeProgressVO implements java.io.Serializable {

    private int failCounter;

    public int getFailCounter() {
        return failCounter;
    }

    public void setFailCounter(int failCounter) {
        this.failCounter = failCounter;
    }
}
