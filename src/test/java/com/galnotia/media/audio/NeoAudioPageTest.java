package com.galnotia.media.audio;

import static com.galnotia.media.MediaTestSupport.miniProgramCommand;
import static com.galnotia.media.MediaTestSupport.waitFor;
import static com.galnotia.media.MediaTestSupport.wav;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Looper;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.media.MediaBrowserServiceCompat;

import com.galnotia.media.R;
import com.galnotia.media.audio.page.NeoAudioActivity;
import com.galnotia.media.audio.service.NeoAudioService;
import com.galnotia.media.audio.view.NeoIndicatorView;
import com.galnotia.media.library.indicatorseekbar.IndicatorSeekBar;
import com.mpaas.nebula.adapter.api.MiniProgramHost;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import com.galnotia.media.ShadowMediaSessionLink;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

/** The audio page, opened by the mini program's openAudio command, on a WAV file made here. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMediaSessionLink.Session.class, ShadowMediaSessionLink.Controller.class,
        ShadowMediaSessionLink.Controls.class})
public class NeoAudioPageTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    private final ByteArrayOutputStream pageMessages = new ByteArrayOutputStream();

    @Test
    public void playsSeeksAndLikes() throws Exception {
        NeoAudioActivity activity = openAudio(wav(folder.newFile("talk.wav"), 60).toURI().toString());

        TextView duration = activity.findViewById(R.id.audioDuration);
        waitFor(() -> "01:00".contentEquals(duration.getText()));

        // The skip is 30 s from where the bar stands, capped at the end (the unrendered clip may be over).
        IndicatorSeekBar bar = activity.findViewById(R.id.audioSeekBar);
        long target = Math.min(bar.getProgress() + 30_000L, (long) bar.getMax());
        activity.findViewById(R.id.audioForward).performClick();
        assertEquals(String.format("%02d:%02d", target / 60_000, target / 1000 % 60),
                ((TextView) activity.findViewById(R.id.audioCurrentProgress)).getText().toString());

        activity.findViewById(R.id.buttonLike).performClick();
        assertEquals("6 Likes", ((TextView) activity.findViewById(R.id.textLike)).getText().toString());
        assertTrue(pageMessages.toString(), pageMessages.toString().contains("requestLike"));

        // The service's notification manager made its channel (the notification itself goes when the
        // unrendered clip ends, at once).
        NotificationChannel channel = activity.getSystemService(NotificationManager.class)
                .getNotificationChannel("com.galnotia.media.audio.PLAYING");
        assertEquals("Audio playback", channel.getName().toString());

        // The page built two dots; a second init with more pages rebuilds them.
        NeoIndicatorView dots = activity.findViewById(R.id.audioDetailIndicator);
        dots.init(2, 3);
        assertEquals(3, dots.getChildCount());
    }

    @Test
    public void rebuiltViewShowsThePlayer() throws Exception {
        NeoAudioActivity activity = openAudio(wav(folder.newFile("talk.wav"), 60).toURI().toString());
        waitFor(() -> "01:00".contentEquals(((TextView) activity.findViewById(R.id.audioDuration)).getText()));
        // Detaching and attaching the page's fragment destroys its view and builds a new one.
        FragmentManager fragments = activity.getSupportFragmentManager();
        Fragment play = fragments.findFragmentByTag("audio_play_fragment");
        fragments.beginTransaction().detach(play).commitNow();
        fragments.beginTransaction().attach(play).commitNow();
        waitFor(() -> "01:00".contentEquals(((TextView) activity.findViewById(R.id.audioDuration)).getText()));
    }

    @Test
    public void missingFileShowsNotFound() throws Exception {
        openAudio(new File(folder.getRoot(), "gone.wav").toURI().toString());
        // The library's toast (ToastUtil) shows the message the service picked for a missing file.
        waitFor(() -> ShadowToast.showedCustomToast("Audio not found.",
                com.neo.common.nativelib.R.id.neoCommonToastTv));
    }

    private ActivityController<NeoAudioActivity> page;
    private ServiceController<NeoAudioService> service;

    /** Closing the page and the service drops the shared connection, as leaving the screen does. */
    @After
    public void close() {
        page.destroy();
        service.destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private NeoAudioActivity openAudio(String url) {
        Application app = RuntimeEnvironment.getApplication();
        MiniProgramHost.get().setOutput(new PrintStream(pageMessages, true));
        Intent intent = miniProgramCommand("{\"cmd\":\"openAudio\",\"param\":{\"audioURL\":\"" + url + "\","
                + "\"title\":\"Morning talk\",\"descrip\":\"A talk\",\"likeNum\":5,\"isLike\":\"NO\","
                + "\"likeLabel\":\"Like\",\"likesLabel\":\"Likes\",\"shareLabel\":\"Share\","
                + "\"shareURL\":\"https://example.invalid/talk\"}}");
        assertEquals(NeoAudioActivity.class.getName(), intent.getComponent().getClassName());

        // Robolectric binds no service by itself: hand the browser the service's own binder.
        service = Robolectric.buildService(NeoAudioService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NeoAudioService.class),
                service.get().onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
        page = Robolectric.buildActivity(NeoAudioActivity.class, intent).setup();
        return page.get();
    }
}
