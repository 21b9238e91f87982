package com.galnotia.pulse.main.twilioLive;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

/**
 * View manager (and, through TwilioLivePackage, native module) of a remote participant's video in a
 * live event: JS gives the trackSid that TwilioLiveView reported in its participantList "isAdded"
 * event, and the view renders that track of the live view's room.
 */
public class TwilioParticipantView extends SimpleViewManager<RNVideoViewGroup> {

    public TwilioParticipantView(ReactApplicationContext reactContext) {
    }

    @NonNull
    @Override
    public String getName() {
        return "TwilioParticipantView";
    }

    @NonNull
    @Override
    protected RNVideoViewGroup createViewInstance(@NonNull ThemedReactContext reactContext) {
        return new RNVideoViewGroup(reactContext);
    }

    @ReactProp(name = "trackSid")
    public void setTrackSid(RNVideoViewGroup view, @Nullable String trackSid) {
        TwilioLiveView.Companion.attachVideoTrack(view.getSurfaceViewRenderer(), trackSid);
    }
}
