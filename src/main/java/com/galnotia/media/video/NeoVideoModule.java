/*
 * A React Native module registered as "RNNeoVideo" whose playVideo opens NeoVideoActivity with the
 * JSON model string and an RN source tag. Each construction stores its context statically, and the
 * activity reads it back through getReactContextSingleton to emit events to JavaScript.
 */
package com.galnotia.media.video;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class NeoVideoModule extends ReactContextBaseJavaModule {
    /**
     * Holds the context of the most recently built module, and each new instance replaces it; it
     * may be null.
     */
    private static ReactApplicationContext sReactContext;

    public NeoVideoModule(@Nullable ReactApplicationContext reactContext) {
        super(reactContext);

        sReactContext = reactContext;
    }

    public static ReactApplicationContext getReactContextSingleton(){
        return sReactContext;
    }

    @NonNull
    @Override
    public String getName() {
        return "RNNeoVideo";
    }


    @ReactMethod
    public void playVideo(String videoModel) {
        Activity activity = getCurrentActivity();
        // With no current activity the request is silently dropped.
        if(activity == null){
            return;
        }

        Intent intent = new Intent(activity, NeoVideoActivity.class);
        // The RN tag makes the activity send its events through React Native rather than to an H5
        // page.
        intent.putExtra("source",StartSource.RN);
        intent.putExtra("video_model",videoModel);
        activity.startActivity(intent);
    }
}
