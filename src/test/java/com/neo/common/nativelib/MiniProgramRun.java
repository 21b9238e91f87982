package com.neo.common.nativelib;

import android.app.Application;

import androidx.startup.InitializationProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.quinoxless.QuinoxlessFramework;
import com.alipay.mobile.nebula.provider.H5NebulaFileProvider;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebulacore.ui.H5Activity;
import com.neo.common.nativelib.minimodules.impl.H5ViewProviderImpl;
import com.neo.common.nativelib.minimodules.pdf.H5NebulaFileProviderImpl;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.galnotia.pulse.jshost.JsHost;
import com.mpaas.nebula.adapter.api.MPEmbedViewHelper;
import com.mpaas.nebula.adapter.api.MPNebula;
import com.neo.common.nativelib.minimodules.pdf.CustomPDFView;
import com.neo.common.nativelib.minimodules.webview.CustomWebView;
import com.mpaas.nebula.adapter.api.MiniProgramHost;
import com.neo.common.nativelib.manager.NeoCommonLibManager;
import com.neo.common.nativelib.minimodules.api.MyJSApiPlugin;
import com.neo.common.nativelib.nativemodule.theme.RNThemeModule;
import com.neo.common.nativelib.nativemodule.tinyModule.TinyProgramModule;
import com.neo.common.nativelib.nativemodule.toastModule.ToastModule;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A run from the start: the app (BaseMainApplication) has started under Robolectric; the JS-host
 * stand-in holds the library's RN modules, built the way main.MainApplication builds them (it is not in
 * the build yet); MyJSApiPlugin is registered the way main.MainApplication.startAttachBaseContext does,
 * and a mini program page is open in the container's screen. "tiny {cmd, param}" lines reach the
 * plugins through the container stand-in.
 */
public final class MiniProgramRun {
  public final Application app = RuntimeEnvironment.getApplication();
  public final ByteArrayOutputStream tinyOut = new ByteArrayOutputStream();
  public final JsHost js;
  public H5Activity page;

  public MiniProgramRun() {
    this(true);
  }

  /**
   * appSetup: the container set up as main.MainApplication.startAttachBaseContext does (the old bridge);
   * else as the library's own NeoCommonLibManager.initMiniProgram does (the newer bridge).
   */
  public MiniProgramRun(boolean appSetup) {
    FakeAndroidKeyStore.install();
    // The platform starts the manifest's providers with the app: androidx.startup runs the library's initializer.
    // (androidx.startup keeps what it ran in a static; each test is a new app start.)
    try {
      java.lang.reflect.Field instance = androidx.startup.AppInitializer.class.getDeclaredField("sInstance");
      instance.setAccessible(true);
      instance.set(null, null);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
    Robolectric.setupContentProvider(InitializationProvider.class, "com.galnotia.pulse.androidx-startup");
    MiniProgramHost host = MiniProgramHost.get();
    host.reset();
    host.setOutput(new PrintStream(tinyOut, true));
    host.setActivityStarter(intent -> page = Robolectric.buildActivity(H5Activity.class, intent).setup().get());
    if (appSetup) {
      MPEmbedViewHelper.registerEmbedView(CustomWebView.class.getCanonicalName(), "custom_webview");
      MPEmbedViewHelper.registerEmbedView(CustomPDFView.class.getCanonicalName(), "custom_pdfview");
      QuinoxlessFramework.setup(app, () -> {
        H5Utils.setProvider(H5NebulaFileProvider.class.getName(), new H5NebulaFileProviderImpl());
        MPNebula.setCustomViewProvider(new H5ViewProviderImpl());
        MPNebula.registerH5Plugin(MyJSApiPlugin.class.getName(), "", "page", new String[]{"tinyToNative"});
      });
    } else {
      NeoCommonLibManager.initMiniProgram(app);
    }
    QuinoxlessFramework.init();
    js = new JsHost(new ReactApplicationContext(app), Collections.singletonList(new LibraryPackage()),
        new PrintStream(new ByteArrayOutputStream()));
    js.setIdler(ShadowLooper::idleMainLooper);
    js.on("tiny", (rest, out) -> MiniProgramHost.get().send(rest));
    // The RN side stores the app's info (theme) before any mini program opens.
    js.call("MiniProgram.setItem \"neo_app_info\" \"{\\\"neo_theme\\\":\\\"pulseLight\\\"}\" true");
    MPNebula.startApp("66666692", null);
    js.setActivity(page);
  }

  /** Sends {cmd, param} from the mini program; returns the plugin's reply. */
  public JSONObject tiny(String cmd, Object param) {
    JSONObject message = new JSONObject();
    message.put("cmd", cmd);
    message.put("param", param instanceof String ? param : JSON.toJSONString(param));
    lastCall = js.call("tiny " + message.toJSONString());
    String[] lines = tinyOut.toString().trim().split("\n");
    for (int i = lines.length - 1; i >= 0; i--) {
      if (lines[i].startsWith("reply ")) {
        return JSON.parseObject(lines[i].substring("reply ".length()));
      }
    }
    return null;
  }

  /** What the last call printed on the JS side (events sent to RN). */
  public String lastCall = "";

  /** Lets asynchronous work finish, then gives every nativeToTiny message so far. */
  public String nativeToTiny(long waitMillis) {
    js.call("wait " + waitMillis);
    StringBuilder sb = new StringBuilder();
    for (String line : tinyOut.toString().split("\n")) {
      if (line.startsWith("nativeToTiny ")) {
        sb.append(line.substring("nativeToTiny ".length())).append('\n');
      }
    }
    return sb.toString();
  }

  /** The library's modules as main.MainApplication's package creates them. */
  static final class LibraryPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
      return Arrays.asList(
          new ToastModule(reactContext),
          new RNThemeModule(reactContext),
          new TinyProgramModule(reactContext),
          new com.neo.common.nativelib.nativemodule.deviceinfomodule.RNDeviceInfoModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
      return Collections.emptyList();
    }
  }
}
