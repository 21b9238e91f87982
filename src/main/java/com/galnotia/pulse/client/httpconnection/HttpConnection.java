/*
 * Sends an HTTP request to a URL string and returns the response body as one string. Both execute
 * overloads open an instrumented connection with getConnection and read the body with
 * readResponse. The payload overload first sets POST, JSON headers and output with setHeaders,
 * then writes the body with writeToConnection, all before the read sends the request. Any failure
 * becomes a plain Exception, and a connection that was opened is disconnected in a finally block.
 */
package com.galnotia.pulse.client.httpconnection;

import android.annotation.SuppressLint;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.galnotia.pulse.client.methods.HttpMethod;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

@SuppressLint({"all"})
public class HttpConnection {

    private final String TAG = HttpConnection.class.getSimpleName();

    public HttpConnection() { }

    // The cast assumes an http or https URL; any other scheme makes the cast fail, and execute
    // reports that as its generic Exception.
    private HttpURLConnection getConnection(String uri) throws IOException {
        Log.d(TAG, uri);
        URL url = new URL(uri);
        HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
        Log.d(TAG, "URL Connection obtained  : "+connection.toString());
        return connection;
    }

    // Lines are trimmed and joined with no separator, so a body of "{", "  \"a\": 1", "}" on three
    // lines comes back as {"a": 1}. An empty body gives "", and error statuses make getInputStream
    // throw.
    private String readResponse(URLConnection httpCon) throws  IOException{
        String responseString=null;
        try (BufferedReader br = new BufferedReader(
                new InputStreamReader(httpCon.getInputStream(), StandardCharsets.UTF_8))) {
            StringBuilder response = new StringBuilder();
            String responseLine = null;
            while ((responseLine = br.readLine()) != null) {
                response.append(responseLine.trim());
            }
            responseString = response.toString();
        }
        return responseString;
    }

    // Must run before the connection opens, because setDoOutput(true) is what lets
    // writeToConnection call getOutputStream for the POST body.
    private void setHeaders(URLConnection httpCon){
        httpCon.setRequestProperty("Content-Type", "application/json; utf-8");
        httpCon.setRequestProperty("Accept", "application/json");
        httpCon.setDoOutput(true);
    }

    private void writeToConnection(String payload, URLConnection httpCon)throws IOException{
        try(OutputStream os = httpCon.getOutputStream()) {
            byte[] input = payload.getBytes(StandardCharsets.UTF_8);
            os.write(input, 0, input.length);
        }
    }

    // No method is set, so HttpURLConnection sends its default GET; the thrown Exception drops the
    // original cause.
    public String execute(String uri) throws Exception{
        String responseString = null;
        Log.d(TAG, uri);
        HttpURLConnection connection = null;
        try{
            connection = getConnection(uri);
            responseString = readResponse(connection);
            Log.d(TAG, "Http Response  "+responseString);
        }catch (Exception e){
            throw new Exception("Unable to execute call");
        }finally {
            // Errors from disconnect are ignored so they cannot replace the returned body or the
            // Exception already being thrown.
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Exception e) {
                    //ignore
                }
            }
        }

        return responseString;
    }

    public String execute(String uri, String payload) throws Exception {
        String responseString = null;
        Log.d(TAG, uri);
        HttpURLConnection connection = null;
        try{
            connection = getConnection(uri);
            // HttpURLConnection only accepts upper-case method names
            connection.setRequestMethod(HttpMethod.POST.getMethod().toUpperCase(Locale.ROOT));
            setHeaders(connection);
            writeToConnection(payload, connection);
            responseString = readResponse(connection);
            Log.e(TAG, "Http Response  "+responseString);
        }catch (Exception e){
            throw new Exception("Unable to execute call");
        }finally {
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Exception e) {
                    //ignore
                }
            }
        }

        return responseString;
    }
}
