package com.galnotia.media.library.indicatorseekbar;

/**
 * Told of a user's drag on an IndicatorSeekBar and of every progress change.
 */
public interface OnSeekChangeListener {
    /** The drag ended. */
    void onStopTrackingTouch(IndicatorSeekBar seekBar);

    /** A drag started. */
    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    /** The progress changed, by the user or by the code. */
    void onProgressChanged(SeekParams seekParams);
}
