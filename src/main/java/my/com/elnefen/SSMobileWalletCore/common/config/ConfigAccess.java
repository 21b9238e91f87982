/*
 * Static facade that forwards configuration setup and lookup to CoreRuntime, so getConfiguration
 * returns null until initialize has loaded a configuration.
 */
package my.com.elnefen.SSMobileWalletCore.common.config;

import android.content.Context;

import my.com.elnefen.configuration.Configuration;
import my.com.elnefen.configuration.ConfigurationTarget;

/**
 * Accessor for the loaded SDK configuration.
 */
public class ConfigAccess {
    public static final Configuration getConfiguration(){
        return CoreRuntime.getConfiguration();
    }

    public static final void initialize(Context context, ConfigurationTarget configurationTarget) {
        CoreRuntime.initialize(context, configurationTarget);
    }
}
