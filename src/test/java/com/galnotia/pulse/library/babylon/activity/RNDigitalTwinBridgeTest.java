/*
 * Drives RNDigitalTwinBridge end to end under Robolectric: each test starts a JsHost over the
 * application, sends bridge commands as text, and asserts on the resolve or reject text the host
 * returns or on the engine messages UnityPlayer records. The first test seeds one health-check
 * category for a newly signed-up patient. It then launches the manifest's launcher activity, hands
 * that activity to the host and reads only the engine messages sent after a baseline count. The
 * second test runs a command with no activity set.
 */
package com.galnotia.pulse.library.babylon.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.belvevia.sdk.core.StandInEnvironment;
import com.belvevia.sdk.core.di.CoreSdkComponent;
import com.belvevia.sdk.healthrecords.HealthFeaturesEnvironment;
import com.belvevia.stubserver.HealthFeaturesServer;
import com.galnotia.pulse.BaseMainApplication;
import com.galnotia.pulse.jshost.JsHost;
import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The digital twin from the start: RNDigitalTwinBridge through the JS-host stand-in, with
 * the launcher (an AbstractMainActivity, made from the manifest after the health SDK) as the host
 * activity and the Unity stand-in as the engine.
 */
@RunWith(RobolectricTestRunner.class)
public class RNDigitalTwinBridgeTest {

    @Test
    public void genderAndRefreshLoadTheTwinWithTheOrgansHealthAndAnUnknownMethodIsRejected() throws Exception {
        BaseMainApplication app = (BaseMainApplication) RuntimeEnvironment.getApplication();
        CoreSdkComponent sdk = HealthFeaturesEnvironment.sharedSdk(app);
        HealthFeaturesServer features = HealthFeaturesEnvironment.sharedFeatures();
        // The returned patient id goes into the categories path below, so the served categories
        // belong to this signed-up user.
        String patientId = StandInEnvironment.signUp(sdk, "digital-twin-user");
        // A single ORGAN category with status CRITICAL; the engine-message assertions further down
        // depend on this payload.
        features.put("api/v1/patients/" + patientId + "/healthcheck/categories", "[{\"id\":\"HEART\",\"name\":\"heart\","
                + "\"type\":\"ORGAN\",\"description\":\"d\",\"overview\":\"o\",\"flowId\":\"f\",\"flowDurationMinutes\":5,"
                + "\"dataAvailability\":\"AVAILABLE\",\"status\":\"CRITICAL\"}]");

        JsHost host = JsHost.start(app, new PrintStream(new ByteArrayOutputStream()));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is resolved by name from the launch intent; setup() takes the
        // activity through its create, start and resume steps before get() returns it.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        host.setIdler(ShadowLooper::idleMainLooper);
        // The activity is set before any command so the bridge has a screen hosting the twin; the
        // second test covers the case without one.
        host.setActivity(activity);
        // sentMessages is read statically and may already hold messages from earlier work, so only
        // messages past this count are examined.
        int before = UnityPlayer.sentMessages().size();

        host.call("RNDigitalTwinBridge.execute \"changeDigitalTwinGender\" {\"gender\":\"female\"}");
        host.call("RNDigitalTwinBridge.execute \"refreshDT\" {}");
        // Polls up to 300 times with a 10 ms sleep and an idle of the main looper each round,
        // stopping at the first new message. If none arrives the loop just ends and the assertions
        // below fail, showing the sent text.
        for (int i = 0; i < 300 && UnityPlayer.sentMessages().size() == before; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // Joining with newlines lets the first assertion require two messages that are adjacent
        // and in order.
        String sent = String.join("\n", UnityPlayer.sentMessages().subList(before, UnityPlayer.sentMessages().size()));
        assertTrue(sent, sent.contains("StartReceiveNativeCall(114)\nNativeCommunication.ReceiveNativeCallData(1)"));
        assertTrue(sent, sent.contains("ReceiveNativeCallData(2:#f06261)"));
        assertTrue(sent, sent.contains("ReceiveNativeCallData(2:1)"));

        String unknown = host.call("RNDigitalTwinBridge.execute \"spin\" {}");
        assertTrue(unknown, unknown.contains("reject: MethodTypeError"));
    }

    @Test
    public void aCommandIsAnsweredWhenNoScreenHostsTheTwin() throws Exception {
        BaseMainApplication app = (BaseMainApplication) RuntimeEnvironment.getApplication();
        JsHost host = JsHost.start(app, new PrintStream(new ByteArrayOutputStream()));
        host.setIdler(ShadowLooper::idleMainLooper);

        // No setActivity call here, yet the command is still expected to resolve.
        String refreshed = host.call("RNDigitalTwinBridge.execute \"refreshDT\" {}");
        assertTrue(refreshed, refreshed.contains("resolve: "));
    }
}
