/*
 * Runs the chat module end to end under Robolectric. Before each test it resets the in-process
 * chat server, creates one consultation room for patient-1 and doctor-9, and initialises the
 * module. Module methods are then called through RecordingPromise.call, which runs the main looper
 * until the promise settles. Server calls for posting, typing and read marks act as the other
 * party, and JsEvents.await reads the events the module emits toward JS. Login takes two steps:
 * login starts, the module emits a nonce event, and only a token for that nonce lets it succeed.
 */
package com.galnotia.pulse.main.nativemodule.maduramodule;

import static com.galnotia.pulse.main.nativemodule.maduramodule.RecordingPromise.call;
import static com.galnotia.pulse.main.nativemodule.maduramodule.RecordingPromise.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.peldavik.sdk.chat.core.data.model.PeldavikChatRoom;
import com.peldavik.sdk.chat.core.data.model.PeldavikComment;
import com.peldavik.sdk.chat.core.data.remote.PeldavikServer;
import com.quadevel.madura.core.chat.data.models.ChatRoom;
import com.quadevel.madura.core.chat.data.models.ChatRoomMember;
import com.quadevel.madura.core.chat.data.models.ChatUser;
import com.quadevel.qchat.utils.ChatRoomHelper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The chat jobs, through the QuadevelMadura module against the in-process chat backend. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MaduraChatTest {

    private Application app;
    private JsEvents js;
    private QuadevelMaduraModule module;
    private PeldavikServer server;
    /**
     * Id of the room made in setUp; most tests pass it as a double, the form a JS number takes in
     * a bridge map.
     */
    private long roomId;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Prepares the device before the module is built: a fixed ANDROID_ID and media info for
        // the two tones, so the shadow media player can open them.
        MaduraRun.device(app);
        server = PeldavikServer.getInstance();
        // setUp fetches the same getInstance object for every test, so it is reset before the room
        // is created.
        server.reset();
        // The room's options carry consultation_id "c-1"; the push test later expects that value
        // back as consultationId.
        roomId = server.createRoom("Consultation", new JSONObject().put("consultation_id", "c-1"), "patient-1", "doctor-9");
        js = new JsEvents(app);
        module = new QuadevelMaduraModule(js);
        // Two sections, chat and call, each with its own appId; only the chat section has server
        // URLs.
        JavaOnlyMap config = JavaOnlyMap.of(
                "chat", JavaOnlyMap.of("appId", "chat-app", "apiUrl", "http://localhost:8080/", "mqttUrl", "tcp://localhost:1883"),
                "call", JavaOnlyMap.of("appId", "rtc-app"));
        // init must resolve true; any other answer stops the test before it starts.
        assertEquals(true, call(p -> module.init(config, p)).value);
    }

    @After
    public void tearDown() {
        // Ends both services after each test; the answer is not checked.
        call(p -> module.logout(JavaOnlyArray.of("CHAT", "CALL"), p));
    }

    /**
     * Starts a login and answers the nonce event the way the app's backend would. With
     * answerTheNonce false the token names "another-nonce", so the module gets a token that does
     * not match its nonce. The returned promise is not checked here, so callers can test both
     * success and rejection.
     */
    private RecordingPromise login(String user, boolean answerTheNonce) throws Exception {
        RecordingPromise login = new RecordingPromise();
        module.login(login);
        String nonce = js.await(QuadevelMaduraModule.EVENT_IDENTITY_NONCE).getString("nonce");
        String token = MaduraRun.identityToken(answerTheNonce ? nonce : "another-nonce", user, "Pat");
        call(p -> module.provideIdentityToken(token, p));
        while (!login.settled) settle(5);
        return login;
    }

    private JavaOnlyMap send(JavaOnlyMap message) {
        RecordingPromise sent = call(p -> module.sendMessage(message, p));
        // The rejection message becomes the failure text, so a failed send shows why it was
        // refused.
        assertEquals(sent.errorMessage, null, sent.errorCode);
        return (JavaOnlyMap) sent.value;
    }

    @Test
    public void logsInSendsEveryKindOfMessageAndDownloadsTheFile() throws Exception {
        JavaOnlyMap account = (JavaOnlyMap) login("patient-1", true).value;
        assertEquals("patient-1", account.getString("id"));

        // Sends one message of each kind and then reads them back: text, reply, custom payload and
        // file.
        JavaOnlyMap text = send(JavaOnlyMap.of("roomId", (double) roomId, "type", "text", "text", "Hello doctor"));
        assertEquals("SENT", text.getString("status"));
        JavaOnlyMap reply = send(JavaOnlyMap.of("roomId", (double) roomId, "type", "reply", "text", "Me again",
                "replyToId", text.getDouble("id")));
        // The reply keeps the id of the text it answers exactly, hence delta 0.
        assertEquals(text.getDouble("id"), reply.getDouble("replyToId"), 0);
        assertEquals("REPLY", reply.getString("type"));
        JavaOnlyMap custom = send(JavaOnlyMap.of("roomId", (double) roomId, "type", "custom", "text", "",
                "mimeType", "application/hd.consultation.dn",
                "payload", JavaOnlyMap.of("notes", "Rest two days", "consultation_id", "c-1")));
        // parseMessage exposes the custom payload's "notes" value under the key doctorNotes.
        JavaOnlyMap notes = (JavaOnlyMap) call(p -> module.parseMessage(custom.getDouble("id"), p)).value;
        assertEquals("Rest two days", notes.getString("doctorNotes"));

        // A real file in the app's cache dir gives the file message something to upload;
        // downloading it must return the same bytes.
        File report = new File(app.getCacheDir(), "report.pdf");
        Files.write(report.toPath(), "lab report".getBytes(StandardCharsets.UTF_8));
        JavaOnlyMap file = send(JavaOnlyMap.of("roomId", (double) roomId, "type", "file",
                "localPath", report.getAbsolutePath(), "caption", "my labs"));
        assertEquals("FILE", file.getString("type"));
        String downloaded = (String) call(p -> module.downloadFile(file.getDouble("id"), p)).value;
        assertEquals("lab report", new String(Files.readAllBytes(new File(downloaded).toPath()), StandardCharsets.UTF_8));
        // After downloadFile, getLocalPath answers with the same path it returned.
        assertEquals(downloaded, call(p -> module.getLocalPath(file.getDouble("id"), p)).value);
    }

    @Test
    public void receivesTheRoomsEvents() throws Exception {
        login("patient-1", true);
        // listenRoom with true marks the user as in the room; the push test uses false for the
        // opposite case.
        call(p -> module.listenRoom(String.valueOf(roomId), true, p));
        call(p -> module.listenUserStatus("doctor-9", p));
        // doctor-9 has not connected, so the first status event reports offline.
        assertEquals(false, js.await(QuadevelMaduraModule.EVENT_USER_STATUS).getBoolean("online"));

        // Each server action below acts as doctor-9 and must surface as its own module event.
        PeldavikComment hello = server.postCommentAs("doctor-9", "Dr Tan", roomId, "How are you?");
        JavaOnlyMap received = js.await(QuadevelMaduraModule.EVENT_MESSAGE_RECEIVED);
        assertEquals("How are you?", received.getString("text"));
        assertEquals("doctor-9", received.getString("senderId"));

        server.setTypingAs("doctor-9", roomId, true);
        assertEquals(true, js.await(QuadevelMaduraModule.EVENT_USER_TYPING).getBoolean("typing"));
        server.markReadAs("doctor-9", roomId, hello.getId());
        // The read event carries the id of the comment doctor-9 marked as read.
        assertEquals(hello.getId(), js.await(QuadevelMaduraModule.EVENT_MESSAGE_READ).getDouble("messageId"), 0);
        assertEquals(true, call(p -> module.sendCustomEvent(String.valueOf(roomId), JavaOnlyMap.of("action", "end"), p)).value);
        assertEquals("end", js.await(QuadevelMaduraModule.EVENT_CUSTOM).getString("action"));
        // A harmless mistake: a room id that is no number is refused, not sent.
        assertEquals(false, call(p -> module.sendCustomEvent("room-x", JavaOnlyMap.of("action", "end"), p)).value);

        // members.getMap(0) is taken to be patient-1, the first member given to createRoom; after
        // setMessageRead its lastReadMessageId is the doctor's comment.
        call(p -> module.setMessageRead((double) roomId, (double) hello.getId(), p));
        JavaOnlyMap room = (JavaOnlyMap) call(p -> module.getRoomDetail(String.valueOf(roomId), false, p)).value;
        com.facebook.react.bridge.ReadableMap patient = room.getArray("members").getMap(0);
        assertEquals(hello.getId(), patient.getDouble("lastReadMessageId"), 0);
    }

    @Test
    public void readsRoomsAndHistory() throws Exception {
        login("patient-1", true);
        // Three comments in order: first, "two", third. The reads below are checked against them.
        long first = server.postCommentAs("doctor-9", "Dr Tan", roomId, "one").getId();
        server.postCommentAs("doctor-9", "Dr Tan", roomId, "two");
        long third = server.postCommentAs("doctor-9", "Dr Tan", roomId, "three").getId();

        JavaOnlyMap init = (JavaOnlyMap) call(p -> module.getInitChatRoomData((double) roomId, p)).value;
        assertEquals("Consultation", init.getMap("room").getString("name"));
        // The initial room data holds all three comments.
        assertEquals(3, init.getArray("messages").size());
        JavaOnlyMap latest = (JavaOnlyMap) call(p -> module.getChatMessages((double) roomId, 2, p)).value;
        // A limit of 2 returns only two of the three.
        assertEquals(2, latest.getArray("messages").size());
        JavaOnlyArray rooms = (JavaOnlyArray) call(p -> module.getRoomsDetail(JavaOnlyArray.of(String.valueOf(roomId)), p)).value;
        assertEquals("three", rooms.getMap(0).getMap("lastMessage").getString("text"));

        JavaOnlyArray after = (JavaOnlyArray) call(p -> module.getChatMessagesAfter((double) roomId, (double) first, p)).value;
        // After the first comment come "two" and "three": 2 messages.
        assertEquals(2, after.size());
        JavaOnlyArray older = (JavaOnlyArray) call(p -> module.getChatMessagesOlderThan((double) third, 10, p)).value;
        // Older than the third comment gives newest first: "two", then "one".
        assertEquals("two", older.getMap(0).getString("text"));
        assertEquals("one", older.getMap(1).getString("text"));
        JavaOnlyArray until = (JavaOnlyArray) call(p -> module.loadUntilMessage((double) roomId, (double) first, p)).value;
        // Loading back to the first comment covers all 3.
        assertEquals(3, until.size());
        // A room that does not exist is an error.
        assertEquals("E_MADURA_ROOM", call(p -> module.getRoomDetail("999", false, p)).errorCode);
        // An unknown room id used for history gives its own error code.
        assertEquals("E_MADURA_HISTORY", call(p -> module.getChatMessagesAfter(999.0, (double) first, p)).errorCode);
    }

    @Test
    public void convertsARoomWithoutALastMessageWithItsMembersAndOptions() throws Exception {
        JSONObject options = new JSONObject().put("consultation_id", "c-2");
        ChatRoom room = new ChatRoom(5L, "New consultation", "room.png", null, options,
                Collections.singletonList(new ChatRoomMember(new ChatUser("Pat", "patient-1", null), 0L, 0L)), 2);
        PeldavikChatRoom converted = ChatRoomHelper.INSTANCE.toPeldavikChatRoom(room);
        assertEquals(options, converted.getOptions());
        // The member's id, the second ChatUser argument, comes out as the converted member's
        // email.
        assertEquals("patient-1", converted.getMembers().get(0).getEmail());
        assertEquals(2, converted.getUnreadCount());
        assertEquals("room.png", converted.getAvatarUrl());
    }

    /**
     * Builds push data in the form the chat server sends: a marker key set to "true" and the
     * comment as a JSON string. The temp id is derived from the id, so 77 gives "u-77".
     */
    private static JavaOnlyMap chatPush(long id, long roomId, String text) throws Exception {
        JSONObject comment = new JSONObject().put("id", id).put("room_id", roomId).put("unique_temp_id", "u-" + id)
                .put("message", text).put("type", "text").put("email", "doctor-9")
                .put("username", "Dr Tan").put("unix_timestamp", System.currentTimeMillis());
        return JavaOnlyMap.of("peldavik_sdk", "true", "payload", comment.toString());
    }

    @Test
    public void handsAChatPushOnUnlessTheUserIsInTheRoom() throws Exception {
        login("patient-1", true);
        // listenRoom with false: the user is not in the room, so a push for it is passed on to JS.
        call(p -> module.listenRoom(String.valueOf(roomId), false, p));
        // A comment the app has not seen yet, as the chat server pushes it.
        JavaOnlyMap first = chatPush(77, roomId, "Your results are in");
        assertEquals(true, call(p -> module.handlePushMessage(first, p)).value);
        JavaOnlyMap shown = js.await(QuadevelMaduraModule.EVENT_PUSH_MESSAGE);
        // The push event adds the room's consultation_id from its options.
        assertEquals("c-1", shown.getString("consultationId"));
        assertEquals("Your results are in", shown.getString("text"));

        // Now the user is in the room: the push is still accepted (true) but no event may follow
        // within 300 ms.
        call(p -> module.listenRoom(String.valueOf(roomId), true, p));
        JavaOnlyMap second = chatPush(78, roomId, "Seen in the room");
        assertEquals(true, call(p -> module.handlePushMessage(second, p)).value);
        settle(300);
        assertTrue(js.events.stream().noneMatch(e -> e.name.equals(QuadevelMaduraModule.EVENT_PUSH_MESSAGE)));
        // Another app's push is not the chat's.
        assertEquals(false, call(p -> module.handlePushMessage(JavaOnlyMap.of("title", "Sale"), p)).value);
        call(p -> module.registerPushToken("fcm-token-1", p));
        // The token is stored on the server under the logged-in user.
        assertEquals("fcm-token-1", server.deviceTokenOf("patient-1"));
    }

    @Test
    public void refusesAnIdentityTokenForAnotherNonceAndMessagesBeforeLogin() throws Exception {
        // Sending before any login is refused at once with its own code.
        assertEquals("E_MADURA_NOT_LOGGED_IN",
                call(p -> module.sendMessage(JavaOnlyMap.of("roomId", (double) roomId, "type", "text", "text", "hi"), p)).errorCode);
        RecordingPromise login = login("patient-1", false);
        assertEquals("E_MADURA_LOGIN", login.errorCode);
        // The server refuses the token for the wrong nonce with a 401, and the login rejection
        // carries that status in its message.
        assertTrue(login.errorMessage, login.errorMessage.contains("401"));
        // The failed login leaves no account: getChatAccount resolves null.
        assertEquals(null, call(p -> module.getChatAccount(p)).value);
    }

    @Test
    public void composesAndParsesTheCallEndMessage() throws Exception {
        login("patient-1", true);
        // The clientData conversation_id ties the call-end record to this room.
        JavaOnlyMap data = JavaOnlyMap.of("groupId", "c-1", "roomId", "av-5", "callType", "VIDEO",
                "disconnectReason", "HUNG_UP", "callDuration", 95.0, "waitDuration", 4.0,
                "clientData", JavaOnlyMap.of("conversation_id", String.valueOf(roomId), "call_init_user", "patient-1"));
        RecordingPromise sending = call(p -> module.sendSystemMessage("callEnd", (double) roomId, data, p));
        assertEquals(sending.errorMessage, null, sending.errorCode);
        JavaOnlyMap sent = (JavaOnlyMap) sending.value;
        assertEquals("application/hd.consultation.call_end", sent.getString("mimeType"));
        JavaOnlyMap payload = (JavaOnlyMap) call(p -> module.parseMessage(sent.getDouble("id"), p)).value;
        assertEquals("CallPayload", payload.getString("kind"));
        assertEquals(95, payload.getDouble("callDuration"), 0);
        // The stored callType comes back lowercased: "VIDEO" is sent, "video" is parsed.
        assertEquals("video", payload.getString("callType"));
        assertEquals("HUNG_UP", payload.getString("disconnectReason"));
    }

    @Test
    public void composesTheCallStartMessageFromTheAppsStrings() throws Exception {
        login("patient-1", true);
        JavaOnlyMap video = JavaOnlyMap.of("consultationId", "c-1", "conversationId", String.valueOf(roomId),
                "avRoomId", "av-7", "callType", "video", "userId", "patient-1", "userName", "Pat");
        RecordingPromise sending = call(p -> module.sendSystemMessage("callStart", (double) roomId, video, p));
        assertEquals(sending.errorMessage, null, sending.errorCode);
        JavaOnlyMap sent = (JavaOnlyMap) sending.value;
        assertEquals("Started a video call", sent.getString("text"));
        assertEquals("application/hd.consultation.call_start", sent.getString("mimeType"));
        JavaOnlyMap payload = (JavaOnlyMap) call(p -> module.parseMessage(sent.getDouble("id"), p)).value;
        assertEquals("av-7", payload.getString("avRoomId"));
        assertEquals("patient-1", payload.getString("userId"));
        // Only the exact lowercase "video" gives the video wording. The same data with "VIDEO" is
        // composed with the audio text.
        video.putString("callType", "VIDEO");
        JavaOnlyMap audio = (JavaOnlyMap) call(p -> module.sendSystemMessage("callStart", (double) roomId, video, p)).value;
        assertEquals("Started an audio call", audio.getString("text"));
    }

    @Test
    public void composesTheConsultationCompleteMessageAndRefusesAnUnknownKind() throws Exception {
        login("patient-1", true);
        JavaOnlyMap data = JavaOnlyMap.of("consultationId", "c-1", "message", "Thank you");
        RecordingPromise sending = call(p -> module.sendSystemMessage("consultationComplete", (double) roomId, data, p));
        assertEquals(sending.errorMessage, null, sending.errorCode);
        JavaOnlyMap sent = (JavaOnlyMap) sending.value;
        assertEquals("application/hd.consulation.complete", sent.getString("mimeType"));
        JavaOnlyMap payload = (JavaOnlyMap) call(p -> module.parseMessage(sent.getDouble("id"), p)).value;
        assertEquals("ConsultationPayload", payload.getString("kind"));
        assertEquals("c-1", payload.getString("consultationId"));
        assertEquals("E_MADURA_SEND",
                call(p -> module.sendSystemMessage("consultationDone", (double) roomId, data, p)).errorCode);
    }
}
