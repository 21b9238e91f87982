// Stand-in for TwilioRemotePreviewManager of the npm package react-native-twilio-video-webrtc, which is not compiled into this build: besides Twilio Video it needs Google's WebRTC library (org.webrtc), which the registry does not serve.
// It answers under the JS name the package gives it and does no work of its own.
package com.twiliorn.library;

import android.view.View;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class TwilioRemotePreviewManager extends SimpleViewManager<View> {
  @Override
  public String getName() {
    return "RNTwilioRemotePreview";
  }

  @Override
  protected View createViewInstance(ThemedReactContext reactContext) {
    return new View(reactContext);
  }
}
