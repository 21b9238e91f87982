package com.galnotia.pulse.jshost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media.MediaBrowserServiceCompat;
import androidx.startup.InitializationProvider;
import androidx.test.platform.app.InstrumentationRegistry;

import com.alipay.mobile.nebulacore.ui.H5Activity;
import com.galnotia.media.ShadowMediaSessionLink;
import com.galnotia.media.audio.service.NeoAudioService;
import com.galnotia.pulse.Constant;
import com.galnotia.pulse.MainActivity;
import com.galnotia.pulse.cms.CmsServer;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.mpaas.nebula.adapter.api.MiniProgramHost;
import com.quadevel.agorartc.avcall.agora.service.AGService;

import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start command (./start): the app starts under Robolectric from its manifest (its startup provider
 * created, its call and audio services bound), its launcher activity opens, and the JS-host stand-in
 * lists the modules, then runs the input lines (the file named by -Dinput, else standard input);
 * {@code tiny {json}} lines go to the mini-program container stand-in as a tinyToNative event,
 * {@code screen} prints the screen on top (its texts and clickable views' id names). Screens the app starts open,
 * finished ones are destroyed; an intent that leaves the app is printed ({@code elsewhere: ACTION [DATA] [TYPE]}),
 * and each toast shown ({@code toast: TEXT}). The user: {@code click NAME} (taps the view with that text or id
 * name), {@code back} (the back key), {@code open CLASS {extras}} (a screen the manifest lists opens, as the
 * system opens it); {@code cms FOLDER} starts the CMS stand-in on FOLDER. The device answers:
 * {@code permission grant|deny} (the permission dialog), {@code camera FILE}, {@code pick FILE} (its content URI),
 * {@code cancel} (the system camera and pickers started for a result), {@code home} (the app goes to the background),
 * {@code push {json}} (a push message reaches the messaging service; its notifications are printed) and
 * {@code tap ACTION|open} (the last notification's action, or the notification).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMediaSessionLink.Session.class, ShadowMediaSessionLink.Controller.class,
    ShadowMediaSessionLink.Controls.class, StartCommand.BackKey.class})
public class StartCommand {
  /**
   * The back key a screen leaves to the system closes it as on a device, through the screen's own
   * finish() (Robolectric's default marks it finished without calling it).
   */
  @Implements(Activity.class)
  public static class BackKey extends ShadowActivity {
    @RealObject private Activity activity;

    @Implementation
    @Override
    protected void onBackPressed() {
      activity.finishAfterTransition();
    }
  }

  @Test
  public void start() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // The device's key store, which encrypted preferences need, is not on the JVM.
    com.neo.common.nativelib.FakeAndroidKeyStore.install();
    // On a device the public folders (Pictures, ...) lie in the root of external storage.
    ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
    // The system creates the manifest's providers as the app starts: androidx.startup runs the initializers.
    Robolectric.setupContentProvider(InitializationProvider.class, "com.galnotia.pulse.androidx-startup");
    System.out.println("started: " + app.getClass().getName());
    JsHost host = JsHost.start(app, System.out);
    // Robolectric binds a service only when handed its binder, as the system would: the call service and
    // the audio service, each for the intent its client binds with.
    for (Intent bind : List.of(new Intent(app, AGService.class),
        new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE).setClass(app, NeoAudioService.class))) {
      Service service = Robolectric.buildService(
          Class.forName(bind.getComponent().getClassName()).asSubclass(Service.class), bind).create().get();
      shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), service.onBind(bind));
    }
    // As on a device, each screen the app starts opens (an intent naming no screen of the app goes
    // elsewhere: it is printed) and each screen that finishes is destroyed, its result going to the screen
    // that started it for a result. Robolectric records each intent, and in a list kept in step (one for the
    // app, reached through any screen) its request code (-1: no result asked); a monitor sees, as the system
    // does, which screen started it.
    Map<Intent, Context> startedFrom = new IdentityHashMap<>();
    InstrumentationRegistry.getInstrumentation().addMonitor(new Instrumentation.ActivityMonitor() {
      @Override
      public Instrumentation.ActivityResult onStartActivity(Context who, Intent intent, Bundle options) {
        startedFrom.put(intent, who);
        return null;
      }
    });
    int[] toastsPrinted = {0};
    host.setIdler(() -> {
      ShadowLooper.idleMainLooper();
      // Each toast the app shows is printed once: its text, or the texts of its own view.
      List<Toast> toasts = shadowOf(app).getShownToasts();
      for (; toastsPrinted[0] < toasts.size(); toastsPrinted[0]++) {
        Toast toast = toasts.get(toastsPrinted[0]);
        System.out.println("toast: " + (toast.getView() == null
            ? ReflectionHelpers.getField(shadowOf(toast), "text") : texts(toast.getView()).replaceFirst("^ \\| ", "")));
      }
      for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
        Context from = startedFrom.remove(next);
        Activity starter = from instanceof Activity ? (Activity) from : null;
        boolean forResult = shadowOf(screens.get(0).get()).getNextStartedActivityForResult().requestCode >= 0
            && starter != null;
        if (next.getComponent() != null) {
          Activity opened = open(next);
          if (forResult) {
            startedBy.put(opened, Map.entry(starter, next));
          }
        } else {
          System.out.println("elsewhere: " + next.getAction() + (next.getData() == null ? "" : " " + next.getData())
              + (next.getType() == null ? "" : " " + next.getType()));
          // A system screen (camera, picker) answers through the words below; permissions through their dialog.
          if (forResult && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
            waiting.add(Map.entry(starter, next));
          }
        }
      }
      for (ActivityController<? extends Activity> screen : new ArrayList<>(screens)) {
        if (screen.get().isFinishing() && screens.remove(screen)) {
          Map.Entry<Activity, Intent> by = startedBy.remove(screen.get());
          screen.pause();
          if (by != null) {
            shadowOf(by.getKey()).receiveResult(by.getValue(), shadowOf(screen.get()).getResultCode(),
                shadowOf(screen.get()).getResultIntent());
          }
          screen.stop().destroy();
        }
      }
    });
    MiniProgramHost.get().setActivityStarter(intent -> open(H5Activity.class, intent));
    MiniProgramHost.get().setOutput(System.out);
    host.on("tiny", (rest, out) -> MiniProgramHost.get().send(rest));
    // "camera FILE": the system camera the app last started for a result takes FILE as its photo: written to
    // the EXTRA_OUTPUT URI it was given, else handed back as a small "data" bitmap.
    host.on("camera", (rest, out) -> {
      Map.Entry<Activity, Intent> camera = waiting(MediaStore.ACTION_IMAGE_CAPTURE::equals);
      Uri output = camera.getValue().getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class);
      if (output != null) {
        try (OutputStream to = app.getContentResolver().openOutputStream(output)) {
          Files.copy(Path.of(rest), to);
        }
      }
      answer(camera, Activity.RESULT_OK, output != null ? null
          : new Intent().putExtra("data", BitmapFactory.decodeFile(rest)),
          "camera: " + rest + (output != null ? " written to " + output : " as its bitmap"), out);
    });
    // "pick FILE": the gallery or file picker the app last started for a result answers, as on a device, with
    // FILE's content URI, whose provider gives its name and size; "cancel": the system screen last started
    // for a result is closed.
    Robolectric.setupContentProvider(Documents.class, Documents.AUTHORITY);
    host.on("pick", (rest, out) -> answer(waiting(action -> !MediaStore.ACTION_IMAGE_CAPTURE.equals(action)),
        Activity.RESULT_OK, new Intent().setData(Documents.uri(rest)), "pick: " + rest, out));
    host.on("cancel", (rest, out) -> {
      Map.Entry<Activity, Intent> closed = waiting(action -> true);
      answer(closed, Activity.RESULT_CANCELED, null, "cancel: " + closed.getValue().getAction(), out);
    });
    com.galnotia.pulse.main.twilioLive.LiveViewRun.install(host);
    com.galnotia.pulse.main.nativemodule.maduramodule.MaduraRun.install(host);
    com.lannodex.ForgeRockRun.install(host);
    // "screen": what the device shows, the screen on top, the texts it shows and the id names of its views
    // that take a tap.
    host.on("screen", (rest, out) -> {
      Activity top = top().get();
      String clickable = shown(top.getWindow().getDecorView()).stream().filter(View::isClickable)
          .map(StartCommand::idName).filter(Objects::nonNull).distinct().collect(Collectors.joining(", "));
      out.println("screen: " + top.getClass().getSimpleName() + texts(top.getWindow().getDecorView())
          + (clickable.isEmpty() ? "" : " | clickable: " + clickable));
    });
    // "click NAME": the user taps the shown view of the screen on top that shows the text NAME or has the id
    // name NAME: the nearest view at or above it that takes a tap.
    host.on("click", (rest, out) -> {
      Activity top = top().get();
      View view = shown(top.getWindow().getDecorView()).stream().filter(v -> rest.equals(idName(v))
          || v instanceof TextView && rest.contentEquals(((TextView) v).getText())).findFirst().orElse(null);
      while (view != null && !view.isClickable()) {
        view = view.getParent() instanceof View ? (View) view.getParent() : null;
      }
      out.println("click " + rest + ": " + (view == null ? "no such view shown on " + top.getClass().getSimpleName()
          : view.getClass().getSimpleName()));
      if (view != null) {
        view.performClick();
      }
    });
    // "back": the user presses the device's back key on the screen on top.
    host.on("back", (rest, out) -> {
      Activity top = top().get();
      out.println("back: " + top.getClass().getSimpleName());
      top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
      top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    });
    // "open CLASS {extras}": a screen the manifest lists (full name, or ".name" as the manifest may name it)
    // opens on top, as the system opens it, with the JSON object's values as its extras (strings, booleans, numbers
    // as int, else long or double; objects as HashMaps).
    host.on("open", (rest, out) -> {
      String[] parts = rest.split("\\s+", 2);
      ComponentName name = ComponentName.createRelative(app.getPackageName(), parts[0]);
      try {
        app.getPackageManager().getActivityInfo(name, 0);
      } catch (PackageManager.NameNotFoundException e) {
        out.println("open: " + parts[0] + " is no screen of the manifest");
        return;
      }
      Intent intent = new Intent().setComponent(name);
      JSONObject extras = parts.length > 1 ? (JSONObject) JsHost.parseArgs(parts[1]).get(0) : new JSONObject();
      for (String key : (Iterable<String>) extras::keys) {
        intent.putExtra(key, extra(extras.get(key)));
      }
      host.setActivity(open(intent));
      out.println("open: " + top().get().getClass().getSimpleName());
    });
    // "cms FOLDER": the CMS stand-in serves FOLDER's labels and images, and the app's screens reach it (the
    // setting pulse.cms.host).
    host.on("cms", (rest, out) -> {
      String url = new CmsServer(new File(rest), 0).url();
      System.setProperty(Constant.CMS_HOST_PROPERTY, url);
      out.println("cms: " + rest + " at " + url);
    });
    // "permission grant" / "permission deny": the permission dialog answers the last request of the screen
    // on top: the app holds the permissions or not, then the screen gets the result.
    List<ShadowActivity.PermissionsRequest> answered = new ArrayList<>();
    host.on("permission", (rest, out) -> {
      Activity top = top().get();
      ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
      if (request == null || answered.contains(request)) {
        out.println("permission: no request pending on " + top.getClass().getSimpleName());
        return;
      }
      answered.add(request);
      boolean grant = rest.equals("grant");
      if (grant) {
        shadowOf(app).grantPermissions(request.requestedPermissions);
      } else {
        shadowOf(app).denyPermissions(request.requestedPermissions);
      }
      int[] results = new int[request.requestedPermissions.length];
      Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
      out.println("permission: " + String.join(", ", request.requestedPermissions) + (grant ? " granted" : " denied"));
      // The answer comes back as the result of the dialog the screen started for its request.
      shadowOf(top).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode,
          Activity.RESULT_OK, new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES,
              request.requestedPermissions).putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    });
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    // The health SDK's allow-list refuses this app; tries begin behind it: "healthSdk" initialises the
    // SDK as the tests do, with its servers at the stand-ins on this machine, and the launcher (the
    // digital twin's host) opens anew, as it would on an app whose SDK started before its screen.
    host.on("healthSdk", (rest, out) -> {
      try {
        com.belvevia.sdk.healthrecords.HealthFeaturesEnvironment.sharedSdk(app);
        out.println("healthSdk: servers at the stand-ins");
        host.setActivity(open(launch));
      } catch (Exception e) {
        out.println("healthSdk: " + e);
      }
    });
    // "healthStore PATH JSON": the health backend stores a document ({patient}: the logged-in patient's id).
    host.on("healthStore", (rest, out) -> {
      String[] parts = rest.split("\\s+", 2);
      String patient = com.belvevia.sdk.healthrecords.HealthFeaturesEnvironment.sharedSdk(app)
          .userAccountsGateway().getLoggedInUser().blockingGet().getPatientId();
      com.belvevia.sdk.healthrecords.HealthFeaturesEnvironment.sharedFeatures()
          .put(parts[0].replace("{patient}", patient), parts[1]);
      out.println("healthStore: " + parts[0]);
    });
    // "unity": the messages the digital twin's engine (the Unity stand-in) got since the last "unity" line.
    int[] seen = {0};
    host.on("unity", (rest, out) -> {
      List<String> sent = com.unity3d.player.UnityPlayer.sentMessages();
      sent.subList(Math.min(seen[0], sent.size()), sent.size()).forEach(m -> out.println("unity: " + m));
      seen[0] = sent.size();
    });
    process = app.getSystemService(ActivityManager.class).getRunningAppProcesses().get(0);
    // "home": the user leaves the app for the home screen: the screen on top stops, the process is cached
    // (a screen the app shows brings it back to the foreground).
    host.on("home", (rest, out) -> {
      top().pause().stop();
      process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
      out.println("home: the app is in the background");
    });
    // The phone's ringtone, the ringing tone the device can play (MaduraRun.device), rings at a ring volume
    // (Robolectric's streams start silent).
    app.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
    RingtoneManager.setActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE,
        Uri.parse("android.resource://" + app.getPackageName() + "/" + com.quadevel.agorartc.R.raw.madura_ringing));
    // "push {json}": a push message with those data keys arrives at the manifest's messaging service as the
    // push service delivers it; each notification it posts is printed, and one with a full-screen intent
    // is shown full screen.
    Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
    String messagingService = app.getPackageManager().resolveService(event, 0).serviceInfo.name;
    FirebaseMessagingService messaging = (FirebaseMessagingService) Robolectric.buildService(
        Class.forName(messagingService).asSubclass(Service.class), event).create().get();
    NotificationManager notifications = app.getSystemService(NotificationManager.class);
    StatusBarNotification[] last = new StatusBarNotification[1];
    Supplier<String> phone = () -> (MainActivity.defaultRingtone != null && MainActivity.defaultRingtone.isPlaying()
        ? "ringing" : "not ringing") + ", notifications shown: " + notifications.getActiveNotifications().length;
    host.on("push", (rest, out) -> {
      JSONObject keys = (JSONObject) JsHost.parseArgs(rest).get(0);
      Bundle data = new Bundle();
      keys.keys().forEachRemaining(key -> data.putString(key, keys.optString(key)));
      List<Notification> before = new ArrayList<>(shadowOf(notifications).getAllNotifications());
      messaging.onMessageReceived(new RemoteMessage(data));
      int posted = 0;
      for (StatusBarNotification shown : notifications.getActiveNotifications()) {
        Notification n = shown.getNotification();
        if (!before.contains(n)) {
          last[0] = shown;
          posted++;
          out.println("notification " + shown.getId() + " " + n.getChannelId() + ": " + n.extras.getCharSequence(
              Notification.EXTRA_TITLE) + " | " + n.extras.getCharSequence(Notification.EXTRA_TEXT)
              + (n.actions == null ? "" : Arrays.stream(n.actions).map(a -> a.title.toString())
                  .collect(Collectors.joining(", ", " [", "]"))));
          if (n.fullScreenIntent != null) {
            n.fullScreenIntent.send();
          }
        }
      }
      out.println("push: " + (posted == 0 ? "no notification, " : "") + phone.get());
    });
    // "tap ACTION": the user taps the last notification's action of that title, or the notification itself
    // ("tap open"), which the system then clears if it cancels on a tap.
    host.on("tap", (rest, out) -> {
      Notification n = last[0].getNotification();
      (rest.equals("open") ? n.contentIntent : Arrays.stream(n.actions)
          .filter(a -> a.title.toString().equals(rest)).findFirst().get().actionIntent).send();
      if (rest.equals("open") && (n.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
        notifications.cancel(last[0].getTag(), last[0].getId());
      }
      ShadowLooper.idleMainLooper();
      Intent opens = shadowOf(app).peekNextStartedActivity();
      out.println("tap " + rest + ": " + (opens == null ? "" : "opens "
          + screen(opens.getComponent().getClassName()).getSimpleName()
          + (opens.getData() == null ? "" : " " + opens.getData()) + ", ") + phone.get());
    });
    if (launch != null) {
      host.setActivity(open(launch));
    }
    host.call("modules");
    String input = System.getProperty("input");
    try (Reader reader = input == null || input.isEmpty()
        ? new InputStreamReader(System.in) : new FileReader(input)) {
      host.run(reader);
    }
  }

  /** The open screens, the top one last. */
  private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
  /** The screens started for a result: the screen that started each, with its intent. */
  private final Map<Activity, Map.Entry<Activity, Intent>> startedBy = new HashMap<>();
  /** The system screens (camera, pickers) started for a result and not yet answered: who started each, how. */
  private final List<Map.Entry<Activity, Intent>> waiting = new ArrayList<>();

  /** The last system screen waiting for a result whose action matches, taken off the list. */
  private Map.Entry<Activity, Intent> waiting(Predicate<String> action) {
    for (int i = waiting.size() - 1; i >= 0; i--) {
      if (action.test(waiting.get(i).getValue().getAction())) {
        return waiting.remove(i);
      }
    }
    throw new IllegalStateException("no such system screen waits for a result");
  }

  /** The system screen's result goes to the screen that started it. */
  private static void answer(Map.Entry<Activity, Intent> asked, int code, Intent data, String line, PrintStream out) {
    out.println(line + " (" + (code == Activity.RESULT_OK ? "RESULT_OK" : "RESULT_CANCELED") + " to "
        + asked.getKey().getClass().getSimpleName() + ")");
    shadowOf(asked.getKey()).receiveResult(asked.getValue(), code, data);
  }

  /** The app's process as the system ranks it: in the foreground while the app shows a screen. */
  private ActivityManager.RunningAppProcessInfo process;

  /** The screen on top. */
  private ActivityController<? extends Activity> top() {
    return screens.get(screens.size() - 1);
  }

  /** Opens the app's screen the intent names. */
  private Activity open(Intent intent) {
    return open(screen(intent.getComponent().getClassName()), intent);
  }

  private Activity open(Class<? extends Activity> type, Intent intent) {
    process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    screens.add(Robolectric.buildActivity(type, intent).setup());
    return top().get();
  }

  private static Class<? extends Activity> screen(String name) {
    try {
      return Class.forName(name).asSubclass(Activity.class);
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
  }

  /** A JSON value as an extra: objects as HashMaps, their values likewise. */
  private static Serializable extra(Object json) throws JSONException {
    if (json instanceof JSONObject) {
      HashMap<String, Serializable> map = new HashMap<>();
      for (String key : (Iterable<String>) ((JSONObject) json)::keys) {
        map.put(key, extra(((JSONObject) json).get(key)));
      }
      return map;
    }
    return json == JSONObject.NULL ? null : (Serializable) json;
  }

  /**
   * The shown views at and under a view, in order (a toast's view is in no window: each view's own
   * visibility counts).
   */
  private static List<View> shown(View view) {
    List<View> views = new ArrayList<>();
    if (view.getVisibility() == View.VISIBLE) {
      views.add(view);
      for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
        views.addAll(shown(((ViewGroup) view).getChildAt(i)));
      }
    }
    return views;
  }

  /** A view's id name (its resource entry name), or null (ids made at run time name no resource). */
  private static String idName(View view) {
    try {
      return view.getId() == View.NO_ID || view.getId() >>> 24 == 0 ? null
          : view.getResources().getResourceEntryName(view.getId());
    } catch (Resources.NotFoundException e) {
      return null;
    }
  }

  /** The texts the view shows. */
  private static String texts(View view) {
    return shown(view).stream().filter(v -> v instanceof TextView && ((TextView) v).getText().length() > 0)
        .map(v -> " | " + ((TextView) v).getText()).collect(Collectors.joining());
  }
}
