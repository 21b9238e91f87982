package my.com.elnefen.SSMobileWalletSDK.vo.designVo;

/**
 * SSToolbarDesignVO: a value object handed between the SDK and the app.
 */
public class SSToolbarDesignVO implements java.io.Serializable {
}
