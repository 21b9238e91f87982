/*
 * Posts an HttpRequest; OkHttpClientWrapper implements it and reports failures in the returned
 * HttpResponse.
 */
package com.galnotia.pulse.wallet.rest;

public interface RestClient {

  public HttpResponse executePost(HttpRequest httpRequest);

}
