package com.belvevia.domainmodule.session.gateway;

import io.reactivex.Completable;

import org.jetbrains.annotations.NotNull;

/**
 * Manages the user's app session.
 */
public interface AppSessionGateway {
  /**
   * Log the user out of the app.
   */
  @NotNull
  Completable logOut();
}
