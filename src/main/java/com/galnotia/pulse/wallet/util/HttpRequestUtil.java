/*
 * Builds and sends wallet API calls for one endpoint key chosen at construction. The constructor
 * pulls the singletons from OkHttpClientWrapper, AppSettings, EndpointStore and SessionStore, so
 * both createInstance methods must already have run. getUrl fills the endpoint template from
 * session values; the getBodyAsString overloads wrap a JSON payload with the endpoint's method
 * name. sendRequest posts a body string and returns the payload field of the parsed response.
 */
package com.galnotia.pulse.wallet.util;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.galnotia.pulse.wallet.model.EndpointModel;
import com.galnotia.pulse.wallet.model.PerformInitResponse;
import com.galnotia.pulse.wallet.rest.HttpMethod;
import com.galnotia.pulse.wallet.rest.HttpRequest;
import com.galnotia.pulse.wallet.rest.RestClient;
import com.galnotia.pulse.wallet.rest.impl.OkHttpClientWrapper;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class HttpRequestUtil {
  private final RestClient restClient;
  private final EndpointModel _endpointModel;
  private final Gson gson;
  private final AppSettings _appSettings;
  private final EndpointStore _endpointStore;
  private final SessionStore _sessionStore;

  public HttpRequestUtil(String method) {
    restClient = OkHttpClientWrapper.getInstance();
    gson = new GsonBuilder().serializeNulls().create();
    _appSettings = AppSettings.getInstance();
    _endpointStore = EndpointStore.getInstance();
    _sessionStore = SessionStore.getInstance();
    // An unknown key leaves this null, and the failure only shows up later in getUrl or
    // getBodyAsString.
    _endpointModel = _endpointStore.getEndpoint(method);
  }

  private String getUrl() {
    String walletId = _sessionStore.getSessionItem("walletId");
    String endPoint = _endpointModel.endpoint;
    // A null customerId makes replace throw NullPointerException; {walletId} stays literally in
    // the path when no walletId is stored.
    endPoint = endPoint.replace("{customerId}", _sessionStore.getSessionItem("customerId"));
    if(null != walletId && endPoint.contains("{walletId}")) {
      endPoint = endPoint.replace("{walletId}", walletId);
    }
    // With endpoint c/{customerId}/w/{walletId}, customerId 7 and walletId 9, the URL becomes the
    // PRU_API_HTTP_URL value plus /c/7/w/9?pgCode=FASSPAY&apiKey= plus the PRU_API_KEY value.
    String url = _appSettings.getConfig("PRU_API_HTTP_URL") + "/" + endPoint + "?pgCode=FASSPAY&apiKey=" + _appSettings.getConfig("PRU_API_KEY");
    Log.d("PulseWallet", String.format("URL for post --------------------> %s",  url));
    return url;
  }

  public String getBodyAsString(String payload) {
    Type type = new TypeToken<HashMap<String, String>>() {
    }.getType();
    Map<String, Map<String, Object>> body = new HashMap<>();
    Map<String, Object> member = new HashMap<>();
    member.put("method", _endpointModel.method);
    // payload must be a JSON object whose values read as strings, since a nested object makes
    // fromJson throw. A null payload becomes "payload": null because nulls are serialized.
    member.put("payload", gson.fromJson(payload, type));
    body.put("body", member);
    return gson.toJson(body);
  }

  public String getBodyAsString(String payload, Map<String, String> attributes) {
    Type type = new TypeToken<HashMap<String, String>>() {
    }.getType();
    Map<String, Map<String, Object>> body = new HashMap<>();
    Map<String, Object> member = new HashMap<>();
    member.put("method", _endpointModel.method);
    member.put("payload", gson.fromJson(payload, type));
    // A null attributes map leaves the key out entirely, unlike a null payload.
    if(null != attributes)
      member.put("attributes", attributes);
    body.put("body", member);
    return gson.toJson(body);
  }

  public String sendRequest(String context, String payload) {
    Log.d("PulseWallet", String.format("Inside sendRequest ======================= %s , %s", context, payload));
    try {
      HttpRequest httpRequest = new HttpRequest();
      httpRequest.setUrl(getUrl());
      httpRequest.setBody(payload);
      httpRequest.setHttpMethod(HttpMethod.POST);
      httpRequest.setContext(context);
      // On failure executePost returns a plain text body instead of throwing; that text fails to
      // parse here, so the failure ends as the RuntimeException below.
      String responseString = restClient.executePost(httpRequest).getBody();
      Log.d("PulseWallet", String.format("executePost executed %s", responseString));
      PerformInitResponse responseBody = gson.fromJson(responseString, PerformInitResponse.class);
      Log.d("PulseWallet", String.format("sendRequest %s ", responseBody));
      // Only body.payload is returned, while status, signature and the other fields are just
      // logged. A missing body throws NullPointerException, which is rethrown below as a
      // RuntimeException.
      return responseBody.getBody().getPayload();
    }
    catch (Exception e) {
      Log.e("PulseWallet", "onSubmitRequest failed ", e);
      throw new RuntimeException(e.getLocalizedMessage());
    }
  }
}
