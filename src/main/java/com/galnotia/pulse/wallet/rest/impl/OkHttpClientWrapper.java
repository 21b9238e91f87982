/*
 * Sends JSON requests through one shared OkHttp client restricted to TLS 1.2, attaching a bearer
 * token from SessionStore to each call. getInstance lazily builds the singleton, whose constructor
 * captures SessionStore and configures the client once. executePost converts the HttpRequest and
 * runs it through Firebase Performance's OkHttp wrapper. It folds success, HTTP errors and
 * exceptions into an HttpResponse instead of throwing.
 */
package com.galnotia.pulse.wallet.rest.impl;

import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.galnotia.pulse.wallet.rest.HttpRequest;
import com.galnotia.pulse.wallet.rest.HttpResponse;
import com.galnotia.pulse.wallet.rest.RestClient;
import com.galnotia.pulse.wallet.util.SessionStore;

import java.util.Collections;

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
   * Created inside the synchronized getInstance, so concurrent first calls still build only one
   * client.
   */
  private static OkHttpClientWrapper INSTANCE;

  private final SessionStore _sessionStore;

  private OkHttpClient okHttpClient;

  private OkHttpClientWrapper() {
    _sessionStore = SessionStore.getInstance();
    okHttpClient = setUpClient();
  }

  private Request convertToOkHttRequest(HttpRequest httpRequest) {
    // The token is fetched from SessionStore at every conversion, so a token stored after startup
    // is used on the next call; the verb comes from the enum's name().
    return new Request.Builder()
      .url(httpRequest.getUrl())
      .header("Authorization", "Bearer " + _sessionStore.getSessionItem("token"))
      .method(httpRequest.getHttpMethod().name(), fromHttpRequestBody(httpRequest)).build();
  }

  private RequestBody fromHttpRequestBody(HttpRequest httpRequest) {
    return RequestBody.create(MediaType.parse("application/json"), httpRequest.getBody());
  }

  public static synchronized OkHttpClientWrapper getInstance() {
    if (INSTANCE == null) {
      INSTANCE = new OkHttpClientWrapper();
    }
    return INSTANCE;
  }

  private OkHttpClient setUpClient() {
    try {
      // Certificates and host names are checked by the platform defaults.
      OkHttpClient.Builder builder = new OkHttpClient.Builder();
      // This is the only connection spec, so the client connects only over TLS 1.2 with these
      // three AES-128-GCM suites. Plain http URLs, and servers offering none of these suites, fail
      // to connect.
      return builder.connectionSpecs(Collections.singletonList(new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).tlsVersions(TlsVersion.TLS_1_2)
          .cipherSuites(CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256, CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
              CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256)
          .build())).build();

    } catch (Exception e) {
      Log.e("PulseWallet", "failed to setup client", e);
      throw new RuntimeException(e.getMessage());
    }
  }

  @Override
  public HttpResponse executePost(HttpRequest httpRequest) {
    Log.d("PulseWallet", String.format("Inside executePost ======================= %s , %s ", httpRequest.getContext(), httpRequest));
    HttpResponse httpResponse = new HttpResponse();
    try {
      Response response = FirebasePerfOkHttpClient.execute(okHttpClient.newCall(convertToOkHttRequest(httpRequest)));
      // isSuccessful covers codes 200 to 299; reading the body with string() also closes the
      // response.
      if (response != null && response.isSuccessful()) {
        String responseBody = response.body().string();
        Log.d("PulseWallet", String.format("Post call succeeded with response ======================= %s , %s ", httpRequest.getContext(), responseBody));
        httpResponse.setStatusCode(response.code());
        httpResponse.setBody(responseBody);
      }
      else {
        Log.e("PulseWallet", String.format("Post call failed %s ", response));
        // A non-2xx response keeps its code but not its body text, and it is closed here because
        // its body is never read.
        httpResponse.setBody("Post call failed with ");
        if (response != null) {
          httpResponse.setStatusCode(response.code());
          response.close();
        }
      }
    }
    catch (Exception e) {
      Log.e("PulseWallet", String.format("Call Failed %s", e.getMessage()), e);
      // Network and conversion errors do not propagate: the status code is not set, and the
      // exception message travels in the body.
      httpResponse.setBody("Post call failed with " + e.getLocalizedMessage());
    }
    return httpResponse;
  }
}
