package my.com.elnefen.SSMobileWalletCore.exception;

/**
 * KeystoreException: a checked failure of the core's key handling.
 */
public class KeystoreException extends Exception {

    public KeystoreException() {
        super();
    }

    public KeystoreException(String message) {
        super(message);
    }
}
