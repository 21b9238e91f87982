package my.com.elnefen.SSMobileWalletSDK.common;

/**
 * Thrown by the SDK's entry points when a required argument is null or empty.
 */
public class NullArgumentException extends Exception {

    private static final long serialVersionUID = 1L;

    public NullArgumentException() {
        super();
    }

    public NullArgumentException(String message) {
        super(message);
    }
}
