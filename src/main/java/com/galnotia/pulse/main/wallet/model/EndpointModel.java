/*
 * Holds one configured endpoint's path template and its method name.
 */
package com.galnotia.pulse.main.wallet.model;

public class EndpointModel {

  public String endpoint;
  public String method;
}
