/*
 * Extends Throwable directly, so catch blocks for Exception miss it; wraps a cause.
 */
package com.belvevia.domainmodule.location.model.exception;

public class ResolutionException extends Throwable {
  public ResolutionException(Throwable cause) {
    super(cause);
  }
}
