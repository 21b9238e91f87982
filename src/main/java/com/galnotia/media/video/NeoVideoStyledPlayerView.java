/*
 * Wraps the library's styled player view around the custom control view. The constructor finds the
 * controller and buffering spinner, tints the spinner and registers itself as the controller's
 * buffering listener. Orientation, visibility and toggle-listener calls are forwarded to the
 * controller, and taps toggle its UI unless the spinner is showing.
 */
package com.galnotia.media.video;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ui.R;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.galnotia.media.video.listener.BufferingListener;
import com.galnotia.media.video.listener.OnToggleListener;

public class NeoVideoStyledPlayerView extends StyledPlayerView implements BufferingListener {

    private NeoVideoPlayerControlView playerControlView;
    private ProgressBar bufferingIndicator;
    /**
     * Public and not final, and read in each constructor, so a change applies only to views
     * created afterwards; it must parse as a color.
     */
    public static String CLR_BUFFERING = "#00AA96";

    public NeoVideoStyledPlayerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The layout's exo_controller must be a NeoVideoPlayerControlView for this assignment to
        // succeed.
        playerControlView = findViewById(R.id.exo_controller);
        bufferingIndicator = findViewById(R.id.exo_buffering);
        bufferingIndicator.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor(CLR_BUFFERING)));

        playerControlView.setBufferingListener(this);
    }

    public void changeToLandscape() {
        playerControlView.changeToLandscape();
    }

    public void changeToPortrait() {
        playerControlView.changeToPortrait();
    }

    public boolean isBottomControllerVisible() {
        return playerControlView.isBottomControllerVisible();
    }

    @Override
    public boolean isBuffering() {
        // Buffering is judged only by whether the spinner is showing.
        return bufferingIndicator.getVisibility() == VISIBLE;
    }

    @Override
    public boolean performClick() {
        // Taps during buffering do nothing, and the result is false in every case.
        if (!isBuffering()) {
            playerControlView.toggleControllerUI();
        }
        return false;
    }

    public void setOnToggleListener(OnToggleListener toggleListener) {
        playerControlView.setOnToggleListener(toggleListener);
    }
}
