/*
 * Tests the app's command bridge by sending one named command at a time through run.tiny and
 * checking the JSON reply, the intents it starts, logs, view tags or the text pushed back through
 * nativeToTiny. Each test builds a fresh MiniProgramRun in setUp, so storage, started activities
 * and output begin empty. The install helper registers fake activities and intent filters with the
 * shadow package manager so that commands which resolve other apps find one. Commands that finish
 * their work later, such as permission requests and file saves, are checked through nativeToTiny
 * after the synchronous reply.
 */
package com.neo.common.nativelib.minimodules.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.neo.common.nativelib.MiniProgramRun;
import com.neo.common.nativelib.R;
import com.neo.common.nativelib.minimodules.pdf.PDFViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Locale;

/** The tinyToNative bridge as the app registers it (MyJSApiPlugin), one command group a test. */
@RunWith(RobolectricTestRunner.class)
public class MyJSApiPluginTest {
  private MiniProgramRun run;
  /**
   * Shadow of the mini program page; some commands start activities from the page and others from
   * the application, so tests read started intents from whichever one the command uses.
   */
  private ShadowActivity page;

  @Before
  public void setUp() {
    run = new MiniProgramRun();
    page = shadowOf(run.page);
  }

  /** Makes the activity an installed app's, answering the action (and the scheme, when one is given). */
  private void install(ComponentName activity, String action, String scheme) {
    shadowOf(run.app.getPackageManager()).addActivityIfNotPresent(activity);
    IntentFilter filter = new IntentFilter(action);
    filter.addCategory(Intent.CATEGORY_DEFAULT);
    if (scheme != null) {
      filter.addDataScheme(scheme);
    }
    shadowOf(run.app.getPackageManager()).addIntentFilterForActivity(activity, filter);
  }

  /**
   * fastjson accepts the relaxed form the tests write, with unquoted keys and single-quoted
   * strings, for example {key:'lang'}.
   */
  private static JSONObject obj(String json) {
    return JSON.parseObject(json);
  }

  @Test
  public void storageSetGetClear() {
    assertTrue(run.tiny("setItem", obj("{key:'lang',value:'ms'}")).getBooleanValue("success"));
    assertEquals("ms", run.tiny("getItem", obj("{key:'lang'}")).getString("message"));
    run.tiny("clearItem", obj("{}"));
    // Cleared storage is checked by the value no longer being "ms" rather than by a specific empty
    // reply, so either null or an empty message passes.
    assertFalse("ms".equals(run.tiny("getItem", obj("{key:'lang'}")).getString("message")));
  }

  @Test
  public void unknownCommandAnswers404() {
    JSONObject reply = run.tiny("noSuchCommand", obj("{}"));
    assertFalse(reply.getBooleanValue("success"));
    // An unregistered command still gets a reply object, with success false and the fixed message
    // instead of an exception.
    assertEquals("404-INVALID", reply.getString("message"));
  }

  @Test
  public void mailSettingsBrowserAndScreensOpen() {
    ComponentName mailApp = new ComponentName("com.example.mail", "com.example.mail.Compose");
    install(mailApp, Intent.ACTION_SENDTO, "mailto");
    run.tiny("sendMail", obj("{email:'care@pulse.example'}"));
    // sendMail starts its intent from the application context, so it is read from the application
    // shadow, not from the page.
    Intent mail = shadowOf(run.app).getNextStartedActivity();
    assertEquals(Intent.ACTION_SENDTO, mail.getAction());
    // The address goes in as a one-element string array under EXTRA_EMAIL, not as a single string.
    assertEquals("care@pulse.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

    run.tiny("openSettings", obj("{}"));
    assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, page.getNextStartedActivity().getAction());
    run.tiny("openSystemSettings", obj("{}"));
    assertEquals(Settings.ACTION_SETTINGS, page.getNextStartedActivity().getAction());

    ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
    install(browser, Intent.ACTION_VIEW, "https");
    run.tiny("launchBrowser", obj("{url:'https://pulse.example/faq'}"));
    assertEquals("https://pulse.example/faq", page.getNextStartedActivity().getDataString());
    run.tiny("openBrowser", obj("{url:'https://pulse.example/help'}"));
    // Unlike launchBrowser just above, openBrowser starts from the application context.
    assertEquals("https://pulse.example/help", shadowOf(run.app).getNextStartedActivity().getDataString());
    run.tiny("openZoomMeeting", obj("{meetingNumber:'8123',displayName:'Ada'}"));
    // openZoomMeeting starts no activity here; its effect is checked only through the first log
    // line under its own tag, which carries the meeting number and display name.
    assertTrue(ShadowLog.getLogsForTag("openZoomMeeting").get(0).msg.startsWith("Join meeting 8123 as Ada"));

    run.tiny("openAudio", obj("{title:'talk'}"));
    Intent audio = page.getNextStartedActivity();
    // The media screens are checked by class name string only; the test asserts on the intent and
    // never launches them.
    assertEquals("com.galnotia.media.audio.page.NeoAudioActivity", audio.getComponent().getClassName());
    assertTrue(audio.getStringExtra("KEY_PARAMS").contains("talk"));
    run.tiny("openDeenVideo", obj("{url:'https://pulse.example/v.mp4'}"));
    assertEquals("com.galnotia.media.video.NeoVideoActivity",
        page.getNextStartedActivity().getComponent().getClassName());

    // Only the started intent and its url extra are checked, so the address is never fetched here.
    run.tiny("openPDf", obj("{url:'http://localhost:1/guide.pdf'}"));
    Intent pdf = shadowOf(run.app).getNextStartedActivity();
    assertEquals(PDFViewActivity.class.getName(), pdf.getComponent().getClassName());
    assertEquals("http://localhost:1/guide.pdf", pdf.getStringExtra("url"));
  }

  @Test
  public void mapsFollowWhatIsInstalled() {
    // With nothing installed the supported list is an empty JSON array in the message string.
    assertEquals("[]", run.tiny("getSupportedMaps", obj("{}")).getString("message"));
    ComponentName waze = new ComponentName("com.waze", "com.waze.FreeMapAppActivity");
    install(waze, Intent.ACTION_VIEW, null);
    // The same activity is registered both without a data scheme and with https, so it resolves
    // whichever form of VIEW intent the lookup uses.
    install(waze, Intent.ACTION_VIEW, "https");
    assertEquals("[\"waze_map\"]", run.tiny("getSupportedMaps", obj("{}")).getString("message"));

    // Google Maps is not installed: the harmless mistake answers "false" and opens nothing.
    assertEquals("false", run.tiny("launchMap", obj("{map_type:'google_map',lat:3.1,lng:101.6}")).getString("message"));
    // launchMap reports success as the string "true" and starts a page intent whose data begins
    // with the coordinates, for example ll=3.1.
    assertEquals("true", run.tiny("launchMap", obj("{map_type:'waze_map',lat:3.1,lng:101.6}")).getString("message"));
    assertTrue(page.getNextStartedActivity().getDataString().startsWith("https://www.waze.com/ul?ll=3.1"));
  }

  @Test
  public void googleMapsIsFoundAndNavigatesInAnyLocale() {
    ComponentName maps = new ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
    install(maps, Intent.ACTION_VIEW, "google.navigation");
    assertEquals("[\"google_map\"]", run.tiny("getSupportedMaps", obj("{}")).getString("message"));

    // The default locale is switched to Germany, where 3.1 formats as "3,1"; the regex below only
    // accepts dots, so formatting the coordinates by locale would fail the test. The finally block
    // restores the locale so later tests are unaffected.
    Locale locale = Locale.getDefault();
    Locale.setDefault(Locale.GERMANY);
    try {
      assertEquals("true", run.tiny("launchMap", obj("{map_type:'google_map',lat:3.1,lng:101.6}")).getString("message"));
    } finally {
      Locale.setDefault(locale);
    }
    String data = page.getNextStartedActivity().getDataString();
    assertTrue(data, data.matches("google\\.navigation:q=3\\.\\d+,101\\.\\d+"));
  }

  @Test
  public void permissionsAreCheckedAndRequested() {
    // Robolectric grants no permissions until grantPermissions is called, so the first check reads
    // denied and the second granted.
    assertEquals("denied", run.tiny("checkPermission", obj("{permission:'android.permission.CAMERA'}")).getString("message"));
    shadowOf(run.app).grantPermissions(Manifest.permission.CAMERA);
    assertEquals("granted", run.tiny("checkPermission", obj("{permission:'android.permission.CAMERA'}")).getString("message"));
    assertEquals("false", run.tiny("shouldShowRequestPermissionRationale",
        obj("{permission:'android.permission.CAMERA'}")).getString("message"));

    run.tiny("requestPermission", obj("{permission:'android.permission.CAMERA'}"));
    // requestPermission sends its outcome later; the pushed text must name both the permission and
    // the granted result.
    String sent = run.nativeToTiny(300);
    assertTrue(sent, sent.contains("\"permission\":\"android.permission.CAMERA\""));
    assertTrue(sent, sent.contains("\"result\":\"granted\""));
  }

  @Test
  public void apiCheckReadsTheRegistry() {
    // apiCheck looks each item up in the command registry: when every name is known it answers
    // success with "true"; otherwise success is false and the message is the first unknown name,
    // here teleport.
    JSONObject known = run.tiny("apiCheck", obj("{items:['setItem','openFile']}"));
    assertTrue(known.getBooleanValue("success"));
    assertEquals("true", known.getString("message"));
    JSONObject unknown = run.tiny("apiCheck", obj("{items:['setItem','teleport']}"));
    assertFalse(unknown.getBooleanValue("success"));
    assertEquals("teleport", unknown.getString("message"));
  }

  @Test
  public void callBackReachesReactNative() {
    run.tiny("callBack", obj("{func:'paymentDone',param:'{\"orderId\":7}'}"));
    // callBack forwards func and param to React Native as an event; the param string is passed
    // through as-is.
    assertTrue(run.lastCall, run.lastCall.contains("event: paymentDone {\"orderId\":7}"));
  }

  @Test
  public void displayStyleTagsThePage() {
    // setDisplayStyle leaves its settings as tags on the page's back view rather than applying
    // them right away.
    run.tiny("setDisplayStyle", obj("{forceDisplayMode:'forceDarkMode',leftIconType:'icon_close'}"));
    android.view.View back = run.page.findViewById(R.id.back);
    assertEquals("forceDarkMode", back.getTag(R.id.tag_mp_force_mode));
    assertEquals("icon_close", back.getTag(R.id.tag_mp_title_left_icon_type));
  }

  @Test
  public void customBackAndDisableBack() {
    // setCustomBack turns on the shared custom back data; sending a back event then pushes
    // onClickBack with the stored url as its data.
    run.tiny("setCustomBack", obj("{miniProgramId:'66666692',url:'/pages/home',customBackFlag:'start'}"));
    assertTrue(CustomBackPlugin.getCustomBackData().isBackEnabled());
    CustomBackPlugin.getCustomBackData().sendBackEvent();
    String sent = run.nativeToTiny(0);
    assertTrue(sent, sent.contains("\"eventName\":\"onClickBack\"") && sent.contains("\"data\":\"/pages/home\""));

    run.tiny("disableBackEvent", obj("{miniProgramId:'66666692',disableBackEvent:true}"));
    // With back disabled, a hardware back key press on the page is intercepted and reported in the
    // output instead of closing the page.
    run.page.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
    assertTrue(run.tinyOut.toString().contains("intercepted: disable back"));
  }

  @Test
  public void exitClosesTheMiniProgram() {
    run.tiny("exit", obj("{appID:'66666692'}"));
    assertTrue(run.page.isFinishing());
  }

  @Test
  public void filesAreSavedAndRead() throws Exception {
    // saveFile replies at once with an event name, then pushes a result carrying that event name
    // and the saved path; the first pushed line is parsed for filePath and the file must hold the
    // content.
    JSONObject saved = run.tiny("saveFile", obj("{content:'hello',fileName:'note.txt'}"));
    String eventName = saved.getString("message");
    String sent = run.nativeToTiny(500);
    assertTrue(sent, sent.contains(eventName));
    String path = JSON.parseObject(sent.trim().split("\n")[0]).getString("filePath");
    assertEquals("hello", new String(Files.readAllBytes(new File(path).toPath())));

    // readLocalFile answers through nativeToTiny with the file bytes in a data field.
    run.tiny("readLocalFile", obj("{localFilePath:'" + path + "'}"));
    assertTrue(run.nativeToTiny(500).contains("\"data\":\"aGVsbG8=\""));
  }

  @Test
  public void fileFromUrlIsSavedOnceAndAnErrorPageIsNot() throws Exception {
    // Port 0 lets the system pick a free port, read back below to build the base URL. Only
    // /note.txt answers 200; any other path gets a 404 body.
    HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
    server.createContext("/", exchange -> {
      boolean found = exchange.getRequestURI().getPath().equals("/note.txt");
      byte[] body = (found ? "hello" : "not found").getBytes();
      exchange.sendResponseHeaders(found ? 200 : 404, body.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(body);
      }
    });
    server.start();
    try {
      String base = "http://localhost:" + server.getAddress().getPort();
      String saved = run.tiny("saveFile", obj("{url:'" + base + "/note.txt',fileName:'note.txt'}")).getString("message");
      String[] sent = run.nativeToTiny(1500).trim().split("\n");
      // Exactly one pushed line means the download result is sent once, not once per step.
      assertEquals(1, sent.length);
      JSONObject result = JSON.parseObject(sent[0]);
      assertEquals(saved, result.getString("eventName"));
      assertEquals("hello", new String(Files.readAllBytes(new File(result.getString("filePath")).toPath())));

      String missing = run.tiny("saveFile", obj("{url:'" + base + "/gone.txt',fileName:'gone.txt'}")).getString("message");
      String[] all = run.nativeToTiny(1500).trim().split("\n");
      // For the 404 the last pushed line carries the event name with an empty filePath, so the
      // error body is not saved as the file.
      String last = all[all.length - 1];
      assertEquals(missing, JSON.parseObject(last).getString("eventName"));
      assertEquals("", JSON.parseObject(last).getString("filePath"));
    } finally {
      server.stop(0);
    }
  }

  @Test
  public void deviceInfoIsSent() {
    // getDeviceInfo replies "true" at once and pushes the device details, including a model field.
    assertEquals("true", run.tiny("getDeviceInfo", obj("{}")).getString("message"));
    assertTrue(run.nativeToTiny(0).contains("\"model\""));
  }
}
