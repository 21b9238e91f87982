package my.com.elnefen.configuration;

/**
 * The configuration a build loads; each names its raw resource file (without the "sdk_" prefix).
 */
public enum ConfigurationTarget {
    production("config_prod");

    private final String fileName;

    ConfigurationTarget(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }
}
