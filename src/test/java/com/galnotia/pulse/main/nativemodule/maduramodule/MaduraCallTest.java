/*
 * Drives call setup, joining, controls and hang-up through QuadevelMaduraModule. The call service
 * is bound to a real AGService built by Robolectric, and MaduraRun simulates the device and the
 * remote party. setUp initialises chat and call, waits, and clears the ack store, so each test's
 * assertions see only the acks it produced. Each call ending leaves one ack with a disconnect
 * reason, and tests read it through onlyAck after settling.
 */
package com.galnotia.pulse.main.nativemodule.maduramodule;

import static com.galnotia.pulse.main.nativemodule.maduramodule.RecordingPromise.call;
import static com.galnotia.pulse.main.nativemodule.maduramodule.RecordingPromise.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.quadevel.agorartc.avcall.AvCallAckUtils;
import com.quadevel.agorartc.avcall.AvCallDisconnectReportingService;
import com.quadevel.agorartc.avcall.agora.model.AVCallAckData;
import com.quadevel.agorartc.avcall.agora.service.AGService;
import com.quadevel.agorartc.avcall.config.AgoraConfig;
import com.quadevel.madura.core.call.models.DisconnectReason;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The call jobs, through the QuadevelMadura module with the call service bound to AGService. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MaduraCallTest {

    private Application app;
    private QuadevelMaduraModule module;

    @Before
    public void setUp() throws Exception {
        // The plain Application from the Config annotation is used here rather than the app's own.
        app = RuntimeEnvironment.getApplication();
        // The device can play the ringing and reconnecting tones.
        MaduraRun.device(app);
        // The service the call service binds to, as the system would start it.
        AGService service = Robolectric.buildService(AGService.class).create().get();
        // Registers AGService's binder, so the module's bindService call gets this service as if
        // the system had started it.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, AGService.class), service.onBind(new Intent(app, AGService.class)));
        // The context is a plain ReactApplicationContext, as no events are awaited in these tests.
        module = new QuadevelMaduraModule(new ReactApplicationContext(app));
        // The config has a chat section with app id, API URL and MQTT URL, and a call section with
        // only an app id.
        JavaOnlyMap config = JavaOnlyMap.of(
                "chat", JavaOnlyMap.of("appId", "chat-app", "apiUrl", "http://localhost:8080/", "mqttUrl", "tcp://localhost:1883"),
                "call", JavaOnlyMap.of("appId", "rtc-app"));
        // init must resolve true before any call job can run.
        assertEquals(true, call(p -> module.init(config, p)).value);
        settle(50);
        // init may leave acks behind, and clearing them lets onlyAck's single-entry check hold.
        AvCallAckUtils.getInstance().clear();
    }

    /**
     * The roomId is the channel that remoteJoins later targets. The groupId reappears in the ack,
     * and callMode picks OUTGOING or INCOMING.
     */
    private static JavaOnlyMap request(String roomId, String mode) {
        return JavaOnlyMap.of("roomId", roomId, "groupId", "consultation-7", "userName", "Dr Tan",
                "callMode", mode, "callType", "VIDEO", "userId", "patient-1", "userToken", "rtc-token",
                "isSecure", false, "extra", JavaOnlyMap.of("conversation_id", "42"));
    }

    /**
     * Reads the numeric state from getCallDetail. The tests compare it with the values seen at
     * each stage: 5 while talking and 1 after the end.
     */
    private int callState() {
        return ((JavaOnlyMap) call(p -> module.getCallDetail(p)).value).getInt("state");
    }

    /**
     * Fails unless exactly one ack exists, so each call ending must produce a single record.
     */
    private static AVCallAckData onlyAck() {
        List<AVCallAckData> acks = AvCallAckUtils.getInstance().getAvCallAckDataList();
        assertEquals(1, acks.size());
        return acks.get(0);
    }

    @Test
    public void outgoingCallJoinsTalksAndHangsUp() throws Exception {
        RecordingPromise setup = call(p -> module.setupCall(request("room-1", "OUTGOING"), p));
        // setup's error message is used as the assertion text, so a refusal shows its reason.
        assertEquals(setup.errorMessage, true, setup.value);
        call(p -> module.joinCall(p));
        settle(50);
        // The doctor's app joins the same channel.
        MaduraRun.remoteJoins(app, "room-1", "doctor-9");
        // Settling after the remote joins lets the join callbacks update the call's detail before
        // it is read.
        settle(50);
        call(p -> module.muteAudio(true, p));
        call(p -> module.setSpeakerOn(false, p));
        call(p -> module.switchCamera(p));
        JavaOnlyMap detail = (JavaOnlyMap) call(p -> module.getCallDetail(p)).value;
        // After mute, speaker off and camera switch, the detail shows muted audio and remote video
        // from the joined doctor.
        assertEquals(5, detail.getInt("state"));
        assertEquals(true, detail.getBoolean("audioMuted"));
        assertEquals(true, detail.getBoolean("remoteVideoAvailable"));

        call(p -> module.leaveCall(p));
        settle(50);
        // A call ended after the remote joined is recorded as HUNG_UP with the request's groupId.
        assertEquals("HUNG_UP", onlyAck().getDisconnectReason());
        assertEquals("consultation-7", onlyAck().getGroupId());
        assertEquals(1, callState());

        // The reporting service the call's end started closes the room through the executor.
        Intent report = new Intent(app, AvCallDisconnectReportingService.class);
        AvCallDisconnectReportingService reporter =
                Robolectric.buildService(AvCallDisconnectReportingService.class, report).create().get();
        // onHandleWork is not public, so it is invoked by reflection on a service built by
        // Robolectric.
        Method onHandleWork = AvCallDisconnectReportingService.class.getDeclaredMethod("onHandleWork", Intent.class);
        onHandleWork.setAccessible(true);
        onHandleWork.invoke(reporter, report);
        // After the reporting work runs, the ack list is null rather than empty.
        assertNull(AvCallAckUtils.getInstance().getAvCallAckDataList());
    }

    @Test
    public void leavingBeforeTheRemoteJoinsCancels() {
        call(p -> module.setupCall(request("room-2", "OUTGOING"), p));
        // The call's detail as a listener of the call's end reads it.
        DisconnectReason[] reason = new DisconnectReason[1];
        // The listener is registered before joining, so it reads the disconnect type at the moment
        // the call completes.
        module.getCallService().registerCallCompleteListener(
                ack -> reason[0] = module.getCallService().getCallDetail().getDisconnectType());
        call(p -> module.joinCall(p));
        settle(50);
        call(p -> module.leaveCall(p));
        settle(50);
        // Leaving before anyone else joins is recorded as CANCELLED, both in the ack and in the
        // call's detail.
        assertEquals("CANCELLED", onlyAck().getDisconnectReason());
        assertEquals(DisconnectReason.CANCELLED, reason[0]);
    }

    @Test
    public void callsWithoutSetupOrServiceAreRefused() {
        // Joining without setupCall fails with E_MADURA_CALL.
        assertEquals("E_MADURA_CALL", call(p -> module.joinCall(p)).errorCode);
        call(p -> module.logout(JavaOnlyArray.of("CALL"), p));
        // Logging out of CALL removes the call service, after which joining fails with
        // E_MADURA_NO_CALL_SERVICE instead.
        assertEquals("E_MADURA_NO_CALL_SERVICE", call(p -> module.joinCall(p)).errorCode);
    }

    @Test
    public void callsNobodyAcceptsOrJoinsTimeOut() {
        // The configured accept/connect timeout, shortened so the main looper reaches it.
        AgoraConfig.INSTANCE.setCallConnectionTimeoutInSecs(1L);
        call(p -> module.setupCall(request("room-3", "INCOMING"), p));
        // Idling 1500 ms runs past the one-second timeout on the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        settle(50);
        // An incoming call nobody accepts ends with TIMEOUT and returns to state 1.
        assertEquals("TIMEOUT", onlyAck().getDisconnectReason());
        assertEquals(1, callState());

        // The first half's ack is cleared so onlyAck checks only the outgoing call.
        AvCallAckUtils.getInstance().clear();
        call(p -> module.setupCall(request("room-4", "OUTGOING"), p));
        call(p -> module.joinCall(p));
        settle(50);
        // Here the outgoing call is joined, but no remote ever joins before the timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        settle(50);
        assertEquals("TIMEOUT", onlyAck().getDisconnectReason());
    }
}
