/*
 * Declares a status that is resolved with a caller-chosen request code, where resolution may throw
 * ResolutionException.
 */
package com.belvevia.domainmodule.location.model;

import com.belvevia.domainmodule.location.model.exception.ResolutionException;

public interface ResolvableStatus {
  void resolve(int requestCode) throws ResolutionException;
}
