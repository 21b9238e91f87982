/*
 * Gives SDK users one static entry point that forwards setup and configuration lookup to
 * ConfigAccess: initialize passes the Android Context and the chosen ConfigurationTarget, and
 * getConfiguration returns whatever Configuration ConfigAccess supplies.
 */
package my.com.elnefen.SSMobileWalletCore;

import android.content.Context;

import my.com.elnefen.SSMobileWalletCore.common.config.ConfigAccess;
import my.com.elnefen.configuration.Configuration;
import my.com.elnefen.configuration.ConfigurationTarget;

/**
* Main Static Class.
*/

public final class WalletSdk {


    //--------------------------------------------------------------------------------------------------------------------------
    // getConfiguration
    //
    //! @return : Configuration
    //--------------------------------------------------------------------------------------------------------------------------
    public final static Configuration getConfiguration()
    {
        // Nothing is cached here; each call asks ConfigAccess again.
        return ConfigAccess.getConfiguration();
    }



    //--------------------------------------------------------------------------------------------------------------------------
    /**
    * Initialize SDK.
    */
    //--------------------------------------------------------------------------------------------------------------------------
    public final static void initialize(Context context,ConfigurationTarget configurationTarget)
    {
        // Both arguments go to ConfigAccess unchanged; no null or repeat-call check happens here.
        ConfigAccess.initialize(context,configurationTarget);
    }


}
