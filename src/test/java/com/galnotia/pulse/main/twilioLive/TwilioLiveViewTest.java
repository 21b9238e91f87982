/*
 * Drives TwilioLiveView end to end through a JS host. Each test creates a view for a role, issues
 * jobs as text commands, and searches the printed output for emitted events and board items. Board
 * items appear as escaped JSON inside an event's payload. startApp clears the shared sync service,
 * starts a fresh host and prepares the device before any view exists. hostCreatesEvent is the
 * shared start for host-side tests: it creates the event and checks its first board items before
 * the other jobs run.
 */
package com.galnotia.pulse.main.twilioLive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Looper;
import android.util.Base64;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.galnotia.pulse.BaseMainApplication;
import com.galnotia.pulse.jshost.JsHost;
import com.twilio.live.player.PlayerState;
import com.twilio.sync.SyncService;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Live events from the start: the app's package list gives TwilioLiveView through the JS-host
 * stand-in, the view is created by its manager with its props, and each job is called as JS calls
 * it. The board is a list of the sync service stand-in; the viewer watches through the player
 * stand-in. (robolectric.properties instruments com.twilio.sync, so that its observers' native handles
 * stay empty, and lists the ShadowNativeMaps shadows.)
 */
@RunWith(RobolectricTestRunner.class)
public class TwilioLiveViewTest {
  /**
   * One host per test, replaced in startApp, so modules and the current activity never carry over
   * between tests.
   */
  private JsHost host;

  @Before
  public void startApp() throws Exception {
    // Clears the singleton sync service before the host starts, so each test's board begins with
    // no lists and no subscriptions.
    SyncService.get().reset();
    BaseMainApplication app = (BaseMainApplication) RuntimeEnvironment.getApplication();
    // Console output goes into a discarded in-memory stream; the tests read only the strings that
    // host.call returns.
    host = JsHost.start(app, new PrintStream(new ByteArrayOutputStream()));
    // Whenever the host idles, the main looper advances by 100 ms of fake time. Main-thread work
    // posted within that window runs, but the 600 s item expiry is reached only through the
    // explicit idleFor in the history test.
    host.setIdler(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)));
    LiveViewRun.hostDevice(app);
  }

  private TwilioLiveView view(String role) {
    // A new, fully set-up Activity becomes the current one before each view is created. The
    // unmount test relies on this: its second view gets a different activity whose volume stream
    // it then checks.
    host.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
    return LiveViewRun.create(host, role);
  }

  /** An access token whose payload holds a player grant. */
  private static String viewerToken() {
    // The join path reads the player grant's playbackUrl and playerStreamerSid from this JSON.
    String payload = "{\"grants\":{\"player\":{\"playbackUrl\":\"http://localhost/live.m3u8\","
        + "\"playerStreamerSid\":\"VJ01\"}}}";
    // The payload is encoded as Base64url with no padding and no line breaks, the form of a JWT
    // segment. The header and signature segments around it are fixed strings.
    return "e30." + Base64.encodeToString(payload.getBytes(StandardCharsets.UTF_8),
        Base64.NO_WRAP | Base64.NO_PADDING | Base64.URL_SAFE) + ".c2ln";
  }

  private String join(String role, String token, String event) {
    // Every argument is a double-quoted string separated by spaces, in the order role, a JSON
    // options string, token, board list key, user id, name, event, group, user key. A quote inside
    // a value would break the command.
    return host.call("TwilioLiveView.joinEvent \"" + role + "\" \"{}\" \"" + token
        + "\" \"raiseHand\" \"ana@example.org\" \"Ana\" \"" + event + "\" \"Viewers\" \"u-ana\"");
  }

  @Test
  public void viewerJoinsThroughThePlayerPausesAndLeaves() {
    TwilioLiveView view = view("participant");
    String joined = join("participant", viewerToken(), "event-1");
    // The started event carries a literal "null" string. Board items are escaped inside the event,
    // so their keys print with backslash-quotes.
    assertTrue(joined, joined.contains("event: RAISE_HAND_LIST {\"meetingStarted\":\"null\"}"));
    assertTrue(joined, joined.contains("\\\"key\\\":\\\"raiseHand\\\""));
    assertTrue(joined, joined.contains("\\\"userId\\\":\\\"ana@example.org\\\""));
    // The player is already PLAYING when joinEvent returns, so the tests need no extra idling.
    assertEquals(PlayerState.PLAYING, view.getPlayer().getState());

    host.call("TwilioLiveView.onPlayerAction {\"paused\":true}");
    // A pause action moves the player back to IDLE rather than to a separate paused state.
    assertEquals(PlayerState.IDLE, view.getPlayer().getState());

    String left = host.call("TwilioLiveView.stopEvent \"ana@example.org\" \"participant\"");
    assertTrue(left, left.contains("{\"meetingEnd\":\"null\"}"));
    assertTrue(left, left.contains("\\\"key\\\":\\\"deleteParticipant\\\""));
  }

  @Test
  public void joiningAgainHearsEachLaterItemOnce() {
    view("participant");
    join("participant", viewerToken(), "event-9");
    join("participant", viewerToken(), "event-9");
    String raised = host.call("TwilioLiveView.raiseHand \"ana@example.org\" \"Ana\" true \"u-ana\"");
    // A split limit of -1 keeps trailing empty pieces, so pieces minus one is the exact match
    // count even when a match ends the output. For example, one match gives two pieces, so 1. A
    // second subscription from the repeated join would make the count 2.
    assertEquals(raised, 1, raised.split("isRaised\\\\\":true", -1).length - 1);
  }

  @Test
  public void aTokenWithoutAPlayerGrantEndsInMeetingExceptionAndAnEmptyTokenStartsNothing() {
    view("participant");
    // This token has no decodable player grant, so the join reports meetingException and never
    // emits meetingStarted.
    String bad = join("participant", "not-a-jwt", "event-2");
    assertTrue(bad, bad.contains("{\"meetingException\":\"null\"}"));
    assertFalse(bad, bad.contains("meetingStarted"));

    String empty = join("participant", "", "event-2b");
    // With an empty token, no event line of any kind is printed.
    assertFalse(empty, empty.contains("event:"));
  }

  /** How an item of the board with this key appears in a printed RAISE_HAND_LIST event. */
  private static String key(String key) {
    // For example, key("message") gives \"key\":\"message\", the escaped form in which board items
    // appear in the output.
    return "\\\"key\\\":\\\"" + key + "\\\"";
  }

  private TwilioLiveView hostCreatesEvent(String event) {
    TwilioLiveView view = view("host");
    // The escaped JSON option carries the event name as stream_name. The two true flags are
    // followed by the user key.
    String created = host.call("TwilioLiveView.createEvent \"host\" \"{\\\"stream_name\\\":\\\"" + event
        + "\\\"}\" \"host-token\" \"Hana\" \"hana@example.org\" \"" + event + "\" \"Speakers\" true true \"u-hana\"");
    // Creating the event alone already writes a raiseHand item, with video enabled, to the board.
    assertTrue(created, created.contains(key("raiseHand")));
    assertTrue(created, created.contains("\\\"videoEnabled\\\":true"));
    // Its room connects a second later (no room here: Twilio Video's engine is native) without an error.
    assertFalse(created, created.contains("error:"));
    return view;
  }

  @Test
  public void hostCreatesEventAndRunsTheBoard() {
    hostCreatesEvent("event-3");
    // Each row holds the job command, the board key it must write, and one field fragment of that
    // item. The rows run in order against the same board.
    String[][] jobs = {
        {"raiseHand \"ana@example.org\" \"Ana\" true \"u-ana\"", "raiseHand", "\\\"isRaised\\\":true"},
        {"approveMessage \"u-ana\" \"true\" \"10:00\"", "approveRejectMessages", "\\\"isApproved\\\":\\\"true\\\""},
        {"handleModerator \"u-ana\" true", "handleModerator", "\\\"isModerator\\\":true"},
        {"inviteModerator \"u-ana\" true false false", "inviteModerator", "\\\"shouldInvite\\\":true"},
        {"inviteToSpeak \"u-ana\" \"Ana\"", "inviteToSpeak", "\\\"name\\\":\\\"Ana\\\""},
        {"removeParticipant \"u-ana\"", "removeParticipant", "\\\"userId\\\":\\\"u-ana\\\""},
        {"participantRejectRequest \"u-ana\"", "participantRejectRequest", "\\\"userId\\\":\\\"u-ana\\\""},
        {"hostRejectRequest \"u-ana\"", "hostRejectRequest", "\\\"userId\\\":\\\"u-ana\\\""},
    };
    for (String[] job : jobs) {
      String out = host.call("TwilioLiveView." + job[0]);
      // All three checks must hold in the output of that one call.
      assertTrue(out, out.contains("event: RAISE_HAND_LIST") && out.contains(key(job[1])) && out.contains(job[2]));
    }
  }

  @Test
  public void chatMessagesEmojiParticipantInfoAndOldMessages() {
    hostCreatesEvent("event-4");
    String message = host.call("TwilioLiveView.sendMessage \"u-ana\" \"Ana\" \"Hello\" \"false\" \"10:01\" \"text\" \"u-hana\"");
    assertTrue(message, message.contains(key("message")) && message.contains("\\\"text\\\":\\\"Hello\\\""));
    String emoji = host.call("TwilioLiveView.sendEmoji \"u-ana\" \"clap\"");
    assertTrue(emoji, emoji.contains(key("emojiMessage")) && emoji.contains("\\\"emojiName\\\":\\\"clap\\\""));
    // The participant list is passed as a bare JSON array, not as a quoted string.
    String info = host.call("TwilioLiveView.sendParticipantInfo \"u-hana\" [\"u-ana\",\"u-bo\"]");
    assertTrue(info, info.contains(key("sendParticipantInfo")) && info.contains("u-bo"));
    String old = host.call("TwilioLiveView.sendOldMessageList \"u-ana\" [\"Hello\"]");
    // The old-message item stores its list under the field name oldMessagedata, spelled as the
    // assertion shows.
    assertTrue(old, old.contains(key("oldMessageList")) && old.contains("oldMessagedata"));
  }

  @Test
  public void mediaJobsWriteTheirItemsAndTheCameraSwitchesSides() throws Exception {
    TwilioLiveView view = hostCreatesEvent("event-5");
    // Muting one user writes a single muteAudiVideo item (spelled as in the assertion) with
    // isHostDisabled true.
    String both = host.call("TwilioLiveView.muteAudioVideo \"u-ana\" \"audio\" false true");
    assertTrue(both, both.contains(key("muteAudiVideo")) && both.contains("\\\"isHostDisabled\\\":true"));
    String speaker = host.call("TwilioLiveView.toggleSpeakerAudioFromHost \"u-ana\"");
    assertTrue(speaker, speaker.contains(key("toggleSpeakerAudioFromHost")));
    // Twilio Video's media engine is native and not loaded here: no local track was made, and
    // without one the video and audio toggles write nothing (the code's own check).
    String video = host.call("TwilioLiveView.enableDisableVideo false true \"u-hana\"");
    assertFalse(video, video.contains("event:"));
    String audio = host.call("TwilioLiveView.muteUnMuteAudio false true \"u-hana\"");
    assertFalse(audio, audio.contains("event:"));

    // Kotlin compiles a lazy property to a field named after the property plus $delegate. Calling
    // getValue creates the capturer or returns the instance the view already holds, so the test
    // watches the same object that switchCamera changes.
    java.lang.reflect.Field field = TwilioLiveView.class.getDeclaredField("cameraCapturerCompat$delegate");
    field.setAccessible(true);
    CameraCapturerCompat camera = (CameraCapturerCompat) ((kotlin.Lazy<?>) field.get(view)).getValue();
    // A new capturer starts on the front camera, and one switchCamera call moves it to the back.
    assertEquals(CameraCapturerCompat.Source.FRONT_CAMERA, camera.getCameraSource());
    host.call("TwilioLiveView.switchCamera");
    assertEquals(CameraCapturerCompat.Source.BACK_CAMERA, camera.getCameraSource());
  }

  @Test
  public void meetingEndMessageAndSpeakerStop() {
    hostCreatesEvent("event-6");
    String end = host.call("TwilioLiveView.sendMeetingEndMessage");
    // The end message is written as a board item with value true, separate from the meetingEnd
    // event that stopEvent prints.
    assertTrue(end, end.contains(key("meetingEnd")) && end.contains("\\\"value\\\":true"));
    String speakerLeft = host.call("TwilioLiveView.stopEvent \"bo@example.org\" \"speaker\"");
    assertTrue(speakerLeft, speakerLeft.contains(key("deleteParticipant")) && speakerLeft.contains("bo@example.org"));
    String hostLeft = host.call("TwilioLiveView.stopEvent \"hana@example.org\" \"host\"");
    // When the host leaves, nothing is printed: unlike a speaker or participant, no
    // deleteParticipant item is written.
    assertFalse(hostLeft, hostLeft.contains("event:"));
  }

  @Test
  public void aLaterJoinerGetsTheHistoryReplayWithTheLastModeratorAndNoExpiredItems() {
    hostCreatesEvent("event-7");
    host.call("TwilioLiveView.sendMessage \"u-ana\" \"Ana\" \"Early\" \"true\" \"10:00\" \"text\" \"\"");
    // Items live 600 s: this one is gone before the viewer joins.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(601));
    // These items are written after the expiry, so they are still live when the viewer joins.
    host.call("TwilioLiveView.sendMessage \"u-ana\" \"Ana\" \"Late\" \"true\" \"10:11\" \"text\" \"\"");
    host.call("TwilioLiveView.sendEmoji \"u-ana\" \"clap\"");
    host.call("TwilioLiveView.handleModerator \"u-ana\" true");
    // Two moderator changes are made so the replay can be shown to keep only the last one.
    host.call("TwilioLiveView.handleModerator \"u-bo\" true");

    view("participant");
    String joined = join("participant", viewerToken(), "event-7");
    // The replay sends history items but leaves out the emoji and raw handleModerator items.
    // Moderator state arrives as a single moderatorHistory item.
    assertTrue(joined, joined.contains("\\\"text\\\":\\\"Late\\\""));
    assertFalse(joined, joined.contains("Early"));
    assertFalse(joined, joined.contains(key("emojiMessage")));
    assertFalse(joined, joined.contains(key("handleModerator")));
    assertTrue(joined, joined.contains(key("moderatorHistory")) && joined.contains("\\\"userId\\\":\\\"u-bo\\\""));
    // The earlier moderator change for the first user must not reappear in the history.
    assertFalse(joined, joined.contains("\\\"userId\\\":\\\"u-ana\\\",\\\"isModerator\\\""));
  }

  @Test
  public void anUnmountedHostViewLeavesTheNextScreensVolumeKeysAlone() {
    TwilioLiveView old = view("host");
    ((TwilioLiveManager) host.module("TwilioLiveView")).onDropViewInstance(old);
    view("participant");
    // After the host view is dropped, the participant screen's activity must not be left on the
    // voice-call volume stream.
    assertNotEquals(AudioManager.STREAM_VOICE_CALL, host.context().getCurrentActivity().getVolumeControlStream());
  }

  @Test
  public void participantViewIsRegisteredAndShowsARemoteTrackView() {
    assertTrue(host.moduleNames().contains("TwilioParticipantView"));
    TwilioParticipantView participants = (TwilioParticipantView) host.module("TwilioParticipantView");
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    // A view tag of 2 and a style map holding only trackSid are enough to build the group.
    RNVideoViewGroup group = participants.createView(2, new ThemedReactContext(host.context(), activity),
        new ReactStylesDiffMap(JavaOnlyMap.of("trackSid", "MT01")), null, null);
    // The renderer must be the first child itself, so the check compares references rather than
    // using equals.
    assertTrue(group.getChildAt(0) == group.getSurfaceViewRenderer());
  }
}
