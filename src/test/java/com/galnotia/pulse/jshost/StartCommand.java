package com.galnotia.pulse.jshost;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alipay.mobile.nebulacore.ui.H5Activity;
import com.mpaas.nebula.adapter.api.MiniProgramHost;

import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.Reader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (./start): the app starts under Robolectric from its manifest, its launcher
 * activity opens, and the JS-host stand-in lists the modules, then runs the input lines (the file
 * named by -Dinput, else standard input); {@code tiny {json}} lines go to the mini-program
 * container stand-in as a tinyToNative event.
 */
@RunWith(RobolectricTestRunner.class)
public class StartCommand {
  @Test
  public void start() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // The device's key store, which encrypted preferences need, is not on the JVM.
    com.neo.common.nativelib.FakeAndroidKeyStore.install();
    System.out.println("started: " + app.getClass().getName());
    JsHost host = JsHost.start(app, System.out);
    // Robolectric binds a service only when handed its binder, as the system would: the call service.
    android.app.Service calls = Robolectric.buildService(
        com.quadevel.agorartc.avcall.agora.service.AGService.class).create().get();
    org.robolectric.Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
        new android.content.ComponentName(app, calls.getClass()), calls.onBind(new Intent(app, calls.getClass())));
    host.setIdler(ShadowLooper::idleMainLooper);
    MiniProgramHost.get().setActivityStarter(
        intent -> Robolectric.buildActivity(H5Activity.class, intent).setup().get());
    host.on("tiny", (rest, out) -> {
      MiniProgramHost.get().setOutput(out);
      MiniProgramHost.get().send(rest);
    });
    com.galnotia.pulse.main.twilioLive.LiveViewRun.install(host);
    com.galnotia.pulse.main.nativemodule.maduramodule.MaduraRun.install(host);
    com.lannodex.ForgeRockRun.install(host);
    // The health SDK's allow-list refuses this app; tries begin behind it: "healthSdk" initialises the
    // SDK as the tests do, with its servers at the stand-ins on this machine.
    host.on("healthSdk", (rest, out) -> {
      try {
        com.belvevia.sdk.healthrecords.HealthFeaturesEnvironment.sharedSdk(app);
        out.println("healthSdk: servers at the stand-ins");
      } catch (Exception e) {
        out.println("healthSdk: " + e);
      }
    });
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    if (launch != null) {
      Class<? extends Activity> type =
          Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
      host.setActivity(Robolectric.buildActivity(type, launch).setup().get());
    }
    host.call("modules");
    String input = System.getProperty("input");
    try (Reader reader = input == null || input.isEmpty()
        ? new InputStreamReader(System.in) : new FileReader(input)) {
      host.run(reader);
    }
  }
}
