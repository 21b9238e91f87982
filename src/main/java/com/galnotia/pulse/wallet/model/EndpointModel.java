/*
 * Pairs an endpoint path template with the method name placed in request bodies.
 */
package com.galnotia.pulse.wallet.model;

public class EndpointModel {
  public String endpoint;
  public String method;
}
