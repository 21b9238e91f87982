/*
 * Pairs each HTTP method with a mixed-case label, for example POST with "Post", which getMethod
 * returns.
 */
package com.galnotia.pulse.client.methods;

public enum HttpMethod {
    GET("Get"),
    POST("Post");

    String _method;

    HttpMethod(String method){
        this._method = method;
    }

    public String getMethod(){
        return this._method;
    }


}
