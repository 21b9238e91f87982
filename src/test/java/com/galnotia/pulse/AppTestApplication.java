package com.galnotia.pulse;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptExecutor;
import com.facebook.react.bridge.JavaScriptExecutorFactory;

import java.util.List;

/**
 * Test helper: a ReactApplication over the app's own package list (main.MainApplication.getPackages,
 * as BaseMainApplication's host uses it), whose JS side is the JS-host stand-in, so no JS engine
 * is made (BaseMainApplication's Hermes host cannot make its instance manager on the JVM).
 */
public class AppTestApplication extends Application implements ReactApplication {
  private final ReactNativeHost host = new ReactNativeHost(this) {
    @Override
    public boolean getUseDeveloperSupport() {
      return false;
    }

    @Override
    protected List<ReactPackage> getPackages() {
      return com.galnotia.pulse.main.MainApplication.getPackages();
    }

    @Override
    protected JavaScriptExecutorFactory getJavaScriptExecutorFactory() {
      return new JavaScriptExecutorFactory() {
        @Override
        public JavaScriptExecutor create() {
          throw new UnsupportedOperationException("no JS engine under Robolectric");
        }

        @Override
        public void startSamplingProfiler() {
        }

        @Override
        public void stopSamplingProfiler(String filename) {
        }
      };
    }
  };

  @Override
  public void onCreate() {
    super.onCreate();
    // No native libraries load on the JVM.
    com.facebook.soloader.SoLoader.setInTestMode();
  }

  @Override
  public ReactNativeHost getReactNativeHost() {
    return host;
  }
}
