/*
 * Contract for an activity that keeps pending permission promises in a map keyed by request code.
 */
package com.galnotia.pulse.nativemodule.devicePermission;

import com.facebook.react.bridge.Promise;

import java.util.Map;

public interface PermissionResolver {
  Map<Integer, Promise> getPromiseMap();

  void setPromise(Integer key, Promise promise);

  Promise getPromise(Integer key);
}
