package my.com.elnefen.SSMobileServiceEngine.integration;

/**
 * The key a request is encrypted for: the init of a token session, or its refresh.
 */
public enum ServiceHandlerKeyType {
    ServiceHandlerKeyTypeTokenBasedInit,
    ServiceHandlerKeyTypeTokenBasedRefreshInit
}
