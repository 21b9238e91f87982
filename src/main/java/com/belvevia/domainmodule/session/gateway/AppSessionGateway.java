package com.belvevia.domainmodule.session.gateway;

import h.d.c_2;

import org.jetbrains.annotations.NotNull;

/**
 * Manages the user's app session.
 */
public interface AppSessionGateway {
  /**
   * Log the user out of the app.
   */
  @NotNull
  c_2 logOut();
}
