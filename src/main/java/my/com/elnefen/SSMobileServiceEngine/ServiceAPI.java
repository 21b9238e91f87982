/*
 * Holds the service engine's settings and its session keys. Everything is fixed at construction
 * except the key pair and the server key, which ServiceHandler fills in during the key exchange.
 * processSecurityServiceInitRequest stores the client pair, and processSecurityServiceInitResponse
 * stores the server key. Building a non-init payload needs the server key (error 2002 otherwise),
 * and opening a reply needs the client's private key. The maps are kept as passed, so later
 * changes by the caller show through here.
 */
package my.com.elnefen.SSMobileServiceEngine;

import java.security.KeyPair;
import java.security.PublicKey;
import java.util.HashMap;

import my.com.elnefen.SSMobileHttpEngine.integration.HttpHandler;
import my.com.elnefen.SSMobileServiceEngine.dao.BaseModelDAO;
import my.com.elnefen.SSMobileUtilEngine.common.DeviceUtil;
import my.com.elnefen.SSMobileUtilEngine.logging.Logger;

/**
 * The service engine's context: loggers, HTTP module, device checks, switches, the model classes by
 * model type, the message class, extra HTTP headers, and the key pair of this client with the
 * server's public key.
 */
public class ServiceAPI {

    private final Logger logger;
    private final Logger performanceLogger;
    private final HttpHandler httpModule;
    private final DeviceUtil device;
    private final boolean enableServiceEncryption;
    private final boolean enableGZIP;
    /**
     * Keyed by model type name, the class name less "DAO", for example "PaymentDAO" under
     * "Payment". parseMessage looks the type up here; an unknown type leaves responseModel null.
     */
    private final HashMap<String, Class<? extends BaseModelDAO>> modelDaoMap;
    /**
     * When null, parseMessage falls back to BaseMessageDAO.
     */
    private final Class<?> messageDaoClass;
    private final HashMap<String, String> customHttpHeaderMap;
    /**
     * Null until processSecurityServiceInitRequest runs; set without synchronization.
     */
    private KeyPair clientKeyPair;
    /**
     * Null until the init reply's key has been restored.
     */
    private PublicKey serverPublicKey;

    public ServiceAPI(Logger logger, Logger performanceLogger, HttpHandler httpModule, DeviceUtil device,
                      boolean enableServiceEncryption, boolean enableGZIP,
                      HashMap<String, Class<? extends BaseModelDAO>> modelDaoMap, Class<?> messageDaoClass,
                      HashMap<String, String> customHttpHeaderMap) {
        this.logger = logger;
        this.performanceLogger = performanceLogger;
        this.httpModule = httpModule;
        this.device = device;
        this.enableServiceEncryption = enableServiceEncryption;
        this.enableGZIP = enableGZIP;
        this.modelDaoMap = modelDaoMap;
        this.messageDaoClass = messageDaoClass;
        this.customHttpHeaderMap = customHttpHeaderMap;
    }

    public Logger getLogger() {
        return logger;
    }

    public Logger getPerformanceLogger() {
        return performanceLogger;
    }

    public HttpHandler getHttpModule() {
        return httpModule;
    }

    public DeviceUtil getDevice() {
        return device;
    }

    public boolean isEnableServiceEncryption() {
        return enableServiceEncryption;
    }

    public boolean isEnableGZIP() {
        return enableGZIP;
    }

    public HashMap<String, Class<? extends BaseModelDAO>> getModelDaoMap() {
        return modelDaoMap;
    }

    public Class<?> getMessageDaoClass() {
        return messageDaoClass;
    }

    public HashMap<String, String> getCustomHttpHeaderMap() {
        return customHttpHeaderMap;
    }

    public KeyPair getClientKeyPair() {
        return clientKeyPair;
    }

    public void setClientKeyPair(KeyPair clientKeyPair) {
        this.clientKeyPair = clientKeyPair;
    }

    public PublicKey getServerPublicKey() {
        return serverPublicKey;
    }

    public void setServerPublicKey(PublicKey serverPublicKey) {
        this.serverPublicKey = serverPublicKey;
    }
}
