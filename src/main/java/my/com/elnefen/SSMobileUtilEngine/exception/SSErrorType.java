package my.com.elnefen.SSMobileUtilEngine.exception;

/**
 * Kinds of SDK error: a system/transport fault (alerted), a server-side business refusal, or an
 * input the SDK rejected before sending.
 */
public enum SSErrorType {
    SSErrorTypeApplication,
    SSErrorTypeBusiness,
    SSErrorTypeInputValidationAlert
}
