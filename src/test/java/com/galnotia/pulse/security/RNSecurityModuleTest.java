/*
 * Checks RNSecurityModule's device checks through JsHost over a plain Activity. Emulator detection
 * reads the build fingerprint, which ShadowBuild sets, and USB debugging reads the ADB_ENABLED
 * global setting. The USB detector must be set up first with its tip text. A later USB_STATE
 * broadcast reporting a connection then shows the tip and kills the process only while debugging
 * is on. ShadowProcess records the kill instead of ending the test JVM.
 */
package com.galnotia.pulse.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;

import com.galnotia.pulse.AppTestApplication;
import com.galnotia.pulse.jshost.JsHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppTestApplication.class)
public class RNSecurityModuleTest {
  private JsHost host;

  @Before
  public void start() throws Exception {
    host = JsHost.start(RuntimeEnvironment.getApplication(), System.out);
    host.setIdler(ShadowLooper::idleMainLooper);
    host.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
  }

  private void setAdb(int on) {
    // Writes ADB_ENABLED directly: 1 means debugging on, 0 off.
    Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.ADB_ENABLED, on);
  }

  @Test
  public void emulatorAndUsbDebuggingChecks() {
    // A retail user/release-keys fingerprint must read as a real device, and a generic sdk_gphone
    // userdebug one as an emulator.
    ShadowBuild.setFingerprint("acme/phone/phone:14/UP1A/1:user/release-keys");
    assertTrue(host.call("RNSecurityModule.isEmulator").contains("resolve: false"));
    ShadowBuild.setFingerprint("generic/sdk_gphone64_x86_64/emu64x:14/UE1A/1:userdebug/dev-keys");
    assertTrue(host.call("RNSecurityModule.isEmulator").contains("resolve: true"));

    setAdb(0);
    assertTrue(host.call("RNSecurityModule.isUsbDebuggingMode").contains("resolve: false"));
    setAdb(1);
    assertTrue(host.call("RNSecurityModule.isUsbDebuggingMode").contains("resolve: true"));
  }

  @Test
  public void usbConnectedWithDebuggingOnExitsWithTheTip() {
    // Registers the detector's receiver with the tip text the broadcasts below should produce.
    host.call("RNSecurityModule.initUSBDetector \"USB debugging is not allowed\"");
    Intent usb = new Intent("android.hardware.usb.action.USB_STATE").putExtra("connected", true);

    setAdb(0);
    RuntimeEnvironment.getApplication().sendBroadcast(usb);
    // Idling the main looper over one second delivers the broadcast and runs any work posted
    // within that time.
    ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
    // Connected with debugging off, the process is left alone.
    assertFalse(ShadowProcess.wasKilled(Process.myPid()));

    setAdb(1);
    RuntimeEnvironment.getApplication().sendBroadcast(usb);
    ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
    assertEquals("USB debugging is not allowed", ShadowToast.getTextOfLatestToast());
    // With debugging on, the same broadcast shows the tip as a toast and kills the process.
    assertTrue(ShadowProcess.wasKilled(Process.myPid()));
  }
}
