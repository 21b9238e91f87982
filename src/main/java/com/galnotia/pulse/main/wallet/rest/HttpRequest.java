/*
 * Holds one outgoing call's verb, full URL, JSON body text and a reference id, which the client
 * uses only in its log lines.
 */
package com.galnotia.pulse.main.wallet.rest;

public class HttpRequest {

  private HttpMethod method;
  private String url;
  /**
   * Sent as the request body with media type application/json; it must not be null when posted.
   */
  private String body;

  private String referenceId;

  public String getBody() {
    return body;
  }

  public void setBody(String body) {
    this.body = body;
  }

  public HttpMethod getMethod() {
    return method;
  }

  public void setMethod(HttpMethod method) {
    this.method = method;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public void setReferenceId(String referenceId) {
    this.referenceId = referenceId;
  }

  public String getReferenceId() {
    return referenceId;
  }
}
