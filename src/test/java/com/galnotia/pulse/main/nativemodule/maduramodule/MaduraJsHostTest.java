package com.galnotia.pulse.main.nativemodule.maduramodule;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.galnotia.pulse.jshost.JsHost;
import com.peldavik.sdk.chat.core.data.remote.PeldavikServer;
import com.quadevel.agorartc.avcall.agora.service.AGService;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * QuadevelMadura and VideoCallView through the JS-host stand-in, with a package list built the way
 * main.MainApplication registers them (it is not in the build yet).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MaduraJsHostTest {

    private static final class MaduraPackage implements ReactPackage {
        @Override
        public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
            return Collections.singletonList(new QuadevelMaduraModule(reactContext));
        }

        @Override
        @SuppressWarnings("rawtypes")
        public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
            return Collections.singletonList(new VideoCallViewManager());
        }
    }

    @Test
    public void initLogsInOverJsAndReadsTheRoom() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AGService service = Robolectric.buildService(AGService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, AGService.class), service.onBind(new Intent(app, AGService.class)));
        PeldavikServer.getInstance().reset();
        long roomId = PeldavikServer.getInstance().createRoom("Consultation",
                new JSONObject().put("consultation_id", "c-9"), "patient-1", "doctor-9");

        JsHost host = new JsHost(new ReactApplicationContext(app),
                Collections.singletonList(new MaduraPackage()), System.out);
        host.setIdler(ShadowLooper::idleMainLooper);
        assertTrue(host.moduleNames().containsAll(List.of("QuadevelMadura", "VideoCallView")));

        String init = host.call("QuadevelMadura.init {\"chat\":{\"appId\":\"chat-app\",\"apiUrl\":\"http://localhost:8080/\","
                + "\"mqttUrl\":\"tcp://localhost:1883\"},\"call\":{\"appId\":\"rtc-app\"}}");
        assertTrue(init, init.contains("init_madura") && init.contains("resolve: true"));
        String room = host.call("QuadevelMadura.getRoomDetail \"" + roomId + "\" false");
        // Not logged in yet: the chat backend refuses.
        assertTrue(room, room.contains("reject: E_MADURA_ROOM"));
        String noCall = host.call("QuadevelMadura.joinCall");
        assertTrue(noCall, noCall.contains("reject"));
    }
}
