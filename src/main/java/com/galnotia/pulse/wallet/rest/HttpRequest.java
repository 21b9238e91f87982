/*
 * Mutable description of one outgoing call, filled by HttpRequestUtil.sendRequest and turned into
 * an OkHttp request by OkHttpClientWrapper.
 */
package com.galnotia.pulse.wallet.rest;

import java.util.Map;

public class HttpRequest {
  private String body;
  /**
   * Free-text label that appears only in OkHttpClientWrapper's log lines and is never sent on the
   * wire.
   */
  private String context;
  private Map<String, String> header;
  private HttpMethod httpMethod;
  private String url;


  public String getBody() {
    return body;
  }

  public String getContext() {
    return context;
  }

  public Map<String, String> getHeader() {
    return header;
  }

  public HttpMethod getHttpMethod() {
    return httpMethod;
  }


  public String getUrl() {
    return url;
  }


  public void setBody(String body) {
    this.body = body;
  }

  public void setContext(String context) {
    this.context = context;
  }

  public void setHeader(Map<String, String> header) {
    this.header = header;
  }

  public void setHttpMethod(HttpMethod httpMethod) {
    this.httpMethod = httpMethod;
  }

  public void setUrl(String url) {
    this.url = url;
  }



}
