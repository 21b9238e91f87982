/*
 * Sends JSON POST requests through one shared OkHttp client limited to TLS 1.2 and three AES-GCM
 * cipher suites. getInstance lazily creates the single wrapper, whose constructor builds the
 * client once. Each executePost turns an HttpRequest into an OkHttp request, adding a bearer token
 * read from the session store at call time, and runs it synchronously on the calling thread. It
 * then maps the outcome into an HttpResponse. Call failures are not thrown; they come back as a
 * body starting with "Post call failed with".
 */
package com.galnotia.pulse.main.wallet.rest.impl;

import android.util.Log;

import com.galnotia.pulse.main.wallet.rest.HttpRequest;
import com.galnotia.pulse.main.wallet.rest.HttpResponse;
import com.galnotia.pulse.main.wallet.rest.RestClient;
import com.galnotia.pulse.main.wallet.util.SessionStore;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.TlsVersion;

public class OkHttpClientWrapper implements RestClient {

  /**
   * getInstance is synchronized, so concurrent first calls still create only one wrapper.
   */
  private static OkHttpClientWrapper instance;

  private OkHttpClient client;
  /**
   * The token is read from this store on every request, so a token stored after the wrapper was
   * created is still sent. With no token stored, string concatenation puts the text null after
   * Bearer.
   */
  private final SessionStore sessionStore = SessionStore.getInstance();

  private OkHttpClientWrapper() {
    createClient();
  }

  /**
   * The enum constant's name, such as POST, becomes the verb, and a body is always attached.
   * OkHttp rejects a body on GET; that exception is caught in executePost.
   */
  private Request buildRequest(final HttpRequest request) {
    return new Request.Builder()
        .url(request.getUrl())
        .header("Authorization", "Bearer "+ sessionStore.get("token"))
        .method(request.getMethod().name(), buildRequestBody(request))
        .build();
  }

  private RequestBody buildRequestBody(final HttpRequest request) {
    // The text is encoded as UTF-8 because the media type names no charset. A null body makes
    // create throw, and executePost catches that.
    return RequestBody.create(MediaType.parse("application/json"), request.getBody());
  }

  public static synchronized OkHttpClientWrapper getInstance() {
    if (instance == null) {
      instance = new OkHttpClientWrapper();
    }
    return instance;
  }

  private void createClient() {
    try {
      // Uses the platform's default certificate and hostname verification
      final OkHttpClient.Builder builder = new OkHttpClient.Builder();
      // Connect, read and write each get their own 30-second limit. If one phase is too slow, the
      // call fails with an exception that executePost catches.
      builder.connectTimeout(30, TimeUnit.SECONDS);
      builder.readTimeout(30, TimeUnit.SECONDS);
      builder.writeTimeout(30, TimeUnit.SECONDS);

      // This is the only allowed spec, so a server lacking TLS 1.2 or all three suites fails the
      // handshake. That failure surfaces as an exception in executePost, not here.
      List<ConnectionSpec> connectionSpecs = Collections.singletonList(
          new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).tlsVersions(TlsVersion.TLS_1_2).cipherSuites(
              CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
              CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
              CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256
          ).build()
      );
      builder.connectionSpecs(connectionSpecs);
      this.client = builder.build();
    } catch (Exception e) {
      // The failure is rethrown with only its message. The constructor therefore fails, instance
      // stays null, and a later getInstance call tries again.
      Log.e("PulseWallet", "failed to setup client", e);
      throw new RuntimeException(e.getMessage());
    }
  }

  @Override
  public HttpResponse executePost(final HttpRequest request) {

    // HttpRequest defines no toString, so only the reference id is readable in this line.
    Log.d("PulseWallet", String.format("Inside executePost ======================= %s , %s ", request.getReferenceId(), request));
    final HttpResponse httpResponse = new HttpResponse();
    try {
      final Request post = buildRequest(request);
      final Response response = this.client.newCall(post).execute();
      // isSuccessful covers codes 200 to 299. string() reads the whole body into memory and closes
      // it.
      if (response != null && response.isSuccessful()) {
        final String responseBody = response.body().string();
        Log.d("PulseWallet", String.format("Post call succeeded with response ======================= %s , %s ", request.getReferenceId(), responseBody));
        httpResponse.setStatusCode(response.code());
        httpResponse.setBody(responseBody);
      } else {
        // For a non-2xx reply the body is dropped and replaced by fixed text. The status code is
        // kept, and the response is closed to release its connection.
        Log.e("PulseWallet", String.format("Post call failed %s ", response));
        httpResponse.setBody("Post call failed with ");
        if (response != null) {
          httpResponse.setStatusCode(response.code());
          response.close();
        }
      }
    } catch (Exception e) {
      // I/O, timeout, TLS and request-building errors end up here. The status code stays 0, and
      // the error message is appended to the fixed prefix.
      Log.e("PulseWallet", String.format("Call Failed %s", e.getMessage()), e);
      httpResponse.setBody("Post call failed with " + e.getLocalizedMessage());
    }

    return httpResponse;
  }
}
