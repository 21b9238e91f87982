/*
 * Exposes the activity's digital-twin view to React Native as a native component and applies its
 * gender prop. createViewInstance stores the current activity in an instance field, and setGender
 * calls through that field. Props therefore work only after a view has been created, which React
 * Native does before setting them.
 */
package com.galnotia.pulse.library.babylon.digitaltwin;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.belvevia.sdk.digitaltwin.model.Gender;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.galnotia.pulse.library.babylon.activity.AbstractMainActivity;

import java.util.Objects;

public class RNDigitalTwinViewManager extends SimpleViewManager {
    /**
     * One shared instance returned by getInstance, so the activity field holds whichever activity
     * most recently created a view.
     */
    private static RNDigitalTwinViewManager rndtViewManager = new RNDigitalTwinViewManager();
    AbstractMainActivity activity;

    public static RNDigitalTwinViewManager getInstance() {
        return rndtViewManager;
    }

    @NonNull
    @Override
    public String getName() {
        return "RNDigitalTwinView";
    }

    @Override
    protected ViewGroup createViewInstance(@NonNull ThemedReactContext reactContext) {
        activity = (AbstractMainActivity) reactContext.getCurrentActivity();
        return activity.getDigitalTwinView();
    }

    @ReactProp(name = "gender")
    public void setGender(ViewGroup view, String currentGender) {
        Gender gender;
        // A null prop throws NullPointerException, and an unknown string falls back to male, the
        // same as "male".
        switch (Objects.requireNonNull(currentGender)) {
            case "male":
                gender = Gender.Male.INSTANCE;
                break;
            case "female":
                gender = Gender.Female.INSTANCE;
                break;
            default:
                gender = Gender.Male.INSTANCE;
                break;
        }
        activity.changeGender(gender);
    }
}
