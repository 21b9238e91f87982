/*
 * Wraps a Properties table together with the target it was loaded for, and reads values by key.
 * Each value is trimmed, and the caller's default is returned only when the key is absent; a value
 * that is blank after trimming comes back as "".
 */
package my.com.elnefen.configuration;

import java.util.Properties;

/**
 * A loaded SDK configuration: "key=value" lines with typed reads.
 */
public class Configuration {

    private final ConfigurationTarget target;
    private final Properties properties;

    public Configuration(ConfigurationTarget target, Properties properties) {
        this.target = target;
        this.properties = properties;
    }

    public ConfigurationTarget getTarget() {
        return target;
    }

    public String getString(String key, String defaultValue) {
        String value = properties.getProperty(key);
        return value == null ? defaultValue : value.trim();
    }

    /**
     * Boolean.parseBoolean gives true only for "true" in any letter case, so "yes" or "1" read as
     * false rather than as the default.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        String value = getString(key, null);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    /**
     * Integer.parseInt throws NumberFormatException on non-numeric text; " 8 " reads as 8 because
     * getString trims first.
     */
    public int getInt(String key, int defaultValue) {
        String value = getString(key, null);
        return value == null ? defaultValue : Integer.parseInt(value);
    }
}
