/*
 * Dispatches one React Native call to a handler chosen by the moduleName string. It creates a new
 * handler object on each call and passes it the method name, argument map and promise. Its only
 * field is the React context, which goes to the chat and health-check handlers. The context
 * argument is cast to Activity, so it must be one.
 */
package com.reactlibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belvevia.sdk.core.BabylonCoreSDK;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.reactlibrary.AuthModule.BabylonAuthModule;
import com.reactlibrary.ChatModule.BabylonChatModule;
import com.reactlibrary.DigitalTwinModule.DigitalTwinActivity;
import com.reactlibrary.HealthCheckModule.BabylonHealthCheckModule;

public class RNBabylonChatbotModulebak extends ReactContextBaseJavaModule {

  private final ReactApplicationContext reactContext;

  public RNBabylonChatbotModulebak(ReactApplicationContext reactContext) {
    super(reactContext);
    this.reactContext = reactContext;
  }

  @Override
  public String getName() {
    return "RNBabylonChatbot";
  }

  @ReactMethod
  public void execute(Context context,
                      String clientId,
                      String clientSecret,
                      String methodName,
                      ReadableMap arguments,
                      Promise promise,
                      String moduleName) {
    Activity activity = (Activity) context;

    // Initialise falls through into the auth module; every other case runs only its own module.
    switch (moduleName) {
      case Constants.INITIALISE_BABYLON:
        BabylonCoreSDK.init(activity.getApplication(), "PreprodPrudential", clientId, clientSecret);

      case Constants.AUTH_MODULE:
        new BabylonAuthModule().execute(methodName, arguments, promise);
        break;

      case Constants.CHAT_MODULE:
        new BabylonChatModule().execute(methodName, arguments, promise, reactContext);
        break;

      case Constants.HEALTH_CHECK_MODULE:
        new BabylonHealthCheckModule().execute(methodName, arguments, promise, reactContext);
        break;

      case Constants.DIGITAL_TWIN_MODULE:
        // This path only starts the activity; methodName, arguments and promise go unused.
        activity.startActivity(new Intent(context, DigitalTwinActivity.class));
        break;
    }
  }
}
