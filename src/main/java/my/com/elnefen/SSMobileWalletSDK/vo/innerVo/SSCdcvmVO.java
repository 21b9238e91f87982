/*
 * Extends SSResponseVO with five flags on fingerprint support and the Cdcvm state: validated, PIN
 * reset, PIN changed and fingerprint enabled. Each flag is a primitive boolean with a plain getter
 * and setter.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

/**
 * SSCdcvmVO: a value object handed between the SDK and the app.
 */
public class SSCdcvmVO extends my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO {

    /**
     * As primitives, the flags read false until set, so a flag never set cannot be told apart from
     * one set to false. The getters use the get prefix, not is.
     */
    private boolean fingerprintSupported;

    private boolean cdcvmValidated;

    private boolean cdcvmPinReset;

    private boolean cdcvmPinChanged;

    private boolean enabledFingerprint;

    public boolean getFingerprintSupported() {
        return fingerprintSupported;
    }

    public void setFingerprintSupported(boolean fingerprintSupported) {
        this.fingerprintSupported = fingerprintSupported;
    }

    public boolean getCdcvmValidated() {
        return cdcvmValidated;
    }

    public void setCdcvmValidated(boolean cdcvmValidated) {
        this.cdcvmValidated = cdcvmValidated;
    }

    public boolean getCdcvmPinReset() {
        return cdcvmPinReset;
    }

    public void setCdcvmPinReset(boolean cdcvmPinReset) {
        this.cdcvmPinReset = cdcvmPinReset;
    }

    public boolean getCdcvmPinChanged() {
        return cdcvmPinChanged;
    }

    public void setCdcvmPinChanged(boolean cdcvmPinChanged) {
        this.cdcvmPinChanged = cdcvmPinChanged;
    }

    public boolean getEnabledFingerprint() {
        return enabledFingerprint;
    }

    public void setEnabledFingerprint(boolean enabledFingerprint) {
        this.enabledFingerprint = enabledFingerprint;
    }
}
