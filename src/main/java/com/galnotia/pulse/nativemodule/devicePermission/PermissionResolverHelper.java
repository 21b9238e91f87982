package com.galnotia.pulse.nativemodule.devicePermission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Promise;

/**
 * Helper class for {@link PermissionResolver}.
 */
public final class PermissionResolverHelper {
  /**
   * Resolve permission request by obtaining the stored Promise from
   * {@code permissionResolver} and resolving it with the result of the request.
   *
   * <p>If the first requested permission was granted, this method resolves the promise
   * with a true value. Otherwise, it resolves the promise with a false value.</p>
   *
   * @param permissionResolver Permission result resolver from receiver
   * @param activity           Current activity
   * @param requestCode        Permission request code
   * @param permissions        An array of permissions requested
   * @param grantResults       An array of grant result from the request
   */
  public static void resolvePermissionResult(
      PermissionResolver permissionResolver,
      Activity activity,
      int requestCode,
      @NonNull String[] permissions,
      @NonNull int[] grantResults
  ) {
    // Nothing is waiting on this request code, so the result is ignored.
    Promise savedPromise = permissionResolver.getPromise(requestCode);
    if (savedPromise == null) return;

    // Only the first permission decides the outcome. An empty result array, which Android delivers
    // for an interrupted request, counts as denied. The promise stays stored here; removePromise
    // takes it out.
    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      savedPromise.resolve(Boolean.TRUE);
    } else {
      savedPromise.resolve(Boolean.FALSE);
    }
  }

  /**
   * Remove stored Promise from {@code PermissionResolver}.
   *
   * @param permissionResolver Permission result resolver from receiver
   * @param actionType       Action type whose promise is removed
   * @return {@code Promise} object associated with {@code actionType}
   */
  public static Promise removePromise(PermissionResolver permissionResolver, Integer actionType) {
    // Returns the removed promise, or null when none was stored under actionType.
    return permissionResolver.getPromiseMap().remove(actionType);
  }

  /**
   * Store {@code promise} in {@code PermissionResolver}.
   *
   * @param permissionResolver Permission result resolver from receiver
   * @param actionType       Action type to store the promise under
   * @param promise          {@code Promise} object to resolve
   */
  public static void storePromise(PermissionResolver permissionResolver, Integer actionType, Promise promise) {
    permissionResolver.getPromiseMap().put(actionType, promise);
  }
}
