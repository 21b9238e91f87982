/*
 * Declares an unchecked exception that carries a ResolvableStatus, so the code that catches it can
 * call resolve with a request code to try to clear the condition.
 */
package com.belvevia.domainmodule.location.model.exception;

import com.belvevia.domainmodule.location.model.ResolvableStatus;

public class LocationServicesNotEnabledException extends RuntimeException {
  private final ResolvableStatus resolvableStatus;

  public LocationServicesNotEnabledException(ResolvableStatus resolvableStatus) {
    this.resolvableStatus = resolvableStatus;
  }

  public ResolvableStatus getResolvableStatus() {
    return resolvableStatus;
  }
}
