package my.com.elnefen.SSMobileWalletCore.exception;

/**
 * PasswordRequiredException: a checked failure of the core's key handling.
 */
public class PasswordRequiredException extends Exception {

    public PasswordRequiredException() {
        super();
    }

    public PasswordRequiredException(String message) {
        super(message);
    }
}
