/*
 * Receives digital-twin commands from JavaScript and forwards each one to the current
 * AbstractMainActivity. execute turns the command string into an integer code, then dispatches to
 * a helper. The gender and layer helpers first turn the parameter map into an SDK value (Gender or
 * DigitalTwinLayerType) before calling the activity. Every branch looks up the current activity
 * itself and skips the call when there is none, so the promise still resolves with null in that
 * case. Only an unknown command rejects it.
 */
package com.galnotia.pulse.library.babylon.digitaltwin;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvevia.sdk.digitaltwin.model.DigitalTwinLayerType;
import com.belvevia.sdk.digitaltwin.model.Gender;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.galnotia.pulse.library.babylon.activity.AbstractMainActivity;

import java.util.Objects;

public class RNDigitalTwinModule extends ReactContextBaseJavaModule{

    public RNDigitalTwinModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        // JavaScript reaches this module through NativeModules under this exact string.
        return "RNDigitalTwinBridge";
    }

    /**
     * Single entry point for all commands: type selects the action, and data carries its
     * arguments, which only the gender and layer commands read. For example, "refreshDT" maps to 3
     * and calls refreshDT on the activity. An unlisted name such as "resize" leaves methodType at
     * -1 and rejects with MethodTypeError.
     */
    @ReactMethod
    public void execute(String type, ReadableMap data, Promise promise) {
        String methodName = type;
        ReadableMap params = data;

        int methodType = -1;
        switch (methodName) {
            case "changeDigitalTwinGender":
                methodType = 0;
                break;
            case "changeDigitalTwinLayerType":
                methodType = 1;
                break;
            case "deactivateDigitalTwin":
                methodType = 2;
                break;
            case "refreshDT":
                methodType = 3;
                break;
        }

        switch (methodType) {
            case 0:
                changeGender(params);
                break;
            case 1:
                changeDigitalTwinLayerType(params);
                break;
            case 2:
                deactivateDigitalTwin();
                break;
            case 3:
                // Handled inline rather than by a helper, with the same null check on the
                // activity.
                AbstractMainActivity activity = (AbstractMainActivity) getReactApplicationContext().getCurrentActivity();
                if (activity != null) {
                    activity.refreshDT();
                }
                break;
            default:
                promise.reject("MethodTypeError", "Method type doesn't exist");
                return;
        }
        // Reached for every known command, whether or not an activity was present and the action
        // ran. An exception thrown by a helper, such as one for a missing gender key, leaves
        // execute before this line, so the promise is neither resolved nor rejected here.
        promise.resolve(null);
    }

    /**
     * Reads the "gender" string through a Bundle. Bundle.getString yields null for a missing or
     * non-string key, so requireNonNull then throws NullPointerException.
     */
    private void changeGender(ReadableMap map) {
        AbstractMainActivity activity = (AbstractMainActivity) getReactApplicationContext().getCurrentActivity();
        if (activity != null) {
            Bundle bundle = Arguments.toBundle(map);
            String genderBundle = Objects.requireNonNull(bundle.getString("gender"));

            int genderType = -1;
            switch (genderBundle) {
                case "male":
                    genderType = 0;
                    break;
                case "female":
                    genderType = 1;
                    break;
            }

            // Anything other than "female" falls back to male
            Gender gender;
            switch (genderType) {
                case 1:
                    gender = Gender.Female.INSTANCE;
                    break;
                case 0:
                default:
                    gender = Gender.Male.INSTANCE;
                    break;
            }

            activity.changeGender(gender);
        }
    }

    /**
     * Reads "digitalTwinLayerType" the same way as changeGender, with the same
     * NullPointerException on a missing key. The three muscular depths map to nested Muscular
     * types, while skeletal and organ map to top-level types.
     */
    private void changeDigitalTwinLayerType(ReadableMap map) {
        AbstractMainActivity activity = (AbstractMainActivity) getReactApplicationContext().getCurrentActivity();
        if(activity != null) {
            Bundle bundle = Arguments.toBundle(map);
            String digitalTwinLayerTypeBundle = Objects.requireNonNull(bundle.getString("digitalTwinLayerType"));

            int dtLayerType = -1;
            switch (digitalTwinLayerTypeBundle) {
                case "superficial":
                    dtLayerType = 0;
                    break;
                case "intermediate":
                    dtLayerType = 1;
                    break;
                case "deep":
                    dtLayerType = 2;
                    break;
                case "skeletal":
                    dtLayerType = 3;
                    break;
                case "organ":
                    dtLayerType = 4;
                    break;
            }

            DigitalTwinLayerType layerType;
            switch (dtLayerType) {
                case 0:
                    layerType = DigitalTwinLayerType.Muscular.Superficial.INSTANCE;
                    break;
                case 1:
                    layerType = DigitalTwinLayerType.Muscular.Intermediate.INSTANCE;
                    break;
                case 2:
                    layerType = DigitalTwinLayerType.Muscular.Deep.INSTANCE;
                    break;
                case 3:
                    layerType = DigitalTwinLayerType.Skeletal.INSTANCE;
                    break;
                // An unrecognized string leaves dtLayerType at -1, which shares this branch with
                // 4, so for example "nerves" shows the Organs layer.
                case 4:
                default:
                    layerType = DigitalTwinLayerType.Organs.INSTANCE;
                    break;
            }

            activity.changDigitalTwinLayerType(layerType);
        }
    }

    /**
     * Takes no parameters, so the data map passed to execute is ignored for this command.
     */
    private void deactivateDigitalTwin() {
        AbstractMainActivity activity = (AbstractMainActivity) getReactApplicationContext().getCurrentActivity();
        if(activity != null) {
            activity.deactivateDigitalTwin();
        }
    }

    /**
     * Emits eventName with params to JavaScript listeners through the device event emitter; params
     * may be null to send an event with no payload.
     */
    private void sendEvent(ReactContext reactContext, String eventName, @Nullable WritableMap params) {
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
            .emit(eventName, params);
    }
}
