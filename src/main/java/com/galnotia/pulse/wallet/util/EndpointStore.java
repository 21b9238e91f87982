/*
 * Maps endpoint keys to EndpointModel entries read once from a React Native map and kept in a
 * singleton for HttpRequestUtil. createInstance converts the map on the first call only; later
 * calls return the existing store unchanged. getInstance returns null before that first call.
 */
package com.galnotia.pulse.wallet.util;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.galnotia.pulse.wallet.model.EndpointModel;

import java.util.HashMap;

public class EndpointStore {

  private HashMap<String, EndpointModel> _endpointStore;
  private static EndpointStore _endpointStoreObj;

  private EndpointStore(ReadableMap endpointReadableMap) {
    _endpointStore = readableMapToHashMap(endpointReadableMap);
  }

  public static EndpointStore createInstance(ReadableMap endpointMap) {
    if(null == _endpointStoreObj) {
      _endpointStoreObj = new EndpointStore(endpointMap);
    }
    return _endpointStoreObj;
  }

  public static EndpointStore getInstance() {
    return _endpointStoreObj;
  }

  private HashMap<String, EndpointModel> readableMapToHashMap(ReadableMap endpointMap) {
    if (endpointMap == null) {
      // A null map yields a null store, so every later getEndpoint call throws
      // NullPointerException.
      return null;
    }
    HashMap<String, EndpointModel> hashMap = new HashMap<>();
    ReadableMapKeySetIterator iterator = endpointMap.keySetIterator();
    while (iterator.hasNextKey()) {
      String key = iterator.nextKey();
      // Each value must be a nested map holding the strings endpoint and method; for example,
      // {"k": {"endpoint": "c/{customerId}", "method": "POST"}} yields an entry under key k.
      ReadableMap subMap = endpointMap.getMap(key);
      EndpointModel endpointModel = new EndpointModel();
      endpointModel.endpoint = subMap.getString("endpoint");
      endpointModel.method = subMap.getString("method");
      hashMap.put(key, endpointModel);
    }
    return hashMap;
  }

  public EndpointModel getEndpoint(String key) {
    return _endpointStore.get(key);
  }
}
