/*
 * Immutable settings of the HTTP engine, fixed at construction. The HttpHandler here reads only
 * the logger, which may be null and is checked before use.
 */
package my.com.elnefen.SSMobileHttpEngine;

import my.com.elnefen.SSMobileHttpEngine.integration.HttpHandlerType;
import my.com.elnefen.SSMobileUtilEngine.logging.Logger;

/**
 * The settings of the HTTP engine.
 */
public class HttpAPI {

    /**
     * HttpHandler logs failed requests to this logger when error logging is on.
     */
    private final Logger logger;
    private final Logger performanceLogger;
    /**
     * Chooses between the default client and OkHttp.
     */
    private final HttpHandlerType handlerType;
    private final boolean getAllHttpCookiesEnabled;
    private final boolean sslValidationBypassed;
    private final String certificatePinningSha256;

    public HttpAPI(Logger logger, Logger performanceLogger, HttpHandlerType handlerType, boolean getAllHttpCookiesEnabled,
                   boolean sslValidationBypassed, String certificatePinningSha256) {
        this.logger = logger;
        this.performanceLogger = performanceLogger;
        this.handlerType = handlerType;
        this.getAllHttpCookiesEnabled = getAllHttpCookiesEnabled;
        this.sslValidationBypassed = sslValidationBypassed;
        this.certificatePinningSha256 = certificatePinningSha256;
    }

    public Logger getLogger() {
        return logger;
    }

    public Logger getPerformanceLogger() {
        return performanceLogger;
    }

    public HttpHandlerType getHandlerType() {
        return handlerType;
    }

    public boolean isGetAllHttpCookiesEnabled() {
        return getAllHttpCookiesEnabled;
    }

    public boolean isSslValidationBypassed() {
        return sslValidationBypassed;
    }

    public String getCertificatePinningSha256() {
        return certificatePinningSha256;
    }
}
