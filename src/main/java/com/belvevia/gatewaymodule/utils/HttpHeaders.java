/*
 * Collects the HTTP header names and fixed header values used in requests, as string constants in
 * a class that cannot be instantiated.
 */
package com.belvevia.gatewaymodule.utils;

public final class HttpHeaders {
    public static final String ACCEPT_LANGUAGE = "Accept-Language";
    public static final String PLATFORM_VERSION = "X-Platform-Version";
    public static final String APP_VERSION = "X-App-Version";
    public static final String APP_NAME = "X-App-Name";
    public static final String AUTHORIZATION = "Authorization";
    /**
     * Unlike most entries this holds an authorization scheme value rather than a header name.
     */
    public static final String S3_AUTH_HEADER = "AWS4-HMAC-SHA256";
    public static final String PLATFORM_HEADER_KEY = "X-Platform";
    /**
     * Value paired with PLATFORM_HEADER_KEY.
     */
    public static final String PLATFORM_HEADER_VALUE = "android";
    public static final String HOST = "Host";
    public static final String RANGE = "Range";
    public static final String CONTENT_LENGTH = "Content-Length";
    public static final String ETAG = "ETag";
    public static final String IF_MATCH = "If-Match";

    private HttpHeaders() { }

}
