/*
 * Builds and sends one configured API call. The constructor looks up the endpoint for a key.
 * buildRequestBody or buildRequestBodyWithAttributes wraps a flat JSON payload together with that
 * endpoint's method. sendRequest posts the result to a URL built from app settings and session
 * values, parses the reply into PerformInitResponse, and returns its inner body as JSON text.
 * AppSettings and EndpointStore must be initialised before construction, and the session filled
 * before sending.
 */
package com.galnotia.pulse.main.wallet.util;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.galnotia.pulse.main.wallet.model.EndpointModel;
import com.galnotia.pulse.main.wallet.model.PerformInitResponse;
import com.galnotia.pulse.main.wallet.rest.HttpMethod;
import com.galnotia.pulse.main.wallet.rest.HttpRequest;
import com.galnotia.pulse.main.wallet.rest.HttpResponse;
import com.galnotia.pulse.main.wallet.rest.RestClient;
import com.galnotia.pulse.main.wallet.rest.impl.OkHttpClientWrapper;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class HttpRequestUtil {

  private final RestClient restClient;
  private final Gson gson;
  private final AppSettings appSettings;

  private final EndpointStore endpointStore;
  private final SessionStore sessionStore;

  private final EndpointModel endpoint;

  public HttpRequestUtil(final String key) {
    this.restClient = OkHttpClientWrapper.getInstance();
    // With HTML escaping off, characters such as <, > and = stay literal in the JSON instead of
    // becoming unicode escapes.
    this.gson = new GsonBuilder().disableHtmlEscaping().create();
    this.endpointStore = EndpointStore.getInstance();
    this.sessionStore = SessionStore.getInstance();
    this.appSettings = AppSettings.getInstance();
    // This is null for an unknown key, and then buildUrl and both body builders throw.
    this.endpoint = endpointStore.getEndpoint(key);
  }

  private String buildUrl() {
    final String walletId = sessionStore.get("walletId");
    // customerId must be in the session, because String.replace throws on a null replacement.
    // walletId is optional; when it is absent, its placeholder stays in the path.
    String endpoint = this.endpoint.endpoint.replace("{customerId}", sessionStore.get("customerId"));
    if (walletId != null && endpoint.contains("{walletId}")) {
      endpoint = endpoint.replace("{walletId}", walletId);
    }
    // Example: template a/{customerId}/b/{walletId} with C1 and W1 gives the base URL plus
    // /a/C1/b/W1, followed by the fixed query string and the API key.
    final String url = appSettings.get("PRU_API_HTTP_URL") + "/" + endpoint
        + "?pgCode=FASSPAY&apiKey=" + appSettings.get("PRU_API_KEY");
    // The API key is left out of the log
    Log.d("PulseWallet", String.format("URL for post --------------------> %s", appSettings.get("PRU_API_HTTP_URL") + "/" + endpoint));
    return url;
  }

  public String buildRequestBody(final String payload) {
    // The payload must be a flat JSON object whose values read as strings; a nested object or
    // array makes fromJson throw. Example: method init with payload {"id":"7"} gives
    // {"body":{"method":"init","payload":{"id":"7"}}}, with key order not fixed because HashMaps
    // are used.
    Type type = new TypeToken<HashMap<String, String>>() {}.getType();
    Map<String, Object> requestBody = new HashMap<>();
    Map<String, Object> body = new HashMap<>();
    body.put("method", this.endpoint.method);
    body.put("payload", gson.fromJson(payload, type));
    requestBody.put("body", body);

    return gson.toJson(requestBody);
  }

  public String buildRequestBodyWithAttributes(final String payload, Map<String, String> attributes) {
    Type type = new TypeToken<HashMap<String, String>>() {}.getType();
    Map<String, Object> requestBody = new HashMap<>();
    Map<String, Object> body = new HashMap<>();
    body.put("method", this.endpoint.method);
    body.put("payload", gson.fromJson(payload, type));
    // Without attributes, the output is the same as buildRequestBody's.
    if (attributes != null) {
      body.put("attributes", attributes);
    }
    requestBody.put("body", body);

    return gson.toJson(requestBody);
  }

  public String sendRequest(final String referenceId, final String requestBody) {
    Log.d("PulseWallet", String.format("Inside sendRequest ======================= %s , %s", referenceId, requestBody));
    try {
      final HttpRequest httpRequest = new HttpRequest();
      httpRequest.setUrl(buildUrl());
      httpRequest.setBody(requestBody);
      httpRequest.setMethod(HttpMethod.POST);
      httpRequest.setReferenceId(referenceId);
      final HttpResponse response = restClient.executePost(httpRequest);
      Log.d("PulseWallet", String.format("executePost executed %s", response.getBody()));
      // A null reply body gives a null initResponse, and a reply without a body object makes
      // getBody return null. Either way the next lines throw. Every exception in this block is
      // rethrown as a RuntimeException that carries only its message.
      PerformInitResponse initResponse = gson.fromJson(response.getBody(), PerformInitResponse.class);
      Log.d("PulseWallet", String.format("sendRequest %s ", initResponse));
      return initResponse.getBody().toString();
    } catch (Exception e) {
      Log.e("PulseWallet", "onSubmitRequest failed ", e);
      throw new RuntimeException(e.getLocalizedMessage());
    }
  }

}
