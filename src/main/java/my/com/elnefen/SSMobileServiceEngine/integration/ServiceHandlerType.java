package my.com.elnefen.SSMobileServiceEngine.integration;

/**
 * How requests reach the server: the SDK's own encrypted HTTP requests, or payloads handed to the app.
 */
public enum ServiceHandlerType {
    ServiceHandlerTypeOnlineTokenBased,
    ServiceHandlerTypePayloadTokenBased
}
