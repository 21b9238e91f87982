/*
 * Answers each setting by looking its key up in the Configuration given to the constructor, on
 * every call, so nothing is read or cached when an AppConfig is built. Each getter hands
 * getString, getInt or getBoolean its key with a default as second argument: null for the three
 * string settings, 443 for the port, 4 for the log level, false for fourteen of the eighteen flags
 * and true for the other four.
 */
package my.com.elnefen.SSMobileWalletCore.common;

import my.com.elnefen.configuration.Configuration;

/**
 * The core settings read from the loaded Configuration. Each key is the getter's name less its "is"/"get"
 * prefix, in lower camel case (for example "serverAddress", "rootCheckEnabled").
 */
public class AppConfig {

    /**
     * Kept exactly as passed; the constructor accepts null, and a null configuration then fails
     * with NullPointerException at the first getter call rather than here.
     */
    private final Configuration configuration;

    public AppConfig(Configuration configuration) {
        this.configuration = configuration;
    }

    public String getServerAddress() {
        return configuration.getString("serverAddress", null);
    }

    public int getServerPort() {
        // 443 is the standard HTTPS port, used when serverPort is not set.
        return configuration.getInt("serverPort", 443);
    }

    public String getWalletAppId() {
        return configuration.getString("walletAppId", null);
    }

    public String getCertificatePinningSha256() {
        return configuration.getString("certificatePinningSha256", null);
    }

    /** An android.util.Log priority (2 verbose .. 6 error). */
    public int getLogLevel() {
        // 4 equals android.util.Log.INFO, so the verbose and debug priorities (2 and 3) lie below
        // the default.
        return configuration.getInt("logLevel", 4);
    }

    public boolean isSimulationMode() {
        return configuration.getBoolean("simulationMode", false);
    }

    public boolean isControlLoggerExternallyAllowed() {
        return configuration.getBoolean("controlLoggerExternallyAllowed", false);
    }

    public boolean isCoreLogEnabled() {
        return configuration.getBoolean("coreLogEnabled", false);
    }

    public boolean isCoreLogFileEnabled() {
        return configuration.getBoolean("coreLogFileEnabled", false);
    }

    public boolean isCreditLogoEnabled() {
        return configuration.getBoolean("creditLogoEnabled", true);
    }

    public boolean isFasspayEnabled() {
        return configuration.getBoolean("fasspayEnabled", true);
    }

    public boolean isGetAllHttpCookiesEnabled() {
        return configuration.getBoolean("getAllHttpCookiesEnabled", false);
    }

    public boolean isGzipEnabled() {
        return configuration.getBoolean("gzipEnabled", false);
    }

    public boolean isLogEnabled() {
        return configuration.getBoolean("logEnabled", false);
    }

    public boolean isLogFileEnabled() {
        return configuration.getBoolean("logFileEnabled", false);
    }

    public boolean isPerformanceLogEnabled() {
        return configuration.getBoolean("performanceLogEnabled", false);
    }

    public boolean isPerformanceLogFileEnabled() {
        return configuration.getBoolean("performanceLogFileEnabled", false);
    }

    /** When set, the ID scanner accepts a capture without checking its text and faces. */
    public boolean isOcrValidationDisabled() {
        return configuration.getBoolean("ocrValidationDisabled", false);
    }

    public boolean isPlainCardDataEnabled() {
        return configuration.getBoolean("plainCardDataEnabled", false);
    }

    public boolean isRootCheckEnabled() {
        // Defaults to true, like creditLogoEnabled and serviceEncryptionEnabled, so the root check
        // stays on unless the configuration sets it to false.
        return configuration.getBoolean("rootCheckEnabled", true);
    }

    public boolean isServiceEncryptionEnabled() {
        return configuration.getBoolean("serviceEncryptionEnabled", true);
    }

    public boolean isSslErrorIgnored() {
        return configuration.getBoolean("sslErrorIgnored", false);
    }

    public boolean isSslValidationBypassed() {
        return configuration.getBoolean("sslValidationBypassed", false);
    }
}
