/*
 * Maps each endpoint key from the React Native configuration to its path template and method. The
 * map is built once by init and read through getEndpoint. getInstance returns null before init,
 * and later init calls keep the first configuration.
 */
package com.galnotia.pulse.main.wallet.util;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.galnotia.pulse.main.wallet.model.EndpointModel;

import java.util.HashMap;

public class EndpointStore {

  private static EndpointStore instance;

  private HashMap<String, EndpointModel> endpoints;

  private EndpointStore(final ReadableMap endpoints) {
    this.endpoints = parseEndpoints(endpoints);
  }

  public static EndpointStore init(final ReadableMap endpoints) {
    if (instance == null) {
      instance = new EndpointStore(endpoints);
    }


    return instance;
  }

  public static EndpointStore getInstance() {
    return instance;
  }

  /**
   * Each value must be a nested map with string fields named endpoint and method. A null argument
   * yields a null map, which makes getEndpoint throw.
   */
  private HashMap<String, EndpointModel> parseEndpoints(final ReadableMap endpoints) {

    if (endpoints == null) return null;
    HashMap<String, EndpointModel> map = new HashMap<>();
    for (final ReadableMapKeySetIterator it = endpoints.keySetIterator(); it.hasNextKey(); ) {
      final String key = it.nextKey();
      final ReadableMap endpoint = endpoints.getMap(key);
      final EndpointModel model = new EndpointModel();
      model.endpoint = endpoint.getString("endpoint");
      model.method = endpoint.getString("method");
      map.put(key, model);
    }

    return map;
  }

  /**
   * Returns null for an unknown key.
   */
  public EndpointModel getEndpoint(final String key) {

    return endpoints.get(key);
  }
}
