/*
 * Fetches a URL over HTTP and returns the response body as one string. execute opens a connection
 * with openConnection, reads the body with readResponse, and always disconnects in its finally
 * block. Any failure is rethrown as a plain Exception with a fixed message.
 */
package com.galnotia.pulse.main.client.httpconnection;

import android.annotation.SuppressLint;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

@SuppressLint("all")
public class HttpConnection {

    private final String TAG = HttpConnection.class.getSimpleName();

    /**
     * No request is sent here. It goes out with the default GET method when readResponse calls
     * getInputStream.
     */
    private HttpURLConnection openConnection(String getUrl) throws IOException {
        Log.d(TAG, getUrl);

        final URL url = new URL(getUrl);
        final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        Log.d(TAG, "URL Connection obtained  : " + connection.toString());
        return connection;
    }

    private String readResponse(URLConnection connection) throws IOException {
        try (BufferedReader br
                     = new BufferedReader(
                new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {

            StringBuilder response = new StringBuilder();
            String responseLine = null;
            // Each line is trimmed and appended with no separator, so a body of "a \n b" comes
            // back as "ab".
            while ((responseLine = br.readLine()) != null) {
                response.append(responseLine.trim());
            }
            return response.toString();

        }
    }

    public String execute(String getUrl) throws Exception {
        Log.d(TAG, getUrl);
        HttpURLConnection connection = null;
        try {
            connection = this.openConnection(getUrl);
            final String result = this.readResponse(connection);
            Log.d(TAG, "Http Response  " + result);
            return result;
        } catch (Exception e) {
            throw new Exception("Unable to execute call");
        } finally {
            // The connection stays null when openConnection throws, for example on a malformed
            // URL. Errors from disconnect are ignored so they cannot replace the result or the
            // original exception.
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Exception e) {

                }
            }
        }
    }

}
