/*
 * Forwards React Native commands to the screen currently showing the digital twin. `execute`
 * records the ReactContext and dispatches on the method-type string; each handler casts the
 * current activity to `DigitalTwinActivity` and calls one method on it when an activity exists.
 * String arguments for layer and gender are translated to SDK model singletons through an
 * intermediate integer index. Every known command resolves the promise with null once its handler
 * returns, and any exception thrown on the way becomes a MethodError rejection.
 */
package com.reactlibrary.DigitalTwinModule;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.belvevia.sdk.digitaltwin.model.DigitalTwinLayerType;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.Objects;

public class BabylonDigitalTwinModule {

    /**
     * Overwritten at the start of each `execute` call. The private handlers read it, so they must
     * only run after `execute` has set it.
     */
    private ReactContext reactContext;

    private void changeDigitalTwinLayerType(ReadableMap data) {
        // A null activity passes the cast, but an activity of another class throws
        // ClassCastException, which `execute` reports as MethodError.
        DigitalTwinActivity digitalTwinActivity = (DigitalTwinActivity) reactContext.getCurrentActivity();
        if(digitalTwinActivity != null) {
            Bundle dataBundle = Arguments.toBundle(data);
            // A missing key makes `requireNonNull` throw, which rejects through the catch in
            // `execute`.
            String layerType = Objects.requireNonNull(dataBundle.getString("digitalTwinLayerType"));
            int layerOrdinal = - 1;
            switch (layerType) {
                case "superficial":
                    layerOrdinal  = 0;
                    break;
                case "intermediate":
                    layerOrdinal  = 1;
                    break;
                case "deep":
                    layerOrdinal  = 2;
                    break;
                case "skeletal":
                    layerOrdinal  = 3;
                    break;
                case "organ":
                    layerOrdinal  = 4;
                    break;
            }
            // Unknown or differently cased strings keep index -1, and the second switch then
            // leaves this Organs default. For example, "deep" gives 2 and then Muscular.Deep.
            DigitalTwinLayerType digitalTwinLayerType = DigitalTwinLayerType.Organs.INSTANCE;
            switch (layerOrdinal) {
                case 0:
                    digitalTwinLayerType = DigitalTwinLayerType.Muscular.Superficial.INSTANCE;
                    break;
                case 1:
                    digitalTwinLayerType = DigitalTwinLayerType.Muscular.Intermediate.INSTANCE;
                    break;
                case 2:
                    digitalTwinLayerType = DigitalTwinLayerType.Muscular.Deep.INSTANCE;
                    break;
                case 3:
                    digitalTwinLayerType = DigitalTwinLayerType.Skeletal.INSTANCE;
                    break;
                case 4:
                    digitalTwinLayerType = DigitalTwinLayerType.Organs.INSTANCE;
                    break;
            }
            digitalTwinActivity.changDigitalTwinLayerType(digitalTwinLayerType);
        }
    }

    private void changeGender( ReadableMap data) {
        DigitalTwinActivity digitalTwinActivity = (DigitalTwinActivity) reactContext.getCurrentActivity();
        if(digitalTwinActivity != null) {
            Bundle dataBundle = Arguments.toBundle(data);
            // A missing gender key throws here, so the command rejects as MethodError instead of
            // falling back to male.
            String gender = Objects.requireNonNull(dataBundle.getString("gender"));
            int genderIndex = -1;
            switch (gender) {
                case "male" :
                    genderIndex = 0;
                    break;
                case "female" :
                    genderIndex = 1;
                    break;
            }
            // Anything other than "female" falls back to male
            com.belvevia.sdk.digitaltwin.model.Gender newSex = com.belvevia.sdk.digitaltwin.model.Gender.Male.INSTANCE;
            switch (genderIndex) {
                case 0:
                    newSex = com.belvevia.sdk.digitaltwin.model.Gender.Male.INSTANCE;
                    break;
                case 1:
                    newSex = com.belvevia.sdk.digitaltwin.model.Gender.Female.INSTANCE;
                    break;
            }
            digitalTwinActivity.changeGender(newSex);
        }
    }

    private void deactivateDigitalTwin() {
        DigitalTwinActivity digitalTwinActivity = (DigitalTwinActivity) reactContext.getCurrentActivity();
        if(digitalTwinActivity != null) {
            digitalTwinActivity.deactivateDigitalTwin();
        }
    }

    private void sendEvent(ReactContext reactContext,
                           String eventName,
                           @Nullable WritableMap params
    ) {
        // Emits `eventName` with params, which may be null, through the JavaScript device event
        // emitter of the context passed in rather than the field.
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

    public void execute(String methodType, ReadableMap data, Promise promise, ReactContext reactContext) {
        this.reactContext = reactContext;

        try {
            switch (methodType) {
                case "changeDigitalTwinGender":
                    changeGender(data);
                    break;
                case "changeDigitalTwinLayerType":
                    changeDigitalTwinLayerType(data);
                    break;
                case "deactivateDigitalTwin": {
                    deactivateDigitalTwin();
                    break;
                }
                case "refreshDT": {
                    DigitalTwinActivity digitalTwinActivity = (DigitalTwinActivity) reactContext.getCurrentActivity();
                    if(digitalTwinActivity != null) {
                        digitalTwinActivity.refreshDT();
                    }
                    break;
                }
                default:
                    promise.reject("MethodTypeError", "Method type doesn't exist");
                    // Returning here keeps the resolve below from running after this rejection.
                    return;
            }
            // Reached for all four known commands, including when no activity was present and
            // nothing changed.
            promise.resolve(null);
        } catch (Exception e) {
            promise.reject("MethodError", e);
        }
    }
}
