/*
 * Builds and holds, in static fields, the SDK's process-wide runtime: the Android context, the
 * configuration read from a raw resource, the AppConfig settings derived from it, two loggers, an
 * HTTP handler and the service handler. initialize runs its steps in a fixed order: store the
 * context, load configuration and settings, set up logging, create the loggers, build the HTTP
 * handler, then build a ServiceAPI fed with a model-DAO map and partner parameters. It ends by
 * handing that API to ServiceHandler.init. setExternalLoggingEnabled only changes logging if it is
 * called before initialize.
 */
package my.com.elnefen.SSMobileWalletCore.common.config;

import android.content.Context;

import java.io.InputStream;
import java.util.HashMap;

import my.com.elnefen.SSMobileAndroidUtilEngine.AndroidUtilAPI;
import my.com.elnefen.SSMobileAndroidUtilEngine.common.AndroidDeviceUtil;
import my.com.elnefen.SSMobileAndroidUtilEngine.logging.AndroidLoggerFactory;
import my.com.elnefen.SSMobileHttpEngine.HttpAPI;
import my.com.elnefen.SSMobileHttpEngine.integration.HttpHandler;
import my.com.elnefen.SSMobileHttpEngine.integration.HttpHandlerType;
import my.com.elnefen.SSMobileServiceEngine.ServiceAPI;
import my.com.elnefen.SSMobileServiceEngine.dao.BaseModelDAO;
import my.com.elnefen.SSMobileServiceEngine.integration.ServiceHandler;
import my.com.elnefen.SSMobileServiceEngine.integration.ServiceHandlerType;
import my.com.elnefen.SSMobileUtilEngine.common.DeviceUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.logging.Logger;
import my.com.elnefen.SSMobileUtilEngine.security.CryptoUtil;
import my.com.elnefen.SSMobileWalletCore.common.AppConfig;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.BindCardModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.ChangeMobileNumberModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.ChangePasswordModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.DirectSpendingModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.InitModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.LoginModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.LogoutModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.MerchantListModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.OtpModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.PreAuthModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.RegisterModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.SpendingModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.SuperksModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.TopUpModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.TransactionHistoryModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.UpdateProfileModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.WalletCardModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.WalletTransferModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.WithdrawalModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.internal.dao.MessageDAO;
import my.com.elnefen.configuration.Configuration;
import my.com.elnefen.configuration.ConfigurationFactory;
import my.com.elnefen.configuration.ConfigurationTarget;

import org.junit.Assert;

public class CoreRuntime {
    private static Context context;

    private static Configuration configuration;

    /**
     * Built from configuration. createPartnerParams and every logging, HTTP and service flag in
     * initialize read it, so it must be loaded before those steps run.
     */
    private static AppConfig settings;

    private static Logger coreLogger;

    private static Logger performanceLogger;

    private static ServiceHandler serviceHandler;

    private static HttpHandler httpHandler;

    private CoreRuntime() {
    }

    /**
     * Returns null until initialize stores a value; the same holds for every getter below.
     */
    public static Context getContext() {
        return context;
    }

    public static Configuration getConfiguration() {
        return CoreRuntime.configuration;
    }

    public static AppConfig getSettings() {
        return settings;
    }

    /**
     * Builds the parameter map handed to ServiceAPI with the single entry PartnerId set to the
     * settings' wallet app id. It dereferences getSettings(), so it can only run after initialize
     * has loaded settings, as both branches there ensure.
     */
    private static HashMap<String, String> createPartnerParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("PartnerId", getSettings().getWalletAppId());
        return params;
    }

    public static HttpHandler getHttpHandler() {
        return httpHandler;
    }

    public static Logger getCoreLogger() {
        return coreLogger;
    }

    public static Logger getPerformanceLogger() {
        return performanceLogger;
    }

    public static ServiceHandler getServiceHandler() {
        return serviceHandler;
    }

    /**
     * Maps each CoreEnums.ModelType name, as given by its toString(), to the DAO class passed to
     * ServiceAPI. There are 19 distinct constants, and each call builds a fresh map. A repeated
     * key would overwrite the earlier class, because this is a plain HashMap put.
     */
    private static HashMap<String, Class<? extends BaseModelDAO>> createModelDaoMap() {
        //  initialize modelDaoMap
        HashMap<String, Class<? extends BaseModelDAO>> modelDaoMap = new HashMap<>();
        modelDaoMap.put(CoreEnums.ModelType.InitModel.toString(), InitModelDAO.class);

        modelDaoMap.put(CoreEnums.ModelType.LoginModel.toString(), LoginModelDAO.class);
        modelDaoMap.put(CoreEnums.ModelType.RegisterModel.toString(), RegisterModelDAO.class);
        modelDaoMap.put(CoreEnums.ModelType.OtpModel.toString(), OtpModelDAO.class);
        modelDaoMap.put(CoreEnums.ModelType.WalletCardModel.toString(), WalletCardModelDAO.class);
        modelDaoMap.put(CoreEnums.ModelType.SpendingModel.toString(), SpendingModelDAO.class);
        modelDaoMap.put(CoreEnums.ModelType.TopUpModel.toString(), TopUpModelDAO.class);
        modelDaoMap.put(CoreEnums.ModelType.WithdrawalModel.toString(), WithdrawalModelDAO.class);
        modelDaoMap.put(CoreEnums.ModelType.TransactionHistoryModel.toString(), TransactionHistoryModelDAO.class);
        modelDaoMap.put(CoreEnums.ModelType.UpdateProfileModel.toString(), UpdateProfileModelDAO.class);
        modelDaoMap.put(CoreEnums.ModelType.ChangeMobileNumberModel.toString(), ChangeMobileNumberModelDAO.class);
        modelDaoMap.put(CoreEnums.ModelType.ChangePasswordModel.toString(), ChangePasswordModelDAO.class);
        modelDaoMap.put(CoreEnums.ModelType.LogoutModel.toString(), LogoutModelDAO.class);
        modelDaoMap.put(CoreEnums.ModelType.MerchantListModel.toString(), MerchantListModelDAO.class);
        modelDaoMap.put(CoreEnums.ModelType.DirectSpendingModel.toString(), DirectSpendingModelDAO.class);
        modelDaoMap.put(CoreEnums.ModelType.BindCardModel.toString(), BindCardModelDAO.class);
        modelDaoMap.put(CoreEnums.ModelType.SuperksModel.toString(), SuperksModelDAO.class);
        modelDaoMap.put(CoreEnums.ModelType.WalletTransferModel.toString(), WalletTransferModelDAO.class);
        modelDaoMap.put(CoreEnums.ModelType.PreAuthModel.toString(), PreAuthModelDAO.class);
        return modelDaoMap;
    }

    /**
     * Read only inside initialize, and only when the settings allow external logging control;
     * changing it afterwards leaves the logger setup already made untouched.
     */
    private static boolean externalLoggingEnabled;

    //  the payload token based setup is always used
    public static boolean isTokenBased() {
        return true;
    }

    public static void setExternalLoggingEnabled(boolean externalLoggingEnabled) {
        CoreRuntime.externalLoggingEnabled = externalLoggingEnabled;
    }

    /**
     * Must run before any getter is used. Calling it again overwrites the context, configuration,
     * settings, loggers and both handlers.
     */
    public static void initialize(Context context, ConfigurationTarget configurationTarget) {
        String configName;
        // Stored first because the raw-resource lookup below goes through CoreRuntime.context.
        CoreRuntime.context = context;
        ServiceHandlerType type;
        ServiceAPI serviceAPI;

        if (CoreRuntime.isTokenBased()) {
            // Any exception from the lookup, the parsing or AppConfig reaches the catch. There
            // assertNull on the non-null exception throws an AssertionError carrying its message,
            // so initialize stops before any logging or handler setup.
            try {
                //  config file name with "sdk_" prefix
                String defaultFile = ConfigurationFactory.getConfigurationFileName(configurationTarget);
                // For example, a factory file name X becomes the raw resource name sdk_X.
                configName = "sdk_" + defaultFile;
                String tokenBasedConfigPackage = configName;
                //  load from raw resources
                int resourceId = CoreRuntime.context.getResources().
                        getIdentifier(tokenBasedConfigPackage, "raw", context.getPackageName());
                // getIdentifier yields 0 when no raw resource has that name; openRawResource(0)
                // then throws Resources.NotFoundException, which lands in the catch.
                InputStream rawResource = CoreRuntime.context.getResources().openRawResource(resourceId);

                // The configuration has to exist before AppConfig is built from it; settings stays
                // null if anything in this try throws.
                CoreRuntime.configuration = ConfigurationFactory.get(configurationTarget, rawResource);

                // load settings
                CoreRuntime.settings = new AppConfig(CoreRuntime.configuration);
            } catch (Exception ex) {
                //  config file need to be correct don't launch
                Assert.assertNull(ex.getMessage(), ex);
            }

            //  initialise logger; when allowed, logging follows the externally set flag
            AndroidUtilAPI.init(CoreRuntime.context,
                    getSettings().isControlLoggerExternallyAllowed() ? CoreRuntime.externalLoggingEnabled : getSettings().isLogEnabled(),
                    getSettings().isLogFileEnabled(),
                    getSettings().isControlLoggerExternallyAllowed() ? (CoreRuntime.externalLoggingEnabled && CoreRuntime.getSettings().isCoreLogEnabled()) : CoreRuntime.getSettings().isCoreLogEnabled(),
                    getSettings().isCoreLogFileEnabled(),
                    getSettings().isControlLoggerExternallyAllowed() ? (CoreRuntime.externalLoggingEnabled && CoreRuntime.getSettings().isPerformanceLogEnabled()) : CoreRuntime.getSettings().isPerformanceLogEnabled(),
                    getSettings().isPerformanceLogFileEnabled(), getSettings().getLogLevel(), 60000, 0);
            //  create loggers
            coreLogger = AndroidLoggerFactory.getCoreLogger("SSMobileWalletCore");
            // The core logger above and this one are created after AndroidUtilAPI.init. When the
            // settings permit external control, that init call gates the general, core and
            // performance switches on externalLoggingEnabled. For example, with control allowed,
            // the flag false and core logging on in settings, core logging is passed as false. The
            // file-logging switches always come straight from settings.
            performanceLogger = AndroidLoggerFactory.getPerformanceLogger("PerformanceTest");

            //  stage 1-1: initialize httpHandler
            CoreRuntime.httpHandler = HttpHandler.init(new HttpAPI(getCoreLogger(), getPerformanceLogger(),
                    HttpHandlerType.HttpHandlerTypeDefault,
                    getSettings().isGetAllHttpCookiesEnabled(),
                    getSettings().isSslValidationBypassed(), null));

            // stage 1-3: define default implementation of DeviceUtil
            DeviceUtil deviceUtil = new DeviceUtil() {
                // The DeviceUtil given to ServiceAPI answers reachability by delegating to
                // AndroidDeviceUtil.
                @Override
                public SSError checkDeviceNetworkReachability() {
                    //  use existing implementation
                    return AndroidDeviceUtil.checkNetworkReachability();
                }
            };

            //  stage 2: initialize ServiceHandler
            serviceAPI = new ServiceAPI(getCoreLogger(), getPerformanceLogger(),
                    httpHandler, deviceUtil, getSettings().isServiceEncryptionEnabled(), getSettings().isGzipEnabled(),
                    createModelDaoMap(), MessageDAO.class, createPartnerParams());
            // type and serviceAPI are the values carried past the if into ServiceHandler.init at
            // the end; this branch selects the payload-token handler type.
            type = ServiceHandlerType.ServiceHandlerTypePayloadTokenBased;
        } else {
            // Same loading and failure handling as the other branch, but with the unprefixed file
            // name.
            try {
                configName = ConfigurationFactory.getConfigurationFileName(configurationTarget);

                //  load from raw resources
                int resourceId = CoreRuntime.context.getResources().
                        getIdentifier(configName, "raw", context.getPackageName());
                InputStream rawResource = CoreRuntime.context.getResources().openRawResource(resourceId);

                CoreRuntime.configuration = ConfigurationFactory.get(configurationTarget, rawResource);

                // load settings
                CoreRuntime.settings = new AppConfig(CoreRuntime.configuration);
            } catch (Exception ex) {
                //  config file need to be correct don't launch
                Assert.assertNull(ex.getMessage(), ex);
            }

            //  initialise logger
            AndroidUtilAPI.init(CoreRuntime.context, getSettings().isLogEnabled(),
                    getSettings().isLogFileEnabled(), getSettings().isCoreLogEnabled(),
                    getSettings().isCoreLogFileEnabled(), getSettings().isPerformanceLogEnabled(),
                    getSettings().isPerformanceLogFileEnabled(), getSettings().getLogLevel(), 60000, 0);
            //  create loggers
            coreLogger = AndroidLoggerFactory.getCoreLogger("SSMobileWalletCore");
            // Loggers are created the same way, but here every logging switch comes straight from
            // settings with no external override.
            performanceLogger = AndroidLoggerFactory.getPerformanceLogger("PerformanceTest");

            //  stage 1-1: initialize httpHandler
            CoreRuntime.httpHandler = HttpHandler.init(new HttpAPI(getCoreLogger(), getPerformanceLogger(),
                    HttpHandlerType.HttpHandlerTypeOKHttp, getSettings().isGetAllHttpCookiesEnabled(),
                    getSettings().isSslValidationBypassed(),
                    CoreRuntime.getSettings().getCertificatePinningSha256()));

            // stage 1-3: define default implementation of DeviceUtil
            DeviceUtil deviceUtil = new DeviceUtil() {
                @Override
                public SSError checkDeviceNetworkReachability() {
                    //  use existing implementation
                    return AndroidDeviceUtil.checkNetworkReachability();
                }
            };

            //  stage 2: initialize ServiceHandler
            serviceAPI = new ServiceAPI(getCoreLogger(), getPerformanceLogger(),
                    getHttpHandler(), deviceUtil, getSettings().isServiceEncryptionEnabled(), getSettings().isGzipEnabled(),
                    createModelDaoMap(), MessageDAO.class, createPartnerParams());
            // This branch also differs in using the OkHttp handler type with the settings' SHA-256
            // pinning value, and the online-token service type.
            type = ServiceHandlerType.ServiceHandlerTypeOnlineTokenBased;
        }

        //  actual initialization
        CoreRuntime.serviceHandler = ServiceHandler.init(serviceAPI, type, CryptoUtil.SecureUtil.sharedSecureRandom());
    }
}
