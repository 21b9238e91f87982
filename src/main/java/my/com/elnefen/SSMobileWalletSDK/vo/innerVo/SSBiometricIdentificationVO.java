/*
 * Pairs a biometric type, an enum of the core module, with a string value. Both are stored and
 * returned unchanged, nothing checks that the value fits the type, and each reads null when never
 * set.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;

/**
 * SSBiometricIdentificationVO: a value object handed between the SDK and the app.
 */
public class SSBiometricIdentificationVO implements java.io.Serializable {

    private SSMobileWalletCoreEnumType.BiometricType biometricType;

    private String biometricValue;

    public SSMobileWalletCoreEnumType.BiometricType getBiometricType() {
        return biometricType;
    }

    public void setBiometricType(SSMobileWalletCoreEnumType.BiometricType biometricType) {
        this.biometricType = biometricType;
    }

    public String getBiometricValue() {
        return biometricValue;
    }

    public void setBiometricValue(String biometricValue) {
        this.biometricValue = biometricValue;
    }
}
