/*
 * Sends one request at a time over HttpURLConnection and returns the response body as UTF-8 text.
 * Headers set with setHttpHeader apply only to the next request, because send clears them
 * afterwards whether it succeeds or fails. The status code of the last response stays readable.
 * The open connection is kept in a field so that disconnectHTTP can abort a request in progress.
 * Any IOException is logged and thrown as SSError 9996 with its message.
 */
package my.com.elnefen.SSMobileHttpEngine.integration;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import my.com.elnefen.SSMobileHttpEngine.HttpAPI;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;

/**
 * HTTP GET/POST over HttpURLConnection, with the headers set before the next request and the last
 * status code. A failed connection is error 9996.
 */
public class HttpHandler {

    private final HttpAPI api;
    /**
     * Keeps insertion order; setting the same key twice keeps the last value.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();
    /**
     * Null until the first response. A request that fails before a response leaves the previous
     * code in place.
     */
    private Integer httpStatusCode;
    private HttpURLConnection connection;

    protected HttpHandler(HttpAPI api) {
        this.api = api;
    }

    public static HttpHandler init(HttpAPI api) {
        return new HttpHandler(api);
    }

    public void setHttpHeader(String key, String value) {
        headers.put(key, value);
    }

    /**
     * Removes only a Cookie header set through setHttpHeader since the last request.
     */
    public void clearHttpAllCookies() {
        headers.remove("Cookie");
    }

    public Integer getHttpStatusCode() {
        return httpStatusCode;
    }

    public String doHttpGet(String url) throws SSError {
        return send(url, "GET", null);
    }

    public String doHttpPost(String url, String body) throws SSError {
        return send(url, "POST", body);
    }

    public void disconnectHTTP() throws SSError {
        // Reads the field once, since send may set it to null at the same moment.
        HttpURLConnection current = connection;
        if (current != null) {
            current.disconnect();
        }
    }

    private String send(String url, String method, String body) throws SSError {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
            connection = http;
            http.setRequestMethod(method);
            // Connect and read each time out after 60 seconds.
            http.setConnectTimeout(60000);
            http.setReadTimeout(60000);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                http.setRequestProperty(header.getKey(), header.getValue());
            }
            // A POST with a null body sends no body; an empty string sends zero bytes.
            if (body != null) {
                http.setDoOutput(true);
                try (OutputStream out = http.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            httpStatusCode = http.getResponseCode();
            // A status of 400 or more reads the error stream, so a 404 page comes back as text,
            // not an error. With no stream the result is null.
            InputStream in = httpStatusCode >= 400 ? http.getErrorStream() : http.getInputStream();
            if (in == null) {
                return null;
            }
            try (InputStream stream = in) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int read;
                while ((read = stream.read(chunk)) > 0) {
                    buffer.write(chunk, 0, read);
                }
                return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            if (api.getLogger() != null && api.getLogger().isErrorEnabled()) {
                api.getLogger().error("HTTP " + method + " failed: " + e.getMessage());
            }
            throw new SSError("SSMobileHttpEngine", SSErrorType.SSErrorTypeApplication, "9996", null, e.getMessage(), null, null);
        } finally {
            // Clearing in finally also drops headers after a failure, so they must be set again
            // before a retry.
            headers.clear();
            connection = null;
        }
    }
}
