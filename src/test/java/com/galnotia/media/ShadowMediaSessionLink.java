/*
 * Joins Robolectric's MediaSession and MediaController shadows inside the test process. A session
 * enters SESSIONS when its callback is set, and a controller built on a token links to the newest
 * session with an equal token, taking that session's current state and metadata. Setting state or
 * metadata on the session stores the value, copies it to each linked controller's shadow and fires
 * that controller's callback. Transport controls find the session through their owning
 * controller's token and post the matching callback call on the session's handler. Release removes
 * the session and tells each linked controller that the session is gone.
 */
package com.galnotia.media;

import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaSession;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric has no media session service: its MediaController is a fake that no session feeds and
 * whose transport controls reach no session. These shadows join the two in-process, as the system's
 * session service does: a controller's commands run the session's callback on its handler, and the
 * session's playback state, metadata and release reach its controllers' callbacks.
 */
public final class ShadowMediaSessionLink {
    /** Newest first; Robolectric's session tokens compare equal, so the newest live session wins. */
    private static final List<Session> SESSIONS = new java.util.concurrent.CopyOnWriteArrayList<>();

    /**
     * Scans newest first and returns the first session whose token is equal. It returns null when
     * none matches, for example before setCallback has been called or after release.
     */
    private static Session find(MediaSession.Token token) {
        for (Session session : SESSIONS) {
            if (session.session.getSessionToken().equals(token)) {
                return session;
            }
        }
        return null;
    }

    private ShadowMediaSessionLink() {
    }

    @Implements(MediaSession.class)
    public static class Session extends ShadowMediaSession {
        @RealObject private MediaSession session;
        /**
         * Stays null until setCallback is called; command drops every call while it is null.
         */
        private MediaSession.Callback callback;
        private Handler handler;
        /**
         * Filled by Controller's constructor through link and emptied on release.
         */
        private final List<MediaController> controllers = new ArrayList<>();
        /**
         * The last state, and the metadata below, are kept so that a controller linked later
         * starts with them instead of null.
         */
        private PlaybackState state;
        private MediaMetadata metadata;
        /**
         * Only stored here; Controller.getQueue reads it back for linked controllers.
         */
        private List<MediaSession.QueueItem> queue;

        /**
         * Seeds a newly linked controller with the current values by setting them only, without
         * firing its callbacks, since the controller has not yet seen a change.
         */
        void link(MediaController controller) {
            controllers.add(controller);
            ShadowMediaController shadow = Shadow.extract(controller);
            shadow.setPlaybackState(state);
            shadow.setMetadata(metadata);
        }

        @Implementation
        protected void setCallback(MediaSession.Callback callback, Handler handler) {
            // The contains check keeps a single entry when setCallback runs again. A new session
            // goes to the front, so find prefers it over older sessions with equal tokens.
            if (!SESSIONS.contains(this)) {
                SESSIONS.add(0, this);
            }
            this.callback = callback;
            // A null handler falls back to the main looper, so posted commands run only when the
            // test idles the main looper.
            this.handler = handler != null ? handler : new Handler(Looper.getMainLooper());
        }

        @Implementation
        protected void setPlaybackState(PlaybackState state) {
            // Stored first so that a controller linked afterwards also starts with this state.
            this.state = state;
            for (MediaController controller : controllers) {
                ShadowMediaController shadow = Shadow.extract(controller);
                shadow.setPlaybackState(state);
                // The shadow's state is updated before the callback fires, so a callback that
                // reads the controller's state sees the new value. Both steps run on the caller's
                // thread.
                shadow.executeOnPlaybackStateChanged(state);
            }
        }

        @Implementation
        protected void setMetadata(MediaMetadata metadata) {
            this.metadata = metadata;
            for (MediaController controller : controllers) {
                ShadowMediaController shadow = Shadow.extract(controller);
                shadow.setMetadata(metadata);
                shadow.executeOnMetadataChanged(metadata);
            }
        }

        @Implementation
        protected void setQueue(List<MediaSession.QueueItem> queue) {
            this.queue = queue;
        }

        @Implementation
        protected MediaSessionManager.RemoteUserInfo getCurrentControllerInfo() {
            // Reports this app's own package, pid and uid as the current controller.
            return new MediaSessionManager.RemoteUserInfo(
                    RuntimeEnvironment.getApplication().getPackageName(), Process.myPid(), Process.myUid());
        }

        @Implementation
        protected void release() {
            // Removed before the callbacks run, so a controller built during or after them no
            // longer finds this session.
            SESSIONS.remove(this);
            // Loops over a copy, so changes made to the list while the destroyed callbacks run do
            // not affect this loop.
            for (MediaController controller : new ArrayList<>(controllers)) {
                ((ShadowMediaController) Shadow.extract(controller)).executeOnSessionDestroyed();
            }
            controllers.clear();
        }

        /**
         * Posted, not run inline, so the callback runs on the session's handler thread, as it
         * would for a system-delivered command. Calls are dropped while no callback is set.
         */
        void command(Runnable call) {
            if (callback != null) {
                handler.post(call);
            }
        }
    }

    @Implements(MediaController.class)
    public static class Controller extends ShadowMediaController {
        @RealObject private MediaController controller;

        @Implementation
        @Override
        protected void __constructor__(android.content.Context context, MediaSession.Token token) {
            // The base shadow is built first. The link is then made only when a live session
            // shares the token; a controller with no match gets no updates.
            super.__constructor__(context, token);
            Session session = find(token);
            if (session != null) {
                session.link(controller);
            }
        }

        @Implementation
        protected List<MediaSession.QueueItem> getQueue() {
            Session session = find(controller.getSessionToken());
            // Null when the session is released or was never registered.
            return session == null ? null : session.queue;
        }
    }

    @Implements(MediaController.TransportControls.class)
    public static class Controls {
        @RealObject private MediaController.TransportControls controls;

        private Session session() {
            // this$0 is the hidden outer-instance field of the inner TransportControls class, that
            // is, the MediaController that created these controls.
            MediaController controller = ReflectionHelpers.getField(controls, "this$0");
            return find(controller.getSessionToken());
        }

        private void run(java.util.function.Consumer<MediaSession.Callback> call) {
            Session session = session();
            if (session != null) {
                session.command(() -> {
                    // Checked again when the posted task runs, because setCallback(null, …)
                    // between the post and the run would otherwise leave a null callback to call.
                    if (session.callback != null) {
                        call.accept(session.callback);
                    }
                });
            }
        }

        @Implementation
        protected void play() {
            run(MediaSession.Callback::onPlay);
        }

        @Implementation
        protected void pause() {
            run(MediaSession.Callback::onPause);
        }

        @Implementation
        protected void stop() {
            run(MediaSession.Callback::onStop);
        }

        @Implementation
        protected void seekTo(long pos) {
            // The position is captured into the lambda and passed to onSeekTo later, when the
            // handler runs the task.
            run(c -> c.onSeekTo(pos));
        }

        @Implementation
        protected void playFromMediaId(String mediaId, Bundle extras) {
            run(c -> c.onPlayFromMediaId(mediaId, extras));
        }
    }
}
