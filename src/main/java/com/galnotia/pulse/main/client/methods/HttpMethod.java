/*
 * Lists two request methods, each holding a display string that getMethod returns.
 */
package com.galnotia.pulse.main.client.methods;

public enum HttpMethod {

	GET("Get"),
	POST("Post");
	String _method;

	HttpMethod(String method) {
		_method = method;
	}

	public String getMethod() {
		return _method;
	}
}
