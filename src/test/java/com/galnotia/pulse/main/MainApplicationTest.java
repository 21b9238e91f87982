package com.galnotia.pulse.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.facebook.react.ReactPackage;
import com.facebook.react.TurboReactPackage;
import com.galnotia.pulse.BaseMainApplication;
import com.galnotia.pulse.jshost.JsHost;
import com.mpaas.nebula.adapter.api.MiniProgramHost;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The app's package list, reached from the start through the JS-host stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

  private JsHost startHost() throws Exception {
    BaseMainApplication app = (BaseMainApplication) RuntimeEnvironment.getApplication();
    return JsHost.start(app, new PrintStream(new ByteArrayOutputStream()));
  }

  @Test
  public void hostListsTheNamesOfTheModuleInfoProviderAndThePackages() throws Exception {
    List<String> names = startHost().moduleNames();
    // start ran each step (SoLoader, Expo's dispatcher, Crashlytics, Analytics, the mini-program init): a
    // failing step is caught and logged under the class's tag.
    assertTrue(ShadowLog.getLogsForTag("MainApplication").toString(),
        ShadowLog.getLogsForTag("MainApplication").isEmpty());
    assertTrue(MiniProgramHost.get().isInitialized());
    // Module-info provider of the anonymous TurboReactPackage: npm modules, the app's own, the library's.
    // The packages' modules and view managers: npm sources, stand-ins, the app's own and the auth module.
    for (String name : Arrays.asList("RNDeviceInfo", "RNCNetInfo", "RNC_AsyncSQLiteDBStorage", "ConfigurationModule",
        "RNSecurityModule", "RNThemeModule", "FBLoginManager", "RNCAndroidDialogPicker", "RNLocalize", "RNCClipboard",
        "RNFBAnalyticsModule", "RNCWebView", "RNCSafeAreaProvider", "AIRMap", "BVLinearGradient", "RNSVGPath",
        "RNAndroidPip", "LottieAnimationView", "ForgeRockModule")) {
      assertTrue(name + " in " + names, names.contains(name));
    }
  }

  @Test
  public void getModuleBuildsEveryListedModuleAndThrowsOnAnUnknownName() throws Exception {
    JsHost host = startHost();
    for (ReactPackage pkg : MainApplication.getPackages()) {
      if (pkg.getClass().getEnclosingClass() == MainApplication.class) {
        TurboReactPackage turbo = (TurboReactPackage) pkg;
        for (String name : turbo.getReactModuleInfoProvider().getReactModuleInfos().keySet()) {
          assertTrue(name, host.moduleNames().contains(name));
          assertNotNull(name, host.module(name));
        }
        try {
          turbo.getModule("NoSuchModule", host.context());
          fail("unknown module built");
        } catch (IllegalArgumentException e) {
          assertEquals("Could not find module NoSuchModule", e.getMessage());
        }
        return;
      }
    }
    fail("no TurboReactPackage of MainApplication in the list");
  }
}
