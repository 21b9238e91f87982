package my.com.elnefen.SSMobileWalletCore.exception;

/**
 * KeyDerivationException: a checked failure of the core's key handling.
 */
public class KeyDerivationException extends Exception {

    public KeyDerivationException() {
        super();
    }

    public KeyDerivationException(String message) {
        super(message);
    }
}
