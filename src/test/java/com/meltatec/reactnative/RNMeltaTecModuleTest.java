package com.meltatec.reactnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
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

import java.util.function.Predicate;

/**
 * The device-data module's jobs, called as JS calls them, against the WUP server stand-in on localhost
 * (stubs/com/meltatec/server). The old MainApplication builds the module with new RNMeltaTecModule(context);
 * main.MainApplication is not in the build yet, so the test does the same.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RNMeltaTecModuleTest {
    private WupServer server;
    private ReactApplicationContext context;
    private RNMeltaTecModule module;
    private ActivityController<Activity> activity;

    /** What JS receives from the promise. */
    static class Received implements Promise {
        Object value;
        String code;
        String message;
        boolean settled;

        @Override public void resolve(Object value) { this.value = value; settled = true; }
        @Override public void reject(String code, String message) { reject(code, message, null, null); }
        @Override public void reject(String code, Throwable e) { reject(code, null, e, null); }
        @Override public void reject(String code, String message, Throwable e) { reject(code, message, e, null); }
        @Override public void reject(Throwable e) { reject(null, null, e, null); }
        @Override public void reject(Throwable e, WritableMap userInfo) { reject(null, null, e, userInfo); }
        @Override public void reject(String code, WritableMap userInfo) { reject(code, null, null, userInfo); }
        @Override public void reject(String code, Throwable e, WritableMap userInfo) { reject(code, null, e, userInfo); }
        @Override public void reject(String code, String message, WritableMap userInfo) { reject(code, message, null, userInfo); }
        @Override public void reject(String message) { reject(null, message, null, null); }
        @Override public void reject(String code, String message, Throwable e, WritableMap userInfo) { this.code = code; this.message = message; settled = true; }
    }

    @Before
    public void setUp() throws Exception {
        JSONObject configuration = new JSONObject();
        for (ConfigKeys key : ConfigKeys.values()) {
            configuration.put(key.name(), true);
        }
        server = new WupServer(0, configuration, 100);
        context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        module = new RNMeltaTecModule(context);
        activity = Robolectric.buildActivity(Activity.class).setup();
        context.onHostResume(activity.get());
    }

    @After
    public void tearDown() {
        call(module::stop);
        server.stop();
    }

    private interface Call {
        void run(Promise promise);
    }

    private Received call(Call call) {
        Received received = new Received();
        call.run(received);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(received.settled);
        return received;
    }

    private Received start(String customerId, String csid) {
        return call(p -> module.start(server.url(), customerId, csid, false, false, p));
    }

    private String state() {
        return (String) call(module::getState).value;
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
        assertEquals("invalid_argument", call(p -> module.start("", "cid", "csid", false, false, p)).code);
        context.onHostPause();
        context.onHostDestroy();
        assertEquals("invalid_state", start("cid", "csid").code);
    }

    @Test
    public void startSendsStaticFieldsAndEventsToWupUrl() throws Exception {
        Received started = start("cid-1", "csid-start");
        assertEquals(started.code + started.message, "{'result':'ok'}", started.value);
        JSONObject first = awaitMessage("csid-start", m -> hasData(m, "static_fields"));
        assertEquals("android", first.getString("ds"));
        assertEquals("android", staticField(first, "device_source"));
        assertEquals(android.os.Build.MODEL, staticField(first, "device_model"));
        assertEquals("0", staticField(first, "requestId"));
        assertTrue(hasData(first, "screen_orientation"));
        assertEquals("{'result':'2'}", state());

        // Leaving the app records a background event and pauses the SDK.
        activity.pause().stop();
        JSONObject events = awaitMessage("csid-start", m -> hasData(m, "application_events"));
        assertEquals(1, events.getJSONObject("data").getJSONArray("application_events").getJSONArray(0).getInt(3));
        assertEquals("{'result':'3'}", state());
    }

    @Test
    public void startRefusedByServerIsFaulted() throws Exception {
        assertEquals("{'result':'ok'}", start("", "csid-refused").value);
        for (int i = 0; i < 100 && "{'result':'1'}".equals(state()); i++) {
            Thread.sleep(50);
        }
        assertEquals("{'result':'4'}", state());
    }

    @Test
    public void pauseResumeStop() throws Exception {
        assertEquals("sdk_error", call(module::pause).code);
        start("cid-1", "csid-lifecycle");
        awaitMessage("csid-lifecycle", m -> hasData(m, "static_fields"));
        call(module::pause);
        assertEquals("{'result':'3'}", state());
        call(module::resume);
        assertEquals("{'result':'2'}", state());
        call(module::stop);
        assertEquals("{'result':'0'}", state());
    }

    @Test
    public void changeContextNamesLaterMessages() throws Exception {
        assertEquals("invalid_argument", call(p -> module.changeContext("", p)).code);
        start("cid-1", "csid-context");
        awaitMessage("csid-context", m -> hasData(m, "static_fields"));
        call(p -> module.changeContext("checkout", p));
        JSONObject message = awaitMessage("csid-context", m -> hasData(m, "contextChange"));
        assertEquals("checkout", message.getString("context_name"));
        JSONArray change = message.getJSONObject("data").getJSONArray("contextChange").getJSONArray(0);
        assertTrue(change.toString(), change.toString().contains("checkout"));
    }

    @Test
    public void updateCustomerSessionIdStartsNewServerSession() throws Exception {
        assertEquals("invalid_argument", call(p -> module.updateCustomerSessionID("", p)).code);
        start("cid-1", "csid-first");
        JSONObject first = awaitMessage("csid-first", m -> hasData(m, "static_fields"));
        call(p -> module.updateCustomerSessionID("csid-second", p));
        // The new session gets the static fields again.
        JSONObject second = awaitMessage("csid-second", m -> hasData(m, "static_fields"));
        assertEquals(staticField(first, "os"), staticField(second, "os"));
        assertTrue(!first.getString("cdsnum").equals(second.optString("cdsnum")));
    }

    @Test
    public void setLogLevel() {
        call(p -> module.setLogLevel(1, p));
        assertEquals(LogLevel.DEBUG, Log.getLogger().getLevel());
        call(p -> module.setLogLevel(42, p));
        assertEquals(LogLevel.ERROR, Log.getLogger().getLevel());
    }
}
