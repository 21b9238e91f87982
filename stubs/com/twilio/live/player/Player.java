// Stand-in for the player of the Twilio Live Player Android SDK (not served by any registry). The
// IVS player its engine (internal/IvsPlayer) runs on is in the build, but its native engine
// (libplayercore.so, Android only) does not load on the JVM, so nothing here starts it. It reads
// the playback grant from the access token with the project's own PlaybackGrantProvider and goes
// through the player states (READY once connected, PLAYING, IDLE when paused, ENDED when
// disconnected); no media is fetched or drawn.
package com.twilio.live.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.twilio.live.player.internal.PlaybackGrant;
import com.twilio.live.player.internal.PlaybackGrantProvider;

public class Player {
    /** The level of the player's own log. */
    public static LogLevel logLevel = LogLevel.ERROR;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PlayerListener listener;
    private final PlaybackGrant grant;
    private PlayerState state = PlayerState.IDLE;
    private PlayerView playerView;

    private Player(PlayerListener listener, PlaybackGrant grant) {
        this.listener = listener;
        this.grant = grant;
    }

    /**
     * Connects to the stream the token's playback grant names. The listener hears READY on the
     * main thread, or onFailed (code 20101) when the token holds no valid grant.
     */
    public static Player connect(Context context, String accessToken, PlayerListener listener) {
        PlaybackGrant grant = null;
        PlayerException failure = null;
        try {
            grant = new PlaybackGrantProvider().getPlaybackGrant(accessToken);
        } catch (PlayerException e) {
            failure = e;
        }
        Player player = new Player(listener, grant);
        if (failure != null) {
            PlayerException error = failure;
            player.main.post(() -> listener.onFailed(player, error));
        } else {
            player.main.post(() -> player.moveTo(PlayerState.READY));
        }
        return player;
    }

    public PlayerState getState() {
        return state;
    }

    public void setPlayerView(PlayerView playerView) {
        this.playerView = playerView;
    }

    public void play() {
        if (grant == null || state == PlayerState.ENDED || state == PlayerState.PLAYING) {
            return;
        }
        if (state == PlayerState.IDLE) {
            moveTo(PlayerState.READY);
        }
        moveTo(PlayerState.PLAYING);
    }

    public void pause() {
        if (state == PlayerState.PLAYING || state == PlayerState.BUFFERING) {
            moveTo(PlayerState.IDLE);
        }
    }

    public void disconnect() {
        if (state != PlayerState.ENDED) {
            moveTo(PlayerState.ENDED);
        }
    }

    private void moveTo(PlayerState next) {
        if (state == PlayerState.ENDED || state == next) {
            return;
        }
        state = next;
        listener.onStateChanged(this, next);
    }
}
