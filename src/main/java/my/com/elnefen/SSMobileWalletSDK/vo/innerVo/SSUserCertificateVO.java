package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

/**
 * SSUserCertificateVO: a value object handed between the SDK and the app.
 */
public class SSUserCertificateVO implements java.io.Serializable {
}
