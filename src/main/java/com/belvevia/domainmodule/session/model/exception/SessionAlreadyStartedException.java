package com.belvevia.domainmodule.session.model.exception;

/**
 * Exception which signals that the session has already been started.
 */
public class SessionAlreadyStartedException extends Exception {
  /**
   * Constructs a new {@code SessionAlreadyStartedException}.
   */
  public SessionAlreadyStartedException() {
    super();
  }

  /**
   * Constructs a new {@code SessionAlreadyStartedException} with a {@code detailMessage}.
   *
   * @param detailMessage the exception's message.
   */
  public SessionAlreadyStartedException(String detailMessage) {
    // The message may be null, and the cause then stays unset.
    super(detailMessage);
  }

  /**
   * Constructs a new {@code SessionAlreadyStartedException} with the {@code detailMessage} and
   * {@code throwable}.
   *
   * @param detailMessage the exception's message.
   * @param throwable the exception which caused this exception to be raised.
   */
  public SessionAlreadyStartedException(String detailMessage, Throwable throwable) {
    super(detailMessage, throwable);
  }

  /**
   * Constructs a new {@code SessionAlreadyStartedException} with the {@code throwable}.
   *
   * @param throwable the exception which caused this exception to be raised.
   */
  public SessionAlreadyStartedException(Throwable throwable) {
    // As with Throwable, the message becomes the cause's toString(), or null when the cause is
    // null.
    super(throwable);
  }
}
