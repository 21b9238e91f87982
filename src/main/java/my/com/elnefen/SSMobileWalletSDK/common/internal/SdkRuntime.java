package my.com.elnefen.SSMobileWalletSDK.common.internal;

import android.content.Context;

import my.com.elnefen.SSMobileAndroidUtilEngine.AndroidUtilAPI;
import my.com.elnefen.SSMobileAndroidUtilEngine.logging.AndroidLoggerFactory;
import my.com.elnefen.SSMobileAndroidUtilEngine.logging.AndroidLoggerType;
import my.com.elnefen.SSMobileUtilEngine.logging.Logger;
import my.com.elnefen.SSMobileWalletCore.common.config.CoreRuntime;
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkConstant;
import my.com.elnefen.SSMobileWalletSDK.vo.SSConfigVO;
import my.com.elnefen.configuration.ConfigurationTarget;

/**
 * Process-wide static holder. Every getter returns null until initialize runs, except
 * getAppContext, which setAppContext can fill earlier.
 */
public class SdkRuntime {
    private static Context appContext;
    private static SdkCoreHandle sdkCore;
    private static Logger logger;

    private SdkRuntime() {
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static SdkCoreHandle getSdkCore() {
        return sdkCore;
    }

    public static Logger getLogger() {
        return logger;
    }

    public static void setAppContext(Context context) {
        SdkRuntime.appContext = context;
    }

    /**
     * configVO must be non-null, since it is read on the first line. WalletSdk.initialize must
     * come before the SdkCoreHandle is built, because the handle takes
     * WalletSdk.getConfiguration(). The logger must be assigned before the warning block calls
     * getLogger(). Calling this again replaces sdkCore and logger.
     */
    public static void initialize(SSConfigVO configVO) {
        // Pass the logging flag from the config to the core
        CoreRuntime.setExternalLoggingEnabled(configVO.isEnableLogging());

        // Initialize the WalletSDK with application context and configuration target
        // ConfigurationTarget.valueOf("production") converts string to the enum constant
        my.com.elnefen.SSMobileWalletCore.WalletSdk.initialize(
            configVO.getApplicationContext(),
            ConfigurationTarget.valueOf("production")
        );

        // Create SdkCoreHandle with the configuration from Wallet SDK
        sdkCore = new SdkCoreHandle(my.com.elnefen.SSMobileWalletCore.WalletSdk.getConfiguration());

        // Initialize logger and app context
        logger = AndroidLoggerFactory.getLogger(SdkConstants.sdkName, AndroidLoggerType.NormalLogger);
        // This overwrites any context stored earlier through setAppContext.
        appContext = configVO.getApplicationContext();

        // Log warning messages if warning level logging is enabled
        if (getLogger().isWarningEnabled()) {
            getLogger().warning("===== [[ SSMobileWalletSdk-production - " + SSMobileWalletSdkConstant.WALLET_SDK_VERSION + " ]] =====");
            getLogger().warning("Components Version ::");
            getLogger().warning("SSMobileAndroidUtilEngine - " + AndroidUtilAPI.getLibraryVersion());
        }
    }

}
