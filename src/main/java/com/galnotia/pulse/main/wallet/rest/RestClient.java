/*
 * A single operation that sends an HttpRequest and returns its HttpResponse.
 */
package com.galnotia.pulse.main.wallet.rest;

public interface RestClient {

  HttpResponse executePost(HttpRequest request);
}
