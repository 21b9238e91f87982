package my.com.elnefen.SSMobileWalletSDK.vo.modelVo;

/**
 * SSSuperksModelVO: a value object handed between the SDK and the app.
 */
public class SSSuperksModelVO extends SSResponseVO {


    private String superksId;


    public String getSuperksId() {
        return superksId;
    }
}
