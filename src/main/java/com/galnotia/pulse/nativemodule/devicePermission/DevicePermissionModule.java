/*
 * Exposes one execute entry point to React Native that dispatches permission requests, permission
 * checks and a speakerphone toggle by name, plus hasSAF and createFile for saving Base64 content
 * through the system document picker. Permission requests park their promise on the current
 * activity under the request code passed to ActivityCompat.requestPermissions, so the permission
 * result can be matched back to it. createFile keeps its promise and content in fields until the
 * listener registered in the constructor sees the picker result, writes the decoded bytes and
 * settles the promise.
 */
package com.galnotia.pulse.nativemodule.devicePermission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.Base64;

import androidx.core.app.ActivityCompat;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import java.io.FileOutputStream;
import java.io.IOException;

public class DevicePermissionModule extends ReactContextBaseJavaModule {
  public static final String NAME = "RNDevicePermissionBridge";

  /**
   * These request codes are also the keys into the activity's PermissionResolver promise map, so
   * each permission kind needs its own value.
   */
  public static Integer PERMISSIONS_REQUEST_CAMERA = 1;
  public static Integer PERMISSIONS_REQUEST_RECORD_AUDIO = 2;
  public static Integer PERMISSIONS_REQUEST_GPS = 3;

  // SAF vars
  private static final int WRITE_REQUEST_CODE = 43;

  private static final String E_NO_DATA_FOUND = "E_NO_DATA_FOUND";
  private static final String E_FAILED_TO_SHOW_PICKER = "E_FAILED_TO_SHOW_PICKER";
  private static final String E_PICKER_CANCELLED = "E_PICKER_CANCELLED";
  private static final String E_ACTIVITY_DOES_NOT_EXIST = "E_ACTIVITY_DOES_NOT_EXIST";
  /**
   * Promise and Base64 payload of the pending createFile call; both are set before the picker
   * launches and read back in onActivityResult.
   */
  private Promise mPickerPromise;
  private String fileContent;


  public DevicePermissionModule(ReactApplicationContext reactContext) {
    super(reactContext);
    // Add the listener for `onActivityResult`
    reactContext.addActivityEventListener(mActivityEventListener);
  }

  @ReactMethod
  private void hasSAF(Promise promise) {
    // Resolves true on API level 30 (Android R) and above, and false below it.
    promise.resolve(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R);
  }

  @ReactMethod
  private void createFile(String contentType, String filename, String contentBase64, final Promise promise) {
    Activity currentActivity = getCurrentActivity();
    if (currentActivity == null) {
      promise.reject(E_ACTIVITY_DOES_NOT_EXIST, "Activity doesn't exist");
      return;
    }

    // Store the promise to resolve/reject when picker returns data
    mPickerPromise = promise;
    // The content is decoded only after the user picks a location, so an invalid Base64 string
    // shows up as a rejection from the listener, not here.
    fileContent = contentBase64;

    try {
      // Launch intent to create the file
      final Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
      intent.addCategory(Intent.CATEGORY_OPENABLE);
      intent.setType(contentType);
      intent.putExtra(Intent.EXTRA_TITLE, filename);
      currentActivity.startActivityForResult(intent, WRITE_REQUEST_CODE);
    } catch (Exception e) {
      // If the picker intent cannot be started, the promise is rejected here and cleared, so the
      // listener has no pending promise to settle later.
      mPickerPromise.reject(E_FAILED_TO_SHOW_PICKER, e);
      mPickerPromise = null;
    }
  }

  private void getDevicePermission(ReadableMap param, final Promise promise) {
    BaseBundle bundle = Arguments.toBundle(param);
    String type = "";
    // The type is the value of whichever key the bundle yields last. For example, {type: "camera"}
    // gives "camera", while an empty map leaves type empty and falls to the default rejection.
    for (String value : bundle.keySet()) {
      type = bundle.get(value).toString();
    }

    String permissionTarget = "";
    switch (type) {
      case "camera":
        permissionTarget = Manifest.permission.CAMERA;
        break;
      case "micro_phone":
        permissionTarget = Manifest.permission.RECORD_AUDIO;
        break;
      default:
        promise.reject("MethodTypeError", "Method type doesn't exist");
        return;
    }

    // Only reads the current grant state and resolves a boolean; the user is never prompted.
    int res = getCurrentActivity().checkCallingOrSelfPermission(permissionTarget);
    promise.resolve(res == PackageManager.PERMISSION_GRANTED);
  }

  private void grantCameraPermission(final Promise promise) {
    Activity activity = getCurrentActivity();
    // The cast requires the host activity to implement PermissionResolver; the promise stored
    // under the request code is the one the permission result later resolves.
    PermissionResolver resolver = (PermissionResolver) activity;

    resolver.setPromise(PERMISSIONS_REQUEST_CAMERA, promise);
    // setup requestCode for later use
    ActivityCompat.requestPermissions(
        activity,
        new String[]{Manifest.permission.CAMERA},
        PERMISSIONS_REQUEST_CAMERA);
  }

  private void grantMicroPhonePermission(final Promise promise) {
    Activity activity = getCurrentActivity();
    PermissionResolver resolver = (PermissionResolver) activity;

    resolver.setPromise(PERMISSIONS_REQUEST_RECORD_AUDIO, promise);
    // setup requestCode for later use
    ActivityCompat.requestPermissions(
        activity,
        new String[]{Manifest.permission.RECORD_AUDIO},
        PERMISSIONS_REQUEST_RECORD_AUDIO);
  }

  private void grantGPSPermission(final Promise promise) {
    Activity activity = getCurrentActivity();
    PermissionResolver resolver = (PermissionResolver) activity;

    // Both location permissions are requested together, but
    // PermissionResolverHelper.resolvePermissionResult reads only grantResults[0], so this promise
    // reports the fine location result.
    resolver.setPromise(PERMISSIONS_REQUEST_GPS, promise);
    // setup requestCode for later use
    ActivityCompat.requestPermissions(
        activity,
        new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
        PERMISSIONS_REQUEST_GPS);
  }

  @ReactMethod
  public void execute(String methodType, ReadableMap param, Promise promise) {
    // Unknown names reject with MethodTypeError; getDevicePermission is the only branch that reads
    // param.
    switch (methodType) {
      case "grantMicroPhonePermission":
        this.grantMicroPhonePermission(promise);
        break;
      case "grantCameraPermission":
        this.grantCameraPermission(promise);
        break;
      case "grantGPSPermission":
        this.grantGPSPermission(promise);
        break;
      case "getDevicePermission":
        this.getDevicePermission(param, promise);
        break;
      case "toggleDeviceSpeaker":
        this.switchAudioOutput(promise);
        break;
      default:
        promise.reject("MethodTypeError", "Method type doesn't exist");
    }
  }

  @Override
  public String getName() {
    // React Native registers the module under this name, so JavaScript must look it up as
    // RNDevicePermissionBridge.
    return NAME;
  }

  // SAF
  private final ActivityEventListener mActivityEventListener = new BaseActivityEventListener() {

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
      if (requestCode == WRITE_REQUEST_CODE) {
        try {
          // With no pending promise, an OK result that carries a URI still gets fileContent
          // written, but nothing is reported back to JavaScript.
          if (mPickerPromise == null) {
            if (resultCode == Activity.RESULT_OK) {
              Uri fileUri = intent.getData();
              if (fileUri != null) {
                writeFileToUri(fileUri);
              }
            }
            return;
          }

          if (resultCode == Activity.RESULT_CANCELED) {
            mPickerPromise.reject(E_PICKER_CANCELLED, "File picker was cancelled");
          } else if (resultCode == Activity.RESULT_OK) {
            Uri fileUri = intent.getData();
            if (fileUri == null) {
              mPickerPromise.reject(E_NO_DATA_FOUND, "No data found");
            } else {
              writeFileToUri(fileUri);
              // writeFileToUri throws if the bytes cannot be written, so control reaches resolve
              // only after a successful write.
              mPickerPromise.resolve(fileUri.toString());
            }
          }
          mPickerPromise = null;
        } catch (Exception e) {
          e.printStackTrace();
          // Exceptions from the path with no pending promise arrive here with mPickerPromise null,
          // so they are only logged.
          if (mPickerPromise != null) {
            mPickerPromise.reject(e);
            mPickerPromise = null;
          }
        }
      }
    }

    private void writeFileToUri(final Uri uri) {
      // Opens the chosen document in "w" mode and writes the decoded bytes in one call;
      // try-with-resources closes the stream and the descriptor even when the write fails.
      try (ParcelFileDescriptor pfd = getCurrentActivity().getContentResolver()
                .openFileDescriptor(uri, "w");
           FileOutputStream fileOutputStream =
                new FileOutputStream(pfd.getFileDescriptor())) {
        fileOutputStream.write( Base64.decode(fileContent, Base64.DEFAULT) );
      } catch (IOException e) {
        e.printStackTrace();
        // Rethrowing as an unchecked exception lets the catch in onActivityResult reject the
        // pending promise instead of resolving it.
        throw new RuntimeException(e);
      }
    }
  };

  public void switchAudioOutput(Promise promise) {
    Activity activity =  getCurrentActivity();
    Context context = getCurrentActivity();
    AudioManager audioManager = (AudioManager) activity.getSystemService(context.AUDIO_SERVICE);
    // For example, if the speakerphone is off (false), it is switched on and the promise resolves
    // true, which is the new state.
    Boolean isSpeaker = audioManager.isSpeakerphoneOn();
    audioManager.setSpeakerphoneOn(!isSpeaker);
    promise.resolve(!isSpeaker);
  }
}
