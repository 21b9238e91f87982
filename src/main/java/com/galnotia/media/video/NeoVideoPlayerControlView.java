/*
 * Drives a custom player control overlay built on the library's styled control view. It is split
 * into a large centered play/pause button and a bottom bar of progress, time, rotate, play/pause
 * and like/share views. The constructor looks up and styles these views once. applyOrientation
 * then rewires their ConstraintLayout constraints for portrait or landscape and records the mode
 * in the portrait flag, which setBottomControllerVisibility reads later. Taps go through
 * toggleControllerUI, which cycles the two groups and reports the bottom bar's state to the toggle
 * listener, while toggleViewsVisibility swaps icons and schedules the delayed hide of the middle
 * button.
 */
package com.galnotia.media.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.R;
import com.google.android.exoplayer2.ui.StyledPlayerControlView;
import com.galnotia.media.video.listener.BufferingListener;
import com.galnotia.media.video.listener.OnToggleListener;

public class NeoVideoPlayerControlView extends StyledPlayerControlView implements View.OnClickListener {

    private ImageView rotateButton;
    private ImageView bottomPlayPauseButton, middlePlayPauseButton;
    private View progressView;
    private NeoVideoLikeShareView likeShareView;
    private TextView positionView, durationView, separatorView;

    private OnToggleListener toggleListener;
    private BufferingListener bufferingListener;
    /**
     * Set only by applyOrientation, so it stays false until changeToPortrait is called; until then
     * setBottomControllerVisibility keeps the separator and like/share view gone.
     */
    private boolean portrait;
    /**
     * Kept in one field because removeCallbacks matches the runnable by identity; a fresh method
     * reference at each call would not cancel the hide posted earlier in toggleViewsVisibility.
     */
    private Runnable hideMiddleRunnable = this::hideMiddleController;

    public NeoVideoPlayerControlView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void pausePlayer(Player player) {
        player.pause();
    }

    /**
     * An idle player is prepared first, and an ended one is sent back to its current item, where
     * C.TIME_UNSET means that item's default position, before play(); a press after the end
     * therefore replays the item.
     */
    private void startPlayback(Player player) {
        int playbackState = player.getPlaybackState();
        if (playbackState == Player.STATE_IDLE) {
            player.prepare();
        } else if (playbackState == Player.STATE_ENDED) {
            seekTo(player, player.getCurrentMediaItemIndex(), C.TIME_UNSET);
        }
        player.play();
    }

    private void hideControllers() {
        setMiddleControllerVisibility(GONE);
        setBottomControllerVisibility(GONE);
    }

    private void initViews() {
        // The middle button reuses the library's own play/pause view, made square at the
        // configured size and hidden until a toggle or the replay UI shows it.
        middlePlayPauseButton = findViewById(R.id.exo_play_pause);
        ViewGroup.LayoutParams lp = middlePlayPauseButton.getLayoutParams();
        lp.width = lp.height =
                getResources().getDimensionPixelSize(com.galnotia.media.R.dimen.neo_video_middle_play_pause_size);
        middlePlayPauseButton.setLayoutParams(lp);
        middlePlayPauseButton.setVisibility(GONE);

        ViewGroup bottomRoot = findViewById(com.galnotia.media.R.id.bottom_container);
        // The container gets a listener although onClick has no branch for its id, so taps on
        // empty parts of the bar are consumed there with no action.
        bottomRoot.setOnClickListener(this);
        rotateButton = bottomRoot.findViewById(com.galnotia.media.R.id.rotate);
        rotateButton.setOnClickListener(this);

        progressView = bottomRoot.findViewById(com.galnotia.media.R.id.exo_progress);

        bottomPlayPauseButton = bottomRoot.findViewById(com.galnotia.media.R.id.bottom_play_pause);
        bottomPlayPauseButton.setOnClickListener(this);

        positionView = bottomRoot.findViewById(com.galnotia.media.R.id.exo_position);
        NeoVideoActivity.applyTypeface(positionView);
        separatorView = bottomRoot.findViewById(com.galnotia.media.R.id.separator);
        NeoVideoActivity.applyTypeface(separatorView);
        durationView = bottomRoot.findViewById(com.galnotia.media.R.id.exo_duration);
        NeoVideoActivity.applyTypeface(durationView);

        likeShareView = bottomRoot.findViewById(com.galnotia.media.R.id.bottom_like_share);
    }

    private boolean isMiddleControllerVisible() {
        return middlePlayPauseButton.getVisibility() == VISIBLE;
    }

    private void hideMiddleController() {
        setMiddleControllerVisibility(GONE);
    }

    /**
     * Shown at the end of playback: swaps the middle icon to replay and tints the whole control
     * view with the finish color; toggleReplayUI and toggleViewsVisibility set the background back
     * to transparent.
     */
    private void showReplayUI() {
        middlePlayPauseButton.setImageResource(com.galnotia.media.R.drawable.neo_video_replay_middle);
        setMiddleControllerVisibility(VISIBLE);
        setBackgroundResource(com.galnotia.media.R.color.neo_video_finish_color);
    }

    private void seekTo(Player player, int windowIndex, long positionMs) {
        player.seekTo(windowIndex, positionMs);
    }

    /**
     * Each int below holds a view id, an UNSET or PARENT_ID marker, a drawable or a dimen, chosen
     * per mode and then written into the layout params. In portrait the rotate button sits above
     * the bottom play/pause, the progress bar runs from the parent start to the rotate button, and
     * the duration follows the separator. In landscape the rotate button is centered on the bottom
     * play/pause, the progress bar spans from the position text to the duration text, and the
     * duration ends at the rotate button.
     */
    private void applyOrientation(boolean portrait) {
        // Stored first so that later calls to setBottomControllerVisibility treat the
        // portrait-only views to match this mode.
        this.portrait = portrait;
        int targetBottomPlayPauseRefId, startAlignId, bottomTopAlignId, progressStart, progressEnd,
                positionStart, durationEnd, rotateBottomAttachId, rotateStartAttachId, rotateEndAttachId,
                rotateImageRes, extraViewsVisibility, durationStartAlignId,
                paddingBottomRotate, paddingEndRotate, paddingLeftBottomPlayPause, paddingBottomBottomPlayPause,
                progressStartMargin;

        if (portrait) {
            // bottomPlayPause
            targetBottomPlayPauseRefId = com.galnotia.media.R.id.bottom_play_pause;
            // progress
            startAlignId = progressEnd = progressStart = com.galnotia.media.R.id.rotate;
            bottomTopAlignId = ConstraintLayout.LayoutParams.PARENT_ID;
            positionStart = ConstraintLayout.LayoutParams.UNSET;
            // rotate
            rotateBottomAttachId = com.galnotia.media.R.id.bottom_play_pause;
            rotateStartAttachId = rotateEndAttachId = ConstraintLayout.LayoutParams.UNSET;
            // change rotate image
            rotateImageRes = com.galnotia.media.R.drawable.neo_video_change_to_land;
            paddingBottomRotate = com.galnotia.media.R.dimen.neo_video_rotate_port_margin_bottom;
            paddingEndRotate = com.galnotia.media.R.dimen.neo_video_rotate_port_margin_end;
            // bottom play pause
            paddingLeftBottomPlayPause = com.galnotia.media.R.dimen.neo_video_bottom_play_pause_port_margin_start;
            paddingBottomBottomPlayPause = com.galnotia.media.R.dimen.neo_video_bottom_play_pause_port_margin_bottom;
            // Separator and like/share only appear in portrait, and only when the bottom bar is
            // already showing, so switching to portrait while the bar is hidden does not reveal
            // them.
            extraViewsVisibility = isBottomControllerVisible() ? VISIBLE : GONE;
            // progress start margin
            progressStartMargin = com.galnotia.media.R.dimen.neo_video_time_bar_port_margin_start;
            // duration
            durationStartAlignId = com.galnotia.media.R.id.separator;
            durationEnd = ConstraintLayout.LayoutParams.UNSET;
        } else {
            targetBottomPlayPauseRefId = progressStart = progressEnd = rotateStartAttachId = rotateEndAttachId =
                    com.galnotia.media.R.id.bottom_play_pause;
            startAlignId = com.galnotia.media.R.id.exo_duration;
            positionStart = com.galnotia.media.R.id.exo_position;
            bottomTopAlignId = rotateBottomAttachId = durationStartAlignId = ConstraintLayout.LayoutParams.UNSET;
            rotateImageRes = com.galnotia.media.R.drawable.neo_video_change_to_port;
            extraViewsVisibility = GONE;
            progressStartMargin = com.galnotia.media.R.dimen.neo_video_time_bar_land_margin_start;
            durationEnd = com.galnotia.media.R.id.rotate;

            paddingLeftBottomPlayPause = com.galnotia.media.R.dimen.neo_video_bottom_play_pause_land_margin_start;
            paddingBottomBottomPlayPause = com.galnotia.media.R.dimen.neo_video_bottom_play_pause_land_margin_bottom;
            paddingBottomRotate = com.galnotia.media.R.dimen.neo_video_rotate_land_margin_bottom;
            paddingEndRotate = com.galnotia.media.R.dimen.neo_video_rotate_land_margin_end;
        }

        ConstraintLayout.LayoutParams params;
        Resources resources = getResources();

        // set rotate constraints
        params = (ConstraintLayout.LayoutParams) rotateButton.getLayoutParams();
        // One vertical attachment is set per mode and the others are set to UNSET, so constraints
        // from the previous mode do not remain.
        params.bottomToTop = rotateBottomAttachId;
        params.bottomToBottom = rotateStartAttachId;
        params.topToTop = rotateEndAttachId;
        rotateButton.setLayoutParams(params);
        rotateButton.setImageResource(rotateImageRes);
        NeoVideoActivity.setMargins(rotateButton, -1, -1,
                resources.getDimensionPixelSize(paddingEndRotate),
                resources.getDimensionPixelSize(paddingBottomRotate));

        // set progress constraints
        params = (ConstraintLayout.LayoutParams) progressView.getLayoutParams();
        // progressStart and progressEnd feed the bottom and top anchors, centering the bar
        // vertically on the rotate button in portrait or on the bottom play/pause in landscape.
        params.bottomToBottom = progressStart;
        params.topToTop = progressEnd;
        params.startToStart = bottomTopAlignId;
        params.endToStart = startAlignId;
        params.startToEnd = positionStart;
        progressView.setLayoutParams(params);
        NeoVideoActivity.setMargins(progressView, resources.getDimensionPixelSize(progressStartMargin),
                -1, -1, -1);

        // bottom play pause
        NeoVideoActivity.setMargins(bottomPlayPauseButton, resources.getDimensionPixelSize(
                paddingLeftBottomPlayPause), -1, -1,
                resources.getDimensionPixelSize(paddingBottomBottomPlayPause));

        // duration constraints
        params = (ConstraintLayout.LayoutParams) durationView.getLayoutParams();
        // Duration is centered vertically on the bottom play/pause in both modes; only its
        // horizontal neighbors change.
        params.bottomToBottom = targetBottomPlayPauseRefId;
        params.topToTop = targetBottomPlayPauseRefId;
        params.endToStart = durationEnd;
        params.startToEnd = durationStartAlignId;
        durationView.setLayoutParams(params);

        separatorView.setVisibility(extraViewsVisibility);
        likeShareView.setVisibility(extraViewsVisibility);
    }

    /**
     * The rotate button's visibility stands for the whole bar in isBottomControllerVisible, so
     * every view here changes together. Outside portrait the separator and like/share view stay
     * gone whatever is requested.
     */
    private void setBottomControllerVisibility(int visibility) {
        progressView.setVisibility(visibility);
        rotateButton.setVisibility(visibility);
        bottomPlayPauseButton.setVisibility(visibility);
        positionView.setVisibility(visibility);
        durationView.setVisibility(visibility);
        if (portrait) {
            separatorView.setVisibility(visibility);
            likeShareView.setVisibility(visibility);
        } else {
            separatorView.setVisibility(GONE);
            likeShareView.setVisibility(GONE);
        }
    }

    private void setMiddleControllerVisibility(int visibility) {
        middlePlayPauseButton.setVisibility(visibility);
    }

    public void changeToLandscape() {
        applyOrientation(false);
    }

    public void changeToPortrait() {
        applyOrientation(true);
    }


    /**
     * This does nothing without a player. IDLE and ENDED always start playback. Otherwise
     * player.getPlayWhenReady() decides: false starts playback, true pauses.
     */
    public void dispatchPlayPauseEx() {
        Player player = getPlayer();
        if (player == null) {
            return;
        }
        int state = player.getPlaybackState();
        if (state == Player.STATE_IDLE || state == Player.STATE_ENDED
                || !player.getPlayWhenReady()) {
            startPlayback(player);
        } else {
            pausePlayer(player);
        }
    }

    /**
     * Reads only the rotate button, which setBottomControllerVisibility sets together with the
     * rest of the bar.
     */
    public boolean isBottomControllerVisible() {
        return rotateButton.getVisibility() == VISIBLE;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.galnotia.media.R.id.bottom_play_pause) {
            // Presses are ignored while the buffering spinner shows; setBufferingListener must
            // have been called before the first click.
            if (!bufferingListener.isBuffering()) {
                dispatchPlayPauseEx();
            }
        } else if (id == com.galnotia.media.R.id.rotate) {
            int newOrientationRequested;
            // The request follows the view's current shape: a 1920x1080 view asks for portrait,
            // while a 1080x1920 or square view asks for landscape. The view's context must be an
            // Activity for the cast below.
            if (getWidth() > getHeight()) {
                newOrientationRequested = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            } else {
                newOrientationRequested = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
            ((Activity) view.getContext()).setRequestedOrientation(newOrientationRequested);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancels a pending delayed hide so it does not run after the view leaves the window.
        removeCallbacks(hideMiddleRunnable);
        super.onDetachedFromWindow();
    }

    /**
     * Read only by onClick for the bottom play/pause; NeoVideoStyledPlayerView registers itself
     * here from its constructor.
     */
    public void setBufferingListener(BufferingListener bufferingListener) {
        this.bufferingListener = bufferingListener;
    }

    public void setOnToggleListener(OnToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    // The controller is never hidden as a whole; its parts are toggled individually.
    @Override
    public void setVisibility(int visibility) {
        // Only GONE is remapped; INVISIBLE and VISIBLE pass through unchanged.
        if (visibility == GONE) {
            visibility = VISIBLE;
        }
        super.setVisibility(visibility);
    }

    /**
     * Cycles the groups on each tap. With the bottom bar showing, everything is hidden and
     * INVISIBLE is reported, and the middle button comes back only when the player is not playing.
     * With only the middle button showing, it is swapped for the bottom bar. With nothing showing,
     * the bottom bar appears. Both of the last two cases report VISIBLE. The toggle listener must
     * be set before the first call.
     */
    public void toggleControllerUI() {
        boolean middleVisibility = isMiddleControllerVisible();
        boolean bottomVisibility = isBottomControllerVisible();
        Player player = getPlayer();
        if (bottomVisibility) {
            hideControllers();
            if (player != null && !player.isPlaying()) {
                setMiddleControllerVisibility(VISIBLE);
            }
            toggleListener.onToggle(INVISIBLE);
        } else if (middleVisibility) {
            setMiddleControllerVisibility(GONE);
            setBottomControllerVisibility(VISIBLE);
            toggleListener.onToggle(VISIBLE);
        } else {
            setBottomControllerVisibility(VISIBLE);
            toggleListener.onToggle(VISIBLE);
        }
        // After the end the middle replay button stays visible whichever branch ran above, even
        // alongside the bottom bar.
        if (player != null && player.getPlaybackState() == Player.STATE_ENDED) {
            setMiddleControllerVisibility(VISIBLE);
        }
    }

    /**
     * Undoes showReplayUI once replay begins: pause icon on the bottom button, middle button
     * hidden, finish tint removed.
     */
    public void toggleReplayUI() {
        bottomPlayPauseButton.setImageResource(com.galnotia.media.R.drawable.neo_video_pause_bottom);
        setMiddleControllerVisibility(GONE);
        setBackgroundColor(Color.TRANSPARENT);
    }

    public void toggleViewsVisibility(boolean showPauseButton, boolean isPlaying, boolean showReplay, boolean isInitialShow) {
        // Clears any finish tint on every update; the replay branch below puts it back when its
        // posted call runs.
        setBackgroundColor(Color.TRANSPARENT);
        if (showPauseButton) {
            middlePlayPauseButton.setImageResource(com.galnotia.media.R.drawable.neo_video_pause_middle);
            bottomPlayPauseButton.setImageResource(com.galnotia.media.R.drawable.neo_video_pause_bottom);
            // On the first show the middle button is hidden at once. On later updates a visible
            // middle button is hidden after 1500 ms, and the earlier pending hide is removed first
            // so only one is queued.
            if (isInitialShow) {
                setMiddleControllerVisibility(GONE);
            } else if (isMiddleControllerVisible()) {
                // hide the middle button shortly after playback resumes
                removeCallbacks(hideMiddleRunnable);
                postDelayed(hideMiddleRunnable, 1500L);
            }
        } else {
            middlePlayPauseButton.setImageResource(com.galnotia.media.R.drawable.neo_video_play_middle);
            bottomPlayPauseButton.setImageResource(isPlaying ? com.galnotia.media.R.drawable.neo_video_pause_bottom : com.galnotia.media.R.drawable.neo_video_play_bottom);
            // Posted, so it runs on a later pass of the message queue and replaces the play icon
            // set just above with the replay icon.
            if (showReplay) {
                post(this::showReplayUI);
            } else {
                // When paused without replay, any pending hide is cancelled so the middle play
                // button stays up.
                removeCallbacks(hideMiddleRunnable);
            }
        }
    }

}
