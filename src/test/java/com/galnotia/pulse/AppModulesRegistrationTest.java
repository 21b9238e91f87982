/*
 * Starts a JsHost on the Robolectric application built from AppTestApplication and checks each
 * listed name in turn. A name must be among the host's registered module names, and the module
 * looked up by that name must report that same name. CustomSurfaceView must also work as a
 * ViewManager whose createView gives a SurfaceView.
 */
package com.galnotia.pulse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.SurfaceView;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.galnotia.pulse.jshost.JsHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppTestApplication.class)
public class AppModulesRegistrationTest {
  @Test
  public void eachRegisteredNameReachesAModuleAnsweringIt() throws Exception {
    JsHost host = JsHost.start(RuntimeEnvironment.getApplication(), System.out);
    for (String name : new String[] {"NotificationModule", "RingToneModule", "getRotationMatrix",
        "RNBluetoothGattServer", "RNDeviceInfoBridge", "FaceDetection", "LocationModule",
        "RNPruCommonBridge", "ReactNativeHeading", "RNPruBaseCommonBridge", "RNSecurityModule",
        "RNDevicePermissionBridge", "RNAndroidPip", "CustomSurfaceView"}) {
      assertTrue(name, host.moduleNames().contains(name));
      // Catches a name that is registered but leads to a module reporting a different name.
      assertEquals(name, host.module(name).getName());
    }
    // This cast holds only because the module registered under CustomSurfaceView is a ViewManager.
    ViewManager<?, ?> surface = (ViewManager<?, ?>) host.module("CustomSurfaceView");
    // The view is built in a ThemedReactContext wrapping the host's React context and the
    // application, with view tag 1.
    assertTrue(surface.createView(1, new ThemedReactContext(host.context(), RuntimeEnvironment.getApplication()),
        null, null, null) instanceof SurfaceView);
  }
}
