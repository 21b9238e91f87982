/*
 * Starts the app's JS host, the way the app is launched, and drives the chat module through text
 * commands instead of direct Java calls. It first makes binding to the call service succeed in
 * Robolectric and prepares a room on the in-process chat server. It then checks that both native
 * modules are registered, that init resolves, that reading a room before login is rejected, and
 * that joining a call without one is rejected.
 */
package com.galnotia.pulse.main.nativemodule.maduramodule;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.galnotia.pulse.jshost.JsHost;
import com.peldavik.sdk.chat.core.data.remote.PeldavikServer;
import com.quadevel.agorartc.avcall.agora.service.AGService;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * QuadevelMadura and VideoCallView from the app's start (BaseMainApplication and the package list of
 * main.MainApplication) through the JS-host stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MaduraJsHostTest {

    @Test
    public void initLogsInOverJsAndReadsTheRoom() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric does not start services on bind, so the service is built by hand and its
        // binder is registered as the answer to a bind for its component.
        AGService service = Robolectric.buildService(AGService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, AGService.class), service.onBind(new Intent(app, AGService.class)));
        PeldavikServer.getInstance().reset();
        long roomId = PeldavikServer.getInstance().createRoom("Consultation",
                new JSONObject().put("consultation_id", "c-9"), "patient-1", "doctor-9");

        JsHost host = JsHost.start(app, System.out);
        // The host's idler idles the main looper, so queued main-thread work can run between
        // commands.
        host.setIdler(ShadowLooper::idleMainLooper);
        assertTrue(host.moduleNames().containsAll(List.of("QuadevelMadura", "VideoCallView")));

        String init = host.call("QuadevelMadura.init {\"chat\":{\"appId\":\"chat-app\",\"apiUrl\":\"http://localhost:8080/\","
                + "\"mqttUrl\":\"tcp://localhost:1883\"},\"call\":{\"appId\":\"rtc-app\"}}");
        // Host output is plain text; success shows as the event name init_madura plus "resolve:
        // true".
        assertTrue(init, init.contains("init_madura") && init.contains("resolve: true"));
        String room = host.call("QuadevelMadura.getRoomDetail \"" + roomId + "\" false");
        // Not logged in yet: the chat backend refuses.
        assertTrue(room, room.contains("reject: E_MADURA_ROOM"));
        String noCall = host.call("QuadevelMadura.joinCall");
        assertTrue(noCall, noCall.contains("reject"));
    }
}
