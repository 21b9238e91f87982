/*
 * Registers DevicePermissionModule with React Native and relays permission results into it.
 * Results reach the module only when something calls the static onRequestPermissionsResult, which
 * forwards them unchanged to the module's static handler.
 */
package com.galnotia.pulse.library.permission.DevicePermission;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DevicePermissionPackage implements ReactPackage {

	public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		DevicePermissionModule.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * Returns an empty list, adding no JavaScript modules.
	 */
	public List<Class<? extends JavaScriptModule>> createJSModules() {
		return Collections.emptyList();
	}

	@Override
	public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
		// A new module bound to the given context is created each time React Native builds the
		// module list.
		NativeModule nativeModule = new DevicePermissionModule(reactContext);
		return Arrays.asList(nativeModule);
	}

	@NonNull
	@Override
	public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
		return Collections.emptyList();
	}
}
