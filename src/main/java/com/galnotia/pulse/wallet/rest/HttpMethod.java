/*
 * The two verbs; OkHttpClientWrapper sends name(), not the stored string.
 */
package com.galnotia.pulse.wallet.rest;

public enum HttpMethod {
  GET("GET"), POST("POST");

  HttpMethod(String method) {
    _method = method;
  }

  String _method;
}
