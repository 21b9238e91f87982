/*
 * Each test copies the clip.mp4 resource next to this class into a temporary file and sends an
 * openDeenVideo command with miniProgramCommand. It checks that the command started
 * NeoVideoActivity and launches that activity on the returned intent. MiniProgramHost's output
 * goes to pageMessages, so the tests can search the text of what the page sent back to the mini
 * program for the actions they expect.
 */
package com.galnotia.media.video;

import static com.galnotia.media.MediaTestSupport.miniProgramCommand;
import static com.galnotia.media.MediaTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.galnotia.media.R;
import com.google.android.exoplayer2.Player;
import com.mpaas.nebula.adapter.api.MiniProgramHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;

/** The video page, opened by the mini program's openDeenVideo command, on a 3 s MP4 clip. */
@RunWith(RobolectricTestRunner.class)
public class NeoVideoPageTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Collects everything written through MiniProgramHost's output; the PrintStream is built with
     * auto-flush, so the text can be read at once.
     */
    private final ByteArrayOutputStream pageMessages = new ByteArrayOutputStream();

    @Test
    public void playsPausesLikesAndReportsClose() throws Exception {
        // Uses the default of two likes, so one click on like should make three.
        ActivityController<NeoVideoActivity> controller = openVideo(null);
        NeoVideoActivity activity = controller.get();
        assertEquals("Sunrise", ((TextView) activity.findViewById(R.id.title)).getText().toString());

        NeoVideoStyledPlayerView playerView = activity.findViewById(R.id.player_view);
        Player player = playerView.getPlayer();
        // waitFor keeps idling the main looper until the player reports ready; until then its
        // duration is not yet known.
        waitFor(() -> player.getPlaybackState() == Player.STATE_READY);
        // The third argument allows the duration to be up to 100 ms away from 3000.
        assertEquals(3000, player.getDuration(), 100);
        // Playback should start without a tap once the clip is ready.
        assertTrue(player.getPlayWhenReady());

        activity.findViewById(R.id.bottom_play_pause).performClick();
        assertFalse(player.getPlayWhenReady());

        activity.findViewById(R.id.iv_like).performClick();
        assertEquals("3 Likes", ((TextView) activity.findViewById(R.id.tv_like)).getText().toString());
        // Finishing the page is expected to send a close action to the mini program.
        activity.finish();
        String messages = pageMessages.toString();
        assertTrue(messages, messages.contains("\"action\":\"requestLike\""));
        assertTrue(messages, messages.contains("\"action\":\"close\""));
    }

    @Test
    public void sourceThatIsNoStartSourceReportsToTheMiniProgram() throws Exception {
        // An intent source of "RN" is set after the command builds the intent; sharing should then
        // send a share action to the mini program.
        NeoVideoActivity activity = openVideo("RN").get();
        activity.findViewById(R.id.iv_share).performClick();
        assertTrue(pageMessages.toString(), pageMessages.toString().contains("\"action\":\"share\""));
    }

    @Test
    public void thousandsOfLikesShowTheirTenths() throws Exception {
        NeoVideoActivity activity = openVideo(null, 1300).get();
        // For example, 1300 likes are shown as thousands with one decimal: 1.3K.
        assertEquals("1.3K Likes", ((TextView) activity.findViewById(R.id.tv_like)).getText().toString());
    }

    private ActivityController<NeoVideoActivity> openVideo(String source) throws Exception {
        return openVideo(source, 2);
    }

    private ActivityController<NeoVideoActivity> openVideo(String source, int likeNum) throws Exception {
        File clip = folder.newFile("clip.mp4");
        // The resource is looked up next to this class, inside its package.
        try (InputStream in = getClass().getResourceAsStream("clip.mp4")) {
            Files.copy(in, clip.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        MiniProgramHost.get().setOutput(new PrintStream(pageMessages, true));
        // likeNum is inserted without quotes, so it reaches the page as a JSON number.
        Intent intent = miniProgramCommand("{\"cmd\":\"openDeenVideo\",\"param\":{\"videoURL\":\""
                + clip.toURI() + "\",\"title\":\"Sunrise\",\"likeNum\":" + likeNum + ",\"isLike\":\"no\","
                + "\"likeLabel\":\"Like\",\"likesLabel\":\"Likes\",\"shareLabel\":\"Share\","
                + "\"data\":\"v-17\",\"uiConfigs\":{\"clrTimebarStart\":\"#FF8800\"}}}");
        assertEquals(NeoVideoActivity.class.getName(), intent.getComponent().getClassName());
        // The source extra is added only when one is given, so the null case keeps the intent
        // exactly as the command built it.
        if (source != null) {
            intent.putExtra("source", source);
        }
        return Robolectric.buildActivity(NeoVideoActivity.class, intent).setup();
    }
}
