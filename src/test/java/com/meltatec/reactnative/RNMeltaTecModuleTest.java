package com.meltatec.reactnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.galnotia.pulse.jshost.JsHost;
import com.meltatec.client.android.sdk.contract.LogLevel;
import com.meltatec.client.android.sdk.core.logging.Log;
import com.meltatec.client.android.sdk.features.ConfigKeys;
import com.meltatec.server.WupServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

/**
 * The device-data module's jobs, called through the JS-host stand-in, against the WUP server stand-in on
 * localhost (stubs/com/meltatec/server). main.MainApplication is not in the build yet: the package
 * builds the module with new RNMeltaTecModule(context), as the old MainApplication does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RNMeltaTecModuleTest {
    private WupServer server;
    private JsHost host;
    private ActivityController<Activity> activity;

    /** The module as the old MainApplication's package makes it. */
    static class MeltaTecPackage implements ReactPackage {
        @Override
        public List<NativeModule> createNativeModules(ReactApplicationContext context) {
            return Collections.singletonList(new RNMeltaTecModule(context));
        }

        @Override
        public List<ViewManager> createViewManagers(ReactApplicationContext context) {
            return Collections.emptyList();
        }
    }

    @Before
    public void setUp() throws Exception {
        JSONObject configuration = new JSONObject();
        for (ConfigKeys key : ConfigKeys.values()) {
            configuration.put(key.name(), true);
        }
        server = new WupServer(0, configuration, 100);
        host = new JsHost(new ReactApplicationContext(RuntimeEnvironment.getApplication()),
                Collections.singletonList(new MeltaTecPackage()), System.out);
        host.setIdler(ShadowLooper::idleMainLooper);
        activity = Robolectric.buildActivity(Activity.class).setup();
        host.setActivity(activity.get());
    }

    @After
    public void tearDown() {
        host.call("RNMeltaTec.stop");
        server.stop();
    }

    private String start(String customerId, String csid) {
        return host.call("RNMeltaTec.start " + JSONObject.quote(server.url()) + " " + JSONObject.quote(customerId)
                + " " + JSONObject.quote(csid) + " false false");
    }

    private String state() {
        return host.call("RNMeltaTec.getState");
    }

    /** Waits for a message of the session that matches. */
    private JSONObject awaitMessage(String csid, Predicate<JSONObject> match) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (WupServer.Session session : server.sessions()) {
                for (JSONObject message : session.messages) {
                    if (session.csid.equals(csid) && match.test(message)) {
                        return message;
                    }
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no such message for " + csid);
    }

    private static String staticField(JSONObject message, String name) {
        JSONArray fields = message.optJSONObject("data").optJSONArray("static_fields");
        for (int i = 0; fields != null && i < fields.length(); i++) {
            if (name.equals(fields.optJSONArray(i).optString(0))) {
                return fields.optJSONArray(i).opt(1).toString();
            }
        }
        return null;
    }

    private static boolean hasData(JSONObject message, String group) {
        return message.has("data") && message.optJSONObject("data").has(group);
    }

    @Test
    public void startRejectsEmptyUrlAndMissingActivity() {
        assertTrue(host.call("RNMeltaTec.start \"\" \"cid\" \"csid\" false false").contains("reject: invalid_argument"));
        host.context().onHostPause();
        host.context().onHostDestroy();
        assertTrue(start("cid", "csid").contains("reject: invalid_state"));
    }

    @Test
    public void startSendsStaticFieldsAndEventsToWupUrl() throws Exception {
        assertTrue(start("cid-1", "csid-start").contains("{'result':'ok'}"));
        JSONObject first = awaitMessage("csid-start", m -> hasData(m, "static_fields"));
        assertEquals("android", first.getString("ds"));
        assertEquals("android", staticField(first, "device_source"));
        assertEquals(android.os.Build.MODEL, staticField(first, "device_model"));
        assertEquals("0", staticField(first, "requestId"));
        assertTrue(hasData(first, "screen_orientation"));
        assertTrue(state().contains("{'result':'2'}"));

        // Leaving the app records a background event and pauses the SDK.
        activity.pause().stop();
        JSONObject events = awaitMessage("csid-start", m -> hasData(m, "application_events"));
        assertEquals(1, events.getJSONObject("data").getJSONArray("application_events").getJSONArray(0).getInt(3));
        assertTrue(state().contains("{'result':'3'}"));
    }

    @Test
    public void startRefusedByServerIsFaulted() throws Exception {
        assertTrue(start("", "csid-refused").contains("{'result':'ok'}"));
        for (int i = 0; i < 100 && state().contains("{'result':'1'}"); i++) {
            Thread.sleep(50);
        }
        assertTrue(state().contains("{'result':'4'}"));
    }

    @Test
    public void pauseResumeStop() throws Exception {
        assertTrue(host.call("RNMeltaTec.pause").contains("reject: sdk_error"));
        start("cid-1", "csid-lifecycle");
        awaitMessage("csid-lifecycle", m -> hasData(m, "static_fields"));
        host.call("RNMeltaTec.pause");
        assertTrue(state().contains("{'result':'3'}"));
        host.call("RNMeltaTec.resume");
        assertTrue(state().contains("{'result':'2'}"));
        host.call("RNMeltaTec.stop");
        assertTrue(state().contains("{'result':'0'}"));
    }

    @Test
    public void changeContextNamesLaterMessages() throws Exception {
        assertTrue(host.call("RNMeltaTec.changeContext \"\"").contains("reject: invalid_argument"));
        start("cid-1", "csid-context");
        awaitMessage("csid-context", m -> hasData(m, "static_fields"));
        host.call("RNMeltaTec.changeContext \"checkout\"");
        JSONObject message = awaitMessage("csid-context", m -> hasData(m, "contextChange"));
        assertEquals("checkout", message.getString("context_name"));
        JSONArray change = message.getJSONObject("data").getJSONArray("contextChange").getJSONArray(0);
        assertTrue(change.toString(), change.toString().contains("checkout"));
    }

    @Test
    public void updateCustomerSessionIdStartsNewServerSession() throws Exception {
        assertTrue(host.call("RNMeltaTec.updateCustomerSessionID \"\"").contains("reject: invalid_argument"));
        start("cid-1", "csid-first");
        JSONObject first = awaitMessage("csid-first", m -> hasData(m, "static_fields"));
        host.call("RNMeltaTec.updateCustomerSessionID \"csid-second\"");
        // The new session gets the static fields again.
        JSONObject second = awaitMessage("csid-second", m -> hasData(m, "static_fields"));
        assertEquals(staticField(first, "os"), staticField(second, "os"));
        assertTrue(!first.getString("cdsnum").equals(second.optString("cdsnum")));
    }

    @Test
    public void setLogLevel() {
        host.call("RNMeltaTec.setLogLevel 1");
        assertEquals(LogLevel.DEBUG, Log.getLogger().getLevel());
        host.call("RNMeltaTec.setLogLevel 42");
        assertEquals(LogLevel.ERROR, Log.getLogger().getLevel());
    }
}
