/*
 * Result of a post: the reply text or a failure message, plus a status code that stays 0 when no
 * reply arrived.
 */
package com.galnotia.pulse.main.wallet.rest;

public class HttpResponse {

  private String body;
  private int statusCode;

  public String getBody() {
    return body;
  }

  public void setBody(String body) {
    this.body = body;
  }

  public void setStatusCode(int statusCode) {
    this.statusCode = statusCode;
  }
}
