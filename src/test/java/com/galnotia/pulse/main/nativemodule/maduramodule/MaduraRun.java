package com.galnotia.pulse.main.nativemodule.maduramodule;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.util.Base64;

import com.facebook.react.bridge.ReadableMap;
import com.galnotia.pulse.jshost.JsHost;
import com.peldavik.sdk.chat.core.data.remote.PeldavikServer;
import com.quadevel.agorartc.R;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Test and start helper: the device state and the other parties of the chat and call jobs. For the
 * start command, {@link #install} sets up the device and adds the input words (JSON arguments):
 * {@code chatIdentity "USER" "NAME"} (from then on JS answers each MADURA_IDENTITY_NONCE with an
 * identity JWT for that user and calls provideIdentityToken), the consultation backend's side of the
 * chat server: {@code chatRoom "NAME" {options} "MEMBER" ...} (prints the room id),
 * {@code chatPost "USER" "NAME" ROOM "TEXT"} (prints the comment id), {@code chatTyping "USER" ROOM true},
 * {@code chatRead "USER" ROOM COMMENT}, and the call's remote party (plain words): {@code callRemote join CHANNEL USER},
 * {@code callRemote leave}.
 */
public final class MaduraRun {
    private MaduraRun() {
    }

    /** The device: its ANDROID_ID (messages carry it) and the ringing and reconnecting tones it can play. */
    public static void device(Application app) {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        for (int tone : new int[]{R.raw.madura_ringing, R.raw.madura_reconnecting_tone}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + tone),
                    new ShadowMediaPlayer.MediaInfo());
        }
    }

    /** What the app's backend answers JS for a nonce: an unsecured JWT naming the user. */
    public static String identityToken(String nonce, String user, String name) throws Exception {
        String claims = new JSONObject().put("sub", user).put("name", name).put("nonce", nonce).toString();
        int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
        return Base64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8), flags) + "."
                + Base64.encodeToString(claims.getBytes(StandardCharsets.UTF_8), flags) + ".";
    }

    /** The other party's app joins the call's channel (a second engine of the process). */
    public static RtcEngine remoteJoins(Context context, String channel, String user) throws Exception {
        RtcEngine remote = RtcEngine.create(context, "rtc-app", new IRtcEngineEventHandler() {});
        remote.enableVideo();
        remote.joinChannelWithUserAccount("token", channel, user);
        return remote;
    }

    private static long number(Object value) {
        return ((Number) value).longValue();
    }

    public static void install(JsHost host) {
        Application app = (Application) host.context().getApplicationContext();
        device(app);
        PeldavikServer server = PeldavikServer.getInstance();
        host.on("chatIdentity", (rest, out) -> {
            List<Object> user = JsHost.parseArgs(rest);
            host.onEvent(QuadevelMaduraModule.EVENT_IDENTITY_NONCE, data -> {
                String token = identityToken(((ReadableMap) data).getString("nonce"), (String) user.get(0), (String) user.get(1));
                ((QuadevelMaduraModule) host.module("QuadevelMadura")).provideIdentityToken(token, new RecordingPromise());
            });
            out.println("chatIdentity: JS answers the nonce as " + user.get(0));
        });
        host.on("chatRoom", (rest, out) -> {
            List<Object> room = JsHost.parseArgs(rest);
            String[] members = room.subList(2, room.size()).toArray(new String[0]);
            out.println("chatRoom: " + server.createRoom((String) room.get(0), (JSONObject) room.get(1), members));
        });
        host.on("chatPost", (rest, out) -> {
            List<Object> post = JsHost.parseArgs(rest);
            out.println("chatPost: " + server.postCommentAs((String) post.get(0), (String) post.get(1),
                    number(post.get(2)), (String) post.get(3)).getId());
        });
        host.on("chatTyping", (rest, out) -> {
            List<Object> typing = JsHost.parseArgs(rest);
            server.setTypingAs((String) typing.get(0), number(typing.get(1)), (Boolean) typing.get(2));
        });
        host.on("chatRead", (rest, out) -> {
            List<Object> read = JsHost.parseArgs(rest);
            server.markReadAs((String) read.get(0), number(read.get(1)), number(read.get(2)));
        });
        RtcEngine[] remote = new RtcEngine[1];
        host.on("callRemote", (rest, out) -> {
            String[] words = rest.split("\\s+");
            if (words[0].equals("join")) {
                remote[0] = remoteJoins(app, words[1], words[2]);
            } else if (remote[0] != null) {
                remote[0].leaveChannel();
            }
            out.println("callRemote: " + rest);
        });
    }
}
