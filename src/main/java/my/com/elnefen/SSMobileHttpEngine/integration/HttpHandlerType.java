package my.com.elnefen.SSMobileHttpEngine.integration;

/**
 * The HTTP client behind a HttpHandler.
 */
public enum HttpHandlerType {
    HttpHandlerTypeDefault,
    HttpHandlerTypeOKHttp
}
