package my.com.elnefen.SSMobileUtilEngine.security;

/**
 * The modulus and public exponent of an RSA public key (unsigned big-endian bytes).
 */
public class RSAComponent {

    private final byte[] modulus;
    private final byte[] exponent;

    public RSAComponent(byte[] modulus, byte[] exponent) {
        this.modulus = modulus;
        this.exponent = exponent;
    }

    public byte[] getModulus() {
        return modulus;
    }

    public byte[] getExponent() {
        return exponent;
    }
}
