/*
 * A biometric value as a string plus an int type id. The fields are declared between the accessors
 * but behave like any other field.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao;

/**
 * BiometricIdentificationDAO: a data object of the SDK's server messages (serialised with Gson).
 */
public class BiometricIdentificationDAO implements java.io.Serializable {

    private String biometricValue;

    public String getBiometricValue() {
        return biometricValue;
    }

    public void setBiometricValue(String biometricValue) {
        this.biometricValue = biometricValue;
    }

    /**
     * Reads 0 until it is set or when a message leaves it out.
     */
    private int biometricTypeId;

    public int getBiometricTypeId() {
        return biometricTypeId;
    }

    public void setBiometricTypeId(int biometricTypeId) {
        this.biometricTypeId = biometricTypeId;
    }
}
