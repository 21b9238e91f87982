package com.galnotia.media.library.indicatorseekbar;

/**
 * One progress change of an IndicatorSeekBar.
 */
public class SeekParams {
    public final IndicatorSeekBar seekBar;
    public final int progress;
    /** True when the change came from the user's touch. */
    public final boolean fromUser;

    SeekParams(IndicatorSeekBar seekBar, int progress, boolean fromUser) {
        this.seekBar = seekBar;
        this.progress = progress;
        this.fromUser = fromUser;
    }
}
