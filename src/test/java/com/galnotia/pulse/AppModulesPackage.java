package com.galnotia.pulse;

import com.facebook.react.TurboReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.module.model.ReactModuleInfoProvider;
import com.facebook.react.uimanager.ViewManager;
import com.galnotia.pulse.main.nativemodule.RingToneModule;
import com.galnotia.pulse.main.nativemodule.RotationMatrixModule.RotationMatrix;
import com.galnotia.pulse.main.nativemodule.bluetooth.GattServerModule;
import com.galnotia.pulse.main.nativemodule.customsurfacemodule.CustomSurfaceViewManager;
import com.galnotia.pulse.main.nativemodule.deviceinfomodule.RNDeviceInfoModule;
import com.galnotia.pulse.main.nativemodule.faceDetection.FaceDetectionModule;
import com.galnotia.pulse.main.nativemodule.locationModule.LocationModule;
import com.galnotia.pulse.main.nativemodule.prucommonmodule.RNPruCommonModule;
import com.galnotia.pulse.nativemodule.NotificationModule.NotificationModules;
import com.galnotia.pulse.nativemodule.common.CommonModule;
import com.galnotia.pulse.nativemodule.devicePermission.DevicePermissionModule;
import com.galnotia.pulse.security.RNSecurityModule;
import com.solriza.reactnativeheading.ReactNativeHeadingModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Test helper until main.MainApplication is in the build: this part's entries of its anonymous
 * TurboReactPackage, as it writes them (JS name, class built in getModule, class name in the
 * module info), and its view manager.
 */
public class AppModulesPackage extends TurboReactPackage {
  private static final String[][] MODULES = {
    {"NotificationModule", "com.galnotia.pulse.nativemodule.NotificationModule.NotificationModules"},
    {"RingToneModule", "com.galnotia.pulse.main.nativemodule.RingToneModule"},
    {"RNPruBaseCommonBridge", "com.galnotia.pulse.nativemodule.common.CommonModule"},
    {"RNSecurityModule", "com.galnotia.pulse.security.RNSecurityModule"},
    {"LocationModule", "com.galnotia.pulse.main.nativemodule.locationModule.LocationModule"},
    {"getRotationMatrix", "com.galnotia.pulse.main.nativemodule.RotationMatrixModule.RotationMatrix"},
    {"ReactNativeHeading", "com.solriza.reactnativeheading.ReactNativeHeadingModule"},
    {"RNDevicePermissionBridge", "com.galnotia.pulse.nativemodule.devicePermission.DevicePermissionModule"},
    {"FaceDetection", "com.galnotia.pulse.main.nativemodule.faceDetection.FaceDetectionModule"},
    {"RNDeviceInfoBridge", "com.galnotia.pulse.main.nativemodule.deviceinfomodule.RNDeviceInfoModule"},
    {"RNPruCommonBridge", "com.galnotia.pulse.main.nativemodule.prucommonmodule.RNPruCommonModule"},
    {"RNBluetoothGattServer", "com.galnotia.pulse.main.nativemodule.bluetooth.GattServerModule"},
  };

  @Override
  public NativeModule getModule(String name, ReactApplicationContext reactContext) {
    switch (name) {
      case "NotificationModule":
        return new NotificationModules(reactContext);
      case "RingToneModule":
        return new RingToneModule(reactContext);
      case "RNPruBaseCommonBridge":
        return new CommonModule(reactContext, false);
      case "RNSecurityModule":
        return new RNSecurityModule(reactContext);
      case "LocationModule":
        return new LocationModule(reactContext);
      case "getRotationMatrix":
        return new RotationMatrix(reactContext);
      case "ReactNativeHeading":
        return new ReactNativeHeadingModule(reactContext);
      case "RNDevicePermissionBridge":
        return new DevicePermissionModule(reactContext);
      case "FaceDetection":
        return new FaceDetectionModule(reactContext);
      case "RNDeviceInfoBridge":
        return new RNDeviceInfoModule(reactContext);
      case "RNPruCommonBridge":
        return new RNPruCommonModule(reactContext);
      case "RNBluetoothGattServer":
        return new GattServerModule(reactContext);
      default:
        return null;
    }
  }

  @Override
  public ReactModuleInfoProvider getReactModuleInfoProvider() {
    return () -> {
      Map<String, ReactModuleInfo> infos = new HashMap<>();
      for (String[] module : MODULES) {
        infos.put(module[0], new ReactModuleInfo(module[0], module[1], false, false, true, false, false));
      }
      return infos;
    };
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    List<ViewManager> list = new ArrayList<>();
    list.add(new CustomSurfaceViewManager());
    return list;
  }

  public static List<com.facebook.react.ReactPackage> packages() {
    List<com.facebook.react.ReactPackage> packages = new ArrayList<>();
    packages.add(new AppModulesPackage());
    packages.add(new com.galnotia.pulse.main.nativemodule.PictureInPicture.RNAndroidPipPackage());
    return packages;
  }
}
