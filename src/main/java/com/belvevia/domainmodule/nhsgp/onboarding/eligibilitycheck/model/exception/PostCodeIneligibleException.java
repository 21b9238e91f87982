/*
 * Extends Throwable directly, so catch blocks for Exception do not catch it; it offers
 * no-argument, message, message with cause, and cause-only constructors.
 */
package com.belvevia.domainmodule.nhsgp.onboarding.eligibilitycheck.model.exception;

public class PostCodeIneligibleException extends Throwable {

    public PostCodeIneligibleException() { }

    public PostCodeIneligibleException(final String message) {
        super(message);
    }

    public PostCodeIneligibleException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public PostCodeIneligibleException(final Throwable cause) {
        super(cause);
    }
}
