/*
 * Names the HTTP verbs; callers send the constant's name, which equals its stored string.
 */
package com.galnotia.pulse.main.wallet.rest;

public enum HttpMethod {
  GET("GET"),
  POST("POST");

  String _method;

  HttpMethod(String method) {
    _method = method;
  }
}
