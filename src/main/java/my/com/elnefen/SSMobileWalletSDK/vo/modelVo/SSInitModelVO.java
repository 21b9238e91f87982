package my.com.elnefen.SSMobileWalletSDK.vo.modelVo;

/**
 * SSInitModelVO: a value object handed between the SDK and the app.
 */
public class SSInitModelVO extends SSResponseVO {



}
