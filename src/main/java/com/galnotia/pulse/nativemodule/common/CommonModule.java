/*
 * Exposes one JavaScript-callable entry, execute, which routes a method-type string to private
 * handlers or to CommonUtil and settles the caller's promise. Most handlers resolve at once, but
 * the location and camera handlers store their promise in a field and settle it later from
 * callbacks. The location path first checks whether location is on; if not, it asks the Play
 * services settings client, whose answer arrives in onComplete and, when a dialog is shown, again
 * in onActivityResult under request code 42. The camera path starts an activity with code 43 and
 * settles in onActivityResult.
 */
package com.galnotia.pulse.nativemodule.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Native bridge module exposed to JavaScript as "RNPruBaseCommonBridge". Every call enters through
 * execute and is dispatched by methodType. Location and camera results arrive later on callbacks,
 * not in the calling method.
 */
public class CommonModule extends ReactContextBaseJavaModule implements ActivityEventListener,
  OnCompleteListener<LocationSettingsResponse> {

  private static final String TAG = CommonModule.class.getName();
  /**
   * Static and public, so other code can set it; getDeepLinkUrl returns whatever value it holds at
   * the moment of the call.
   */
  public static String DEEP_LINK_URL = "";
  /**
   * Codes passed to promise.reject; ERR00 covers both a refused location dialog and a camera
   * activity that did not return RESULT_OK.
   */
  private static final String ERR_USER_DENIED_CODE = "ERR00";
  private static final String ERR_SETTINGS_CHANGE_UNAVAILABLE_CODE = "ERR01";
  private static final String ERR_FAILED_OPEN_DIALOG_CODE = "ERR02";
  private static final String ERR_INTERNAL_ERROR = "ERR03";
  private static final String ERR_FAILED_CAMERA = "ERR04";

  /**
   * onActivityResult uses these request codes to tell the location-settings dialog result from the
   * camera result, so the two must differ.
   */
  private static final int REQUEST_CHECK_SETTINGS = 42;
  private static final int REQUEST_GET_CAMERA_IMAGE = 43;

  /**
   * Set once at construction; the one-argument constructor sets it to false.
   */
  private boolean isInstant;
  private ReactApplicationContext currentReactContext;
  /**
   * Pending promises for the two asynchronous flows; one of each kind is held, so a second call
   * before the first settles replaces the earlier promise.
   */
  private Promise reqestGpsPromise;
  private Promise reqestCameraImagePromise;

  public CommonModule(ReactApplicationContext reactContext) {
    super(reactContext);
    // Registering as the activity event listener is what lets onActivityResult receive both the
    // settings dialog result and the camera result.
    reactContext.addActivityEventListener(this);
    this.currentReactContext = reactContext;
    this.isInstant = false;
  }

  public CommonModule(ReactApplicationContext reactContext, boolean isInstantApp) {
    super(reactContext);
    reactContext.addActivityEventListener(this);
    this.currentReactContext = reactContext;
    this.isInstant = isInstantApp;
  }

  /**
   * Resolves "already-enabled" at once when location is on; otherwise the promise stays stored
   * until onComplete or onActivityResult settles it.
   */
  private void requestLocationFromGPS(ReactApplicationContext reactContext, Promise promise) {
    this.reqestGpsPromise = promise;

    if (!isLocationEnabledSync()) {
      promptForEnableLocationIfNeeded();
    } else {
      this.reqestGpsPromise.resolve("already-enabled");
    }
  }

  private void getDeepLinkUrl(Promise promise) {
    promise.resolve(DEEP_LINK_URL);
  }

  /**
   * The promise is stored before the activity starts so onActivityResult can find it; if no
   * activity matches, it is rejected with ERR04 and cleared.
   */
  private void getImageFromCamera(Promise promise) {
    this.reqestCameraImagePromise = promise;
    try {
      Intent i = new Intent(this.currentReactContext, CameraNewActivity.class);
      this.currentReactContext.startActivityForResult(i, REQUEST_GET_CAMERA_IMAGE, null);
    } catch (ActivityNotFoundException e) {
      this.reqestCameraImagePromise.reject(ERR_FAILED_CAMERA, e);
      this.reqestCameraImagePromise = null;
    }
  }

  private void isInstantApp(ReactApplicationContext reactContext, Promise promise) {
    promise.resolve(this.isInstant);
  }

  /**
   * On API 28 and later asks LocationManager directly and treats any exception as disabled; older
   * releases read the secure LOCATION_MODE setting, which defaults to off when absent, so any
   * other mode counts as enabled.
   */
  private boolean isLocationEnabledSync() {
    boolean locationEnabled = false;
    if (Build.VERSION.SDK_INT >= 28) {
      LocationManager lm =
        (LocationManager) getReactApplicationContext().getSystemService(Context.LOCATION_SERVICE);
      try {
        locationEnabled = lm.isLocationEnabled();
      } catch (Exception e) {
        System.err.println("Unable to determine if location enabled. LocationManager was null");
        return false;
      }
    } else {
      int mode =
        Settings.Secure
          .getInt(getReactApplicationContext().getContentResolver(),
            Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
      locationEnabled = (mode != Settings.Secure.LOCATION_MODE_OFF);
    }

    return locationEnabled;
  }

  /**
   * Checks only the GPS provider and returns false when there is no current activity; used as a
   * second check after the settings dialog closes.
   */
  private boolean isLocationProviderEnabled() {
    Activity activity = getCurrentActivity();
    if (activity != null) {
      LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
      if (lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Tries a viewer registered for the PDF MIME type first; if that start throws, it retries with
   * the bare URI so any app that handles the link can open it. Resolves true once either start
   * succeeds and rejects only when the fallback also finds no activity.
   */
  private void openPdfFromExternal(ReadableMap configMap, Promise promise) {
    String pdfUrl = configMap.getString("url");
    Activity activity = getCurrentActivity();
    Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
    pdfIntent.addCategory(Intent.CATEGORY_DEFAULT);
    pdfIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    Uri uri = Uri.parse(pdfUrl);
    pdfIntent.setDataAndType(uri, "application/pdf");

    try {
      activity.startActivity(pdfIntent);
    } catch (Exception e) {
      Intent fallbackIntent = new Intent(Intent.ACTION_VIEW);
      fallbackIntent.addCategory(Intent.CATEGORY_DEFAULT);
      fallbackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      fallbackIntent.setData(uri);
      try {
        activity.startActivity(fallbackIntent);
      } catch (ActivityNotFoundException e2) {
        promise.reject(e2);
        return;
      }
    }
    promise.resolve(true);
  }

  @Override
  public void onNewIntent(Intent intent) {
  }

  /**
   * Builds a high-accuracy request with a 10 s interval and 5 s fastest interval, so the check
   * asks for the settings that request needs; setAlwaysShow asks for the dialog to be shown. The
   * result is delivered later to onComplete through this listener.
   */
  private void promptForEnableLocationIfNeeded() {
    LocationRequest locationRequest = LocationRequest.create();
    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    locationRequest.setInterval(10 * 1000);
    locationRequest.setFastestInterval(5 * 1000);

    LocationSettingsRequest.Builder settingsBuilder = new LocationSettingsRequest.Builder()
      .addLocationRequest(locationRequest);
    settingsBuilder.setAlwaysShow(true);

    SettingsClient settingsClient = LocationServices.getSettingsClient(getCurrentActivity());
    Task<LocationSettingsResponse> responseTask = settingsClient.checkLocationSettings(settingsBuilder.build());
    responseTask.addOnCompleteListener(this);
  }

  @Override
  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    // A RESULT_OK from the dialog, or the GPS provider being on anyway, resolves
    // "already-enabled"; otherwise the promise is rejected with ERR00.
    if (requestCode == REQUEST_CHECK_SETTINGS && this.reqestGpsPromise != null) {
      if (resultCode == Activity.RESULT_OK || isLocationProviderEnabled()) {
        this.reqestGpsPromise.resolve("already-enabled");
      } else {
        this.reqestGpsPromise.reject(ERR_USER_DENIED_CODE, new Exception("denied"));
        this.reqestGpsPromise = null;
      }
    } else if (requestCode == REQUEST_GET_CAMERA_IMAGE && this.reqestCameraImagePromise != null) {
      if (resultCode == Activity.RESULT_OK) {
        // The image is not read from the result Intent but from BitmapConstant's static
        // encodedPhoto field.
        String encodedPhoto = BitmapConstant.encodedPhoto;
        this.reqestCameraImagePromise.resolve(encodedPhoto);
      } else {
        this.reqestCameraImagePromise.reject(ERR_USER_DENIED_CODE, new Exception("denied"));
      }
      // Cleared after either outcome, so a later result with the same code is ignored.
      this.reqestCameraImagePromise = null;
    }
  }

  /**
   * Called when checkLocationSettings finishes. Success means the settings already meet the
   * request, so it resolves "already-enabled". On failure the status code picks the branch:
   * RESOLUTION_REQUIRED shows the system dialog and leaves the promise pending for
   * onActivityResult with code 42, SETTINGS_CHANGE_UNAVAILABLE rejects with ERR01, and other codes
   * reject with ERR03.
   */
  @Override
  public void onComplete(@NonNull Task<LocationSettingsResponse> task) {
    try {
      // getResult rethrows the task's failure as an ApiException, which moves control to the
      // catch.
      task.getResult(ApiException.class);
      if (this.reqestGpsPromise != null) {
        this.reqestGpsPromise.resolve("already-enabled");
      }
    } catch (ApiException exception) {
      switch (exception.getStatusCode()) {
        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
          try {
            ResolvableApiException resolvableApiException = (ResolvableApiException) exception;
            // If the dialog cannot be sent the promise is rejected with ERR02; if the exception is
            // not resolvable the cast fails and it is rejected with ERR03.
            resolvableApiException
              .startResolutionForResult(getCurrentActivity(), REQUEST_CHECK_SETTINGS);
          } catch (IntentSender.SendIntentException exception1) {
            Log.e(TAG, "Failed to show dialog", exception1);
            if (this.reqestGpsPromise != null) {
              this.reqestGpsPromise
                .reject(ERR_FAILED_OPEN_DIALOG_CODE, new Exception("Failed to show dialog",
                  exception1));
            }
            this.reqestGpsPromise = null;
          } catch (ClassCastException exception1) {
            if (this.reqestGpsPromise != null) {
              this.reqestGpsPromise
                .reject(ERR_INTERNAL_ERROR, new Exception("Internal error", exception1));
            }
            this.reqestGpsPromise = null;
          }
          break;

        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
          if (this.reqestGpsPromise != null) {
            this.reqestGpsPromise
              .reject(ERR_SETTINGS_CHANGE_UNAVAILABLE_CODE,
                new Exception("Settings change unavailable"));
          }
          this.reqestGpsPromise = null;
          break;

        default:
          if (this.reqestGpsPromise != null) {
            this.reqestGpsPromise.reject(ERR_INTERNAL_ERROR, exception);
          }
          this.reqestGpsPromise = null;
          break;
      }
    }
  }

  /**
   * Unknown method types reject with "MethodTypeError"; configMap is read only by
   * openPDFFromExternal, which takes its "url" key.
   */
  @ReactMethod
  public void execute(final String methodType, ReadableMap configMap, Promise promise) {

    switch (methodType) {
      case "openPDFFromExternal":
        this.openPdfFromExternal(configMap, promise);
        break;

      case "requestLocationFromGPS":
        this.requestLocationFromGPS(this.currentReactContext, promise);
        break;

      case "isInstantApp":
        this.isInstantApp(this.currentReactContext, promise);
        break;

      case "getDeepLinkUrl":
        this.getDeepLinkUrl(promise);
        break;

      case "getCountryInformation":
        CommonUtil.getCountryInformation(this.currentReactContext, promise);
        break;

      case "getImageFromCamera":
        this.getImageFromCamera(promise);
        break;

      case "isVPNConnected":
        CommonUtil.isVPNConnected(this.currentReactContext, promise);
        break;

      default:
        promise.reject("MethodTypeError", "Method type doesn't exist");
        break;
    }
  }

  @Override
  @NonNull
  public String getName() {
    // The name JavaScript uses to look up this module.
    return "RNPruBaseCommonBridge";
  }
}
