package my.com.elnefen.SSMobileWalletCore.common.config;

/**
 * Constants of the core.
 */
public final class CoreConstants {

    /** The fixed IV of the data the core encrypts for this device's own storage. */
    public static final byte[] sEncodedBytes = new byte[16];

    private CoreConstants() {
    }
}
