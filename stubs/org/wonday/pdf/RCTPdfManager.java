// Stand-in for RCTPdfManager of the npm package react-native-pdf, which is not compiled into this build: it needs AndroidPdfViewer, which the registry does not serve.
// It answers under the JS name the package gives it and does no work of its own.
package org.wonday.pdf;

import android.view.View;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class RCTPdfManager extends SimpleViewManager<View> {
  public RCTPdfManager(ReactApplicationContext reactContext) {
  }

  @Override
  public String getName() {
    return "RCTPdf";
  }

  @Override
  protected View createViewInstance(ThemedReactContext reactContext) {
    return new View(reactContext);
  }
}
