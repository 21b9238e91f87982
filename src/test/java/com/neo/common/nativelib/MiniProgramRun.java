package com.neo.common.nativelib;

import android.app.Application;

import androidx.startup.InitializationProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.quinoxless.QuinoxlessFramework;
import com.alipay.mobile.nebulacore.ui.H5Activity;
import com.galnotia.pulse.jshost.JsHost;
import com.mpaas.nebula.adapter.api.MPNebula;
import com.mpaas.nebula.adapter.api.MiniProgramHost;
import com.neo.common.nativelib.manager.NeoCommonLibManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * A run from the start: the app (BaseMainApplication) has started under Robolectric, and with it
 * main.MainApplication.startAttachBaseContext set up the container stand-in (MyJSApiPlugin, embed
 * views, view provider); the JS-host stand-in holds the app's own package list; a mini program page is
 * open in the container's screen. "tiny {cmd, param}" lines reach the plugins through the container.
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
    host.closePages();
    host.setOutput(new PrintStream(tinyOut, true));
    host.setActivityStarter(intent -> page = Robolectric.buildActivity(H5Activity.class, intent).setup().get());
    if (!appSetup) {
      // Only the library's own setup: the newer bridge alone answers.
      host.reset();
      NeoCommonLibManager.initMiniProgram(app);
    }
    QuinoxlessFramework.init();
    try {
      js = JsHost.start(app, new PrintStream(new ByteArrayOutputStream()));
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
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
}
