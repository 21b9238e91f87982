// Stand-in for the ForgeRock Android SDK (not served): an outgoing request (URL, headers, body).
package org.forgerock.android.auth;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

public class Request {
    private final URL url;
    private final Map<String, String> headers;
    private final String body;

    Request(URL url, Map<String, String> headers, String body) {
        this.url = url;
        this.headers = headers;
        this.body = body;
    }

    public URL url() {
        return url;
    }

    public String header(String name) {
        // Names match case-sensitively here, whereas HTTP header names, as OkHttp reads them,
        // match in any case.
        return headers.get(name);
    }

    public Map<String, String> headers() {
        return headers;
    }

    public String body() {
        return body;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    public static class Builder {
        private URL url;
        private final Map<String, String> headers;
        private String body;

        Builder(String url) {
            url(url);
            headers = new LinkedHashMap<>();
        }

        Builder(Request request) {
            url = request.url;
            headers = new LinkedHashMap<>(request.headers);
            body = request.body;
        }

        public Builder url(String url) {
            try {
                this.url = new URL(url);
            } catch (MalformedURLException e) {
                throw new IllegalArgumentException(e);
            }
            return this;
        }

        public Builder addHeader(String name, String value) {
            // A repeated name overwrites the earlier value, unlike OkHttp's addHeader, which keeps
            // both.
            headers.put(name, value);
            return this;
        }

        public Builder header(String name, String value) {
            return addHeader(name, value);
        }

        Builder body(String body) {
            this.body = body;
            return this;
        }

        public Request build() {
            return new Request(url, headers, body);
        }
    }
}
