/*
 * Three feature flags for an account carried in server messages, each a plain boolean with a
 * getter and a setter.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao;

/**
 * AccountFeatureSupportedDAO: a data object of the SDK's server messages (serialised with Gson).
 */
public class AccountFeatureSupportedDAO implements java.io.Serializable {

    /**
     * Primitive booleans default to false, so a flag missing from a message reads as not supported
     * rather than as unknown or null.
     */
    private boolean referralProgramSupported;

    private boolean premiumAccountSupported;

    private boolean superksSupported;

    public boolean isReferralProgramSupported() {
        return referralProgramSupported;
    }

    public void setReferralProgramSupported(boolean referralProgramSupported) {
        this.referralProgramSupported = referralProgramSupported;
    }

    public boolean isPremiumAccountSupported() {
        return premiumAccountSupported;
    }

    public void setPremiumAccountSupported(boolean premiumAccountSupported) {
        this.premiumAccountSupported = premiumAccountSupported;
    }

    public boolean isSuperksSupported() {
        return superksSupported;
    }

    public void setSuperksSupported(boolean superksSupported) {
        this.superksSupported = superksSupported;
    }
}
