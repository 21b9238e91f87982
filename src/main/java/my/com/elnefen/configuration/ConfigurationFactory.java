/*
 * Builds a Configuration by reading an input stream as UTF-8 properties text and pairing the
 * result with its target.
 */
package my.com.elnefen.configuration;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Loads a Configuration from its raw file.
 */
public final class ConfigurationFactory {

    private ConfigurationFactory() {
    }

    public static final String getConfigurationFileName(ConfigurationTarget target) {
        return target.getFileName();
    }

    public static final Configuration get(ConfigurationTarget target, InputStream input) throws IOException {
        Properties properties = new Properties();
        // Closing the reader also closes the caller's stream, so the stream cannot be reused after
        // get returns. An IOException while reading propagates, and no Configuration is made.
        try (InputStreamReader reader = new InputStreamReader(input, StandardCharsets.UTF_8)) {
            properties.load(reader);
        }
        return new Configuration(target, properties);
    }
}
