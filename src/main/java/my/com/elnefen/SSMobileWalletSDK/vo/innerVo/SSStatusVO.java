package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

/**
 * SSStatusVO: a value object handed between the SDK and the app.
 */
public class SSStatusVO implements java.io.Serializable {

    private int code;

    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
