package com.galnotia.pulse.main.nativemodule.customsurfacemodule;

import android.view.SurfaceView;

import androidx.annotation.NonNull;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * The app's "CustomSurfaceView" view, registered by main.MainApplication: a plain SurfaceView for
 * JS to place. Nothing in the app names a prop of it.
 */
public class CustomSurfaceViewManager extends SimpleViewManager<SurfaceView> {

    @NonNull
    @Override
    public String getName() {
        return "CustomSurfaceView";
    }

    @NonNull
    @Override
    protected SurfaceView createViewInstance(@NonNull ThemedReactContext reactContext) {
        return new SurfaceView(reactContext);
    }
}
